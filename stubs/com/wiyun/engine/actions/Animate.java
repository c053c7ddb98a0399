// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

/** Plays an animation's frames once on a sprite, then ends. */
public class Animate extends Action {
    private final Animation animation;

    private Animate(Animation animation) {
        this.animation = animation;
    }

    public static Animate make(Animation animation) {
        return new Animate(animation);
    }

    @Override
    void begin(Node target) {
        later(target, 0, () -> {
            Callback c = getCallback();
            if (c != null) c.onStart(0);
            frame(target, 0);
        });
    }

    private void frame(Node target, int index) {
        if (index >= animation.getFrameCount()) {
            finish();
            return;
        }
        if (target instanceof Sprite) animation.showFrame(index, (Sprite) target);
        long ms = Math.round(animation.getFrameDuration(index) * 1000);
        later(target, ms, () -> frame(target, index + 1));
    }
}
