// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.opengl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntFunction;

/** Keeps one texture per resource id until it is removed. */
public class TextureManager {
    private static final TextureManager instance = new TextureManager();

    private final Map<Integer, Texture2D> textures = new ConcurrentHashMap<>();

    private TextureManager() {
    }

    public static TextureManager getInstance() {
        return instance;
    }

    Texture2D get(int resId, IntFunction<Texture2D> make) {
        return textures.computeIfAbsent(resId, make::apply);
    }

    /** Drops the texture of a resource id; an id never loaded is ignored. */
    public void removeTexture(int resId) {
        textures.remove(resId);
    }
}
