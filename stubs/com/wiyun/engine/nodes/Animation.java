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
    private final List<Frame> frames = new CopyOnWriteArrayList<>();

    public Animation(int id) {
    }

    public Animation(int id, float frameDuration, int[] textureResIds) {
        for (int resId : textureResIds) frames.add(new Frame(frameDuration, null, resId));
    }

    public void addFrame(float frameDuration, WYRect... rects) {
        for (WYRect r : rects) frames.add(new Frame(frameDuration, r, 0));
    }

    public Animation autoRelease() {
        return this;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public float getFrameDuration(int index) {
        return frames.get(index).duration;
    }

    /** Shows frame index on the sprite. */
    public void showFrame(int index, Sprite sprite) {
        Frame frame = frames.get(index);
        if (frame.rect != null) {
            sprite.setDisplayFrame(SpriteFrame.make(frame.duration, frame.rect));
        } else {
            sprite.setTexture(Texture2D.makePNG(frame.resId));
        }
    }

    /** A rectangle of the sprite's texture, or else a whole texture by drawable id. */
    private static final class Frame {
        final float duration;
        final WYRect rect;
        final int resId;

        Frame(float duration, WYRect rect, int resId) {
            this.duration = duration;
            this.rect = rect;
            this.resId = resId;
        }
    }

    public interface IAnimationCallback {
        void onAnimationFrameChanged(int tag, int frameIndex);

        void onAnimationEnded(int tag);
    }
}
