// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

/**
 * A drawable as a texture. Nothing is drawn, so only its size is read, density-scaled as the
 * resources decode it. Textures are kept per resource id by the TextureManager.
 */
public class Texture2D {
    private final int resId;
    private float width = -1, height = -1;

    private Texture2D(int resId) {
        this.resId = resId;
    }

    public static Texture2D makePNG(int resId) {
        return TextureManager.getInstance().get(resId, Texture2D::new);
    }

    public static Texture2D makeJPG(int resId) {
        return makePNG(resId);
    }

    /** Reads the image's size now rather than at first use. */
    public synchronized void loadTexture() {
        if (width >= 0) return;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(Director.getInstance().getContext().getResources(), resId, o);
        width = Math.max(o.outWidth, 0);
        height = Math.max(o.outHeight, 0);
    }

    public float getWidth() {
        loadTexture();
        return width;
    }

    public float getHeight() {
        loadTexture();
        return height;
    }
}
