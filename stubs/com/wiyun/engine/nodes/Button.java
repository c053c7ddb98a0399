// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/**
 * A button: its state images are shown by reference, never made its children (one image may
 * serve several buttons); its size is its normal image's, and a tap on it calls its selector.
 * Children draw on top of the image.
 */
public class Button extends Node {
    private final Node normal;
    private final TargetSelector onClick;
    private volatile boolean selected;

    private Button(Node normal, TargetSelector onClick) {
        this.normal = normal;
        this.onClick = onClick;
    }

    /**
     * Unlike the library, this stub drops the selected, disabled and focused images.
     */
    public static Button make(Node normal, Node selected, Node disabled, Node focused,
            TargetSelector onClick) {
        return new Button(normal, onClick);
    }

    /** Keeps the selected image shown until it is set back to false. */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public float getWidth() {
        return normal != null ? normal.getWidth() : super.getWidth();
    }

    @Override
    public float getHeight() {
        return normal != null ? normal.getHeight() : super.getHeight();
    }

    void click() {
        if (onClick != null) onClick.invoke();
    }
}
