// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.types;

/** A rectangle: lower-left corner and size. */
public class WYRect {
    public float x, y, width, height;

    private WYRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static WYRect make(float x, float y, float width, float height) {
        return new WYRect(x, y, width, height);
    }
}
