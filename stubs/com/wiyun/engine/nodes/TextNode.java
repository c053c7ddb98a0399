// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

/** What Label and BitmapFontLabel share: text, colour and alignment; the content fits the text. */
abstract class TextNode extends Node {
    private volatile String text;
    private volatile WYColor3B color = new WYColor3B(255, 255, 255);
    private volatile int alignment;

    public void setText(String text) {
        this.text = text;
        fit(text);
    }

    public String getText() {
        return text;
    }

    public void setColor(WYColor3B color) {
        this.color = color;
    }

    public WYColor3B getColor() {
        return color;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /** Sets the content size to that of the text. */
    abstract void fit(String text);
}
