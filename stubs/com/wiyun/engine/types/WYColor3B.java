// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.types;

/** A colour, each channel 0 to 255. */
public class WYColor3B {
    public int r, g, b;

    public WYColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
