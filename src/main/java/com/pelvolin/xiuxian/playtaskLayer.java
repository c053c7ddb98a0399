/*
 * Builds and runs a task panel: a scaled frame holding a list panel, a detail panel and three tab
 * buttons, each tab rebuilt by tasklist1, tasklist2 or tasklist3. The engine calls the ...Clicked1
 * methods through TargetSelector strings, so each method's name and parameter list must match the
 * selector that names it. Selecting a row sets taskid, and the action button accepts, abandons or
 * claims that task by editing XiuxianActivity.nPlay, saving with XiuxianActivity.writefile and
 * rebuilding the list. Rewards go into the pack through NewSrc or NewZZ and are reported by a
 * fading ShowInfo popup; teleport and dungeon buttons hide xxgameLayer's panel and push a new
 * scene.
 */
package com.pelvolin.xiuxian;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Random;

public class playtaskLayer extends Layer{
	/**
	 * sprite1 is the outer frame; every panel and the popup are its children, so they take on its
	 * window scaling.
	 */
	NinePatchSprite sprite1;
	NinePatchSprite sprite2;
	NinePatchSprite sprite3;
	Sprite playface;
	/**
	 * Caption of the detail panel's action button; tasklist1 recreates it and jButtonClicked1
	 * retitles it to match the selected task's progress.
	 */
	BitmapFontLabel label1;
	boolean isBtDown = false;
	
	/**
	 * Parallel tables indexed by task number: taskname, tasklv (an inclusive level range pair),
	 * tasknpc (the target that progress is compared against), npcinfo, taskexp1 and taskexp2.
	 */
	tasklist mtasklist = new tasklist();
	/**
	 * Indexed by the same task number: npcmap gives the teleport destination, negative for none,
	 * and npcover the text shown under the chance reward heading.
	 */
	npclist mnpclist = new npclist();
	/**
	 * Dungeon list; tasklist3 draws one tile per FBname entry.
	 */
	taskfblist mlist = new taskfblist();

	/**
	 * Row buttons of the task list, one slot more than there are tasks because rows are stored
	 * from index 1 (see btk); mbutton_c teleports and mbutton_t selects.
	 */
	Button[] mbutton_c;
	Button[] mbutton_t;
	BitmapFontLabel[] btlabel;
	/**
	 * Material names looked up by index for the claim message in aButtonClicked1.
	 */
	srcSrc nsrc = new srcSrc();
	
	/**
	 * Detail-panel labels recreated by each tasklist1 call; jButtonClicked1 rewrites taskinfo2,
	 * taskinfo4 and taskinfo6 in place.
	 */
	BitmapFontLabel	taskinfo1;
	Label taskinfo2;
	BitmapFontLabel	taskinfo3;
	Label taskinfo4;
	BitmapFontLabel	taskinfo5;
	Label taskinfo6;
	Label taskinfo7;
	Label taskinfo8;
	/**
	 * Active tab, 1 to 3, set by tasklist1, tasklist2 and tasklist3; the click handlers branch on
	 * it.
	 */
	int t_task = 1;
	/**
	 * Task shown in the detail panel, or -1 for none, in which case tasklist1 adopts the first
	 * listed row; the claim branch resets it for that reason before rebuilding.
	 */
	int taskid = -1;
	/**
	 * Count of rows listed by tasklist1. Row buttons are stored at indexes 1..btk, so slot 0 stays
	 * unused and the arrays hold a row for every task.
	 */
	int btk = 0;
	
	srcHead mhead = new srcHead();
	srcJacket mJacket = new srcJacket();
    srcPants mPants = new srcPants();
    srcShoes mShoes = new srcShoes();
    srcBracers mBracers = new srcBracers();
    srcNecklace mNecklace = new srcNecklace();
    srcRing mRing = new srcRing();
    srcWeapons mWeapons = new srcWeapons();
	
	/**
	 * Shared button images: 1 and 2 for row and action buttons, 3 and 4 for the tab buttons.
	 */
	Sprite mbt_normal1;
	Sprite mbt_normal2;
	Sprite mbt_normal3;
	Sprite mbt_normal4;
	/**
	 * One animation pair per dungeon tile, indexed by the tile's position in mlist.FBname; they
	 * are built after tasklist1 runs, which works because only tasklist3 reads them.
	 */
	Animation fbanim1[] = new Animation[8];
	Animation fbanim2[] = new Animation[8];
	
	/**
	 * Converts a density-independent size to pixels through the engine's resolver; all layout
	 * below goes through it.
	 */
	public float DP(float dp){
		
		return ResolutionIndependent.resolveDp(dp);
		
	}
	
	/**
	 * Returns the cell at column x, row y of a grid of w by h cells; e.g. frameAt(2, 1, 100, 100)
	 * is the rect at (200, 100) sized 100 by 100.
	 */
	private WYRect frameAt(int x, int y, float w, float h)
    {
        return WYRect.make(x * w, y * h, w, h);
    }
	
	
	/**
	 * Lays out the frame, panels and tabs, opens on the task tab and prepares the dungeon
	 * animations.
	 */
	public playtaskLayer(){
		
		// Dividing by DP(1) cancels the density factor that DP puts into the content size, leaving
		// sw and sh as the effective scale.
		float dpInverse =  1/DP(1);
	
		WYSize s = Director.getInstance().getWindowSize();	

		// One slot more than the task count because tasklist1 fills rows from index 1.
		mbutton_c = new Button[mtasklist.taskname.length + 1];
		mbutton_t = new Button[mtasklist.taskname.length + 1];
		btlabel = new BitmapFontLabel[mtasklist.taskname.length + 1];
		
		sprite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.infobj), ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
		sprite1.setContentSize(DP(750), DP(450));
		sprite1.setScaleX(XiuxianActivity.sw * dpInverse);
		sprite1.setScaleY(XiuxianActivity.sh * dpInverse);
		addChild(sprite1);
		sprite1.setPosition(s.width / 2, s.height  / 2);

		sprite2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj), ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
		sprite2.setContentSize(DP(410), DP(360));
		sprite1.addChild(sprite2);
		sprite2.setPosition(DP(10), DP(15));

		sprite3 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj), ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
		sprite3.setContentSize(DP(300), DP(360));
		sprite1.addChild(sprite3);
		sprite3.setPosition(DP(430), DP(15));
		// Anchoring at the lower-left corner makes the DP(10) and DP(430) positions above the
		// panels' corners rather than their centres.
		sprite2.setAnchorPercent(0, 0);
		sprite3.setAnchorPercent(0, 0);
		
		Sprite sprite4 = Sprite.make(Texture2D.makePNG(R.drawable.infotitle), WYRect.make(0, DP(0), DP(245), DP(35)));
		sprite1.addChild(sprite4);
		sprite4.setPosition(sprite1.getWidth() / 2, sprite1.getHeight());
		
		mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
        mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
        mbt_normal3 = Sprite.make(Texture2D.makePNG(R.drawable.btok2));
        mbt_normal4 = Sprite.make(Texture2D.makePNG(R.drawable.btok3));
		
		// Tab buttons, placed at DP(125) steps along the top edge; each passes its tab number 1 to
		// 3 to rButtonClicked1.
		Button mbutton1 = Button.make(
				mbt_normal3,
				mbt_normal4,
				null, null, 
				new TargetSelector(this, "rButtonClicked1(int)", new Object[]{1})
				);
		mbutton1.setPosition(DP(125) - DP(40), DP(405));
		sprite1.addChild(mbutton1);
		Button mbutton2 = Button.make(
				mbt_normal3,
				mbt_normal4,
				null, null, 
				new TargetSelector(this, "rButtonClicked1(int)", new Object[]{2})
				);
		mbutton2.setPosition(DP(125) * 2 - DP(40), DP(405));
		sprite1.addChild(mbutton2);
		
		Button mbutton3 = Button.make(
				mbt_normal3,
				mbt_normal4,
				null, null, 
				new TargetSelector(this, "rButtonClicked1(int)", new Object[]{3})
				);
		mbutton3.setPosition(DP(125) * 3 - DP(40), DP(405));
		sprite1.addChild(mbutton3);
		BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
		// All three tab buttons use the same images, so mbutton1's size centres each caption.
		BitmapFontLabel BTlabel1 = BitmapFontLabel.make(font, "日常任务 ");
		BTlabel1.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
		mbutton1.addChild(BTlabel1);
		BTlabel1.autoRelease();
		BTlabel1.setColor(new WYColor3B(255, 255, 0));
		BTlabel1.scale(0.4f);
		
		BitmapFontLabel BTlabel2 = BitmapFontLabel.make(font, "每日任务 ");
		BTlabel2.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
		mbutton2.addChild(BTlabel2);
		BTlabel2.autoRelease();
		BTlabel2.setColor(new WYColor3B(255, 255, 0));
		BTlabel2.scale(0.4f);
		
		BitmapFontLabel BTlabel3 = BitmapFontLabel.make(font, "副本任务 ");
		BTlabel3.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
		mbutton3.addChild(BTlabel3);
		BTlabel3.autoRelease();
		BTlabel3.setColor(new WYColor3B(255, 255, 0));
		BTlabel3.scale(0.4f);
		mbutton1.scale(1.3f);
		mbutton2.scale(1.3f);
		mbutton3.scale(1.3f);
		
		
		// Builds the first tab so the panel opens on the task list.
		tasklist1();
		
		// Eight identical pairs: fbanim1 plays the first four cells of row 0, fbanim2 the fifth
		// cell of row 0 then four cells of row 1, each cell 0.2 s, so the cycles last 0.8 s and
		// 1.0 s.
		for (int i = 0; i < 8; i++){
			fbanim1[i] = new Animation(0);
			fbanim1[i].addFrame(0.2f,
					frameAt(0, 0, DP(100), DP(100)),
					frameAt(1, 0, DP(100), DP(100)),
					frameAt(2, 0, DP(100), DP(100)),
					frameAt(3, 0, DP(100), DP(100)));
			
			fbanim2[i] = new Animation(0);
			fbanim2[i].addFrame(0.2f,
					frameAt(4, 0, DP(100), DP(100)),
					frameAt(0, 1, DP(100), DP(100)),
					frameAt(1, 1, DP(100), DP(100)),
					frameAt(2, 1, DP(100), DP(100)),
					frameAt(3, 1, DP(100), DP(100)));

		}
		
	}
		
		/**
		 * Rebuilds the task tab: lists every task the player may see with name, level range,
		 * progress and a teleport button, then fills the detail panel for taskid. Each call
		 * recreates all child nodes, and the action handlers call it again after every change to
		 * refresh the view.
		 */
		public void tasklist1(){
			t_task = 1;
			// Clearing both panels first lets every tab rebuild from nothing; the true flag asks
			// the engine to clean up the removed nodes.
			sprite2.removeAllChildren(true);
			sprite3.removeAllChildren(true);
			sprite3.setVisible(true);
			// Restores the width that tasklist3 widens to DP(720).
			sprite2.setContentSize(DP(410), DP(360));
			BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
			
			BitmapFontLabel tasklabel1 = BitmapFontLabel.make(font, "任务名称");
			tasklabel1.setPosition(DP(20), DP(335));
			sprite2.addChild(tasklabel1);
			tasklabel1.autoRelease();
			BitmapFontLabel tasklabel2 = BitmapFontLabel.make(font, "需要等级");
			tasklabel2.setPosition(DP(120), DP(335));
			sprite2.addChild(tasklabel2);
			tasklabel2.autoRelease();
			BitmapFontLabel tasklabel3 = BitmapFontLabel.make(font, "任务详况");
			tasklabel3.setPosition(DP(220), DP(335));
			sprite2.addChild(tasklabel3);
			tasklabel3.autoRelease();
			BitmapFontLabel tasklabel4 = BitmapFontLabel.make(font, "操作");
			tasklabel4.setPosition(DP(320), DP(335));
			sprite2.addChild(tasklabel4);
			tasklabel4.autoRelease();
			tasklabel1.setAnchorPercent(0, 0);
			tasklabel2.setAnchorPercent(0, 0);
			tasklabel3.setAnchorPercent(0, 0);
			tasklabel4.setAnchorPercent(0, 0);
			tasklabel1.scale(0.4f);
			tasklabel2.scale(0.4f);
			tasklabel3.scale(0.4f);
			tasklabel4.scale(0.4f);
			// Row counter and vertical slot: the first row sits at DP(300), the second at DP(260),
			// and so on.
			btk = 0;
			for (int i = 0; i < mtasklist.taskname.length; i++){
				// && binds tighter than ||, so a task is listed when the level in baseinfo[1] lies
				// in tasklv[i]'s inclusive range, or whenever it is already accepted (progress
				// above -1); e.g. range 10-20 at level 25 is listed only if accepted.
				if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] >= mtasklist.tasklv[i][0] && XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] <= mtasklist.tasklv[i][1] || XiuxianActivity.nPlay.nplaytask.tasklist[i] >-1){
					// With no selection, the first listed task becomes the subject of the detail
					// panel.
					if (taskid == -1) taskid = i;
					NinePatchSprite tasksprite = NinePatchSprite.make(Texture2D.makePNG(R.drawable.hhh), WYRect.make(DP(0), DP(0), DP(54), DP(30)));
					tasksprite.setContentSize(DP(400), DP(38));
					sprite2.addChild(tasksprite);
					tasksprite.setPosition(DP(5), DP(300) - DP(btk * 40));
					tasksprite.setAnchorPercent(0, 0);
					// Incremented before the arrays are filled, so the first row lands in slot 1
					// and the selector below receives that 1-based slot as k.
					btk++;
					
					NinePatchSprite taskbt1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image281), ResolutionIndependent.resolve(WYRect.make(37, 12, 1, 1)));
					taskbt1.setContentSize(DP(110), DP(36));
					NinePatchSprite taskbt2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image282), ResolutionIndependent.resolve(WYRect.make(37, 12, 1, 1)));
					taskbt2.setContentSize(DP(110), DP(36));

					// The selector boxes the task number i and the row slot btk now, so later
					// changes to btk do not alter them.
					mbutton_t[btk] = Button.make(
							taskbt1,
							taskbt2,
							null, null, 
							new TargetSelector(this, "jButtonClicked1(int,int)", new Object[]{i, btk})
							);
					mbutton_t[btk].setPosition(DP(5), DP(1));
					tasksprite.addChild(mbutton_t[btk]);
					mbutton_t[btk].setAnchorPercent(0, 0);
					// This local Label shadows the label1 field; the field is only set after the
					// loop.
					Label label1 = Label.make(mtasklist.taskname[i], 16);
					label1.setPosition(taskbt1.getWidth() / 2, taskbt1.getHeight() / 2);
					label1.setColor(new WYColor3B(255, 255, 0));
					mbutton_t[btk].addChild(label1);
					label1.autoRelease();
					
					Label label2 = Label.make(mtasklist.tasklv[i][0] + "-" + mtasklist.tasklv[i][1], 16);
					label2.setPosition(DP(125), DP(5));
					label2.setColor(new WYColor3B(255, 255, 0));
					tasksprite.addChild(label2);
					label2.autoRelease();
					
					// Progress -1 means not accepted; otherwise it is shown against the target,
					// e.g. 3/10.
					if (XiuxianActivity.nPlay.nplaytask.tasklist[i] > -1){
						int j = XiuxianActivity.nPlay.nplaytask.tasklist[i];
						
						Label label3 = Label.make(j + "/" + mtasklist.tasknpc[i], 16);
						label3.setPosition(DP(225), DP(5));
						label3.setColor(new WYColor3B(255, 255, 0));
						tasksprite.addChild(label3);
						label3.autoRelease();
						label3.setAnchorPercent(0, 0);
						
					}
					else{
						Label label3 = Label.make("未接受", 16);
						label3.setPosition(DP(225), DP(5));
						label3.setColor(new WYColor3B(255, 255, 0));
						tasksprite.addChild(label3);
						label3.autoRelease();
						label3.setAnchorPercent(0, 0);
					}
					label2.setAnchorPercent(0, 0);

					// Teleport button; passes the task number, which mButtonClicked1 maps through
					// npcmap.
					mbutton_c[btk] = Button.make(
							mbt_normal1,
							mbt_normal2,
							null, null, 
							new TargetSelector(this, "mButtonClicked1(int)", new Object[]{i})
							);
					mbutton_c[btk].setPosition(DP(330), tasksprite.getHeight() / 2);
					tasksprite.addChild(mbutton_c[btk]);
					mbutton_c[btk].scale(0.8f);
					btlabel[btk] = BitmapFontLabel.make(font, "传送");
					btlabel[btk].setPosition(mbutton_c[btk].getWidth() / 2, mbutton_c[btk].getHeight() / 2);
					btlabel[btk].setColor(new WYColor3B(255, 255, 0));
					mbutton_c[btk].addChild(btlabel[btk]);
					btlabel[btk].autoRelease();
					btlabel[btk].scale(0.4f);
				}
			}
			
			// Detail panel for taskid, which must index a task here: either kept from an earlier
			// selection or set by the loop above.
			NinePatchSprite t_sprite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.tasktitle), ResolutionIndependent.resolve(WYRect.make(80, 16, 1, 1)));
			t_sprite1.setContentSize(DP(280), DP(35));
			sprite3.addChild(t_sprite1);
			t_sprite1.setPosition(sprite3.getWidth() / 2, sprite3.getHeight() - DP(20));
			taskinfo1 = BitmapFontLabel.make(font, "任务描述");
			taskinfo1.setPosition(t_sprite1.getWidth() / 2, t_sprite1.getHeight() / 2);
			taskinfo1.setColor(new WYColor3B(255, 255, 0));
			t_sprite1.addChild(taskinfo1);
			taskinfo1.autoRelease();
			
			taskinfo2 = Label.make(mtasklist.taskname[taskid] + "\n" + mtasklist.npcinfo[taskid], 16, 3, "DroidSans", DP(250), 1);
			taskinfo2.setPosition(DP(20), DP(320));
			sprite3.addChild(taskinfo2);
			taskinfo2.autoRelease();
			taskinfo2.setAnchorPercent(0, 1);
			
			NinePatchSprite t_sprite2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.tasktitle), ResolutionIndependent.resolve(WYRect.make(80, 16, 1, 1)));
			t_sprite2.setContentSize(DP(280), DP(35));
			sprite3.addChild(t_sprite2);
			t_sprite2.setPosition(sprite3.getWidth() / 2, DP(220));
			taskinfo3 = BitmapFontLabel.make(font, "任务奖励"); 
			taskinfo3.setPosition(t_sprite2.getWidth() / 2, t_sprite2.getHeight() / 2);
			taskinfo3.setColor(new WYColor3B(255, 255, 0));
			t_sprite2.addChild(taskinfo3);
			taskinfo3.autoRelease();
			
			// Money is half the experience by integer division, e.g. 25 experience gives 12; the
			// taskexp2 code is turned into text by getExp.
			taskinfo4 = Label.make("完成任务奖励" + mtasklist.taskexp1[taskid] + "经验，金钱" + (mtasklist.taskexp1[taskid] / 2) + "," + mtasklist.getExp(mtasklist.taskexp2[taskid]), 16, 3, "DroidSans", DP(250));
			taskinfo4.setPosition(DP(20), DP(200));
			sprite3.addChild(taskinfo4);
			taskinfo4.autoRelease();
			taskinfo4.setAnchorPercent(0, 1);
			
			NinePatchSprite t_sprite3 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.tasktitle), ResolutionIndependent.resolve(WYRect.make(80, 16, 1, 1)));
			t_sprite3.setContentSize(DP(280), DP(35)); 
			sprite3.addChild(t_sprite3);
			t_sprite3.setPosition(sprite3.getWidth() / 2, DP(120));

			taskinfo5 = BitmapFontLabel.make(font, "有机率获得");
			taskinfo5.setPosition(t_sprite3.getWidth() / 2, t_sprite3.getHeight() / 2);
			taskinfo5.setColor(new WYColor3B(255, 255, 0));
			t_sprite3.addChild(taskinfo5);
			taskinfo5.autoRelease();
			
			taskinfo6 = Label.make("" + mtasklist.getExp(mnpclist.npcover[taskid]), 16);
			taskinfo6.setPosition(DP(20), DP(80));
			sprite3.addChild(taskinfo6);
			taskinfo6.autoRelease();
			taskinfo6.setAnchorPercent(0, 0);
			
			taskinfo1.scale(0.5f);
			taskinfo3.scale(0.5f);
			taskinfo5.scale(0.5f);
			
			// Action button (aButtonClicked1 with 1) and exit button (aButtonClicked1 with 2).
			Button mbuttont1 = Button.make(
					mbt_normal1,
					mbt_normal2,
					null, null, 
					new TargetSelector(this, "aButtonClicked1(int)", new Object[]{1})
					);
			mbuttont1.setPosition(DP(100), DP(10));
			sprite3.addChild(mbuttont1);
			Button mbuttont2 = Button.make(
					mbt_normal1,
					mbt_normal2,
					null, null, 
					new TargetSelector(this, "aButtonClicked1(int)", new Object[]{2})
					);
			mbuttont2.setPosition(DP(200), DP(10));
			sprite3.addChild(mbuttont2);	
			
			mbuttont1.setAnchorPercent(0, 0);
			mbuttont2.setAnchorPercent(0, 0);
			mbuttont1.scale(0.8f);
			mbuttont2.scale(0.8f);
			// Order matters: the target check comes first, so progress at or past the target gets
			// the claim caption, -1 gets the accept caption and anything between gets the abandon
			// caption; jButtonClicked1 and aButtonClicked1 use the same three tests.
			if (XiuxianActivity.nPlay.nplaytask.tasklist[taskid] >= mtasklist.tasknpc[taskid]){
				label1 = BitmapFontLabel.make(font, "完成");
				label1.setPosition(mbuttont1.getWidth() / 2, mbuttont1.getHeight() / 2);
				label1.setColor(new WYColor3B(255, 255, 0));
				mbuttont1.addChild(label1);
				label1.autoRelease();
				label1.scale(0.4f);
			}
			else if (XiuxianActivity.nPlay.nplaytask.tasklist[taskid] == -1){
				label1 = BitmapFontLabel.make(font, "接受");
				label1.setPosition(mbuttont1.getWidth() / 2, mbuttont1.getHeight() / 2);
				label1.setColor(new WYColor3B(255, 255, 0));
				mbuttont1.addChild(label1);
				label1.autoRelease();
				label1.scale(0.4f);
			}
			else{
				label1 = BitmapFontLabel.make(font, "放弃");
				label1.setPosition(mbuttont1.getWidth() / 2, mbuttont1.getHeight() / 2);
				label1.setColor(new WYColor3B(255, 255, 0));
				mbuttont1.addChild(label1);
				label1.autoRelease();
				label1.scale(0.4f);
			}
			BitmapFontLabel label2 = BitmapFontLabel.make(font, "退出");
			// Centred using mbuttont1's size, since both buttons use the same images.
			label2.setPosition(mbuttont1.getWidth() / 2, mbuttont1.getHeight() / 2);
			label2.setColor(new WYColor3B(255, 255, 0));
			mbuttont2.addChild(label2);
			label2.autoRelease();
			label2.scale(0.4f);
			
		}
		
		/**
		 * Second tab: clears both panels, shows the detail panel and records t_task 2 but adds no
		 * content.
		 */
		public void tasklist2(){	
			t_task = 2;
			sprite2.removeAllChildren(true);
			sprite3.removeAllChildren(true);
			sprite3.setVisible(true);
			sprite2.setContentSize(DP(410), DP(360));
			
		}
		
		/**
		 * Dungeon tab: hides the detail panel and widens the list panel to DP(720) to hold a grid
		 * of tiles, one per mlist.FBname entry, each with two looping animations, a name and an
		 * enter button.
		 */
		public void tasklist3(){	
			t_task = 3;
			sprite2.removeAllChildren(true);
			sprite3.removeAllChildren(true);
			sprite3.setVisible(false);
			sprite2.setContentSize(DP(720), DP(360));
			
			BitmapFont font = BitmapFont.loadFont(R.raw.fb);			
			for (int i = 0; i < mlist.FBname.length; i++){
				NinePatchSprite fbtasksprite = NinePatchSprite.make(Texture2D.makePNG(R.drawable.bb100), ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
				fbtasksprite.setContentSize(DP(150), DP(150));
				sprite2.addChild(fbtasksprite);
				// Four tiles per row, 170 dp apart: entry i = 5 gives column 1, row 1, so x = 270
				// and y = 100 in dp.
				fbtasksprite.setPosition(DP((i % 4) * 170 + 100), DP(270 - (i / 4) * 170));
				
                Sprite amsprite1 = Sprite.make(Texture2D.makePNG(R.drawable.ftx), WYRect.make(3, 0, DP(100), DP(100)));
                fbtasksprite.addChild(amsprite1);
                amsprite1.setPosition(fbtasksprite.getWidth() / 2, fbtasksprite.getHeight() / 2 + DP(20));
                
                // Both sprites sit at the same spot and loop their own animation over the same
                // image, so the tile shows the two layered.
                Animate a1 = (Animate) Animate.make(fbanim1[i]).autoRelease();
                amsprite1.runAction((Action) RepeatForever.make(a1).autoRelease());
                
                Sprite amsprite2 = Sprite.make(Texture2D.makePNG(R.drawable.ftx), WYRect.make(3, 0, DP(100), DP(100)));
                fbtasksprite.addChild(amsprite2);
                amsprite2.setPosition(fbtasksprite.getWidth() / 2, fbtasksprite.getHeight() / 2 + DP(20));
                
                
                Animate a2 = (Animate) Animate.make(fbanim2[i]).autoRelease();
                amsprite2.runAction((Action) RepeatForever.make(a2).autoRelease());

                
				// The name label is a child of amsprite2 and moves with it.
				BitmapFontLabel label = BitmapFontLabel.make(font, mlist.FBname[i]);
				label.setPosition(amsprite2.getWidth() / 2, amsprite2.getHeight() / 2);
				label.setColor(new WYColor3B(255, 255, 0));
				amsprite2.addChild(label);
				label.autoRelease();

				// Fresh sprites for each tile; these locals shadow the fields of the same names.
				Sprite mbt_normal3 = Sprite.make(Texture2D.makePNG(R.drawable.btok2));
		        Sprite mbt_normal4 = Sprite.make(Texture2D.makePNG(R.drawable.btok3));  
				
				// Passes the dungeon index to FBButtonClicked1.
				Button mbutton1 = Button.make(
						mbt_normal3,
						mbt_normal4,
						null, null, 
						new TargetSelector(this, "FBButtonClicked1(int)", new Object[]{i})
						);
				mbutton1.setPosition(fbtasksprite.getWidth() / 2, DP(30));
				fbtasksprite.addChild(mbutton1);
				
				BitmapFontLabel btlabel = BitmapFontLabel.make(font, "进入");
				btlabel.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
				btlabel.setColor(new WYColor3B(255, 255, 0));
				mbutton1.addChild(btlabel);
				btlabel.autoRelease();
			}
		}
		
		/**
		 * Closes xxgameLayer's task panel through its static fields and pushes a scene holding an
		 * FbActivLayer for dungeon a; pushScene leaves the current scene on the stack underneath.
		 */
		public void FBButtonClicked1(int a){
			
			xxgameLayer.isbtdown = false;
			xxgameLayer.mtask.setVisible(false);
			xxgameLayer.mbt_menuselect.setVisible(false);
			
			Scene scene1 = Scene.make();
			scene1.addChild(new FbActivLayer(a), 0);
			Director.getInstance().pushScene(scene1);
			scene1.autoRelease(true);
		}
		
		/**
		 * Selects row k for task a: clears every row's highlight, highlights the clicked one and,
		 * on the task tab, rewrites the detail labels in place instead of rebuilding the panel.
		 */
		public void jButtonClicked1(int a, int k){
			
			taskid = a;
			// Starts at slot 0, which is never filled, so nulls are skipped; slots up to btk
			// belong to the current list.
			for (int i = 0; i < btk + 1; i++){
				if (mbutton_t[i] != null) mbutton_t[i].setSelected(false);
			}
			
			mbutton_t[k].setSelected(true);
			
			// Only tab 1 has a detail panel to refresh.
			switch(t_task){
				case 1:
					taskinfo2.setText(mtasklist.taskname[taskid] + "\n" + mtasklist.npcinfo[a]);
					String info = "完成任务奖励" + mtasklist.taskexp1[a] + "经验，金钱" + (mtasklist.taskexp1[a] / 2) + "," + mtasklist.getExp(mtasklist.taskexp2[a]);
					taskinfo4.setText(info);
					String info2 = "" + mtasklist.getExp(mnpclist.npcover[taskid]);
					taskinfo6.setText(info2);
					
					if (XiuxianActivity.nPlay.nplaytask.tasklist[taskid] >= mtasklist.tasknpc[taskid]){
						label1.setText("完成");
					}
					else if (XiuxianActivity.nPlay.nplaytask.tasklist[taskid] == -1){
						label1.setText("接受");
					}
					else{
						label1.setText("放弃");
					}
					
					break;
			}
		}
		
		/**
		 * Switches tab; values outside 1 to 3 do nothing.
		 */
		public void rButtonClicked1(int a){

			switch (a){
				
				case 1:
					tasklist1();
					break;
				case 2:
					tasklist2();
					break;
				case 3:
					tasklist3();
					break;
			}
		}
		
		/**
		 * Teleports for task a: looks up its destination in npcmap and, if not negative, hides
		 * xxgameLayer's panel and pushes a gameActivLayer scene for it. A t_task outside 1 to 3
		 * leaves m at -1, so nothing happens.
		 */
		public void mButtonClicked1(int a){
			int m = -1;
			switch(t_task){
				case 1:
					m = mnpclist.npcmap[a];
					break;
				case 2:
					m = mnpclist.npcmap[a];
					break;
				case 3:
					m = mnpclist.npcmap[a];
					break;
			}
			
			if (m > -1){
	
				xxgameLayer.isbtdown = false;
				xxgameLayer.mtask.setVisible(false);
				xxgameLayer.mbt_menuselect.setVisible(false);
				
				Scene scene21 = Scene.make();
				scene21.addChild(new gameActivLayer(m), 0);
				Director.getInstance().pushScene(scene21);
				scene21.autoRelease(true);
			}
		}
		
		/**
		 * Handles the detail panel's buttons: a = 1 applies the selected task's action on the task
		 * tab, a = 2 closes the panel through xxgameLayer's static fields. Each task action saves
		 * through XiuxianActivity.writefile and then rebuilds the list.
		 */
		public void aButtonClicked1(int a){
	
			switch (a){
			
				case 1:
					switch(t_task){
						case 1:
							// Claim branch: progress at or past the target.
							if (XiuxianActivity.nPlay.nplaytask.tasklist[taskid] >= mtasklist.tasknpc[taskid]){
								// Resetting to -1 lets the task be accepted again and keeps this
								// branch from paying out twice.
								XiuxianActivity.nPlay.nplaytask.tasklist[taskid] = -1;
								String info = "";
								// l is the popup height in 40 dp rows passed to ShowInfo; it
								// becomes 5 once a level is gained.
								int l = 4;
								Random rm = new Random();
								
								
								switch(mtasklist.taskexp2[taskid]){
									
									// Picks one of three materials: c in 0..2 gives index 3, 7 or
									// 11, five of it.
									case 7:
										
										int c = rm.nextInt(3);
										int b = c * 4 + 3;
										
										info = info + "获得5个" + nsrc.name[b] + "材料";
										NewSrc(b, 5);
										break;
										
									case 8:
	
										// Picks one of two item groups by task index parity;
										// within a group the item rises by one every 10 levels
										// and stops at the group's last (6) from level 60,
										// e.g. taskid 5 at level 34 gives 1*7+3 = 10.
										int r = taskid % 2;
										srcZhong tmp = new srcZhong();
										info = info + "获得10个" + tmp.name[r * 7 + Math.min(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] / 10, 6)];
										NewZZ(9, r * 7 + Math.min(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] / 10, 6), 10);
										break;
									case 9:
										
										// Like case 8 but the group, 0 or 1, is random instead of
										// the task index parity; a material is then added as in
										// case 7.
										int ir = rm.nextInt(2);
										srcZhong tmp1 = new srcZhong();
										info = info + "获得10个" + tmp1.name[ir * 7 + Math.min(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] / 10, 6)];
										NewZZ(9, ir * 7 + Math.min(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] / 10, 6), 10);
										
										info = info + "\n";
										// c and b are the variables declared under case 7: a
										// switch body is one scope, so they are assigned here
										// without a declaration.
										c = rm.nextInt(3);
										b = c * 4 + 3;
										
										info = info + "获得5个" + nsrc.name[b] + "材料";
										NewSrc(b, 5);										
										break;

								}
								// Codes other than 7, 8 and 9 give no item. Experience is added
								// only below level 100, while money is always paid, and both are
								// reported.
								if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] < 100){
									XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] += mtasklist.taskexp1[taskid];
								}
								
								info = info + "\n" + "获得经验" + mtasklist.taskexp1[taskid];
								XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] += mtasklist.taskexp1[taskid] / 2;
								info = info + "\n" + "获得金钱" + (mtasklist.taskexp1[taskid] / 2);
	
								if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] < 100){
								// May loop several times: each pass spends one threshold from
								// baseinfo[14], raises the level, adds 5 to baseinfo[10], loads
								// the next threshold from upline.up at the new level and appends
								// one message line.
								while (XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] >= XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]){
									XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] -= XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
									XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] += 1;
									XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] += 5;
									upline up = new upline();
									XiuxianActivity.nPlay.nbaseinfo.baseinfo[15] = up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
									info = info + "\n" + "级别+1 获得属性点+5";
									l = 5;

									// Recomputed after each level: e.g. level 10 with baseinfo[7]
									// at 5 and expbody at 0 gives 50 + 50 + (20 + 5 - 2) * 5 =
									// 215.
									int exphp = 50 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 5
							                + (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[7] + XiuxianActivity.expbody - 2) * 5;
					        		XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2 + (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[9] + XiuxianActivity.expIQ - 2) * 5;
		
					        		int hp = exphp;
					        		// Adds vale[4] of the five entries pzblist[0..4] when
					        		// positive; the total becomes baseinfo[16], and baseinfo[3]
					        		// and baseinfo[4] are set to the new baseinfo[16] and
					        		// baseinfo[17].
					        		if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4] > 0) hp += XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
					        		if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4] > 0) hp += XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
					        		if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4] > 0) hp += XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
					        		if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4] > 0) hp += XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
					        		if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4] > 0) hp += XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
		
		
					        		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = hp;
					        		XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
					        		XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
	
								}
								}
								// Saves after the popup thread starts; the rebuild with taskid -1
								// then selects the first listed row.
								ShowInfo(info, l);
								XiuxianActivity.writefile();
								
								taskid = -1;
								tasklist1();
								
							}
							else if (XiuxianActivity.nPlay.nplaytask.tasklist[taskid] == -1){
								// Accept: progress goes from -1 to 0.
								if (XiuxianActivity.nPlay.nplaytask.tasklist[taskid] == -1) XiuxianActivity.nPlay.nplaytask.tasklist[taskid] = 0;
								XiuxianActivity.writefile();
								tasklist1();
							}
							else{
								// Abandon: a task in progress goes back to -1; a task already at
								// its target is taken by the claim branch above.
								if (XiuxianActivity.nPlay.nplaytask.tasklist[taskid] != -1 && XiuxianActivity.nPlay.nplaytask.tasklist[taskid] < mtasklist.tasknpc[taskid]) XiuxianActivity.nPlay.nplaytask.tasklist[taskid] = -1;
								XiuxianActivity.writefile();
								tasklist1();
							}
						break;
					}
					break;			
			
			
				case 2:
					// Exit: closes the panel; unlike the teleport paths it leaves mbt_menuselect
					// as it is.
					xxgameLayer.isbtdown = false;
					xxgameLayer.mtask.setVisible(false);
					break;
			}
		}
		/**
		 * Shows str in a green popup centred on sprite1, DP(40) times m tall, then fades it by
		 * lowering its alpha by 10 every 100 ms for 20 steps, about two seconds and 200 alpha in
		 * all, and removes it. The work runs on a new thread, so the caller returns at once.
		 */
		public void ShowInfo(final String str,final int m){
			
			new Thread(){
				public void run(){
					BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
					
					NinePatchSprite info_sprite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.bb), ResolutionIndependent.resolve(WYRect.make(18, 18, 1, 1)));
					info_sprite1.setContentSize(DP(300), DP(40) * m);
					// Z-order 9 puts the popup above the panels, which were added without one.
					sprite1.addChild(info_sprite1, 9);
					BitmapFontLabel label1 = BitmapFontLabel.make(font, str);
					label1.setAlignment(1);
					label1.setPosition(info_sprite1.getWidth() / 2, info_sprite1.getHeight() / 2);
					info_sprite1.addChild(label1);
					info_sprite1.setPosition(sprite1.getWidth() / 2, sprite1.getHeight() / 2);
					
					label1.autoRelease();
					label1.setColor(new WYColor3B(0, 255, 0));
					label1.scale(0.5f);

					for (int i = 0; i < 20; i++){

						try {
							sleep(100);

						} catch (InterruptedException e) {

							// An interrupt only prints a trace, and the fade carries on.
							e.printStackTrace();
						}
						info_sprite1.setAlpha(info_sprite1.getAlpha() - 10);
						
					}
					
					sprite1.removeChild(info_sprite1, true);
					
				}
			}.start();
		}
		/**
		 * Adds n of material p (pack type 5) to the 5 by 7 pack grid: it first tops up a slot with
		 * the same type and id, otherwise claims the first empty slot (type -1), saving after the
		 * change. The second index is the outer loop, so pPack[k][0] for every k is checked before
		 * pPack[0][1].
		 */
		public boolean NewSrc(int p, int n){
			boolean ispack = false;
			for (int i = 0; i < 5; i++){
				for (int k = 0; k < 7; k++){
					if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] == 5 && XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[1] == p){

						XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] += n;
						XiuxianActivity.writefile();
						return true;
					}
				}
			}
			if (!ispack){
				for (int i = 0; i < 5; i++){
					for (int k = 0; k < 7; k++){
						if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] == -1){
							XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] = 5;
							XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[1] = p;
							// A count of -1 in an empty slot is treated as 0 before adding, so
							// adding 5 leaves 5.
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] == -1) XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] = 0;
							XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] += n;
							XiuxianActivity.writefile();
							return true;
						}

					}
				}

				// Returns true on every path, including a full pack where nothing was stored.
				return true;
			}else{

				return true;
			}
		}
		
		/**
		 * Same search and fill as NewSrc, but with the pack type t given by the caller.
		 */
		public boolean NewYao(int t, int p, int n){
			boolean ispack = false;
			for (int i = 0; i < 5; i++){
				for (int k = 0; k < 7; k++){
					if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] == t && XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[1] == p){

						XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] += n;
						XiuxianActivity.writefile();
						return true;
					}
				}
			}
			if (!ispack){
				for (int i = 0; i < 5; i++){
					for (int k = 0; k < 7; k++){
						if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] == -1){
							XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] = t;
							XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[1] = p;
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] == -1) XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] = 0;
							XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] += n;
							XiuxianActivity.writefile();
							return true;
						}

					}
				}

				return true;
			}else{

				return true;
			}
		}
		
		/**
		 * Same as NewYao; the claim rewards call it with type 9.
		 */
		public boolean NewZZ(int t, int p, int n){
			boolean ispack = false;
			for (int i = 0; i < 5; i++){
				for (int k = 0; k < 7; k++){
					if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] == t && XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[1] == p){

						XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] += n;
						XiuxianActivity.writefile();
						return true;
					}
				}
			}
			if (!ispack){
				for (int i = 0; i < 5; i++){
					for (int k = 0; k < 7; k++){
						if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] == -1){
							XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] = t;
							XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[1] = p;
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] == -1) XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] = 0;
							XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] += n;
							XiuxianActivity.writefile();
							return true;
						}

					}
				}

				return true;
			}else{

				return true;
			}
		}
	
}
