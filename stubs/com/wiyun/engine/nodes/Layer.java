// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/**
 * A screen or panel: window-sized, positioned by its lower-left corner. It can take the keys and
 * touches of its scene and call a method at intervals.
 */
public class Layer extends Node {
    private volatile boolean keyEnabled, touchEnabled;

    public Layer() {
        setAnchorPercent(0, 0);
        WYSize s = Director.getInstance().getWindowSize();
        setContentSize(s.width, s.height);
    }

    /**
     * Calls the selector every interval, on the main looper, while the layer is in a scene of the
     * Director's stack; once its scene has left the stack, the calls end.
     */
    public void schedule(final TargetSelector selector, float interval) {
        final long ms = Math.max(1, Math.round(interval * 1000));
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasLeftStack()) return;
                if (isRunning()) selector.invoke();
                handler.postDelayed(this, ms);
            }
        }, ms);
    }

    public void setKeyEnabled(boolean enabled) {
        keyEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    boolean isKeyEnabled() {
        return keyEnabled;
    }

    boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** A key while this layer's scene runs; true when handled. */
    public boolean wyKeyDown(KeyEvent event) {
        return false;
    }

    /** A touch that no button or text box took; true when handled. */
    public boolean wyTouchesBegan(MotionEvent event) {
        return false;
    }
}
