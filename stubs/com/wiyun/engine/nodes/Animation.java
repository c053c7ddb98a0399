// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Frames to play on a sprite: rectangles of its texture, or whole textures by drawable id, each
 * shown for its duration in seconds. Playing it does not use it up.
 */
public class Animation {
    private final List<Object> frames = new CopyOnWriteArrayList<>();
    private final List<Float> durations = new CopyOnWriteArrayList<>();

    public Animation(int id) {
    }

    public Animation(int id, float frameDuration, int[] textureResIds) {
        for (int resId : textureResIds) {
            frames.add(resId);
            durations.add(frameDuration);
        }
    }

    public void addFrame(float frameDuration, WYRect... rects) {
        for (WYRect r : rects) {
            frames.add(SpriteFrame.make(frameDuration, r));
            durations.add(frameDuration);
        }
    }

    public Animation autoRelease() {
        return this;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public float getFrameDuration(int index) {
        return durations.get(index);
    }

    /** Shows frame index on the sprite. */
    public void showFrame(int index, Sprite sprite) {
        Object frame = frames.get(index);
        if (frame instanceof SpriteFrame) {
            sprite.setDisplayFrame((SpriteFrame) frame);
        } else {
            sprite.setTexture(Texture2D.makePNG((Integer) frame));
        }
    }

    public interface IAnimationCallback {
        void onAnimationFrameChanged(int tag, int frameIndex);

        void onAnimationEnded(int tag);
    }
}
