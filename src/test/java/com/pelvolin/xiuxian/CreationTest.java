/*
 * Drives character creation under Robolectric. Each test starts with no save, takes 开始游戏, and then
 * works the portrait and registration panels by finding buttons in the engine's node tree. Names
 * go in through the latest AlertDialog's text box, and the main looper is idled so the dialog's
 * callbacks run. Confirming opens the field, and reading the save back shows what was stored.
 */
package com.pelvolin.xiuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.wiyun.engine.nodes.Tree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Character creation: portrait, name, rolled stats, skills, 重选 and 确定. */
@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    @Before
    public void newProcess() {
        XiuxianActivity.nPlay = new playinfo();
        selectLayer.isBtDown = false;
    }

    @Test
    public void portraitAndNameRollTheStatsAndConfirmOpensTheField() {
        XiuxianActivity activity = selection();
        // The portraits are drawn before the registration panel, so they are found first.
        Play.tap(activity, Tree.button(Tree.find(selectLayer.class), "mButtonClicked1", 3));
        assertTrue(selectLayer.mplay.isVisible());
        int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
        // Portrait button 3 stored 2, and button 4 below stores 3: the button index minus one.
        assertEquals(2, bi[0]);

        name(activity, "青云山上的剑仙");
        // A seven-character name keeps only its first six.
        assertEquals("青云山上的剑", XiuxianActivity.nPlay.nbaseinfo.name);
        assertEquals("青云山上的剑", selectLayer.mplay.mBoxName.getText());
        for (int i : new int[] {7, 8, 9}) assertTrue(bi[i] >= 5 && bi[i] <= 9);
        // Rolled stats drive the derived ones. Physique 7 gives 75 HP, intelligence 6 gives 40 MP,
        // and strength 8 gives attack 32, shown as "32-32".
        assertEquals(50 + (bi[7] - 2) * 5, bi[3]);
        assertEquals(20 + (bi[9] - 2) * 5, bi[4]);
        assertEquals(bi[8] * 4, bi[5]);
        assertTrue(bi[6] >= 20 && bi[6] < 40);
        assertEquals(bi[3] + "", selectLayer.mplay.Label14.getText());
        assertEquals(bi[5] + "-" + bi[5], selectLayer.mplay.Label16.getText());

        // Skill button 5 fills the title and description from entry 5 of jnobjet.
        Play.tap(activity, Tree.button(selectLayer.mplay, "jnButtonClickedzb", 5));
        assertEquals(new jnobjet().jnname[5], selectLayer.mplay.jntitle.getText());
        assertEquals(new jnobjet().jninfo[5], selectLayer.mplay.jnabout.getText());

        // Button 2 is 确定; the save read back proves it was written before the field opened.
        Play.tap(activity, Tree.button(selectLayer.mplay, "mButtonClicked1", 2));
        Play.until(() -> Tree.find(xxgameLayer.class) != null);
        XiuxianActivity.readfile();
        assertEquals("青云山上的剑", XiuxianActivity.nPlay.nbaseinfo.name);
        assertEquals(2, XiuxianActivity.nPlay.nbaseinfo.baseinfo[0]);
        assertEquals(bi[7], XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]);
    }

    @Test
    public void emptyNameKeepsConfirmBackAndRepickAndBackReleaseThePortraits() {
        XiuxianActivity activity = selection();
        Play.tap(activity, Tree.button(Tree.find(selectLayer.class), "mButtonClicked1", 1));
        name(activity, "");
        // With an empty name nothing is rolled, so physique stays 0.
        assertEquals("", XiuxianActivity.nPlay.nbaseinfo.name);
        assertEquals(0, XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]);
        Play.tap(activity, Tree.button(selectLayer.mplay, "mButtonClicked1", 2));
        // Idling lets any posted work run before asserting that no field was opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Tree.find(xxgameLayer.class));
        assertTrue(selectLayer.mplay.isVisible());

        // Button 1 is 重选; it hides the panel so another portrait can be chosen.
        Play.tap(activity, Tree.button(selectLayer.mplay, "mButtonClicked1", 1));
        assertFalse(selectLayer.mplay.isVisible());
        Play.tap(activity, Tree.button(Tree.find(selectLayer.class), "mButtonClicked1", 4));
        assertTrue(selectLayer.mplay.isVisible());
        assertEquals(3, XiuxianActivity.nPlay.nbaseinfo.baseinfo[0]);

        // Back on the portraits brings up a dialog that is showing, and the portrait lock is left
        // clear.
        assertTrue(Play.back(activity).isShowing());
        assertFalse(selectLayer.isBtDown);
    }

    /** Starts with no save and takes 开始游戏 to the portraits. */
    private static XiuxianActivity selection() {
        XiuxianActivity activity = Play.start();
        Play.tap(activity, Tree.find(logoLayer.class).mbutton1);
        Play.until(() -> Tree.find(selectLayer.class) != null);
        return activity;
    }

    /** Taps the name box and enters a name in its dialog. */
    private static void name(XiuxianActivity activity, String name) {
        Play.tap(activity, selectLayer.mplay.mBoxName);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
