// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.actions;

import android.os.SystemClock;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;

/** Moves a progress timer's percentage from one value to another over a duration in seconds. */
public class ProgressTo extends Action {
    private static final long STEP_MS = 50;
    private final float duration, from, to;

    private ProgressTo(float duration, float from, float to) {
        this.duration = duration;
        this.from = from;
        this.to = to;
    }

    public static ProgressTo make(float duration, float from, float to) {
        return new ProgressTo(duration, from, to);
    }

    @Override
    void begin(Node target) {
        ProgressTimer timer = (ProgressTimer) target;
        timer.setPercentage(from);
        long start = SystemClock.uptimeMillis();
        later(timer, STEP_MS, new Runnable() {
            @Override
            public void run() {
                float t = (SystemClock.uptimeMillis() - start) / 1000f;
                if (t >= duration) {
                    timer.setPercentage(to);
                    finish();
                } else {
                    timer.setPercentage(from + (to - from) * t / duration);
                    later(timer, STEP_MS, this);
                }
            }
        });
    }
}
