// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

/** A rectangle of a sprite's texture; nothing plays it for its duration. */
public class SpriteFrame {
    private final WYRect rect;

    private SpriteFrame(WYRect rect) {
        this.rect = rect;
    }

    public static SpriteFrame make(float duration, WYRect rect) {
        return new SpriteFrame(rect);
    }

    WYRect getRect() {
        return rect;
    }
}
