// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node of the scene tree. A point in a node's own space maps to its parent's by the anchor
 * (a fraction of the content size), the scale and the position, y up. Children are kept in draw
 * order: by z, then in the order they were added. The game changes the tree from many threads,
 * so child lists are copy-on-write and changed under one lock.
 */
public class Node {
    static final Object TREE = new Object();

    private final CopyOnWriteArrayList<Node> children = new CopyOnWriteArrayList<>();
    private final List<Action> actions = new CopyOnWriteArrayList<>();
    private volatile Node parent;
    private volatile int z;
    private volatile float x, y, anchorX = 0.5f, anchorY = 0.5f, scaleX = 1, scaleY = 1;
    private volatile float width, height;
    private volatile boolean visible = true;
    volatile boolean wasRunning;
    private volatile int alpha = 255;

    protected Node() {
    }

    public void addChild(Node child) {
        addChild(child, 0);
    }

    /** Adds a child above those of the same or lower z; a node that is already a child stays. */
    public void addChild(Node child, int z) {
        synchronized (TREE) {
            if (child.parent == this) return;
            if (child.parent != null) child.parent.children.remove(child);
            child.parent = this;
            child.z = z;
            int i = children.size();
            while (i > 0 && children.get(i - 1).z > z) i--;
            children.add(i, child);
        }
    }

    /** Removes a child, stopping its actions when cleanup is asked; a non-child is ignored. */
    public void removeChild(Node child, boolean cleanup) {
        synchronized (TREE) {
            if (child.parent != this) return;
            children.remove(child);
            child.parent = null;
        }
        if (cleanup) child.stopActions();
    }

    public void removeAllChildren(boolean cleanup) {
        for (Node child : children) removeChild(child, cleanup);
    }

    List<Node> getChildren() {
        return children;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getPositionX() {
        return x;
    }

    public float getPositionY() {
        return y;
    }

    public void setAnchorPercent(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setContentSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void scale(float s) {
        scaleX = s;
        scaleY = s;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void runAction(Action action) {
        actions.removeIf(Action::isDone);
        actions.add(action);
        action.start(this);
    }

    private void stopActions() {
        for (Action a : actions) a.stop();
        actions.clear();
        for (Node child : children) child.stopActions();
    }

    public Node autoRelease() {
        return this;
    }

    /** The node this one is a child of, or null. */
    public Node getParent() {
        return parent;
    }

    /** True while the node is in a scene on the Director's stack. */
    public boolean isRunning() {
        Node root = this;
        while (root.parent != null) root = root.parent;
        return Director.getInstance().hasScene(root);
    }

    /** True once the node, or its scene, has been on the Director's stack and no longer is. */
    public boolean hasLeftStack() {
        Node root = this;
        while (root.parent != null) root = root.parent;
        if (Director.getInstance().hasScene(root)) {
            wasRunning = true;
            return false;
        }
        return wasRunning || root.wasRunning;
    }

    /** True when the node and all its ancestors are visible. */
    boolean isShown() {
        for (Node n = this; n != null; n = n.parent) {
            if (!n.visible) return false;
        }
        return true;
    }

    /** Turns a point of the scene's space into this node's own space. */
    public WYPoint convertToNodeSpace(float px, float py) {
        WYPoint p = parent != null ? parent.convertToNodeSpace(px, py) : new WYPoint(px, py);
        p.x = (p.x - x) / scaleX + anchorX * getWidth();
        p.y = (p.y - y) / scaleY + anchorY * getHeight();
        return p;
    }

    /** True when a point of the scene's space falls inside this node's content. */
    boolean contains(WYPoint scenePoint) {
        WYPoint p = convertToNodeSpace(scenePoint.x, scenePoint.y);
        return p.x >= 0 && p.y >= 0 && p.x < getWidth() && p.y < getHeight();
    }
}
