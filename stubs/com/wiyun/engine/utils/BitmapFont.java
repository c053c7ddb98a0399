// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Director;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A bitmap font read from an AngelCode BMFont text descriptor in res/raw: its line height and each
 * character's advance, which size the labels written with it.
 */
public class BitmapFont {
    private static final Map<Integer, BitmapFont> fonts = new ConcurrentHashMap<>();

    private final Map<Integer, Float> advances = new HashMap<>();
    private float lineHeight;

    private BitmapFont() {
    }

    public static BitmapFont loadFont(int resId) {
        return fonts.computeIfAbsent(resId, BitmapFont::read);
    }

    /** The height of one line of text. */
    public float getLineHeight() {
        return lineHeight;
    }

    /** How far a character moves the pen; a character the font lacks takes a full square. */
    public float getAdvance(int c) {
        Float a = advances.get(c);
        return a != null ? a : lineHeight;
    }

    private static BitmapFont read(int resId) {
        BitmapFont font = new BitmapFont();
        try (InputStream in = Director.getInstance().getContext().getResources().openRawResource(resId);
             BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Map<String, String> f = fields(line);
                if (line.startsWith("common ")) {
                    font.lineHeight = Float.parseFloat(f.get("lineHeight"));
                } else if (line.startsWith("char ")) {
                    font.advances.put(Integer.parseInt(f.get("id")), Float.parseFloat(f.get("xadvance")));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return font;
    }

    private static Map<String, String> fields(String line) {
        Map<String, String> f = new HashMap<>();
        for (String part : line.trim().split("\\s+")) {
            int eq = part.indexOf('=');
            if (eq > 0) f.put(part.substring(0, eq), part.substring(eq + 1).replace("\"", ""));
        }
        return f;
    }
}
