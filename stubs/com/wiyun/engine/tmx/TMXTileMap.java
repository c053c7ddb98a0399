// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.tmx;

import android.util.Xml;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ResolutionIndependent;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A tile map read from a TMX file in res/raw (orthogonal, CSV layer data). Its layers are its
 * children, all of the map's size; tiles are sized in dp so they match the density-scaled tileset.
 */
public class TMXTileMap extends Node {
    private final List<TMXLayer> layers = new ArrayList<>();

    private TMXTileMap() {
    }

    public static TMXTileMap make(int resId, Texture2D[] tilesets) {
        TMXTileMap map = new TMXTileMap();
        try (InputStream in = Director.getInstance().getContext().getResources().openRawResource(resId)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int columns = 0, rows = 0;
            float tileWidth = 0, tileHeight = 0;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if (parser.getName().equals("map")) {
                    columns = Integer.parseInt(parser.getAttributeValue(null, "width"));
                    rows = Integer.parseInt(parser.getAttributeValue(null, "height"));
                    tileWidth = ResolutionIndependent.resolveDp(
                            Float.parseFloat(parser.getAttributeValue(null, "tilewidth")));
                    tileHeight = ResolutionIndependent.resolveDp(
                            Float.parseFloat(parser.getAttributeValue(null, "tileheight")));
                    map.setContentSize(columns * tileWidth, rows * tileHeight);
                } else if (parser.getName().equals("data")) {
                    String[] cells = parser.nextText().trim().split("[,\\s]+");
                    int[][] gids = new int[columns][rows];
                    for (int i = 0; i < columns * rows; i++) {
                        gids[i % columns][i / columns] = Integer.parseInt(cells[i]);
                    }
                    TMXLayer layer = new TMXLayer(gids, tileWidth, tileHeight);
                    layer.setAnchorPercent(0, 0);
                    map.layers.add(layer);
                    map.addChild(layer, -1);
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalStateException("tile map " + resId, e);
        }
        return map;
    }

    public TMXLayer getTMXLayerAt(int index) {
        return layers.get(index);
    }
}
