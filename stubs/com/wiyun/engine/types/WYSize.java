// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.types;

/** A width and a height. */
public class WYSize {
    public float width, height;

    public WYSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
