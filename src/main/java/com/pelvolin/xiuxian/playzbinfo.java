/*
 * Builds a pop-up panel on a nine-patch background with fourteen empty text labels stacked 20dp
 * apart, an unequip button, and a close button. The buttons call zButtonClicked1 through
 * TargetSelector, passing 1 or 4. Index 1 looks for the first empty pack slot and calls objetcopy
 * on equipment slot zbid-1 with it. It then blanks that equipment slot, saves, hides the panel
 * through the pack layer and refreshes it. Index 4 only hides the panel.
 */
package com.pelvolin.xiuxian;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class playzbinfo extends Layer {

	/**
	 * One-based equipment slot number: zbid selects pzblist[zbid - 1], so it must be 1 to 9 when
	 * the unequip button is pressed.
	 */
	int zbid = 0;
	NinePatchSprite sprite = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj), ResolutionIndependent
			.resolve(WYRect.make(50, 50, 1, 1)));
	Label mLabel1, mLabel2, mLabel3, mLabel4, mLabel5, mLabel6, mLabel7,
			mLabel8, mLabel9, mLabel10, mLabel11, mLabel12, mLabel13, mLabel14;
	Button mbutton1;
	Button mbutton4;

	public playzbinfo() {
		sprite.setContentSize(DP(290), DP(360));
		addChild(sprite);
		sprite.setPosition(DP(0), DP(0));
		// With anchor (0,0) set below, these positions are bottom-left corners: the first label
		// sits at 330dp and each next one 20dp lower, down to 70dp for the fourteenth.
		mLabel1 = Label.make("", 20);
		mLabel1.setPosition(DP(30), DP(330));
		sprite.addChild(mLabel1);
		mLabel1.autoRelease();

		mLabel2 = Label.make("", 20);
		mLabel2.setPosition(DP(30), DP(310));
		sprite.addChild(mLabel2);
		mLabel2.autoRelease();

		mLabel3 = Label.make("", 20);
		mLabel3.setPosition(DP(30), DP(290));
		sprite.addChild(mLabel3);
		mLabel3.autoRelease();

		mLabel4 = Label.make("", 20);
		mLabel4.setPosition(DP(30), DP(270));
		sprite.addChild(mLabel4);
		mLabel4.autoRelease();

		mLabel5 = Label.make("", 20);
		mLabel5.setPosition(DP(30), DP(250));
		sprite.addChild(mLabel5);
		mLabel5.autoRelease();

		mLabel6 = Label.make("", 20);
		mLabel6.setPosition(DP(30), DP(230));
		sprite.addChild(mLabel6);
		mLabel6.autoRelease();

		mLabel7 = Label.make("", 20);
		mLabel7.setPosition(DP(30), DP(210));
		sprite.addChild(mLabel7);
		mLabel7.autoRelease();

		mLabel8 = Label.make("", 20);
		mLabel8.setPosition(DP(30), DP(190));
		sprite.addChild(mLabel8);
		mLabel8.autoRelease();

		mLabel9 = Label.make("", 20);
		mLabel9.setPosition(DP(30), DP(170));
		sprite.addChild(mLabel9);
		mLabel9.autoRelease();

		mLabel10 = Label.make("", 20);
		mLabel10.setPosition(DP(30), DP(150));
		sprite.addChild(mLabel10);
		mLabel10.autoRelease();

		mLabel11 = Label.make("", 20);
		mLabel11.setPosition(DP(30), DP(130));
		sprite.addChild(mLabel11);
		mLabel11.autoRelease();

		mLabel12 = Label.make("", 20);
		mLabel12.setPosition(DP(30), DP(110));
		sprite.addChild(mLabel12);
		mLabel12.autoRelease();

		mLabel13 = Label.make("", 20);
		mLabel13.setPosition(DP(30), DP(90));
		sprite.addChild(mLabel13);
		mLabel13.autoRelease();

		mLabel14 = Label.make("", 20);
		mLabel14.setPosition(DP(30), DP(70));
		sprite.addChild(mLabel14);
		mLabel14.autoRelease();

		mLabel1.setAnchorPercent(0, 0);
		mLabel2.setAnchorPercent(0, 0);
		mLabel3.setAnchorPercent(0, 0);
		mLabel4.setAnchorPercent(0, 0);
		mLabel5.setAnchorPercent(0, 0);
		mLabel6.setAnchorPercent(0, 0);
		mLabel7.setAnchorPercent(0, 0);
		mLabel8.setAnchorPercent(0, 0);
		mLabel9.setAnchorPercent(0, 0);
		mLabel10.setAnchorPercent(0, 0);
		mLabel11.setAnchorPercent(0, 0);
		mLabel12.setAnchorPercent(0, 0);
		mLabel13.setAnchorPercent(0, 0);
		mLabel14.setAnchorPercent(0, 0);
		Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
		Sprite mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
		// TargetSelector finds the handler by the string "zButtonClicked1(int)", so renaming the
		// method or changing its parameter breaks both buttons.
		mbutton1 = Button.make(mbt_normal1, mbt_normal2, null, null,
				new TargetSelector(this, "zButtonClicked1(int)",
						new Object[] { 1 }));
		// Centred horizontally on the panel, 20dp above its bottom edge.
		mbutton1.setPosition(sprite.getWidth() / 2, DP(20));
		sprite.addChild(mbutton1);

		Label label1 = Label.make("卸下", 20);
		label1.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
		label1.setColor(new WYColor3B(255, 255, 0));
		mbutton1.addChild(label1);
		label1.autoRelease();

		Sprite mbt4 = Sprite.make(Texture2D.makePNG(R.drawable.but_del_0_1));
		mbt4.setContentSize(DP(50), DP(50));
		mbutton4 = Button.make(mbt4, mbt4, null, null,
				new TargetSelector(this, "zButtonClicked1(int)",
						new Object[] { 4 }));
		mbutton4.setPosition(DP(240), DP(320));
		sprite.addChild(mbutton4);
		mbutton4.setAnchorPercent(0, 0);
	}

	public void zButtonClicked1(int index) {
		switch (index) {
		case 1:// 卸下
			// Scans rows i outer and columns k inner, so the first empty slot found is the lowest
			// entry i*7 + k; an empty pack slot is one whose vale[0] is -1.
			for (int i = 0; i < 5; i++) {
				for (int k = 0; k < 7; k++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] == -1) {
						XiuxianActivity.nPlay.nplayzblist.pzblist[zbid - 1]
								.objetcopy(XiuxianActivity.nPlay.nplayPack.pPack[k][i]);
						// Marks the equipment slot empty with a blank name and -1 values, the same
						// -1 marker the pack search tests.
						XiuxianActivity.nPlay.nplayzblist.pzblist[zbid - 1].name = "";
						for (int j = 0; j < XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale.length; j++) {
							XiuxianActivity.nPlay.nplayzblist.pzblist[zbid - 1].vale[j] = -1;
						}
						XiuxianActivity.writefile();
						xxgameLayer.mpack.isBtDown = false;
						xxgameLayer.mpack.pzbinfo.setVisible(false);
						xxgameLayer.mpack.updata();
						// Returning here stops after the first empty pack slot; if every slot is
						// filled, the loops end and nothing is copied, saved or hidden.
						return;
					}
				}
			}
			break;
		case 4:
			// Closes the panel without saving anything.
			xxgameLayer.mpack.isBtDown = false;
			xxgameLayer.mpack.pzbinfo.setVisible(false);
			break;
		}
	}

	/**
	 * Converts a density-independent size to pixels for the current screen.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	/**
	 * Gives the w×h cell at column col and row row, e.g. col 2, row 1, w 32, h 16 gives x 64, y
	 * 16, width 32 and height 16.
	 */
	private WYRect frameAt(int col, int row, float w, float h) {
		return WYRect.make(col * w, row * h, w, h);
	}

}
