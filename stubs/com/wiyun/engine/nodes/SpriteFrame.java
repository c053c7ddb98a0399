// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

/** A rectangle of a sprite's texture, shown for a duration in seconds. */
public class SpriteFrame {
    private final float duration;
    private final WYRect rect;

    private SpriteFrame(float duration, WYRect rect) {
        this.duration = duration;
        this.rect = rect;
    }

    public static SpriteFrame make(float duration, WYRect rect) {
        return new SpriteFrame(duration, rect);
    }

    float getDuration() {
        return duration;
    }

    WYRect getRect() {
        return rect;
    }
}
