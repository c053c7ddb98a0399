// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

/** The root of a screen's tree, handed to the Director. */
public class Scene extends Node {
    private Scene() {
        setAnchorPercent(0, 0);
        WYSize s = Director.getInstance().getWindowSize();
        setContentSize(s.width, s.height);
    }

    public static Scene make() {
        return new Scene();
    }

    public Scene autoRelease(boolean release) {
        return this;
    }
}
