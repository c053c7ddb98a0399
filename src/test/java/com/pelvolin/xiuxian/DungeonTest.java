/*
 * Exercises a dungeon under Robolectric, reached from the field through the task panel's dungeon
 * tab and the first card's 进入. Tests steer the shared player's baseinfo before entering, then find
 * fight and result layers in the engine's node tree. Each test polls until a layer or value
 * appears. The save read back afterwards checks what was written.
 */
package com.pelvolin.xiuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wiyun.engine.nodes.Tree;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A dungeon's screen, its six bosses one after the other, a lost fight and the artifacts. */
@RunWith(RobolectricTestRunner.class)
public class DungeonTest {
    @Before
    public void newProcess() {
        // nPlay is static; a fresh one keeps one test's player out of the next.
        XiuxianActivity.nPlay = new playinfo();
    }

    @Test
    public void dungeonScreenShowsThePlayerAndExitOrBackLeave() {
        XiuxianActivity activity = Play.field();
        FbActivLayer dungeon = enter(activity);
        assertNotNull(Tree.find(ManPlay.class));
        // Button 2 leaves for the field; Back below does the same.
        Play.tap(activity, Tree.button(dungeon, "qButtonClicked1", 2));
        assertNotNull(Tree.find(xxgameLayer.class));
        enter(activity);
        Play.back(activity);
        assertNotNull(Tree.find(xxgameLayer.class));
    }

    @Test
    public void autoFightsThroughTheSixBossesToTheChallengesEnd() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // Level 20 with strength 12000 fells each boss of dungeon 0 at one blow.
        bi[1] = 20;
        bi[3] = 5000;
        bi[7] = 1000;
        bi[8] = 12000;
        bi[14] = 30000;
        // bi[15] is the exp the next level needs: six bosses at 2000 each take 30000 to 42000,
        // past 40850.
        bi[15] = 40850;
        FbActivLayer dungeon = enter(activity);
        // Button 1 starts the automatic fight.
        Play.tap(activity, Tree.button(dungeon, "qButtonClicked1", 1));
        fbnpclist bosses = new fbnpclist();
        // Each pass waits for boss k by its npcid, checks its result text, then takes 继续 to the
        // next boss. The sixth result has no next boss to name and no 继续, hence the break.
        for (int k = 0; k < 6; k++) {
            // Copied because the lambda needs an effectively final value.
            int id = k;
            Play.until(() -> Tree.find(FbVSLayer.class) != null && Tree.find(FbVSLayer.class).npcid == id);
            Play.until(() -> Tree.find(FbVSLayer.overLayer.class) != null);
            FbVSLayer.overLayer over = Tree.find(FbVSLayer.overLayer.class);
            assertTrue(over.info.getText().startsWith("您战胜了『" + bosses.npcname[k] + "』\n\n获得了2000经验！"));
            if (k == 5) break;
            assertTrue(over.info.getText().endsWith("接下来要挑战『" + bosses.npcname[k + 1] + "』！"));
            Play.tap(activity, Tree.button(over, "okButtonClicked1", 1));
        }
        // 12000 exp: level 21 with 1150 over.
        FbVSLayer.overLayer over = Tree.find(FbVSLayer.overLayer.class);
        assertTrue(over.info.getText().contains("您已完成了挑战！"));
        assertNull(Tree.button(over, "okButtonClicked1", 1));
        String text = over.info.getText();
        // Only when the text names an artifact is it checked against the pack's first cell. The +
        // 5 skips the five characters of "获得装备『".
        if (text.contains("获得装备『")) {
            String name = text.substring(text.indexOf("获得装备『") + 5, text.indexOf("！』"));
            assertEquals(name, XiuxianActivity.nPlay.nplayPack.pPack[0][0].name);
        }
        // Button 2 returns to the dungeon screen rather than the field.
        Play.tap(activity, Tree.button(over, "okButtonClicked1", 2));
        assertNotNull(Tree.find(FbActivLayer.class));
        XiuxianActivity.readfile();
        assertEquals(21, XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
        assertEquals(1150, XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]);
    }

    @Test
    public void manualBlowLandsAndALostFightRevivesOnConfirm() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // The first boss bites for 140 to 211: the second bite fells 250 HP.
        bi[3] = 250;
        FbActivLayer dungeon = enter(activity);
        // Button 0 starts a manual fight; the tap waits for the boss's first bite.
        Play.tap(activity, Tree.button(dungeon, "qButtonClicked1", 0));
        Play.until(() -> Tree.find(FbVSLayer.class) != null);
        FbVSLayer fight = Tree.find(FbVSLayer.class);
        Play.until(() -> bi[3] < 250);
        Play.tap(activity, Tree.button(fight, "gButtonClicked1", 0));
        // No strength against defence 1500: the least blow, 1.
        Play.until(() -> fight.npchp < 3500);
        // 3500 is the boss's starting HP, so one point came off.
        assertEquals(3499, fight.npchp);

        Play.until(() -> Tree.find(FbVSLayer.overLayer.class) != null);
        FbVSLayer.overLayer over = Tree.find(FbVSLayer.overLayer.class);
        // The loss leaves 0 HP, picks one of the fight's epitaphs and offers no 继续.
        assertEquals(0, bi[3]);
        assertTrue(Arrays.asList(fight.overinfo).contains(over.info.getText()));
        assertNull(Tree.button(over, "okButtonClicked1", 1));
        Play.tap(activity, Tree.button(over, "okButtonClicked1", 2));
        assertNotNull(Tree.find(FbActivLayer.class));
        XiuxianActivity.readfile();
        // Confirming revives at a tenth of max HP: 50 + (0 - 2) * 5 = 40, so 4.
        assertEquals(4, XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]);
    }

    @Test
    public void artifactTakesItsOwnNameAndLevelNeed() {
        XiuxianActivity activity = Play.field();
        // A player without HP: the boss stands still.
        Play.tap(activity, Tree.button(enter(activity), "qButtonClicked1", 0));
        Play.until(() -> Tree.find(FbVSLayer.class) != null);
        FbVSLayer fight = Tree.find(FbVSLayer.class);
        Packobjet[][] pack = XiuxianActivity.nPlay.nplayPack.pPack;
        // The ring of dungeon 2 needs level 44, where its weapon needs 41.
        fight.creativezb(102);
        assertEquals("祥龙戒指", pack[0][0].name);
        assertEquals(3, pack[0][0].vale[0]);
        assertEquals(44, pack[0][0].vale[4]);
    }

    @Test
    public void gemsOnArmourAndWeaponCountInADungeonFight() {
        XiuxianActivity activity = Play.field();
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // A player without HP: the boss stands still.
        bi[3] = 0;
        bi[6] = 30;
        // Same jacket and weapon gems as in BattleTest. Defence gains 10 and max HP gains 10; with
        // physique 0 that is 50 - 10 + 10 = 50.
        BattleTest.gems();
        Play.tap(activity, Tree.button(enter(activity), "qButtonClicked1", 0));
        Play.until(() -> Tree.find(FbVSLayer.class) != null);
        assertEquals(30 + 10, Tree.find(FbVSLayer.class).def);
        assertEquals(50 + (bi[7] + XiuxianActivity.expbody - 2) * 5 + 10, bi[16]);
    }

    /** Takes 进入 on the first dungeon card of the task panel. */
    private static FbActivLayer enter(XiuxianActivity activity) {
        playtaskLayer tasks = TasksTest.openTasks(activity);
        // Tab 3 of the task panel shows the dungeon cards; button 0 is the first card's 进入.
        Play.tap(activity, Tree.button(tasks, "rButtonClicked1", 3));
        Play.tap(activity, Tree.button(tasks, "FBButtonClicked1", 0));
        return Tree.find(FbActivLayer.class);
    }
}
