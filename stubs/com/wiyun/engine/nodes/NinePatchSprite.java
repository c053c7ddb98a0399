// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * An image stretched to its content size around a stretchable centre rectangle; its content size
 * starts as the texture's.
 */
public class NinePatchSprite extends Node {
    private NinePatchSprite(Texture2D texture) {
        setContentSize(texture.getWidth(), texture.getHeight());
    }

    /**
     * The stretch rectangle is ignored here, unlike the library.
     */
    public static NinePatchSprite make(Texture2D texture, WYRect stretch) {
        return new NinePatchSprite(texture);
    }
}
