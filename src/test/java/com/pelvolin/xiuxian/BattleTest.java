package com.pelvolin.xiuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wiyun.engine.nodes.Tree;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fights from a task's map: manual and auto, won and lost, and the ways back. */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {
    @Before
    public void newProcess() {
        // NPlay is static and outlives each test, so every test starts from a new player.
        XiuxianActivity.nPlay = new playinfo();
    }

    @Test
    public void manualFightWaitsOnCooldownsAndAWinCountsTheTaskKill() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // Defence 1000 leaves the snake's bites at 1; strength 20 hits it for 58 of its 100 HP.
        bi[6] = 1000;
        bi[7] = 100;
        bi[8] = 20;
        bi[3] = 10;
        bi[4] = 100;
        bi[9] = 20;
        bi[14] = 40;
        XiuxianActivity.nPlay.nplaytask.tasklist[0] = 4;
        XiuxianActivity.nPlay.nplayjn.jn[1] = 1;
        Packobjet potion = potions(14, 2);
        gameVSLayer fight = fight(activity, "oButtonClicked1");
        // Waits for the first bite, 10 to 9 HP, so the fight is running.
        Play.until(() -> bi[3] == 9);

        // One potion of 113 HP, then the shared cooldown.
        Play.tap(activity, Tree.button(fight, "xyButtonClicked1", 0));
        // The second tap falls in the shared cooldown and drinks nothing: 9 + 113 = 122, and one
        // of two potions left.
        Play.tap(activity, Tree.button(fight, "xyButtonClicked1", 0));
        assertEquals(122, bi[3], 1);
        assertEquals(1, potion.vale[2]);

        Play.tap(activity, Tree.button(fight, "gButtonClicked1", 0));
        // The second tap falls in the attack cooldown, so only one blow of 58 lands.
        Play.tap(activity, Tree.button(fight, "gButtonClicked1", 0));
        Play.until(() -> fight.npchp < 100);
        Play.until(() -> fight.gjprs.getPercentage() == 0);
        assertEquals(42, fight.npchp);
        // The killing blow lands while a skill cast half a second after it is still on its way,
        // which then finds the fight over.
        Play.until(() -> fight.jnprs[1].getPercentage() < 10);
        Play.tap(activity, Tree.button(fight, "gButtonClicked1", 0));
        Play.until(() -> fight.amsprite1.isVisible());
        Play.until(() -> fight.jnprs[1].getPercentage() == 0);
        Play.tap(activity, Tree.button(fight, "jnButtonClicked1", 1));
        // The skill's 63 MP is spent even though its hit finds the fight over.
        assertEquals(100 - 63, bi[4]);
        Play.until(() -> fight.mover.isVisible());
        // Gives the late skill and the end of the fight 1.5 seconds to settle.
        long end = System.currentTimeMillis() + 1500;
        Play.until(() -> System.currentTimeMillis() > end);

        // 20 exp: level 1 with 10 over, HP and MP refilled; the fifth kill finishes task 0.
        assertEquals(0, fight.npchp);
        assertEquals(1, bi[1]);
        // 40 + 20 = 60 exp, 50 of it spent on level 1.
        assertEquals(10, bi[14]);
        assertEquals(bi[16], bi[3]);
        assertEquals(5, XiuxianActivity.nPlay.nplaytask.tasklist[0]);
        assertTrue(fight.mover.info.getText().startsWith("您取得了最后的胜利！\n\n获得了20经验！"));
        assertTrue(fight.mover.info.getText().endsWith("完成了消灭七彩蛇任务！"));

        Play.tap(activity, Tree.button(fight.mover, "okButtonClicked1", 2));
        assertEquals(0, Tree.find(gameActivLayer.class).mapid);
        // Reading the save back proves the win was written.
        XiuxianActivity.readfile();
        assertEquals(1, XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
        assertEquals(5, XiuxianActivity.nPlay.nplaytask.tasklist[0]);
    }

    @Test
    public void backMidFightSavesAndALostFightShowsAnEpitaphAndRevives() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        bi[3] = 30;
        gameVSLayer fight = fight(activity, "oButtonClicked1");
        Play.until(() -> bi[3] < 30);
        // Back in the middle saves and leaves; the monster left behind bites no more.
        int left = backMidFight(activity);
        XiuxianActivity.readfile();
        assertEquals(left, XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]);

        // After readfile nPlay is a new object, so bi no longer belongs to the player.
        int[] loaded = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // One HP, so the next bite ends this fight in a loss.
        loaded[3] = 1;
        Play.tap(activity, Tree.button(Tree.find(gameActivLayer.class), "oButtonClicked1", 0));
        Play.until(() -> Tree.find(gameVSLayer.class) != null);
        gameVSLayer lost = Tree.find(gameVSLayer.class);
        Play.until(() -> lost.mover.isVisible());
        assertEquals(0, loaded[3]);
        assertEquals(100, lost.npchp);
        assertTrue(Arrays.asList(lost.overinfo).contains(lost.mover.info.getText()));

        Play.tap(activity, Tree.button(lost.mover, "okButtonClicked1", 2));
        assertEquals(0, Tree.find(gameActivLayer.class).mapid);
        // A tenth of 50 + (0 - 2) * 5 HP and of 20 + (0 - 2) * 5 MP.
        XiuxianActivity.readfile();
        assertEquals(4, XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]);
        assertEquals(1, XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]);
    }

    @Test
    public void autoFightDrinksBelowHalfHpWinsAndContinueFightsAgainUntilBack() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        bi[6] = 1000;
        bi[7] = 100;
        bi[8] = 20;
        // Below half of 540 HP: one potion of 113 lifts it over.
        bi[3] = 200;
        Packobjet potion = potions(14, 3);
        gameVSLayer fight = fight(activity, "aButtonClicked1");
        Play.until(() -> fight.mover.isVisible());
        assertEquals(0, fight.npchp);
        assertEquals(2, potion.vale[2]);
        assertTrue(bi[3] > 300);
        assertEquals(20, bi[14]);
        // Taken from the map without accepting task 0, the kill counts for no task.
        assertEquals(-1, XiuxianActivity.nPlay.nplaytask.tasklist[0]);

        // 继续 fights the snake again, as automatically: it drinks again at once.
        bi[3] = 100;
        Play.tap(activity, Tree.button(fight.mover, "okButtonClicked1", 1));
        // Continue builds a new fight layer, not the old one reset.
        Play.until(() -> Tree.find(gameVSLayer.class) != fight);
        gameVSLayer again = Tree.find(gameVSLayer.class);
        assertEquals(0, again.npcid);
        assertEquals(100, again.npchp);
        Play.until(() -> potion.vale[2] == 1);

        // Back in the middle saves and leaves: no potion is drunk once the cooldown would be over.
        int left = backMidFight(activity);
        assertEquals(1, potion.vale[2]);
        XiuxianActivity.readfile();
        assertEquals(left, XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]);
        assertEquals(20, XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]);
    }

    @Test
    public void theLastPotionOfAStackIsDrunkOnceAndLeavesTheBar() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        bi[6] = 1000;
        bi[7] = 100;
        bi[3] = 10;
        Packobjet potion = potions(14, 1);
        gameVSLayer fight = fight(activity, "oButtonClicked1");
        Play.until(() -> bi[3] == 9);
        Play.tap(activity, Tree.button(fight, "xyButtonClicked1", 0));
        assertEquals(122, bi[3], 1);
        // The stack is used up and the cell is marked empty with -1.
        assertEquals(-1, potion.vale[0]);
        assertNull(Tree.button(fight, "xyButtonClicked1", 0));
        backMidFight(activity);
    }

    @Test
    public void gemsOnArmourAndWeaponCountInTheFight() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        bi[6] = 30;
        gems();
        gameVSLayer fight = fight(activity, "oButtonClicked1");
        // 30 base plus 10 of the defence gem on the jacket.
        assertEquals(30 + 10, fight.def);
        // Max HP is 50 + (physique - 2) * 5 plus 10 of the weapon's HP gem.
        assertEquals(50 + (bi[7] + XiuxianActivity.expbody - 2) * 5 + 10, bi[16]);
        backMidFight(activity);
    }

    @Test
    public void aWinOverTheMonsterOfTask26GivesItsExperience() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        bi[3] = 5000;
        bi[6] = 1000;
        bi[7] = 1000;
        // Strength 12000 fells the monster at one blow.
        bi[8] = 12000;
        XiuxianActivity.nPlay.nplaytask.tasklist[26] = 0;
        gameVSLayer fight = fight(activity, 26, "aButtonClicked1");
        Play.until(() -> fight.mover.isVisible());
        // 1100 exp: level 4 with 100 over.
        assertTrue(fight.mover.info.getText().startsWith("您取得了最后的胜利！\n\n获得了1100经验！"));
        assertEquals(4, bi[1]);
        // 1100 exp from level 0: level 4 with 100 over.
        assertEquals(100, bi[14]);
        Play.tap(activity, Tree.button(fight.mover, "okButtonClicked1", 2));
    }

    /** Wears a jacket with a defence gem (10) and a weapon with an HP gem (10), each in its one socket. */
    static void gems() {
        Packobjet[] slots = XiuxianActivity.nPlay.nplayzblist.pzblist;
        // Slot 1 is the jacket, slot 8 the weapon; vale[3] is the socket count and vale[18] the
        // first socket's gem.
        slots[1].vale[0] = 1;
        slots[1].vale[3] = 1;
        slots[1].vale[18] = 0;
        slots[8].vale[0] = 4;
        slots[8].vale[3] = 1;
        slots[8].vale[18] = 1;
    }

    /** Presses Back in a fight and returns the HP left, which stays while a turn and a cooldown pass. */
    private static int backMidFight(XiuxianActivity activity) {
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        Play.back(activity);
        int left = bi[3];
        assertEquals(0, Tree.find(gameActivLayer.class).mapid);
        // Four seconds are enough for a monster turn and a cooldown to pass.
        long end = System.currentTimeMillis() + 4000;
        Play.until(() -> System.currentTimeMillis() > end);
        assertEquals(left, bi[3]);
        return left;
    }

    /** Puts a stack of potions in the pack's first cell. */
    private static Packobjet potions(int id, int count) {
        Packobjet cell = XiuxianActivity.nPlay.nplayPack.pPack[0][0];
        // Kind 7 with vale[1] the potion id and vale[2] the count.
        cell.vale[0] = 7;
        cell.vale[1] = id;
        cell.vale[2] = count;
        return cell;
    }

    /** Goes by task 0 to its map and takes one of the snake's fight buttons. */
    private static gameVSLayer fight(XiuxianActivity activity, String button) {
        return fight(activity, 0, button);
    }

    /** Goes by a task to its map and takes one of its monster's fight buttons. */
    private static gameVSLayer fight(XiuxianActivity activity, int task, String button) {
        playtaskLayer tasks = TasksTest.openTasks(activity);
        Play.tap(activity, Tree.button(tasks, "mButtonClicked1", task));
        // The fight button's index is the task's own.
        Play.tap(activity, Tree.button(Tree.find(gameActivLayer.class), button, task));
        Play.until(() -> Tree.find(gameVSLayer.class) != null);
        return Tree.find(gameVSLayer.class);
    }
}
