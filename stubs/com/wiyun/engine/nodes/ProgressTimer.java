// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

/**
 * A sprite shown in part, by a percentage from 0 to 100: as a bar that fills, or as a cover that
 * shrinks, by its style.
 */
public class ProgressTimer extends Node {
    private volatile int style;
    private volatile float percentage;

    private ProgressTimer(Sprite sprite) {
        setContentSize(sprite.getWidth(), sprite.getHeight());
    }

    public static ProgressTimer make(Sprite sprite) {
        return new ProgressTimer(sprite);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public float getPercentage() {
        return percentage;
    }
}
