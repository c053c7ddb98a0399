/*
 * Builds one scaled panel with a portrait, a name and thirteen text lines, and refills them from
 * the shared player data each time updata() runs. Attack and defence are worked out here from base
 * values, equipped slots and socketed gems. The "+" buttons and the close button share one click
 * handler. After a point is spent, the handler asks the pack to recompute max HP and MP before
 * redrawing. Closing hides the panel, clears the game layer's button lock and writes the save.
 */
package com.pelvolin.xiuxian;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

/**
 * The character panel of side-menu entry 0. Its "+" buttons spend attribute points (baseinfo[10])
 * on physique (7), strength (8) and intelligence (9).
 */
public class playinfoLayer extends Layer {
	/**
	 * Portrait per baseinfo[0]; updata indexes this array directly, so that value must lie in 0 to
	 * 3.
	 */
	static final int[] faces = { R.drawable.play1, R.drawable.play2, R.drawable.play3, R.drawable.play4 };
	jnobjet njnobjet = new jnobjet();
	srcBaoshi msrcBaoshi = new srcBaoshi();
	Sprite playface;
	Label labelName;
	/**
	 * Filled in updata(); slots 0 to 12 are level, cultivation, HP, MP, attack, defence, exp, the
	 * three attributes, free points, gold and ingots.
	 */
	Label labels[] = new Label[13];

	public playinfoLayer() {
		// Content sizes below are given in dp, and the scales multiply by sw or sh over one dp, so
		// the dp factor drops out and sw, sh (screen size over 800 by 480) set the final size.
		float dpInverse = 1.0f / DP(1);
		WYSize s = Director.getInstance().getWindowSize();

		// The one-pixel rect at 50,50 is the nine-patch's stretch area, so the frame's corners
		// keep their size when the content size grows.
		NinePatchSprite sprite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.infobj),
				ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
		sprite1.setContentSize(DP(700), DP(400));
		sprite1.setScaleX(XiuxianActivity.sw * dpInverse);
		sprite1.setScaleY(XiuxianActivity.sh * dpInverse);
		addChild(sprite1);
		sprite1.setPosition(s.width / 2, s.height / 2);

		NinePatchSprite sprite2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj),
				ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
		sprite2.setContentSize(DP(270), DP(340));
		sprite1.addChild(sprite2);
		sprite2.setPosition(DP(10), DP(15));
		NinePatchSprite sprite3 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj),
				ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
		sprite3.setContentSize(DP(400), DP(340));
		sprite1.addChild(sprite3);
		sprite3.setPosition(DP(290), DP(15));
		// Set after positioning, but the anchor governs drawing: the earlier positions place each
		// inner panel's lower-left corner. That gives 10 to 280 and 290 to 690 across the 700 dp
		// frame.
		sprite2.setAnchorPercent(0, 0);
		sprite3.setAnchorPercent(0, 0);

		Sprite title = Sprite.make(Texture2D.makePNG(R.drawable.infotitle), WYRect.make(0, 0, DP(245), DP(35)));
		sprite1.addChild(title);
		// Centred on the frame's top edge.
		title.setPosition(sprite1.getWidth() / 2, sprite1.getHeight());

		playface = Sprite.make(Texture2D.makePNG(R.drawable.play1));
		sprite2.addChild(playface);
		playface.setPosition(sprite2.getWidth() / 2, sprite2.getHeight() - playface.getHeight() / 2 - DP(20));
		labelName = Label.make("", 20);
		labelName.setPosition(sprite2.getWidth() / 2, DP(40));
		labelName.setColor(new WYColor3B(238, 145, 83));
		sprite2.addChild(labelName);

		// Two columns of seven lines; physique, strength and intelligence are lines 7 to 9.
		for (int i = 0; i < labels.length; i++) {
			labels[i] = Label.make("", 20);
			labels[i].setAnchorPercent(0, 0);
			// Column i / 7 and row i % 7; for example i = 8 gives x 210 and y 245.
			labels[i].setPosition(DP(20 + (i / 7) * 190), DP(280 - (i % 7) * 35));
			labels[i].setColor(new WYColor3B(255, 255, 0));
			sprite3.addChild(labels[i]);
		}
		// Each "+" passes 7, 8 or 9, which the handler uses directly as the baseinfo index to
		// raise. Its y of 290, 255 or 220 follows the rows of labels 7 to 9 at 280, 245 and 210.
		for (int i = 0; i < 3; i++) {
			Sprite plus = Sprite.make(Texture2D.makePNG(R.drawable.jiahao));
			Button add = Button.make(plus, plus, null, null,
					new TargetSelector(this, "mButtonClicked1(int)", new Object[] { 7 + i }));
			add.setPosition(DP(360), DP(290 - i * 35));
			sprite3.addChild(add);
		}

		Sprite mbt_normal = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
		Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
		// Index 0 is close in mButtonClicked1.
		Button close = Button.make(mbt_normal, mbt_normal1, null, null,
				new TargetSelector(this, "mButtonClicked1(int)", new Object[] { 0 }));
		close.setPosition(DP(300), DP(10));
		close.setAnchorPercent(0, 0);
		sprite3.addChild(close);
		Label label = Label.make("关闭", 20);
		label.setPosition(close.getWidth() / 2, close.getHeight() / 2);
		label.setColor(new WYColor3B(255, 255, 0));
		close.addChild(label);
	}

	/** Shows the character's current data; called before each showing. */
	public void updata() {
		// Aliases of the live arrays, so these reads always see the current player.
		int[] bi = XiuxianActivity.nPlay.nbaseinfo.baseinfo;
		Packobjet[] pz = XiuxianActivity.nPlay.nplayzblist.pzblist;
		// Defence and attack as the pack sums them: base, equipment and gems.
		int def = bi[6];
		// Slots 0 to 4 each add vale[5] when positive. Each of their vale[3] sockets adds the
		// defence gem bonus when it holds gem 0. A -1 socket count skips the loop.
		for (int k = 0; k < 5; k++) {
			if (pz[k].vale[5] > 0) def += pz[k].vale[5];
			for (int i = 0; i < pz[k].vale[3]; i++) {
				if (pz[k].vale[i + 18] == 0) def += msrcBaoshi.expbuf[0][0];
			}
		}
		// Slot 5 adds its vale[3] unless its type in vale[0] is 11.
		if (pz[5].vale[3] > 0 && pz[5].vale[0] != 11) def += pz[5].vale[3];
		int g = 0;
		for (int i = 0; i < pz[8].vale[3]; i++) {
			if (pz[8].vale[i + 18] == 0) g += msrcBaoshi.expbuf[0][1];
		}
		if (pz[6].vale[3] > 0) g += pz[6].vale[3];
		if (pz[7].vale[3] > 0) g += pz[7].vale[3];
		// Slot 8's vale[4] and vale[5] give the low and high ends. With g 0, vale[4] 10 and
		// vale[5] 20, the range is 14 to 40.
		int eg1 = pz[8].vale[4] > 0 ? (int) ((g + pz[8].vale[4]) * 1.4f) : g;
		int eg2 = pz[8].vale[5] > 0 ? (int) ((g + pz[8].vale[5]) * 2.0f) : g;
		// Strength 20 with no bonus gives 60, so the line above would read 74-100.
		int pow = (bi[8] + XiuxianActivity.expPow) * 3;

		playface.setTexture(Texture2D.makePNG(faces[bi[0]]));
		labelName.setText(XiuxianActivity.nPlay.nbaseinfo.name);
		labels[0].setText("级别：" + bi[1]);
		// Cultivation text is looked up by the stage in baseinfo[2].
		labels[1].setText("修为：" + njnobjet.uplv[bi[2]]);
		labels[2].setText("血量：" + bi[3] + "/" + bi[16]);
		labels[3].setText("真气：" + bi[4] + "/" + bi[17]);
		labels[4].setText("攻击：" + (pow + eg1) + "-" + (pow + eg2));
		labels[5].setText("防御：" + def);
		labels[6].setText("经验：" + bi[14] + "/" + bi[15]);
		labels[7].setText("体质：" + bi[7] + "+" + XiuxianActivity.expbody);
		labels[8].setText("力量：" + bi[8] + "+" + XiuxianActivity.expPow);
		labels[9].setText("智力：" + bi[9] + "+" + XiuxianActivity.expIQ);
		labels[10].setText("属性点：" + bi[10]);
		labels[11].setText("金币：" + bi[12]);
		labels[12].setText("元宝：" + bi[13]);
	}

	public void mButtonClicked1(int index) {
		switch (index) {
		case 0:// 关闭
			setVisible(false);
			xxgameLayer.mbt_menuselect.setVisible(false);
			xxgameLayer.isbtdown = false;
			// Attribute changes are only written to the save here, when the panel closes.
			XiuxianActivity.writefile();
			break;
		case 7:// 体质
		case 8:// 力量
		case 9:// 智力
			// With no free points the tap does nothing.
			if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] > 0) {
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]--;
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[index]++;
				// The pack's refresh sums max HP (baseinfo[16]) and MP (baseinfo[17]) anew.
				xxgameLayer.mpack.updata();
				updata();
			}
			break;
		}
	}

	/**
	 * Converts design dp to pixels for this screen.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}
}
