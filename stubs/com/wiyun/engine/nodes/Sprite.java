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
    private volatile WYRect rect;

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

    /** The rectangle shown, kept within the texture; a rectangle that leaves it is cut. */
    private void show(WYRect r) {
        float tw = texture.getWidth(), th = texture.getHeight();
        if (r == null) r = WYRect.make(0, 0, tw, th);
        float x0 = Math.min(Math.max(r.x, 0), tw), y0 = Math.min(Math.max(r.y, 0), th);
        float x1 = Math.min(Math.max(r.x + r.width, x0), tw), y1 = Math.min(Math.max(r.y + r.height, y0), th);
        rect = WYRect.make(x0, y0, x1 - x0, y1 - y0);
        setContentSize(r.width, r.height);
    }
}
