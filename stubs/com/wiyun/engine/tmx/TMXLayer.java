// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.tmx;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYDimension;
import com.wiyun.engine.types.WYPoint;

/**
 * One layer of a tile map: a tile id (gid) for each column x and row y, row 0 at the top. Its
 * space has the origin at the lower-left corner of the map.
 */
public class TMXLayer extends Node {
    private final int[][] gids;
    private final float tileWidth, tileHeight;

    TMXLayer(int[][] gids, float tileWidth, float tileHeight) {
        this.gids = gids;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        setContentSize(gids.length * tileWidth, gids[0].length * tileHeight);
    }

    public synchronized int getGidAt(int x, int y) {
        return gids[x][y];
    }

    public synchronized void updateTileAt(int gid, int x, int y) {
        gids[x][y] = gid;
    }

    /** The lower-left corner of a tile, in the layer's space. */
    public WYPoint getPositionAt(int x, int y) {
        return new WYPoint(x * tileWidth, (gids[0].length - 1 - y) * tileHeight);
    }

    /** The tile holding a point of the layer's space; -1 for a coordinate outside the map. */
    public WYDimension getTileCoordinateAt(float x, float y) {
        int columns = gids.length, rows = gids[0].length;
        int tx = x >= 0 && x < columns * tileWidth ? (int) (x / tileWidth) : -1;
        int ty = y >= 0 && y < rows * tileHeight ? rows - 1 - (int) (y / tileHeight) : -1;
        return new WYDimension(tx, ty);
    }
}
