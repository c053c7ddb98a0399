package com.pelvolin.xiuxian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Tree;
import com.wiyun.engine.types.WYPoint;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Plays the game as a player does: starts it, waits on its threads and taps its buttons. */
final class Play {
    private Play() {
    }

    /** Starts the game and waits for the title screen to have loaded the save. */
    static XiuxianActivity start() {
        XiuxianActivity activity = Robolectric.buildActivity(XiuxianActivity.class).setup().get();
        logoLayer logo = Tree.find(logoLayer.class);
        until(() -> logo.mbutton1.isVisible());
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the centre of a node on the host's view, as a finger does. */
    static void tap(XiuxianActivity activity, Node node) {
        // Each axis maps linearly from the scene to the node, so two points invert it.
        WYPoint o = node.convertToNodeSpace(0, 0);
        WYPoint u = node.convertToNodeSpace(1, 1);
        float x = (node.getWidth() / 2 - o.x) / (u.x - o.x);
        float y = (node.getHeight() / 2 - o.y) / (u.y - o.y);
        View host = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        float viewY = Director.getInstance().getWindowSize().height - y;
        long t = SystemClock.uptimeMillis();
        host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, viewY, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, viewY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
