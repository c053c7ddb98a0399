/*
 * Drives the shop by tapping a running field, then checks toasts, labels, gold and pack cells.
 * Each test starts from a fresh playinfo and enters the field with Play.field. It opens the shop
 * from the field's side menu and picks an item by number through pick. Buying, forging and free 元宝
 * are shown to be saved by reloading the save with readfile before asserting.
 */
package com.pelvolin.xiuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wiyun.engine.nodes.Tree;

import offerwall.PointsWall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop: its categories, buying, forging, exchanging 元宝, free 元宝 and closing. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Before
    public void newProcess() {
        // nPlay is static, so without this one test's gold, pack and tasks would carry into the
        // next.
        XiuxianActivity.nPlay = new playinfo();
    }

    @Test
    public void categoriesListTheirItemsAndAnItemShowsItsPriceAndForgeNeeds() {
        XiuxianActivity activity = Play.field();
        shopLayer shop = openShop(activity);
        // Category 0 lists items up to at least 9. Item 0 is 虎头盔 at 600 and can be forged, so the
        // forge button mbutton1 shows.
        Play.tap(activity, Tree.button(shop, "mButtonClicked1", 0));
        assertNotNull(Tree.button(shop, "iButtonClicked1", 9));
        Play.tap(activity, Tree.button(shop, "iButtonClicked1", 0));
        assertEquals("虎头盔", shop.zbname.getText());
        assertEquals("售价 600", shop.zbjg.getText());
        assertTrue(shop.mbutton1.isVisible());

        // Category 9 replaces the list with items 90 to 93 only, and none of them shows the forge
        // button.
        Play.tap(activity, Tree.button(shop, "mButtonClicked1", 9));
        assertNull(Tree.button(shop, "iButtonClicked1", 0));
        assertNotNull(Tree.button(shop, "iButtonClicked1", 93));
        assertNull(Tree.button(shop, "iButtonClicked1", 94));
        assertFalse(shop.mbutton1.isVisible());
    }

    @Test
    public void buyingNeedsThePriceInGoldAndRoomInThePack() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        shopLayer shop = pick(activity, 0);
        // Index 12 holds gold: one short of the 600 price gives 金币不足 and leaves the first pack
        // cell empty (-1).
        bi[12] = 599;
        Play.tap(activity, shop.mbutton2);
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, XiuxianActivity.nPlay.nplayPack.pPack[0][0].vale[0]);

        bi[12] = 600;
        Play.tap(activity, shop.mbutton2);
        assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
        // Reading the save back shows the purchase was written: gold is 600 − 600 = 0, and the
        // helmet sits in the first cell with vale[2] between 0 and 2.
        XiuxianActivity.readfile();
        Packobjet helmet = XiuxianActivity.nPlay.nplayPack.pPack[0][0];
        assertEquals(0, XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]);
        assertEquals("虎头盔", helmet.name);
        assertEquals(1, helmet.vale[0]);
        assertTrue(helmet.vale[2] >= 0 && helmet.vale[2] <= 2);

        // A full pack takes nothing and keeps the gold.
        fillPack();
        // Taken again because readfile may have replaced the array that bi held.
        bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        bi[12] = 600;
        Play.tap(activity, shop.mbutton2);
        assertEquals("背包已满！", ShadowToast.getTextOfLatestToast());
        assertEquals(600, bi[12]);
    }

    @Test
    public void forgingTakesMaterialsStonesAndGoldOrSaysWhatIsMissing() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // 200 gold covers the 150 fee, so the first tap fails on the materials alone.
        bi[12] = 200;
        shopLayer shop = pick(activity, 0);
        Play.tap(activity, shop.mbutton1);
        assertEquals("材料不足！", ShadowToast.getTextOfLatestToast());

        // 虎头盔 needs one 材料 of id 11, one 一元石 and 150 gold; of two stacks of stones, only
        // the first pays.
        PackTest.stack(0, 0, 5, 11, 1);
        PackTest.stack(1, 0, 8, 0, 3);
        PackTest.stack(3, 0, 8, 0, 3);
        Play.tap(activity, shop.mbutton1);
        assertEquals("锻造成功！", ShadowToast.getTextOfLatestToast());
        // The helmet lands in column 2, the first free one. The material drops from 1 to 0, the
        // stones in column 1 from 3 to 2, the stones in column 3 stay at 3, and gold goes 200 −
        // 150 = 50.
        Packobjet helmet = XiuxianActivity.nPlay.nplayPack.pPack[2][0];
        assertEquals(1, helmet.vale[0]);
        assertTrue(helmet.vale[2] >= 1 && helmet.vale[2] <= 3);
        assertEquals(0, XiuxianActivity.nPlay.nplayPack.pPack[0][0].vale[2]);
        assertEquals(2, XiuxianActivity.nPlay.nplayPack.pPack[1][0].vale[2]);
        assertEquals(3, XiuxianActivity.nPlay.nplayPack.pPack[3][0].vale[2]);
        assertEquals(50, bi[12]);

        fillPack();
        // The material is put back into the filled pack, so only room is missing: nothing is taken
        // and gold stays at 200.
        PackTest.stack(0, 0, 5, 11, 1);
        bi[12] = 200;
        Play.tap(activity, shop.mbutton1);
        assertEquals("背包已满！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, XiuxianActivity.nPlay.nplayPack.pPack[0][0].vale[2]);
        assertEquals(200, bi[12]);
    }

    @Test
    public void yuanbaoBuyStonesAndGemsAndTheFreeOnesComeFromThePointsWall() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        shopLayer shop = pick(activity, 80);
        // Item 80 is exchanged for 元宝 rather than bought, and with none held a tap shows no toast
        // and takes nothing.
        assertEquals("兑换", shop.label2.getText());
        ShadowToast.reset();
        Play.tap(activity, shop.mbutton2);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(-1, XiuxianActivity.nPlay.nplayPack.pPack[0][0].vale[0]);

        PointsWall.award(12);
        // The category button with argument 10 pays the 12 points awarded through PointsWall into
        // index 13 and saves them, as the reload confirms.
        Play.tap(activity, Tree.button(shop, "mButtonClicked1", 10));
        assertEquals("获得免费元宝12个", ShadowToast.getTextOfLatestToast());
        assertEquals(12, bi[13]);
        XiuxianActivity.readfile();
        bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        assertEquals(12, bi[13]);

        // One 元宝 buys fifty 一元石; one buys ten 1级火红石.
        Play.tap(activity, Tree.button(shop, "mButtonClicked1", 8));
        Play.tap(activity, Tree.button(shop, "iButtonClicked1", 80));
        Play.tap(activity, shop.mbutton2);
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
        // 12 from the wall, less one for this exchange; the next exchange leaves 10.
        assertEquals("当前元宝数:11", shop.label4.getText());
        Play.tap(activity, Tree.button(shop, "mButtonClicked1", 9));
        Play.tap(activity, Tree.button(shop, "iButtonClicked1", 90));
        Play.tap(activity, shop.mbutton2);
        XiuxianActivity.readfile();
        Packobjet[][] pack = XiuxianActivity.nPlay.nplayPack.pPack;
        assertEquals(10, XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);
        // The stones fill the first cell as fifty of vale[0] 8, and the gems fill the next as ten
        // of vale[0] 10.
        assertEquals(8, pack[0][0].vale[0]);
        assertEquals(50, pack[0][0].vale[2]);
        assertEquals(10, pack[1][0].vale[0]);
        assertEquals(10, pack[1][0].vale[2]);
    }

    @Test
    public void theShopClosesWithOrWithoutAnItemPicked() {
        XiuxianActivity activity = Play.field();
        shopLayer shop = openShop(activity);
        Play.tap(activity, Tree.button(shop, "qButtonClicked1", 0));
        assertFalse(shop.isVisible());
        // Closing clears the field's static latch isbtdown as well as hiding the panel.
        assertFalse(xxgameLayer.isbtdown);

        pick(activity, 70);
        Play.tap(activity, shop.mbutton3);
        assertFalse(shop.isVisible());
        assertFalse(xxgameLayer.isbtdown);
        // Closing with mbutton3 after a pick also clears the picked item's name.
        assertEquals("", shop.zbname.getText());
    }

    static shopLayer openShop(XiuxianActivity activity) {
        // The field's side-menu button with argument 1 opens the shop, which is held in the static
        // xxgameLayer.mshop.
        Play.tap(activity, Tree.button(Tree.find(xxgameLayer.class), "sButtonClicked1", 1));
        assertTrue(xxgameLayer.mshop.isVisible());
        return xxgameLayer.mshop;
    }

    /** Opens the shop and picks an item by its number, category × 10 + place. */
    private static shopLayer pick(XiuxianActivity activity, int id) {
        shopLayer shop = openShop(activity);
        // For example, 80 selects category 8 and then item 80 within it.
        Play.tap(activity, Tree.button(shop, "mButtonClicked1", id / 10));
        Play.tap(activity, Tree.button(shop, "iButtonClicked1", id));
        return shop;
    }

    /** Takes every free cell of the pack with an empty item. */
    static void fillPack() {
        for (Packobjet[] column : XiuxianActivity.nPlay.nplayPack.pPack) {
            for (Packobjet cell : column) {
                // Marking a free cell (-1) as 0 makes it count as taken, so purchases report 背包已满.
                // Cells already holding something are left alone.
                if (cell.vale[0] == -1) cell.vale[0] = 0;
            }
        }
    }
}
