/*
 * Builds a panel for one pack slot with four text labels and up to three buttons, all placed on a
 * stretchable nine-patch background. upbt rebuilds the panel from the slot's vale values, and
 * every button calls srcButtonClicked1 with its id of 1, 2 or 4. Buttons 1 and 2 change the shared
 * XiuxianActivity.nPlay pack data, then hide the panel through xxgameLayer.mpack, refresh that
 * pack view and save with writefile. Button 4 only blanks the labels and hides the panel.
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

public class srcinfo extends Layer {
	Label mLabel1;
	Label mLabel2;
	Label mLabel3;
	Label mLabel4;
	Button mbutton1;
	Button mbutton2;
	Button mbutton4;
	/**
	 * Pack slot index: the column is zbid % 7 and the row is zbid / 7, so zbid 9 reads
	 * pPack[2][1]. Rerun upbt after changing it, because upbt decides the button layout.
	 */
	int zbid = 0;
	/**
	 * Amount added to baseinfo[12] when the slot is sold.
	 */
	int gj = 0;
	int xu1 = 0;
	int xu2 = 0;

	/**
	 * Background built from the inbj texture, with an inset rect of 50,50,1,1 that is resolved for
	 * screen density.
	 */
	NinePatchSprite sprite = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj), ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));

	public srcinfo() {
		super();
		sprite.setContentSize(DP(290), DP(200));
		addChild(sprite);
		sprite.setPosition(DP(0), DP(0));
		upbt();
	}

	public void upbt() {
		// Clearing first lets upbt run again without stacking duplicate labels and buttons.
		sprite.removeAllChildren(true);
		mLabel1 = Label.make("", 20);		
		mLabel1.setPosition(DP(30), DP(150));
		sprite.addChild(mLabel1);
		mLabel1.autoRelease();
		mLabel2 = Label.make("", 20);		
		mLabel2.setPosition(DP(30), DP(130));
		sprite.addChild(mLabel2);
		mLabel2.autoRelease();
		mLabel3 = Label.make("", 20);		
		mLabel3.setPosition(DP(30), DP(110));
		sprite.addChild(mLabel3);
		mLabel3.autoRelease();
		mLabel4 = Label.make("", 20);		
		mLabel4.setPosition(DP(30), DP(90));
		sprite.addChild(mLabel4);
		mLabel4.autoRelease();

		// A bottom-left anchor makes the shared DP(30) x line up the labels' left edges.
		mLabel1.setAnchorPercent(0.0f, 0.0f);
		mLabel2.setAnchorPercent(0.0f, 0.0f);
		mLabel3.setAnchorPercent(0.0f, 0.0f);
		mLabel4.setAnchorPercent(0.0f, 0.0f);
		
		Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
		Sprite mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));

		// The button with id 1 is built only when the slot's vale[1] is not 6, 10, 14 or 18.
		if (XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 6 && XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 10
				&& XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 14 && XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 18) {
			mbutton1 = Button.make(mbt_normal1, mbt_normal2, null, null, new TargetSelector(this, "srcButtonClicked1(int)", new Object[] { 1 }));
			mbutton1.setPosition(DP(50), DP(20));
			this.sprite.addChild(mbutton1);
			Label label1 = Label.make("合成", 20);
			label1.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
			label1.setColor(new WYColor3B(255, 255, 0));
			mbutton1.addChild(label1);
			label1.autoRelease();
			mbutton1.setAnchorPercent(0.0f, 0.0f);
		}
		
		mbutton2 = Button.make(mbt_normal1, mbt_normal2, null, null, new TargetSelector(this, "srcButtonClicked1(int)", new Object[] { 2 }));
		// The same test sets where the sell button goes: beside button 1 at DP(150), or alone at
		// the panel's horizontal middle.
		if (XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 6 && XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 10
				&& XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 14 && XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 18) {
			mbutton2.setPosition(DP(150), DP(20));
			mbutton2.setAnchorPercent(0.0f, 0.0f);
		} else {
			mbutton2.setPosition(this.sprite.getWidth() / 2, DP(30));
		}
		this.sprite.addChild(mbutton2);
		Label labe2 = Label.make("卖出", 20);
		labe2.setPosition(mbutton2.getWidth() / 2, mbutton2.getHeight() / 2);
		labe2.setColor(new WYColor3B(255, 255, 0));
		mbutton2.addChild(labe2);
		labe2.autoRelease();

		mLabel1.setColor(new WYColor3B(255, 100, 0));
		mLabel3.setColor(new WYColor3B(255, 200, 0));

		Sprite mbt4 = Sprite.make(Texture2D.makePNG(R.drawable.but_del_0_1));
		mbt4.setContentSize(DP(50), DP(50));
		// The same sprite serves as both the normal and the pressed image of the close button.
		mbutton4 = Button.make(mbt4, mbt4, null, null, new TargetSelector(this, "srcButtonClicked1(int)", new Object[] { 4 }));
		mbutton4.setPosition(DP(240), DP(165));
		this.sprite.addChild(mbutton4);
		mbutton4.setAnchorPercent(0.0f, 0.0f);
	}

	public void srcButtonClicked1(int bt) {
		switch (bt) {
		case 1:
			// At least 9 of vale[2] is needed. With fewer, the handler gets message 5 and nothing
			// changes.
			if (XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[2] >= 9) {
				if (XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 6 && XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 10
						&& XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 14 && XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 18) {
					// Creates one item through NewZZ with the same vale[0] and vale[1] raised by
					// one, so 3 becomes 4, and uses up 9 of vale[2].
					xxgameLayer.mtask.NewZZ(XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[0], XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] + 1, 1);
					XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[2] -= 9;
					// The slot is emptied only when the count reaches exactly 0: 9 left gives 0
					// and clears it, while 12 left gives 3 and keeps it.
					if (XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[2] == 0) {
						XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].name = "";
						for (int i = 0; i < XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale.length; i++) {
							XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[i] = -1;
						}
					}
					// The panel is hidden and the pack view refreshed before the save, and only
					// then is message 26 sent.
					xxgameLayer.mpack.isBtDown = false;
					xxgameLayer.mpack.msrcinfo.setVisible(false);
					xxgameLayer.mpack.updata();
					XiuxianActivity.writefile();
					XiuxianActivity.myHandler.sendEmptyMessage(26);
				}
			} else {
				XiuxianActivity.myHandler.sendEmptyMessage(5);
			}
			break;
		case 2:
			// Selling credits gj and then empties the slot whatever its count.
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] += gj;
			XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].name = "";
			for (int i = 0; i < XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale.length; i++) {
				XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[i] = -1;
			}
			xxgameLayer.mpack.isBtDown = false;
			xxgameLayer.mpack.msrcinfo.setVisible(false);
			xxgameLayer.mpack.updata();
			XiuxianActivity.writefile();
			break;
		case 4:
			// Closing changes no pack data, so nothing is saved.
			mLabel1.setText("");
			mLabel2.setText("");
			mLabel3.setText("");
			mLabel4.setText("");
			xxgameLayer.mpack.isBtDown = false;
			xxgameLayer.mpack.msrcinfo.setVisible(false);
			break;
		}
	}

	/**
	 * Converts density-independent units into pixels for the current screen.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	private WYRect frameAt(int col, int row, float w, float h) {
		// Grid cell rect, for example col 2, row 1, w 32, h 48 gives a 32×48 rect at (64, 48).
		return WYRect.make(col * w, row * h, w, h);
	}
}
