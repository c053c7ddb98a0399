// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.BitmapFont;

/** Text written with a bitmap font, sized by the font's advances and line height. */
public class BitmapFontLabel extends TextNode {
    private final BitmapFont font;

    private BitmapFontLabel(BitmapFont font, String text) {
        this.font = font;
        setText(text);
    }

    public static BitmapFontLabel make(BitmapFont font, String text) {
        return new BitmapFontLabel(font, text);
    }

    @Override
    void fit(String text) {
        float longest = 0;
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            float w = 0;
            for (int i = 0; i < line.length(); i = line.offsetByCodePoints(i, 1)) {
                w += font.getAdvance(line.codePointAt(i));
            }
            longest = Math.max(longest, w);
        }
        setContentSize(longest, lines.length * font.getLineHeight());
    }
}
