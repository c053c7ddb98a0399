/*
 * Builds a screen with four portrait buttons and passes the chosen one to a hidden
 * regplayinfoLayer. All four buttons call mButtonClicked1 with 1 to 4. A click resets
 * XiuxianActivity.nPlay, reinitialises mplay, shows it and stores the choice. The static isBtDown
 * flag lets only the first click through until Back clears it and posts message 0 to
 * XiuxianActivity.myHandler.
 */
package com.pelvolin.xiuxian;

import android.view.KeyEvent;

import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class selectLayer extends Layer {
	/**
	 * Set by the first accepted click and cleared only by Back in wyKeyDown; being static, it is
	 * shared by every selectLayer.
	 */
	static boolean isBtDown = false;
	static regplayinfoLayer mplay;

	public selectLayer(){
		// The background scale is sw and sh divided by the pixel size of one dp, e.g. DP(1) = 2
		// and sw = 1.5 give an X scale of 0.75.
		float dpInverse = 1.0f / DP(1);
		WYSize ws1 = Director.getInstance().getWindowSize();
		Sprite jm = Sprite.make(Texture2D.makePNG(R.drawable.jm));
		jm.setScaleX(XiuxianActivity.sw * dpInverse);
		jm.setScaleY(XiuxianActivity.sh * dpInverse);
		addChild(jm);
		jm.setPosition(ws1.width/2, ws1.height/2);
		
		BitmapFont f = BitmapFont.loadFont(R.raw.xiuxian);
		BitmapFontLabel l = BitmapFontLabel.make(f, "选择形象");
		// The label is a child of jm, so this position is in jm's space: centred across, 50 dp
		// below its top edge.
		l.setPosition(jm.getWidth()/2, jm.getHeight() - DP(50));
		jm.addChild(l);
		l.setColor(new WYColor3B(236,95,39));
		l.autoRelease();
		
		Sprite play1 = Sprite.make(Texture2D.makePNG(R.drawable.play1));
		Sprite play2 = Sprite.make(Texture2D.makePNG(R.drawable.play2));
		Sprite play3 = Sprite.make(Texture2D.makePNG(R.drawable.play3));
		Sprite play4 = Sprite.make(Texture2D.makePNG(R.drawable.play4));
		Button mbutton1 = Button.make(play1,play1,null,null,new TargetSelector(this, "mButtonClicked1(int)", new Object[] {1} ));
		// Buttons sit at k quarters of jm's width minus 80 dp, all at mid height; width 800 and
		// DP(80) = 80 put them at x = 120, 320, 520 and 720.
		mbutton1.setPosition(jm.getWidth()/4 - DP(80), jm.getHeight()/2);
		jm.addChild(mbutton1);
		
		Button mbutton2 = Button.make(play2,play2,null,null,new TargetSelector(this, "mButtonClicked1(int)", new Object[] {2} ));
		mbutton2.setPosition(jm.getWidth()*2/4 - DP(80), jm.getHeight()/2);
		jm.addChild(mbutton2);
		
		Button mbutton3 = Button.make(play3,play3,null,null,new TargetSelector(this, "mButtonClicked1(int)", new Object[] {3} ));
		mbutton3.setPosition(jm.getWidth()*3/4 - DP(80), jm.getHeight()/2);
		jm.addChild(mbutton3);
		
		Button mbutton4 = Button.make(play4,play4,null,null,new TargetSelector(this, "mButtonClicked1(int)", new Object[] {4} ));
		mbutton4.setPosition(jm.getWidth()*4/4 - DP(80), jm.getHeight()/2);
		jm.addChild(mbutton4);
		
		mplay = new regplayinfoLayer();
		mplay.setVisible(false);
		addChild(mplay);
		
		setKeyEnabled(true);
	}
	
	@Override
	public boolean wyKeyDown(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) { 
			isBtDown = false;
			XiuxianActivity.myHandler.sendEmptyMessage(0);
		}
		return true; // return true so it will not propagate
	}
	
	/**
	 * Choice i from 1 to 4 shows mplay with portrait play<i> and writes i - 1 to baseinfo[0]; any
	 * other i still sets isBtDown and resets nPlay, leaving mplay hidden and later clicks blocked.
	 */
	public void mButtonClicked1(int i) {
		if(!isBtDown){
			isBtDown = true;
			XiuxianActivity.nPlay.reset();
			mplay.initdata();
			if(i == 1){
				mplay.setVisible(true);
				mplay.playface.setTexture(Texture2D.makePNG(R.drawable.play1));
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[0] = 0;
			}
			if(i == 2){
				mplay.setVisible(true);
				mplay.playface.setTexture(Texture2D.makePNG(R.drawable.play2));
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[0] = 1;
			}
			if(i == 3){
				mplay.setVisible(true);
				mplay.playface.setTexture(Texture2D.makePNG(R.drawable.play3));
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[0] = 2;
			}
			if(i == 4){
				mplay.setVisible(true);
				mplay.playface.setTexture(Texture2D.makePNG(R.drawable.play4));
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[0] = 3;
			}
		}
	}

	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}
}
