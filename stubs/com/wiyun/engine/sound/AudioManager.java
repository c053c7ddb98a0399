// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls; it hands the music on to android.media.MediaPlayer.
package com.wiyun.engine.sound;

import android.media.MediaPlayer;

import com.wiyun.engine.nodes.Director;

/** Background music from a raw resource, looping until it is stopped. */
public class AudioManager {
    private static MediaPlayer player;
    private static int playerResId;

    private AudioManager() {
    }

    public static synchronized void preloadBackgroundMusic(int resId) {
        prepare(resId);
    }

    public static synchronized void playBackgroundMusic(int resId) {
        MediaPlayer p = prepare(resId);
        if (p != null && !p.isPlaying()) p.start();
    }

    public static synchronized void stopBackgroundMusic() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static MediaPlayer prepare(int resId) {
        if (player != null && playerResId == resId) return player;
        stopBackgroundMusic();
        // create() answers null when the sound can't be opened; the game then runs silent.
        player = MediaPlayer.create(Director.getInstance().getContext(), resId);
        if (player != null) {
            player.setLooping(true);
            playerResId = resId;
        }
        return player;
    }
}
