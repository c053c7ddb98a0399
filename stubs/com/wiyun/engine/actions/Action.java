// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.actions;

import android.os.Handler;
import android.os.Looper;

import com.wiyun.engine.nodes.Node;

/**
 * Something a node does over time, on the Android main looper. When it ends, the callback set by
 * then hears onStop; once the node's scene has left the Director's stack, it ends unheard.
 */
public abstract class Action {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile Callback callback;
    private volatile boolean done;
    Runnable whenDone;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    Callback getCallback() {
        return callback;
    }

    public Action autoRelease() {
        return this;
    }

    /** Runs on the node; called by Node.runAction. */
    public void start(Node target) {
        done = false;
        begin(target);
    }

    /** Stops without telling the callback. */
    public void stop() {
        done = true;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isDone() {
        return done;
    }

    abstract void begin(Node target);

    /** Runs a step after a delay, or ends unheard if the node's scene has left the stack by then. */
    void later(Node target, long ms, Runnable step) {
        handler.postDelayed(() -> {
            if (target.hasLeftStack()) stop();
            else step.run();
        }, ms);
    }

    void finish() {
        done = true;
        Callback c = callback;
        if (c != null) c.onStop(0);
        Runnable next = whenDone;
        if (next != null) next.run();
    }

    public interface Callback {
        void onStart(int actionPointer);

        void onStop(int actionPointer);

        void onUpdate(int actionPointer, float t);
    }
}
