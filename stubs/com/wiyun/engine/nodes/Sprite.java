// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * An image: a rectangle of a texture, in texture pixels. Its content size is the rectangle's, or
 * the whole texture's.
 */
public class Sprite extends Node {
    private volatile Texture2D texture;

    private Sprite(Texture2D texture, WYRect rect) {
        this.texture = texture;
        show(rect);
    }

    public static Sprite make(Texture2D texture) {
        return new Sprite(texture, null);
    }

    public static Sprite make(Texture2D texture, WYRect rect) {
        return new Sprite(texture, rect);
    }

    /** Shows another rectangle of the current texture. */
    public void setDisplayFrame(SpriteFrame frame) {
        show(frame.getRect());
    }

    /** Shows the whole of another texture, keeping position and anchor. */
    public void setTexture(Texture2D texture) {
        this.texture = texture;
        show(null);
    }

    /** Sizes the sprite to the rectangle shown, or to the whole texture when it is null. */
    private void show(WYRect r) {
        if (r == null) setContentSize(texture.getWidth(), texture.getHeight());
        else setContentSize(r.width, r.height);
    }
}
