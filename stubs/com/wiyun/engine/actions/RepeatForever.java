// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/**
 * Runs an action again each time it ends, until stopped, or until the node's scene has left the
 * Director's stack.
 */
public class RepeatForever extends Action {
    private final Action action;

    private RepeatForever(Action action) {
        this.action = action;
    }

    public static RepeatForever make(Action action) {
        return new RepeatForever(action);
    }

    @Override
    void begin(Node target) {
        action.whenDone = () -> {
            if (!isDone()) action.start(target);
        };
        action.start(target);
    }

    @Override
    public void stop() {
        super.stop();
        action.stop();
    }
}
