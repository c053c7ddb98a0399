// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing. The start activity hosts it: attachInView, runWithScene, onKeyDown
// and end.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stack of scenes, the top one running, and the way in for the host's keys and touches. A
 * touch goes to the topmost visible button or text box under it, else to the running scene's
 * touch-enabled layers; a key goes to its key-enabled layers.
 */
public class Director {
    private static final Director instance = new Director();

    private final List<Scene> scenes = new ArrayList<>();
    private volatile Context context;
    private Node pressed;

    private Director() {
    }

    public static Director getInstance() {
        return instance;
    }

    /** Hosts the engine in a view: its context serves resources, its touches come here. */
    public void attachInView(View view) {
        context = view.getContext();
        end();
        view.setOnTouchListener((v, event) -> onTouch(event));
    }

    public Context getContext() {
        return context;
    }

    /** Drops every scene, so that their scheduled calls end. */
    public synchronized void end() {
        scenes.clear();
        pressed = null;
    }

    public WYSize getWindowSize() {
        Context c = context;
        DisplayMetrics dm = (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics();
        return new WYSize(dm.widthPixels, dm.heightPixels);
    }

    /** A view point (y down) as a point of the scene (y up). */
    public WYPoint convertToGL(float x, float y) {
        return new WYPoint(x, getWindowSize().height - y);
    }

    public synchronized void runWithScene(Scene scene) {
        scenes.clear();
        add(scene);
    }

    /** Puts the scene in place of the running one; those underneath stay. */
    public synchronized void replaceScene(Scene scene) {
        if (!scenes.isEmpty()) scenes.remove(scenes.size() - 1);
        add(scene);
    }

    public synchronized void pushScene(Scene scene) {
        add(scene);
    }

    private void add(Scene scene) {
        scene.wasRunning = true;
        scenes.add(scene);
    }

    /** Returns to the scene underneath the running one. */
    public synchronized void popScene() {
        if (!scenes.isEmpty()) scenes.remove(scenes.size() - 1);
    }

    public synchronized Scene getRunningScene() {
        return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
    }

    synchronized boolean hasScene(Node node) {
        return scenes.contains(node);
    }

    /** A key from the host; true when a layer of the running scene handled it. */
    public boolean onKeyDown(KeyEvent event) {
        Scene scene = getRunningScene();
        if (scene == null) return false;
        for (Layer layer : layersTopmostFirst(scene)) {
            if (layer.isKeyEnabled() && layer.wyKeyDown(event)) return true;
        }
        return false;
    }

    private boolean onTouch(MotionEvent event) {
        Scene scene = getRunningScene();
        if (scene == null) return false;
        WYPoint p = convertToGL(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Node hit = hit(scene, p, null);
                synchronized (this) {
                    pressed = hit;
                }
                if (hit == null) {
                    for (Layer layer : layersTopmostFirst(scene)) {
                        if (layer.isTouchEnabled() && layer.isShown() && layer.wyTouchesBegan(event)) break;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                Node down;
                synchronized (this) {
                    down = pressed;
                    pressed = null;
                }
                if (down != null && hit(scene, p, null) == down) {
                    if (down instanceof Button) ((Button) down).click();
                    else ((TextBox) down).edit();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                synchronized (this) {
                    pressed = null;
                }
                return true;
            default:
                return true;
        }
    }

    /** The last, so topmost, visible button or text box in draw order that holds the point. */
    private static Node hit(Node node, WYPoint p, Node found) {
        if (!node.isVisible()) return found;
        if ((node instanceof Button || node instanceof TextBox) && node.contains(p)) found = node;
        for (Node child : node.getChildren()) found = hit(child, p, found);
        return found;
    }

    /** The layers of a tree, the last drawn first. */
    private static List<Layer> layersTopmostFirst(Node root) {
        List<Layer> layers = new ArrayList<>();
        collectLayers(root, layers);
        Collections.reverse(layers);
        return layers;
    }

    private static void collectLayers(Node node, List<Layer> layers) {
        if (node instanceof Layer) layers.add((Layer) node);
        for (Node child : node.getChildren()) collectLayers(child, layers);
    }
}
