package com.pelvolin.xiuxian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Tree;
import com.wiyun.engine.tmx.TMXLayer;
import com.wiyun.engine.types.WYPoint;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Plays the game as a player does: starts it, waits on its threads and taps its buttons. */
final class Play {
    private Play() {
    }

    /** Starts the game and waits for the title screen to have loaded the save. */
    static XiuxianActivity start() {
        // A new process counts its time online from 0.
        XiuxianActivity.linktime = 0;
        // setup() takes the activity through create, start and resume before the title's button is
        // awaited.
        XiuxianActivity activity = Robolectric.buildActivity(XiuxianActivity.class).setup().get();
        logoLayer logo = Tree.find(logoLayer.class);
        // The button shows only once the title is ready, so tests that read nPlay after start()
        // see the loaded save.
        until(() -> logo.mbutton1.isVisible());
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds. The looper's clock
     * moves no faster than the game's threads, which sleep in real time.
     */
    static void until(BooleanSupplier condition) {
        // Ten seconds of wall time: the game's threads sleep in real time, so a looper-only clock
        // cannot bound this wait.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Parking gives the game's threads 10 ms of real time. SystemClock.sleep then moves
            // the looper's clock by the same 10 ms, so posts fall due no sooner than the threads
            // could make them.
            LockSupport.parkNanos(10_000_000L);
            SystemClock.sleep(10);
        }
        // Runs what the step that met the condition posted, before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the game with a named player of level 0 and enters the field. */
    static XiuxianActivity field() {
        return enter(start());
    }

    /** Names the player loaded at the title and takes 开始游戏 to the field. */
    static XiuxianActivity enter(XiuxianActivity activity) {
        // The panels' latch is static: a new process starts with it open.
        xxgameLayer.isbtdown = false;
        // A non-empty name makes 开始游戏 go to the field, as after a loaded save, rather than to
        // character selection.
        XiuxianActivity.nPlay.nbaseinfo.name = "云游子";
        tap(activity, Tree.find(logoLayer.class).mbutton1);
        until(() -> Tree.find(xxgameLayer.class) != null);
        return activity;
    }

    /** Presses and releases Back, and returns the last dialog shown. */
    static AlertDialog back(XiuxianActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // If Back showed nothing, this is a dialog from an earlier step; callers that need a new
        // one compare identity.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Touches the centre of a node on the host's view, as a finger does. */
    static void tap(XiuxianActivity activity, Node node) {
        tap(activity, node, node.getWidth() / 2, node.getHeight() / 2);
    }

    /** Touches a tile of the field, just inside its lower-left corner. */
    static void tapTile(XiuxianActivity activity, int x, int y) {
        TMXLayer layer = xxgameLayer.mMap.getTMXLayerAt(0);
        WYPoint tile = layer.getPositionAt(x, y);
        // The +1 keeps the touch off the corner that the tile shares with its neighbours.
        tap(activity, layer, tile.x + 1, tile.y + 1);
    }

    /** Touches a point of a node's own space on the host's view. */
    static void tap(XiuxianActivity activity, Node node, float nodeX, float nodeY) {
        // Each axis maps linearly from the scene to the node, so two points invert it.
        WYPoint o = node.convertToNodeSpace(0, 0);
        WYPoint u = node.convertToNodeSpace(1, 1);
        // Example: o = (-100, -50) and u = (-99.5, -49.5) give a scale of 0.5, so nodeX 10 is
        // scene x (10 + 100) / 0.5 = 220.
        float x = (nodeX - o.x) / (u.x - o.x);
        float y = (nodeY - o.y) / (u.y - o.y);
        // The engine's view is the only child of the content frame.
        View host = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The scene's y grows upward and the view's grows downward: with a height of 480, scene y
        // 100 is view y 380.
        float viewY = Director.getInstance().getWindowSize().height - y;
        long t = SystemClock.uptimeMillis();
        host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, viewY, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, viewY, 0));
        // Runs what the tap posted, so callers see its effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
