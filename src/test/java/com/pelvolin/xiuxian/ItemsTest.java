/*
 * Tests that put stacks straight into pack cells with PackTest.stack, open the pack and tap
 * through its item panels. They then check stack counts, gold in baseinfo[12], exp in baseinfo[14]
 * and the save reloaded by readfile. Cells are addressed [column][row], and a used-up cell has
 * vale[0] of -1.
 */
package com.pelvolin.xiuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.wiyun.engine.nodes.Tree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The stacks of the pack: materials, herbs, potions and stones. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    @Before
    public void newProcess() {
        XiuxianActivity.nPlay = new playinfo();
    }

    @Test
    public void nineMaterialsMergeIntoOneOfTheNextAndTheStackSellsByTier() {
        XiuxianActivity activity = Play.field();
        Packobjet[][] pack = XiuxianActivity.nPlay.nplayPack.pPack;
        // Ten of material type 5, id 4, shown at 1000 for the stack.
        PackTest.stack(0, 0, 5, 4, 10);
        playpackLayer bag = PackTest.openPack(activity);
        Play.tap(activity, bag.playzb[0][0]);
        assertEquals("售价：1000", bag.msrcinfo.mLabel3.getText());
        // mbutton1 merges nine into one of id 5, placed in [1][0], and leaves 1 in [0][0].
        Play.tap(activity, bag.msrcinfo.mbutton1);
        assertEquals("合成成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pack[0][0].vale[2]);
        assertEquals(5, pack[1][0].vale[1]);
        assertEquals(1, pack[1][0].vale[2]);
        Play.tap(activity, bag.playzb[0][0]);
        // One left is fewer than nine, so the merge is refused.
        Play.tap(activity, bag.msrcinfo.mbutton1);
        assertEquals("材料不足！", ShadowToast.getTextOfLatestToast());
        Play.tap(activity, bag.msrcinfo.mbutton4);

        // The fourth tier has no next one to merge into.
        PackTest.stack(1, 0, 5, 6, 9);
        // updata redraws the pack after a cell was filled outside the UI.
        bag.updata();
        Play.tap(activity, bag.playzb[1][0]);
        assertNull(Tree.button(bag.msrcinfo, "srcButtonClicked1", 1));
        Play.tap(activity, bag.msrcinfo.mbutton2);
        // Nine at tier four sell for 50 × 4 × 9 = 1800, starting from 0 gold.
        assertEquals(50 * 4 * 9, XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]);
        XiuxianActivity.readfile();
        assertEquals(1800, XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]);
        assertEquals(-1, XiuxianActivity.nPlay.nplayPack.pPack[1][0].vale[0]);
    }

    @Test
    public void herbsAreCraftedWithStonesIntoPotionsThatRestoreAndSell() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        Packobjet[][] pack = XiuxianActivity.nPlay.nplayPack.pPack;
        // Three of herb id 0 and two stones of type 8, id 0.
        PackTest.stack(0, 0, 6, 0, 3);
        PackTest.stack(1, 0, 8, 0, 2);
        playpackLayer bag = PackTest.openPack(activity);
        Play.tap(activity, bag.playzb[0][0]);
        Play.tap(activity, Tree.button(bag.mycinfo, "yaoButtonClicked1", 1));
        // Two stones make two of the herb's HP potion, id 14, for 20 exp each.
        assertEquals(1, pack[0][0].vale[2]);
        assertEquals(-1, pack[1][0].vale[0]);
        assertEquals(7, pack[2][0].vale[0]);
        assertEquals(14, pack[2][0].vale[1]);
        assertEquals(2, pack[2][0].vale[2]);
        assertEquals(40, bi[14]);

        // HP 10. The potion adds 113, capped at max HP in bi[16], and one potion is left.
        bi[3] = 10;
        Play.tap(activity, bag.playzb[2][0]);
        Play.tap(activity, Tree.button(bag.mypinfo, "yaoButtonClicked1", 1));
        assertEquals(Math.min(10 + 113, bi[16]), bi[3]);
        assertEquals(1, pack[2][0].vale[2]);
        Play.tap(activity, bag.playzb[2][0]);
        // Selling the last potion gives 17 gold.
        Play.tap(activity, Tree.button(bag.mypinfo, "yaoButtonClicked1", 2));
        assertEquals(17, bi[12]);

        Play.tap(activity, bag.playzb[0][0]);
        // The last herb sells for 10, 17 to 27. The four id-1 stones then bring 40, for 67 in the
        // save.
        Play.tap(activity, Tree.button(bag.mycinfo, "yaoButtonClicked1", 2));
        assertEquals(27, bi[12]);
        PackTest.stack(3, 0, 8, 1, 4);
        bag.updata();
        Play.tap(activity, bag.playzb[3][0]);
        Play.tap(activity, Tree.button(bag.mysinfo, "zhButtonClicked1", 2));
        assertFalse(bag.isBtDown);
        XiuxianActivity.readfile();
        assertEquals(67, XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]);
        assertEquals(40, XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]);
        // After crafting, using and selling everything, every cell must be empty.
        for (Packobjet[] column : XiuxianActivity.nPlay.nplayPack.pPack) {
            for (Packobjet cell : column) assertEquals(-1, cell.vale[0]);
        }
    }
}
