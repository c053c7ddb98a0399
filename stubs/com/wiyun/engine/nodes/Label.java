// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

/**
 * Text in a system font of a given size; with a width, lines wrap at it. A character takes a
 * square of the font size.
 */
public class Label extends TextNode {
    private final float size, wrapWidth;

    private Label(String text, float size, float wrapWidth, int alignment) {
        this.size = size;
        this.wrapWidth = wrapWidth;
        setAlignment(alignment);
        setText(text);
    }

    public static Label make(String text, float size) {
        return new Label(text, size, 0, 0);
    }

    /**
     * Style and font name are ignored here; the library renders the text with them.
     */
    public static Label make(String text, float size, int style, String fontName, float width) {
        return new Label(text, size, width, 0);
    }

    public static Label make(String text, float size, int style, String fontName, float width,
            int alignment) {
        return new Label(text, size, width, alignment);
    }

    @Override
    void fit(String text) {
        float longest = 0;
        int lines = 0;
        for (String line : text.split("\n", -1)) {
            float w = line.length() * size;
            longest = Math.max(longest, w);
            lines += wrapWidth > 0 ? Math.max(1, (int) Math.ceil(w / wrapWidth)) : 1;
        }
        setContentSize(wrapWidth > 0 ? wrapWidth : longest, lines * size);
    }
}
