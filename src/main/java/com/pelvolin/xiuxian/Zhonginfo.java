package com.pelvolin.xiuxian;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Popup panel for a stack of seeds in the pack: the sell and close of ysinfo, and plant; zbid and
 * gj must be set before it is shown.
 */
public class Zhonginfo extends ysinfo {

	Button mbutton1;

	public void upbt() {
		super.upbt();
		// Ysinfo's second button moves to the right quarter, leaving the left quarter for plant.
		mbutton2.setPosition(sprite.getWidth()*3/4, DP(25));
		Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
		Sprite mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
		mbutton1 = Button.make(mbt_normal1, mbt_normal2, null, null,
				new TargetSelector(this, "zhButtonClicked1(int)", new Object[] { 1 }));
		mbutton1.setPosition(sprite.getWidth()/4, DP(25));
		sprite.addChild(mbutton1);
		Label labe1 = Label.make("种植", 20);
		labe1.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
		labe1.setColor(new WYColor3B(255, 255, 0));
		mbutton1.addChild(labe1);
		labe1.autoRelease();
	}

	public void zhButtonClicked1(int index) {
		if (index == 1) {
			//种植: the seed id is the herb id. The panel and the pack close before planting.
			XiuxianActivity.selectindex=zbid;
			// Zbid is a pack cell counted by rows of seven: zbid 9 is pPack[2][1].
			XiuxianActivity.selectzz=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[1];
			xxgameLayer.mpack.isBtDown=false;
			setVisible(false);
			xxgameLayer.isbtdown=false;
			xxgameLayer.mpack.setVisible(false);
			// Runs after the pack and panel are hidden and their press flags cleared.
			xxgameLayer.setyc();
		} else {
			// Sell and close as ysinfo does them, then this panel hides.
			super.zhButtonClicked1(index);
			setVisible(false);
		}
	}
}
