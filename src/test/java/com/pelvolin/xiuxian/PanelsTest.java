/*
 * Tests of the character panel and of seed stacks, driven by taps on the running game. The tests
 * wait with Play.until on baseinfo values where the game answers later. Planting fills the open
 * field cells in nytinfo.yt, harvesting moves ripe herbs into the pack, and selling pays gold.
 * seeds builds a seed stack, openSeeds opens its panel, and planted counts the field cells holding
 * a herb.
 */
package com.pelvolin.xiuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wiyun.engine.nodes.Tree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The character panel and the seeds of the pack: planting, harvest and sale. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    @Before
    public void newProcess() {
        XiuxianActivity.nPlay = new playinfo();
    }

    @Test
    public void characterPanelSpendsPointsAndClosesBackToTheField() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // Level 1, bi[7] 5 and one point to spend in bi[10].
        bi[1] = 1;
        bi[7] = 5;
        bi[10] = 1;
        Play.tap(activity, Tree.button(Tree.find(xxgameLayer.class), "mButtonClicked1", 0));
        assertTrue(xxgameLayer.mplay.isVisible());

        // Button 7 spends the point on bi[7]. Max HP becomes 50 + 5 + (2 + 6 − 2) × 5 = 85.
        Play.tap(activity, Tree.button(xxgameLayer.mplay, "mButtonClicked1", 7));
        assertEquals(6, bi[7]);
        assertEquals(0, bi[10]);
        assertEquals(50 + 5 + (2 + 6 - 2) * 5, bi[16]);
        // With no points left, button 8 leaves bi[8] at 0.
        Play.tap(activity, Tree.button(xxgameLayer.mplay, "mButtonClicked1", 8));
        assertEquals(0, bi[8]);

        // Button 0 closes the panel and saves. Opening the pack afterwards shows the side menu
        // answers again.
        Play.tap(activity, Tree.button(xxgameLayer.mplay, "mButtonClicked1", 0));
        assertFalse(xxgameLayer.mplay.isVisible());
        XiuxianActivity.readfile();
        assertEquals(6, XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]);
        PackTest.openPack(activity);
    }

    @Test
    public void seedsFillTheOpenCellsAndRipeHerbsAreHarvested() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        Packobjet[][] pack = XiuxianActivity.nPlay.nplayPack.pPack;
        playinfo.ytinfo.ycinfo[][] field = XiuxianActivity.nPlay.nytinfo.yt;
        // Five seeds run out before the twelve open cells do: 100 exp takes level 0 to 1.
        seeds(2, 1, 0, 5);
        openSeeds(activity, 2, 1);
        Play.tap(activity, Tree.button(xxgameLayer.mpack.mZhonginfo, "zhButtonClicked1", 1));
        assertFalse(xxgameLayer.mpack.isVisible());
        // The results arrive later, so the test polls for the level, the exp and a refilled MP.
        Play.until(() -> bi[1] == 1 && bi[14] == 50 && bi[4] > 0);
        assertEquals(-1, pack[2][1].vale[0]);
        assertEquals(5, planted(0));

        // The seven cells left take seven of fifteen: 140 exp more, level 2 with 60. The
        // planting thread ends with the refill of MP, which the next test must not meet.
        int mp1 = bi[4];
        seeds(3, 0, 1, 15);
        openSeeds(activity, 3, 0);
        Play.tap(activity, Tree.button(xxgameLayer.mpack.mZhonginfo, "zhButtonClicked1", 1));
        Play.until(() -> bi[1] == 2 && bi[14] == 60 && bi[4] > mp1);
        // Seven of the fifteen were planted, so 8 stay in [3][0].
        assertEquals(8, pack[3][0].vale[2]);
        assertEquals(7, planted(1));
        // Cell [2][0] stays empty.
        assertEquals(-1, field[2][0].ycid);

        // Only the first herb's growth time has passed; the next tick shows it ripe, and a tap on
        // the field gathers it.
        for (playinfo.ytinfo.ycinfo[] column : field) {
            for (playinfo.ytinfo.ycinfo cell : column) {
                // Moves each herb-0 planting 300 back in time.
                if (cell.ycid == 0) cell.time -= 300;
            }
        }
        xxgameLayer layer = Tree.find(xxgameLayer.class);
        Play.until(() -> layer.ytLabel[0][0] != null && layer.ytLabel[0][0].getText().endsWith("可收获"));
        // One tap on tile (1,4) gathers all five ripe herbs. That adds 100 exp, 60 → 160, and puts
        // five of herb 0, type 6, in [0][0].
        Play.tapTile(activity, 1, 4);
        Play.until(() -> bi[14] == 160);
        assertEquals(0, planted(0));
        assertEquals(7, planted(1));
        assertEquals(6, pack[0][0].vale[0]);
        assertEquals(0, pack[0][0].vale[1]);
        assertEquals(5, pack[0][0].vale[2]);

        // With no room in the pack, the ripe herbs stay in their cells.
        int x = 0, y = 0;
        for (int w = 0; w < 5; w++) {
            for (int h = 0; h < 6; h++) {
                if (field[w][h].ycid != 1) continue;
                // Ripens every herb-1 cell and keeps the last one's position to tap.
                field[w][h].time -= 400;
                x = w;
                y = h;
            }
        }
        // fillPack leaves no free cell in the pack.
        ShopTest.fillPack();
        Play.until(() -> !xxgameLayer.isbtdown);
        Play.tapTile(activity, x, y);
        Play.until(() -> !xxgameLayer.isbtdown);
        assertEquals(7, planted(1));
        // Exp stays at 160, since nothing was gathered.
        assertEquals(160, bi[14]);
    }

    @Test
    public void sellingSeedsPaysTenEachAndEmptiesTheCell() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        bi[12] = 7;
        // Fifteen seeds at 10 each sell for 150, so gold goes 7 + 150 = 157.
        seeds(2, 1, 4, 15);
        openSeeds(activity, 2, 1);
        assertEquals("售价：150", xxgameLayer.mpack.mZhonginfo.mLabel3.getText());
        Play.tap(activity, Tree.button(xxgameLayer.mpack.mZhonginfo, "zhButtonClicked1", 2));
        assertEquals(157, bi[12]);
        assertEquals(-1, XiuxianActivity.nPlay.nplayPack.pPack[2][1].vale[0]);
        assertFalse(xxgameLayer.mpack.mZhonginfo.isVisible());
        assertFalse(xxgameLayer.mpack.isBtDown);
        XiuxianActivity.readfile();
        assertEquals(157, XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]);
    }

    private static void seeds(int column, int row, int id, int count) {
        // Seed stacks are type 9 and take the name at the id in srcZhong's name list.
        Packobjet cell = XiuxianActivity.nPlay.nplayPack.pPack[column][row];
        cell.name = new srcZhong().name[id];
        cell.vale[0] = 9;
        cell.vale[1] = id;
        cell.vale[2] = count;
    }

    /** Opens the pack from the side menu and taps its cell, which opens the seed panel. */
    private static void openSeeds(XiuxianActivity activity, int column, int row) {
        Play.tap(activity, PackTest.openPack(activity).playzb[column][row]);
        assertTrue(xxgameLayer.mpack.mZhonginfo.isVisible());
    }

    private static int planted(int herb) {
        // Counts field cells whose ycid equals herb, across the whole 5 × 6 field.
        int n = 0;
        for (playinfo.ytinfo.ycinfo[] column : XiuxianActivity.nPlay.nytinfo.yt) {
            for (playinfo.ytinfo.ycinfo cell : column) {
                if (cell.ycid == herb) n++;
            }
        }
        return n;
    }
}
