/*
 * Drives the task panel on a running field by tapping, then checks the listed rows, labels,
 * tasklist entries and rewards. Each test starts from a fresh playinfo and opens the panel from
 * the side menu with openTasks. Rows and buttons are found by the method and argument their taps
 * call. Changes are shown to be saved by reloading with readfile, and two tests follow the panel's
 * buttons into a map layer and a dungeon layer.
 */
package com.pelvolin.xiuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wiyun.engine.nodes.Tree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task panel: its tabs, a level task from accepting to handing in, 传送 and 进入. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Before
    public void newProcess() {
        // nPlay is static, so each test resets it to keep one test's level and tasks from reaching
        // the next.
        XiuxianActivity.nPlay = new playinfo();
    }

    @Test
    public void tabsShowLevelTasksNothingAndTheEightDungeons() {
        XiuxianActivity activity = Play.field();
        playtaskLayer tasks = openTasks(activity);
        // At level 0, task 0 is listed and task 3 is not.
        assertNotNull(Tree.button(tasks, "jButtonClicked1", 0));
        assertNull(Tree.button(tasks, "jButtonClicked1", 3));

        // Tab 3 swaps the level list for eight dungeon buttons and hides sprite3. Tab 2 lists
        // nothing, and tab 1 brings the level list and sprite3 back.
        Play.tap(activity, Tree.button(tasks, "rButtonClicked1", 3));
        for (int i = 0; i < 8; i++) assertNotNull(Tree.button(tasks, "FBButtonClicked1", i));
        assertNull(Tree.button(tasks, "jButtonClicked1", 0));
        assertFalse(tasks.sprite3.isVisible());

        Play.tap(activity, Tree.button(tasks, "rButtonClicked1", 2));
        assertNull(Tree.button(tasks, "jButtonClicked1", 0));
        assertNull(Tree.button(tasks, "FBButtonClicked1", 0));
        Play.tap(activity, Tree.button(tasks, "rButtonClicked1", 1));
        assertNotNull(Tree.button(tasks, "jButtonClicked1", 0));
        assertTrue(tasks.sprite3.isVisible());

        // Both tasks of levels 75 to 80 are listed at 77.
        XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] = 77;
        // Tapping tab 1 again rebuilds the list for the level now held at index 1.
        Play.tap(activity, Tree.button(tasks, "rButtonClicked1", 1));
        assertNotNull(Tree.button(tasks, "jButtonClicked1", 38));
        assertNotNull(Tree.button(tasks, "jButtonClicked1", 39));
    }

    @Test
    public void levelTaskIsAcceptedAbandonedAndHandedInForItsRewards() {
        XiuxianActivity activity = Play.field();
        int[] task = XiuxianActivity.nPlay.nplaytask.tasklist;
        playtaskLayer tasks = openTasks(activity);
        // Row 0 selects task 0, and its action button aButtonClicked1 1 reads 接受 while the task is
        // not taken.
        Play.tap(activity, Tree.button(tasks, "jButtonClicked1", 0));
        assertEquals("接受", tasks.label1.getText());

        Play.tap(activity, Tree.button(tasks, "aButtonClicked1", 1));
        // tasklist holds -1 for a task not taken and 0 once it is accepted; each press is saved,
        // as the reloads show.
        assertEquals(0, task[0]);
        assertEquals("放弃", tasks.label1.getText());
        XiuxianActivity.readfile();
        assertEquals(0, XiuxianActivity.nPlay.nplaytask.tasklist[0]);

        // Taken again because readfile may have replaced the array.
        task = XiuxianActivity.nPlay.nplaytask.tasklist;
        Play.tap(activity, Tree.button(tasks, "aButtonClicked1", 1));
        assertEquals(-1, task[0]);
        XiuxianActivity.readfile();
        assertEquals(-1, XiuxianActivity.nPlay.nplaytask.tasklist[0]);

        // Five kills of the task's monster finish it.
        XiuxianActivity.nPlay.nplaytask.tasklist[0] = 5;
        // Selecting the row again reads the count of 5, so the button turns to 完成.
        Play.tap(activity, Tree.button(tasks, "jButtonClicked1", 0));
        assertEquals("完成", tasks.label1.getText());
        Play.tap(activity, Tree.button(tasks, "aButtonClicked1", 1));
        // 300 exp takes level 0 past 50 and 130; 150 gold; 10 seeds and 5 materials.
        XiuxianActivity.readfile();
        // 300 exp spends 50 and 130 on two levels, leaving 300 − 50 − 130 = 120 at index 14, with
        // 290 at index 15 for the next level. Gold at index 12 gets 150, half the exp, and the
        // task goes back to -1.
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        assertEquals(-1, XiuxianActivity.nPlay.nplaytask.tasklist[0]);
        assertEquals(2, bi[1]);
        assertEquals(120, bi[14]);
        assertEquals(290, bi[15]);
        assertEquals(10, bi[10]);
        assertEquals(150, bi[12]);
        // The seeds fill the first cell as ten of vale[0] 9, and the materials fill the second as
        // five of vale[0] 5.
        Packobjet seeds = XiuxianActivity.nPlay.nplayPack.pPack[0][0];
        Packobjet materials = XiuxianActivity.nPlay.nplayPack.pPack[1][0];
        assertEquals(9, seeds.vale[0]);
        assertEquals(0, seeds.vale[1] % 7);
        assertEquals(10, seeds.vale[2]);
        assertEquals(5, materials.vale[0]);
        assertEquals(3, materials.vale[1] % 4);
        assertEquals(5, materials.vale[2]);
    }

    @Test
    public void handInAboveLevelSixtyGivesTheLastSeedOfItsGroup() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        bi[1] = 72;
        // Index 15 is set to the level's entry in upline, so the threshold matches a player at
        // level 72.
        bi[15] = new upline().up[72];
        playtaskLayer tasks = openTasks(activity);
        // Task 35 is accepted, set to five kills, selected again and handed in with the same
        // button.
        Play.tap(activity, Tree.button(tasks, "jButtonClicked1", 35));
        Play.tap(activity, Tree.button(tasks, "aButtonClicked1", 1));
        XiuxianActivity.nPlay.nplaytask.tasklist[35] = 5;
        Play.tap(activity, Tree.button(tasks, "jButtonClicked1", 35));
        Play.tap(activity, Tree.button(tasks, "aButtonClicked1", 1));
        assertEquals(-1, XiuxianActivity.nPlay.nplaytask.tasklist[35]);
        // 45600 exp and 22800 gold: gold is again half the exp. The seed's vale[1] modulo 7 is 6
        // here, not 0.
        assertEquals(45600, bi[14]);
        assertEquals(22800, bi[12]);
        Packobjet seeds = XiuxianActivity.nPlay.nplayPack.pPack[0][0];
        assertEquals(9, seeds.vale[0]);
        assertEquals(6, seeds.vale[1] % 7);
        assertEquals(10, seeds.vale[2]);
    }

    @Test
    public void aTenthListedRowFitsAndTheSaveStillEntersTheField() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        int[] task = XiuxianActivity.nPlay.nplaytask.tasklist;
        // Level 19 with tasks 0-4 kept and task 8 done lists seven rows; 1900 exp makes level 20.
        bi[1] = 19;
        bi[15] = 1900;
        for (int i = 0; i < 5; i++) task[i] = 0;
        task[8] = 5;
        playtaskLayer tasks = openTasks(activity);
        // btk counts the listed rows: seven at level 19.
        assertEquals(7, tasks.btk);
        Play.tap(activity, Tree.button(tasks, "jButtonClicked1", 8));
        Play.tap(activity, Tree.button(tasks, "aButtonClicked1", 1));
        // 1900 exp at level 19 raises the level to 20, and the list grows to ten rows, with task
        // 12 among them.
        assertEquals(20, bi[1]);
        assertEquals(10, tasks.btk);
        assertNotNull(Tree.button(tasks, "jButtonClicked1", 12));

        // A new playinfo and Play.field load the save written by the hand-in, and the panel built
        // on entering still lists ten rows.
        XiuxianActivity.nPlay = new playinfo();
        Play.field();
        assertEquals(10, xxgameLayer.mtask.btk);
    }

    @Test
    public void teleportOpensTheTasksMapAndExitOrBackComeBackToTheField() {
        XiuxianActivity activity = Play.field();
        XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] = 10;
        playtaskLayer tasks = openTasks(activity);
        // Task 5 is the first of map 1, whose cards are the monsters 5 to 9.
        Play.tap(activity, Tree.button(tasks, "mButtonClicked1", 5));
        gameActivLayer map = Tree.find(gameActivLayer.class);
        // Map 1 shows monster cards 5 to 9 and no card 4.
        assertEquals(1, map.mapid);
        for (int i = 5; i < 10; i++) assertNotNull(Tree.button(map, "oButtonClicked1", i));
        assertNull(Tree.button(map, "aButtonClicked1", 4));
        // Teleporting hides the panel and clears the static latch.
        assertFalse(xxgameLayer.mtask.isVisible());
        assertFalse(xxgameLayer.isbtdown);

        // qButtonClicked1 0 leaves the map; the second trip leaves by Back instead.
        Play.tap(activity, Tree.button(map, "qButtonClicked1", 0));
        assertNotNull(Tree.find(xxgameLayer.class));
        openTasks(activity);
        // This reuses the panel reference taken before the first trip.
        Play.tap(activity, Tree.button(tasks, "mButtonClicked1", 5));
        assertNotNull(Tree.find(gameActivLayer.class));
        Play.back(activity);
        assertNotNull(Tree.find(xxgameLayer.class));
    }

    @Test
    public void enterOpensTheDungeonAndExitClosesThePanel() {
        XiuxianActivity activity = Play.field();
        playtaskLayer tasks = openTasks(activity);
        // aButtonClicked1 2 with no row picked hides the panel and clears the latch.
        Play.tap(activity, Tree.button(tasks, "aButtonClicked1", 2));
        assertFalse(xxgameLayer.mtask.isVisible());
        assertFalse(xxgameLayer.isbtdown);

        openTasks(activity);
        Play.tap(activity, Tree.button(tasks, "rButtonClicked1", 3));
        // Dungeon button 2 opens FbActivLayer with mapid 2 and closes the panel as well.
        Play.tap(activity, Tree.button(tasks, "FBButtonClicked1", 2));
        assertEquals(2, Tree.find(FbActivLayer.class).mapid);
        assertFalse(xxgameLayer.mtask.isVisible());
        assertFalse(xxgameLayer.isbtdown);
    }

    /** Opens the task panel from the side menu. */
    static playtaskLayer openTasks(XiuxianActivity activity) {
        // The field's side-menu button with argument 1 opens the panel, which is held in the
        // static xxgameLayer.mtask.
        Play.tap(activity, Tree.button(Tree.find(xxgameLayer.class), "mButtonClicked1", 1));
        assertTrue(xxgameLayer.mtask.isVisible());
        return xxgameLayer.mtask;
    }
}
