/*
 * Robolectric tests that start the game through Play and drive its main field with taps and
 * main-looper clock advances. They check the live state in XiuxianActivity.nPlay, the values in
 * SharedPreferences, and the save read back by readfile. Every test starts from a fresh playinfo.
 * lastLogin seeds the login record before the field starts, and tapCell and gift wrap the tap
 * sequences for the open-cell dialog and the gift panel.
 */
package com.pelvolin.xiuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Tree;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main field: online time, login streak, opening cells, the header, the menus, gifts. */
@RunWith(RobolectricTestRunner.class)
public class FieldTest {
    /**
     * Replacing the static player keeps values set on nPlay in one test from reaching the next.
     */
    @Before
    public void newProcess() {
        XiuxianActivity.nPlay = new playinfo();
    }

    @Test
    public void onlineTimeTurnsRedAtTenMinutesAndMarksTheGift() {
        Play.field();
        Label online = Tree.find(xxgameLayer.class).linktime;
        // The static counter is set directly, and one second of looper idle lets the label's
        // scheduled update run. At 300 the label still shows minutes, and its green component
        // stays 255.
        XiuxianActivity.linktime = 300;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(online.getText().startsWith("在线时间：5分"));
        assertEquals(255, online.getColor().g);
        assertEquals(0, XiuxianActivity.sp.getInt("linktime", 0));

        // At 600 the text switches to the gift message, green drops to 10, and linktime in
        // preferences becomes 1. That flag is cleared again when the online gift is taken.
        XiuxianActivity.linktime = 600;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("在线时间到！请到礼包领取奖励！", online.getText());
        assertEquals(10, online.getColor().g);
        assertEquals(1, XiuxianActivity.sp.getInt("linktime", 0));
    }

    @Test
    public void loginOnTheNextDayExtendsTheStreakAndReopensTheDailyGift() {
        // Last login yesterday with a streak of 3: the streak becomes 4 and logchick 0 reopens the
        // gift. logtime is rewritten to now, so getChaTime on it gives 0.
        lastLogin(-1, 3);
        Play.field();
        assertEquals(4, XiuxianActivity.sp.getInt("logn", -1));
        assertEquals(0, XiuxianActivity.sp.getInt("logchick", -1));
        assertEquals(0, XiuxianActivity.getChaTime(XiuxianActivity.sp.getString("logtime", "")));
    }

    @Test
    public void loginAfterAGapResetsTheStreak() {
        // Two days back breaks the chain: logn returns to 0 while logchick keeps the stored 1.
        lastLogin(-2, 3);
        Play.field();
        assertEquals(0, XiuxianActivity.sp.getInt("logn", -1));
        assertEquals(1, XiuxianActivity.sp.getInt("logchick", -1));
    }

    @Test
    public void lockedCellOpensForTenYuanbaoAndIsSaved() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // Fifteen yuanbao: opening costs ten and leaves 5, which is too little for the second cell
        // below.
        bi[13] = 15;
        tapCell(activity, 3, 2);
        // Button 1 of mktinfo confirms. The cell's tile id turns from 1 to 3 both on the TMX layer
        // and in nytinfo.
        Play.tap(activity, Tree.button(xxgameLayer.mktinfo, "ktButtonClicked1", 1));
        assertEquals(5, bi[13]);
        assertFalse(xxgameLayer.mktinfo.isVisible());
        assertEquals(3, xxgameLayer.mMap.getTMXLayerAt(0).getGidAt(3, 2));
        assertEquals("开垦成功！", ShadowToast.getTextOfLatestToast());
        // Reloading the save shows the opened cell and the remaining 5 were written, not only held
        // in memory.
        XiuxianActivity.readfile();
        assertEquals(3, XiuxianActivity.nPlay.nytinfo.yt[3][2].tileid);
        assertEquals(5, XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);

        // Five are not enough: the dialog stays until 取消.
        Play.until(() -> !xxgameLayer.isbtdown);
        tapCell(activity, 4, 0);
        Play.tap(activity, Tree.button(xxgameLayer.mktinfo, "ktButtonClicked1", 1));
        assertTrue(xxgameLayer.mktinfo.isVisible());
        assertEquals(1, XiuxianActivity.nPlay.nytinfo.yt[4][0].tileid);
        // Button 2 closes the dialog without spending, so the yuanbao stay at 5.
        Play.tap(activity, Tree.button(xxgameLayer.mktinfo, "ktButtonClicked1", 2));
        assertFalse(xxgameLayer.mktinfo.isVisible());
        assertEquals(5, XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);
    }

    @Test
    public void headerShowsHpMpExpAndLevelWithThePendantAndFollowsThem() {
        XiuxianActivity activity = Play.start();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // Level 2, current HP 40, bi[7] 6 and exp 145. The 50% below matches 145 of the 290 put in
        // bi[15].
        bi[1] = 2;
        bi[3] = 40;
        bi[7] = 6;
        bi[9] = 5;
        bi[14] = 145;
        bi[15] = 290;
        // Slot 5 gets a pendant of type 11 with 30 HP in vale[3].
        Packobjet pendant = XiuxianActivity.nPlay.nplayzblist.pzblist[5];
        pendant.vale[0] = 11;
        pendant.vale[3] = 30;
        // Adds the gem whose 10 HP is the last term of the sum below.
        BattleTest.gems();
        Play.enter(activity);
        // Base 50, plus 5 per level, plus 5 for each point of twice the level plus bi[7] plus
        // expbody less 2, then 30 from the pendant and 10 from the gem.
        int hp = 50 + 2 * 5 + (2 * 2 + 6 + XiuxianActivity.expbody - 2) * 5 + 30 + 10;
        assertEquals(hp, bi[16]);
        xxgameLayer.hpexpLayer header = Tree.find(xxgameLayer.hpexpLayer.class);
        assertEquals("40/" + hp, header.playhp.getText());
        assertEquals(bi[4] + "/" + bi[17], header.playmp.getText());
        assertEquals("50%", header.playexp.getText());
        assertEquals("LV-2", header.playlv.getText());

        // Exp and level change without entering again. One second of idle lets the header refresh,
        // and 232 of the same 290 gives 80% on both the label and the bar pt3.
        bi[14] = 232;
        bi[1] = 3;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("80%", header.playexp.getText());
        assertEquals(80, header.pt3.getPercentage(), 0);
        assertEquals("LV-3", header.playlv.getText());
    }

    @Test
    public void menuEntriesNotOpenSaySoAndExitSavesBeforeAsking() {
        XiuxianActivity activity = Play.field();
        xxgameLayer field = Tree.find(xxgameLayer.class);
        // Menu ids 3, 7, 8 and 9 each give the not-open toast and must leave isbtdown cleared.
        for (int id : new int[] {3, 7, 8, 9}) {
            ShadowToast.reset();
            Play.tap(activity, Tree.button(field, "mButtonClicked1", id));
            assertEquals("暂未开放！", ShadowToast.getTextOfLatestToast());
            assertFalse(xxgameLayer.isbtdown);
        }

        // A gold value to find in the save. It is still there after the back dialog's negative
        // button, so it was written when the dialog opened.
        XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = 77;
        AlertDialog back = Play.back(activity);
        assertTrue(back.isShowing());
        back.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        XiuxianActivity.readfile();
        assertEquals(77, XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]);

        // Menu id 4 opens a separate exit dialog. Its positive button finishes the activity, and
        // 88 must be in the save afterwards.
        XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = 88;
        Play.tap(activity, Tree.button(field, "mButtonClicked1", 4));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit != back && exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        XiuxianActivity.readfile();
        assertEquals(88, XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]);
    }

    @Test
    public void dailyGiftGivesTheDaysRewardOnce() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        Packobjet[][] pack = XiuxianActivity.nPlay.nplayPack.pPack;
        gift(activity, 1);
        // Day 0: 500 exp takes level 0 past 50, 130 and 290; ten each of potions 7 and 14.
        assertEquals(3, bi[1]);
        assertEquals(30, bi[14]);
        // The three level-ups leave 15 points in bi[10].
        assertEquals(15, bi[10]);
        // pack[0][0] holds potions of type 7, id 7, ten of them, and pack[1][0] holds the id 14
        // potions.
        assertEquals(7, pack[0][0].vale[0]);
        assertEquals(7, pack[0][0].vale[1]);
        assertEquals(10, pack[0][0].vale[2]);
        assertEquals(14, pack[1][0].vale[1]);
        // logchick 1 marks today's gift as taken, and the panel closes and releases the field.
        assertEquals(1, XiuxianActivity.sp.getInt("logchick", 0));
        assertFalse(xxgameLayer.mtd.isVisible());
        assertFalse(xxgameLayer.isbtdown);

        // A second claim on the same day only toasts, and exp and potion counts stay as they were.
        gift(activity, 1);
        assertEquals("没有可领取的奖励！", ShadowToast.getTextOfLatestToast());
        assertEquals(30, bi[14]);
        assertEquals(10, pack[0][0].vale[2]);
    }

    @Test
    public void dailyGiftOfTheEighthDayGivesItsOwnReward() {
        // A streak of 6 yesterday becomes 7, the index of the eighth day's gift.
        lastLogin(-1, 6);
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        Packobjet[][] pack = XiuxianActivity.nPlay.nplayPack.pPack;
        gift(activity, 1);
        // The 10000 exp that it names: level 8 with 2880 over; twenty each of potions 13 and 20.
        assertEquals(8, bi[1]);
        // Going from level 0 to 8 uses 10000 − 2880 = 7120 exp across eight level-ups.
        assertEquals(2880, bi[14]);
        assertEquals(13, pack[0][0].vale[1]);
        assertEquals(20, pack[0][0].vale[2]);
        assertEquals(20, pack[1][0].vale[1]);
        assertEquals(20, pack[1][0].vale[2]);
    }

    @Test
    public void dailyGiftAfterTheEighthDayStartsAgainAtTheFirstDay() {
        // Streak 7 yesterday would make an index of 8; logn wraps to 0 instead, and day 0's gift
        // is given.
        lastLogin(-1, 7);
        XiuxianActivity activity = Play.field();
        assertEquals(0, XiuxianActivity.sp.getInt("logn", -1));
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        Packobjet[][] pack = XiuxianActivity.nPlay.nplayPack.pPack;
        gift(activity, 1);
        // Day 0's gift: 500 exp (level 3 with 30 over), ten each of potions 7 and 14.
        assertEquals(30, bi[14]);
        assertEquals(7, pack[0][0].vale[1]);
        assertEquals(10, pack[0][0].vale[2]);
        assertEquals(14, pack[1][0].vale[1]);
        assertEquals(10, pack[1][0].vale[2]);
        assertFalse(xxgameLayer.mtd.isVisible());
    }

    @Test
    public void onlineGiftNeedsTenMinutesAndGivesExpAndGoldOnce() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // Neither the online gift before ten minutes nor the top-up gift without a payment.
        for (int which : new int[] {2, 3}) {
            ShadowToast.reset();
            gift(activity, which);
            assertEquals("没有可领取的奖励！", ShadowToast.getTextOfLatestToast());
        }
        // Neither refusal paid any gold.
        assertEquals(0, bi[12]);

        // Reaching 600 sets the preference flag that the online gift needs.
        XiuxianActivity.linktime = 600;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowToast.reset();
        gift(activity, 2);
        // The gift pays 10000 gold and enough exp for level 3. The flag and the counter both
        // restart, and the claim shows no toast.
        assertEquals(10000, bi[12]);
        assertEquals(3, bi[1]);
        assertEquals(0, XiuxianActivity.sp.getInt("linktime", 1));
        assertTrue(XiuxianActivity.linktime < 600);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Stores a last login some days from today with a streak, its gift claimed. */
    private static void lastLogin(int days, int streak) {
        // Calendar.add rolls over month and year ends, so −1 and −2 stay right on the first of a
        // month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the record exists before
        // Play.field starts the game.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("xiuxian", 0);
        sp.edit().putString("logtime", time).putInt("logn", streak).putInt("logchick", 1).commit();
    }

    /** Taps a field tile and waits for the game to answer with the open-cell dialog. */
    private static void tapCell(XiuxianActivity activity, int x, int y) {
        // The dialog is not checked right after the tap but polled with Play.until.
        Play.tapTile(activity, x, y);
        Play.until(() -> xxgameLayer.mktinfo.isVisible());
    }

    /** Opens the gift panel from the header and takes one of its gifts. */
    private static void gift(XiuxianActivity activity, int which) {
        // Header button 6 opens the gift panel mtd; which picks 1 for the daily gift, 2 for the
        // online gift or 3 for the top-up gift.
        Play.tap(activity, Tree.button(Tree.find(xxgameLayer.class), "mButtonClicked1", 6));
        assertTrue(xxgameLayer.mtd.isVisible());
        Play.tap(activity, Tree.button(xxgameLayer.mtd, "mButtonClicked1", which));
    }
}
