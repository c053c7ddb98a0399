/*
 * Shows a detail popup for one pack item that can only be sold or dismissed. upbt rebuilds four
 * labels and two buttons on a nine-patch background, and both buttons call zhButtonClicked1 with
 * index 2 or 4. Selling adds gj to baseinfo[12], empties the slot chosen by zbid, hides mysinfo on
 * xxgameLayer.mpack, refreshes the pack and saves.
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

public class ysinfo extends Layer {
	
	Button mbutton2;
	Button mbutton4;

	
	Label mLabel1;
	Label mLabel2;
	Label mLabel3;
	Label mLabel4;
	/**
	 * Flat slot index split as column zbid%7 and row zbid/7; 9 selects pPack[2][1].
	 */
	int zbid=0;
	int gj=0;
	int xu1=0;
	int xu2=0;
	/**
	 * Background panel that parents every widget built in upbt.
	 */
	NinePatchSprite sprite = NinePatchSprite.make(
			Texture2D.makePNG(R.drawable.inbj),
			ResolutionIndependent.resolve(WYRect
					.make(50.0f, 50.0f, 1.0f, 1.0f)));
	public ysinfo() {
		sprite.setContentSize(DP(290),DP(250));
		addChild(sprite);
		sprite.setPosition(DP(0), DP(0));
	}
	public void upbt() {
		// Clear the old widgets so repeated calls rebuild the popup rather than duplicate it.
		sprite.removeAllChildren(true);
		mLabel1=Label.make("",20);
		mLabel1.setPosition(DP(30), DP(200));
		sprite.addChild(mLabel1);
		mLabel1.autoRelease();
		mLabel2=Label.make("",20);
		mLabel2.setPosition(DP(30), DP(180));
		sprite.addChild(mLabel2);
		mLabel2.autoRelease();
		mLabel3=Label.make("",20);
		mLabel3.setPosition(DP(30), DP(160));
		sprite.addChild(mLabel3);
		mLabel3.autoRelease();
		mLabel4=Label.make("",20,3,"DroidSans",DP(180));
		mLabel4.setPosition(DP(30), DP(155));
		sprite.addChild(mLabel4);
		mLabel4.autoRelease();
		
		mLabel1.setAnchorPercent(0, 0);
		mLabel2.setAnchorPercent(0, 0);
		mLabel3.setAnchorPercent(0, 0);
		// Anchored at its top edge at y 155, so a longer text in mLabel4 grows downward below the
		// other three labels.
		mLabel4.setAnchorPercent(0, 1);
		
		Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
		Sprite mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
		mbutton2 = Button
				.make(mbt_normal1,
						mbt_normal2,
						null,
						null,
						new TargetSelector(this, "zhButtonClicked1(int)",
								new Object[] { 2 }));
		// The sell button is placed at half the background's width, unlike the close button, which
		// is anchored at its bottom-left.
		mbutton2.setPosition(sprite.getWidth()/2, DP(25));
		sprite.addChild(mbutton2);
		Label labe2 = Label.make("卖出", 20);
		labe2.setPosition(mbutton2.getWidth() / 2, mbutton2.getHeight() / 2);
		labe2.setColor(new WYColor3B(255, 255, 0));
		mbutton2.addChild(labe2);
		labe2.autoRelease();

		mLabel3.setColor(new WYColor3B(255, 200, 0));
		Sprite mbt4= Sprite.make(Texture2D.makePNG(R.drawable.but_del_0_1));
		mbt4.setContentSize(DP(50), DP(50));
		// Both buttons route through zhButtonClicked1; index 2 sells and index 4 closes.
		mbutton4 = Button
					.make(mbt4,
							mbt4,
							null,
							null,
							new TargetSelector(this, "zhButtonClicked1(int)",
									new Object[] { 4 }));
			mbutton4.setPosition(DP(240), DP(215));
			sprite.addChild(mbutton4);
		mbutton4.setAnchorPercent(0, 0);
	}

	public void zhButtonClicked1(int index) {
		switch (index) {
		case 2:
			//卖出
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+gj;
			XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
			for(int i1=0;i1<XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length;i1++){
				XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i1]=-1;
			}
			// Hide the popup and redraw the pack before writing the save so the file reflects the
			// emptied slot.
			xxgameLayer.mpack.isBtDown=false;
			xxgameLayer.mpack.mysinfo.setVisible(false);
			xxgameLayer.mpack.updata();
			XiuxianActivity.writefile();
			break;
		// Closing only blanks the labels and hides the popup, leaving the pack and the save
		// unchanged.
		case 4://取消
			mLabel1.setText("");
			mLabel2.setText("");mLabel3.setText("");mLabel4.setText("");
			xxgameLayer.mpack.isBtDown=false;
			xxgameLayer.mpack.mysinfo.setVisible(false);
			break;
		}
	}

	/**
	 * Converts a density-independent size to screen pixels through the engine.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	private WYRect frameAt(int col, int row, float w, float h) {
		return WYRect.make(col * w, row * h, w, h);
	}
}
