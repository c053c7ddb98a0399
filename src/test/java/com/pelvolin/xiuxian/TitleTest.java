/*
 * Starts the activity through Play and checks the title screen and XiuxianActivity's static
 * helpers. It covers where 开始游戏 leads with and without a save, the save's round trip, the music
 * and quit buttons, and Back. It also covers the online-seconds counter, the day count since the
 * last login, the hit formula funBuff and free 元宝 sent through the handler. Each test begins from
 * a fresh static playinfo.
 */
package com.pelvolin.xiuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.wiyun.engine.nodes.Tree;

import java.io.OutputStream;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import offerwall.PointsWall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: the title screen, the save, and what the activity does for every screen. */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {
    @Before
    public void newProcess() {
        // Resets the static player so a save or gold from an earlier test can't leak in.
        XiuxianActivity.nPlay = new playinfo();
    }

    @Test
    public void startWithoutSaveGoesToCharacterSelection() {
        XiuxianActivity activity = Play.start();
        Play.tap(activity, Tree.find(logoLayer.class).mbutton1);
        // With no save, the same button leads to selectLayer instead of the field.
        Play.until(() -> Tree.find(selectLayer.class) != null);
    }

    @Test
    public void saveIsReadBackWholeAndStartGoesToTheField() {
        Play.start();
        XiuxianActivity.nPlay.nbaseinfo.name = "云游子";
        XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = 345;
        XiuxianActivity.nPlay.nplayPack.pPack[2][1].name = "灵芝";
        XiuxianActivity.nPlay.nplayPack.pPack[2][1].vale[2] = 4;
        XiuxianActivity.nPlay.nplaytask.tasklist[3] = 1;
        XiuxianActivity.nPlay.nytinfo.yt[4][5].time = 1234567890123L;
        // getdata's string is taken before writing, so the reloaded player can be compared whole,
        // including a name, gold, a pack cell, a task and a long time value.
        String saved = XiuxianActivity.nPlay.getdata();
        XiuxianActivity.writefile();

        // A fresh playinfo makes sure what Play.start loads comes from the file, not from memory.
        XiuxianActivity.nPlay = new playinfo();
        XiuxianActivity activity = Play.start();
        assertEquals(saved, XiuxianActivity.nPlay.getdata());
        assertEquals(0, XiuxianActivity.prt);
        Play.tap(activity, Tree.find(logoLayer.class).mbutton1);
        Play.until(() -> Tree.find(xxgameLayer.class) != null);
        // After loading, prt is 0; entering the field sets islink to 1.
        assertEquals(1, XiuxianActivity.islink);
    }

    @Test
    public void unreadableSaveLeavesANewPlayer() throws Exception {
        Play.start();
        // Mode 0 is Context.MODE_PRIVATE. The save is overwritten with one line that readfile
        // can't take as a save.
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("xiuxian.sav", 0)) {
            out.write("云游子,1,2\n".getBytes("UTF-8"));
        }
        XiuxianActivity.readfile();
        // The failed read leaves the fresh player: a blank name, an empty first cell and prt 0.
        assertEquals("", XiuxianActivity.nPlay.nbaseinfo.name);
        assertEquals(-1, XiuxianActivity.nPlay.nplayPack.pPack[0][0].vale[0]);
        assertEquals(0, XiuxianActivity.prt);
    }

    @Test
    public void musicButtonFlipsThePreferenceAndCaption() {
        XiuxianActivity activity = Play.start();
        logoLayer logo = Tree.find(logoLayer.class);
        assertEquals("音乐-关", logo.labe3.getText());
        Play.tap(activity, logo.mbutton3);
        // sound1 defaults to true while the caption reads 关, and each tap flips both.
        assertFalse(XiuxianActivity.sp.getBoolean("sound1", true));
        assertEquals("音乐-开", logo.labe3.getText());
        Play.tap(activity, logo.mbutton3);
        assertTrue(XiuxianActivity.sp.getBoolean("sound1", false));
        assertEquals("音乐-关", logo.labe3.getText());
    }

    @Test
    public void quitButtonAndBackAskBeforeFinishing() {
        XiuxianActivity activity = Play.start();
        AlertDialog back = Play.back(activity);
        assertNotNull(back);
        assertFalse(activity.isFinishing());
        // The negative button closes Back's dialog without finishing. The quit button then shows a
        // new dialog whose positive button finishes the activity.
        back.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Play.tap(activity, Tree.find(logoLayer.class).mbutton2);
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(quit != back && quit.isShowing());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineSecondsCountWhileResumed() {
        Play.start();
        int before = XiuxianActivity.linktime;
        // idleFor moves the looper's clock three seconds, and linktime rises by exactly one for
        // each second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(before + 3, XiuxianActivity.linktime);
    }

    @Test
    public void daysSinceLastLoginCountCalendarDaysAndStoreNow() {
        Play.start();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        // 23:59 yesterday may be only minutes ago yet counts as 1, so calendar days are counted,
        // not 24-hour spans. Another 365 days back gives 366.
        assertEquals(1, XiuxianActivity.getChaTime(format.format(c.getTime())));
        c.add(Calendar.DAY_OF_MONTH, -365);
        assertEquals(366, XiuxianActivity.getChaTime(format.format(c.getTime())));
        String stored = XiuxianActivity.sp.getString("logtime", "");
        // After these calls logtime holds today's date, which counts as 0 days.
        assertEquals(format.format(new Date()).substring(0, 10), stored.substring(0, 10));
        assertEquals(0, XiuxianActivity.getChaTime(stored));
    }

    @Test
    public void hitsHurtAtLeastOneAndFollowAttackDefenceAndLevels() {
        // A weak attack against high defence still hurts for 1.
        assertEquals(1, XiuxianActivity.funBuff(1, 1000, 1, 99));
        assertTrue(XiuxianActivity.funBuff(40, 10, 1, 1) > XiuxianActivity.funBuff(30, 10, 1, 1));
        assertTrue(XiuxianActivity.funBuff(40, 10, 5, 1) > XiuxianActivity.funBuff(40, 10, 1, 1));
        // A higher attacker level raises the hit, while a higher defender level or defence lowers
        // it.
        assertTrue(XiuxianActivity.funBuff(40, 10, 1, 5) < XiuxianActivity.funBuff(40, 10, 1, 1));
        assertTrue(XiuxianActivity.funBuff(40, 30, 1, 1) < XiuxianActivity.funBuff(40, 10, 1, 1));
        // At level 1 the first monster (100 HP, defence 10) falls in a few hits of a new player
        // (strength 5-9: attack 15-27), and its hits (15-22) stay under the player's 65 HP.
        assertTrue(100 / XiuxianActivity.funBuff(15, 10, 1, 1) <= 7);
        assertTrue(XiuxianActivity.funBuff(22, 20, 1, 1) < 65);
    }

    @Test
    public void freeYuanbaoAddsThePointsEarnedAndSaves() {
        Play.start();
        XiuxianActivity.nPlay.nbaseinfo.baseinfo[13] = 5;
        PointsWall.award(30);
        // Message 16 on the static handler pays the 30 awarded points onto the 5 held, shows a
        // toast naming 30 and saves 35. A second message adds nothing, so an award is paid once.
        XiuxianActivity.myHandler.sendEmptyMessage(16);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(35, XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("30"));
        XiuxianActivity.readfile();
        assertEquals(35, XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);
        XiuxianActivity.myHandler.sendEmptyMessage(16);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(35, XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);
    }
}
