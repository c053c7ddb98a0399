// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.types;

/** A point. */
public class WYPoint {
    public float x, y;

    public WYPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
