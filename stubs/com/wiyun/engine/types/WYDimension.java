// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.types;

/** A pair of whole numbers, such as a tile's column and row. */
public class WYDimension {
    public int x, y;

    public WYDimension(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
