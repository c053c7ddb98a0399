/*
 * Tests of the pack layer xxgameLayer.mpack and its equipment panels. Each test builds items in
 * pack cells with helmet or stack, opens the pack from the side menu with openPack, and taps the
 * cells and panel buttons. The checks cover worn slots in pzblist, max HP in baseinfo[16], the
 * defence label, gold, and the state reloaded by readfile or after a full restart. hpAt reads max
 * HP after updata recomputes it.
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
import org.robolectric.shadows.ShadowToast;

/** The pack and its equipment: leaving it, equip, swap, sell, enhance, unequip and gems. */
@RunWith(RobolectricTestRunner.class)
public class PackTest {
    @Before
    public void newProcess() {
        XiuxianActivity.nPlay = new playinfo();
    }

    @Test
    public void equipNeedsLevelAndStrengthThenSwapsAndUnequipsWithTheStats() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        Packobjet[] slots = XiuxianActivity.nPlay.nplayzblist.pzblist;
        // The helmet needs level 8 in vale[6] and strength 19 in vale[7], and a new player has
        // neither.
        helmet(0, 0, "虎头盔", 6, 56);
        playpackLayer pack = openPack(activity);
        Play.tap(activity, pack.playzb[0][0]);
        Play.tap(activity, pack.mzbinfo.mbutton1);
        assertEquals("等级不足，无法装备！", ShadowToast.getTextOfLatestToast());
        // Only the level is raised, so strength in bi[8] still refuses.
        bi[1] = 8;
        Play.tap(activity, pack.mzbinfo.mbutton1);
        assertEquals("力量不足，无法装备！", ShadowToast.getTextOfLatestToast());
        bi[8] = 19;
        // Max HP before any helmet, taken after updata recomputes it.
        int hp = hpAt(pack);
        Play.tap(activity, pack.mzbinfo.mbutton1);
        assertEquals("虎头盔", slots[0].name);
        assertEquals(-1, XiuxianActivity.nPlay.nplayPack.pPack[0][0].vale[0]);
        // The helmet adds its vale[4] of 6 to max HP and shows its vale[5] of 56 as defence.
        assertEquals(hp + 6, bi[16]);
        assertEquals("56", pack.play_def.getText());

        // A second helmet takes the slot and the first goes back to the freed cell.
        helmet(3, 0, "怒旌盔", 12, 77);
        pack.updata();
        Play.tap(activity, pack.playzb[3][0]);
        Play.tap(activity, pack.mzbinfo.mbutton1);
        assertEquals("怒旌盔", slots[0].name);
        assertEquals("虎头盔", XiuxianActivity.nPlay.nplayPack.pPack[0][0].name);
        // Max HP now counts only the new helmet's 12.
        assertEquals(hp + 12, bi[16]);
        assertEquals("77", pack.play_def.getText());
        XiuxianActivity.readfile();
        assertEquals("怒旌盔", XiuxianActivity.nPlay.nplayzblist.pzblist[0].name);

        // Reads the slots from nPlay again after readfile, so the checks see what was loaded.
        slots = XiuxianActivity.nPlay.nplayzblist.pzblist;
        // playzb1 is the helmet slot. Its panel's mbutton1 unequips into [1][0], since [0][0]
        // holds the other helmet.
        Play.tap(activity, pack.playzb1);
        assertTrue(pack.pzbinfo.isVisible());
        Play.tap(activity, pack.pzbinfo.mbutton1);
        assertEquals(-1, slots[0].vale[0]);
        assertEquals("怒旌盔", XiuxianActivity.nPlay.nplayPack.pPack[1][0].name);
        // Max HP falls back to the value before any helmet.
        assertEquals(hp, XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
        XiuxianActivity.readfile();
        assertEquals(-1, XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[0]);

        // An empty slot opens nothing.
        Play.tap(activity, pack.playzb1);
        assertFalse(pack.pzbinfo.isVisible());
        assertFalse(pack.isBtDown);
    }

    @Test
    public void equipmentSellsForItsPriceAndEnhancesWithHuanlingStones() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        Packobjet helmet = helmet(0, 0, "虎头盔", 6, 56);
        playpackLayer pack = openPack(activity);
        Play.tap(activity, pack.playzb[0][0]);
        // mbutton3 enhances; with no stone of type 10, id 3, it refuses.
        Play.tap(activity, pack.mzbinfo.mbutton3);
        assertEquals("没有幻灵石！", ShadowToast.getTextOfLatestToast());

        // The first enhancement always holds and costs one stone.
        stack(1, 0, 10, 3, 1);
        Play.tap(activity, pack.mzbinfo.mbutton3);
        assertEquals("强化成功！", ShadowToast.getTextOfLatestToast());
        // One enhancement: HP 6 → 9, defence 56 → 60, and the single stone's cell empties.
        assertEquals(1, helmet.vale[14]);
        assertEquals(9, helmet.vale[4]);
        assertEquals(60, helmet.vale[5]);
        assertEquals(-1, XiuxianActivity.nPlay.nplayPack.pPack[1][0].vale[0]);
        assertFalse(pack.mzbinfo.isVisible());

        // From six enhancements on, a failure takes the item.
        helmet.vale[14] = Integer.MAX_VALUE;
        stack(1, 0, 10, 3, 1);
        Play.tap(activity, pack.playzb[0][0]);
        Play.tap(activity, pack.mzbinfo.mbutton3);
        assertEquals("强化失败，装备消失了！", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, helmet.vale[0]);

        // A new helmet at [0][0] sells through mbutton2 for its vale[17] of 300: 5 + 300 = 305.
        helmet(0, 0, "虎头盔", 6, 56);
        pack.updata();
        bi[12] = 5;
        Play.tap(activity, pack.playzb[0][0]);
        Play.tap(activity, pack.mzbinfo.mbutton2);
        assertEquals(305, bi[12]);
        XiuxianActivity.readfile();
        assertEquals(305, XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]);
        assertEquals(-1, XiuxianActivity.nPlay.nplayPack.pPack[0][0].vale[0]);
    }

    @Test
    public void aGemGoesIntoAFreeSocketAndIsSavedWhenThePackIsLeft() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        Packobjet helmet = helmet(0, 0, "虎头盔", 6, 56);
        // Two gems of type 10, id 0, and a type 8 stack in [2][0] as an item that is not
        // equipment.
        stack(1, 0, 10, 0, 2);
        stack(2, 0, 8, 0, 5);
        playpackLayer pack = openPack(activity);
        Play.tap(activity, pack.playzb[1][0]);
        // Button 3 of the gem panel starts inlaying, and the next tap on a pack cell picks the
        // target.
        Play.tap(activity, Tree.button(pack.mbsinfo, "zhButtonClicked1", 3));
        assertEquals("请选择要镶嵌的装备！", ShadowToast.getTextOfLatestToast());
        Play.tap(activity, pack.playzb[0][0]);
        assertEquals("镶嵌成功！", ShadowToast.getTextOfLatestToast());
        // Socket vale[18] now holds gem id 0, and one gem is left.
        assertEquals(0, helmet.vale[18]);
        assertEquals(1, XiuxianActivity.nPlay.nplayPack.pPack[1][0].vale[2]);
        assertFalse(pack.mzbinfo.isVisible());

        // The helmet's one socket is full; another item cancels; a tier too low is refused.
        Play.tap(activity, pack.playzb[1][0]);
        Play.tap(activity, Tree.button(pack.mbsinfo, "zhButtonClicked1", 3));
        Play.tap(activity, pack.playzb[0][0]);
        assertEquals("没有空余的镶嵌孔！", ShadowToast.getTextOfLatestToast());
        Play.tap(activity, pack.playzb[1][0]);
        Play.tap(activity, Tree.button(pack.mbsinfo, "zhButtonClicked1", 3));
        Play.tap(activity, pack.playzb[2][0]);
        assertEquals("取消镶嵌！", ShadowToast.getTextOfLatestToast());
        assertFalse(pack.mysinfo.isVisible());
        // Sets xq and lv on the gem panel directly and empties the socket with -1, so the helmet
        // tap reaches the tier check.
        pack.mbsinfo.xq = 1;
        pack.mbsinfo.lv = 2;
        helmet.vale[18] = -1;
        Play.tap(activity, pack.playzb[0][0]);
        assertEquals("装备等级不足！", ShadowToast.getTextOfLatestToast());

        // Leaving the pack waits for an open panel, then saves and frees the main screen.
        helmet.vale[18] = 2;
        bi[12] = 0;
        Play.tap(activity, pack.playzb[1][0]);
        // Pack button 2 leaves, but with the gem panel open the pack stays.
        Play.tap(activity, Tree.button(pack, "mButtonClicked1", 2));
        assertTrue(pack.isVisible());
        // Selling the remaining gem gives 10 gold.
        Play.tap(activity, Tree.button(pack.mbsinfo, "zhButtonClicked1", 2));
        assertEquals(10, bi[12]);
        Play.tap(activity, Tree.button(pack, "mButtonClicked1", 2));
        assertFalse(pack.isVisible());
        assertFalse(xxgameLayer.isbtdown);
        XiuxianActivity.readfile();
        // The socket value 2 set before leaving is in the save.
        assertEquals(2, XiuxianActivity.nPlay.nplayPack.pPack[0][0].vale[18]);
    }

    @Test
    public void aGameLeftWithBackIsWholeAfterARestart() {
        XiuxianActivity activity = Play.field();
        Packobjet helmet = helmet(0, 0, "虎头盔", 6, 56);
        helmet.vale[14] = 2;
        helmet.vale[18] = 1;
        // Copies the helmet into slot 0, so the same helmet is also worn.
        helmet.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[0]);
        // A stack in [4][3], an entry in jn, yuanbao, and herb 5 in field cell [1][2] widen what
        // the save must carry.
        stack(4, 3, 7, 14, 3);
        XiuxianActivity.nPlay.nplayjn.jn[2] = 1;
        XiuxianActivity.nPlay.nbaseinfo.baseinfo[13] = 77;
        XiuxianActivity.nPlay.nytinfo.yt[1][2].ycid = 5;
        // getdata's string is the measure: after back, a fresh playinfo and start, it must come
        // back identical.
        String played = XiuxianActivity.nPlay.getdata();
        Play.back(activity);

        XiuxianActivity.nPlay = new playinfo();
        activity = Play.start();
        assertEquals(played, XiuxianActivity.nPlay.getdata());
        playpackLayer pack = openPack(Play.enter(activity));
        // The worn helmet's defence of 56 shows again in the reopened pack.
        assertEquals("56", pack.play_def.getText());
    }

    @Test
    public void aWeaponsHpGemAndAPendantsAffixCountInThePack() {
        XiuxianActivity activity = Play.field();
        playpackLayer pack = openPack(activity);
        int hp = hpAt(pack);
        // Adds the HP gem counted below.
        BattleTest.gems();
        // A pendant of 30 HP whose one affix adds 2 to the body.
        Packobjet pendant = XiuxianActivity.nPlay.nplayzblist.pzblist[5];
        pendant.vale[0] = 11;
        pendant.vale[3] = 30;
        pendant.vale[5] = 0;
        pendant.vale[6] = 2;
        // 10 from the gem, 30 from the pendant and 2 * 5 from the body.
        assertEquals(hp + 50, hpAt(pack));
        // After updata, expbody reports the affix's 2.
        assertEquals(2, XiuxianActivity.expbody);
    }

    static playpackLayer openPack(XiuxianActivity activity) {
        // Side menu button 2 opens the shared pack layer, which is returned for further taps.
        Play.tap(activity, Tree.button(Tree.find(xxgameLayer.class), "mButtonClicked1", 2));
        assertTrue(xxgameLayer.mpack.isVisible());
        return xxgameLayer.mpack;
    }

    /** The max HP the pack computes now. */
    private static int hpAt(playpackLayer pack) {
        pack.updata();
        return XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
    }

    /** A grade-0 helmet of level 8 and strength 19 with one socket, worth 300. */
    private static Packobjet helmet(int column, int row, String name, int hp, int def) {
        // Writes the pack cell in place and returns it, so a test can change values after the pack
        // shows it.
        Packobjet cell = XiuxianActivity.nPlay.nplayPack.pPack[column][row];
        cell.name = name;
        cell.vale[0] = 1;
        cell.vale[1] = 0;
        cell.vale[2] = 0;
        cell.vale[3] = 1;
        cell.vale[4] = hp;
        cell.vale[5] = def;
        cell.vale[6] = 8;
        cell.vale[7] = 19;
        cell.vale[17] = 300;
        return cell;
    }

    /** Puts a stack of one item type and id in a pack cell. */
    static void stack(int column, int row, int type, int id, int count) {
        // The name is cleared so no earlier item's name stays; vale entries past index 2 keep
        // their old values.
        Packobjet cell = XiuxianActivity.nPlay.nplayPack.pPack[column][row];
        cell.name = "";
        cell.vale[0] = type;
        cell.vale[1] = id;
        cell.vale[2] = count;
    }
}
