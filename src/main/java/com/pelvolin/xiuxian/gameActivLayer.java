/*
 * Builds the screen for one map level. It shows a scaled background, a translucent panel with a
 * title and a quit button, and one card for each NPC whose npcmap entry equals the level. Each
 * card lists the NPC's stats and has manual and automatic fight buttons. These pass the NPC's
 * index to oButtonClicked1 or aButtonClicked1, which build a gameVSLayer scene on a new thread and
 * push it. The shared isvs flag allows only one such launch at a time. Quitting drops the level
 * background textures and pops the scene, and the back key also pops it.
 */
package com.pelvolin.xiuxian;

import android.view.KeyEvent;

import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class gameActivLayer extends Layer {
	maplist m_maplist = new maplist();
	/**
	 * Sheet of NPC faces, cut into 100-dp cells by frameAt.
	 */
	Texture2D npctex;
	/**
	 * Level passed to every gameVSLayer created from this screen.
	 */
	int mapid;
	boolean isvs = false;

	public gameActivLayer(int lv) {
		// dpInverse cancels the dp scale, so the background ends up scaled by XiuxianActivity.sw
		// and sh alone.
		float dpInverse = 1.0f / DP(1.0f);
		// lv0 is loaded as the default, so a level outside 0 to 9 matches no case and keeps it.
		Texture2D tex = Texture2D.makeJPG(R.drawable.lv0);
		WYSize s = Director.getInstance().getWindowSize();
		npctex = Texture2D.makePNG(R.drawable.npc);
		BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
		mapid = lv;
		switch(lv)
		{
		case 0:
			tex = Texture2D.makeJPG(R.drawable.lv0);
			break;
		case 1:
			tex = Texture2D.makeJPG(R.drawable.lv1);
			break;
		case 2:
			tex = Texture2D.makeJPG(R.drawable.lv2);
			break;
		case 3:
			tex = Texture2D.makeJPG(R.drawable.lv3);
			break;
		case 4:
			tex = Texture2D.makeJPG(R.drawable.lv4);
			break;
		case 5:
			tex = Texture2D.makeJPG(R.drawable.lv5);
			break;
		case 6:
			tex = Texture2D.makeJPG(R.drawable.lv6);
			break;
		case 7:
			tex = Texture2D.makeJPG(R.drawable.lv7);
			break;
		case 8:
			tex = Texture2D.makeJPG(R.drawable.lv8);
			break;
		case 9:
			tex = Texture2D.makeJPG(R.drawable.lv9);
			break;
		
		}
        Sprite sprite0=Sprite.make(tex);
        sprite0.setScaleX(XiuxianActivity.sw*dpInverse);
        sprite0.setScaleY(XiuxianActivity.sh*dpInverse);
        addChild(sprite0);
        // Centres the background in the window.
        sprite0.setPosition(s.width / 2, s.height / 2);
        
        NinePatchSprite sprite=NinePatchSprite.make(Texture2D.makePNG(R.drawable.infobj),
    			ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
    	sprite.setContentSize(DP(780), DP(420));
    	sprite0.addChild(sprite);
    	// Centres the panel on the background, 10 dp lower.
    	sprite.setPosition(sprite0.getWidth() / 2, sprite0.getHeight() / 2 - DP(10));
    	// Alpha 200 out of 255 leaves the panel partly see-through over the background.
    	sprite.setAlpha(200);
    	
    	Sprite sprite4 = Sprite.make(Texture2D.makePNG(R.drawable.title));    	  
    	sprite.addChild(sprite4);
    	// Centres the title on the panel's top edge and draws it at half size.
    	sprite4.setPosition(sprite.getWidth() / 2, sprite.getHeight());
    	sprite4.scale(0.5f);
    	
    	Sprite mbt_normal3 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
        Sprite mbt_normal4 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
        Button mbutton = Button.make(mbt_normal3, mbt_normal4, null, null,
        		new TargetSelector(this, "qButtonClicked1(int)", new Object[] { 0 }));
        mbutton.setPosition(sprite.getWidth() / 2, DP(20));
        sprite.addChild(mbutton);
        //按钮标签
        BitmapFontLabel BTlabel =BitmapFontLabel.make(font, "退出");
        BTlabel.setPosition( mbt_normal3.getWidth() / 2, mbt_normal3.getHeight() / 2);
		mbutton.addChild(BTlabel);
		BTlabel.autoRelease();
		BTlabel.setColor(new WYColor3B(255, 255, 0));
		   
		BTlabel.scale(0.4f);
        
		
		npclist n_npclist = new npclist();
		// k counts only matched NPCs, so cards sit side by side with no gaps: the third match gets
		// x = DP(80 + 2*150) = DP(380).
		int k = 0;
		for ( int i = 0; i < n_npclist.npcname.length; i++)
		{
			if (n_npclist.npcmap[i] == lv)
			{
		        NinePatchSprite spritenpc=NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj),
		    			ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
		        spritenpc.setContentSize(DP(140), DP(300));
		    	sprite.addChild(spritenpc);
		    	spritenpc.setPosition(DP(80+k*150), sprite.getHeight()/2);
		    	
		    	// The face cell comes from the global index i with five faces per row: i = 7 uses
		    	// column 2, row 1.
		    	Sprite npcface = Sprite.make(npctex,frameAt( i % 5,i / 5, DP(100),
						DP(100)));
		    	spritenpc.addChild(npcface);
		    	npcface.setPosition( spritenpc.getWidth() / 2, spritenpc.getHeight()/2+DP(90));
		    	
		    	 // Lists the NPC's name, level, HP, defence, attack and reward experience, one per
		    	 // line.
		    	 Label infolabel=Label.make( " "+n_npclist.npcname[i]+"\n 级别："+n_npclist.npclv[i]+"\n 血量:"+n_npclist.npchp[i]+
		    			 "\n 防御:"+n_npclist.npcdef[i]+"\n 攻击:"+n_npclist.npcgj[i]+"\n 奖励经验:"+n_npclist.npcexp[i], 16.0f);     
			     infolabel.setPosition(DP(20), spritenpc.getHeight()/2);
			     spritenpc.addChild(infolabel);  
			     infolabel.autoRelease();
			     infolabel.setColor(new WYColor3B(245, 255, 20));
			     infolabel.setAnchorPercent(0, 1);
			     
			     
			     Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
				 Sprite mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
				 Button mbutton_oper = Button.make(mbt_normal1, mbt_normal2, null, null,
				        new TargetSelector(this, "oButtonClicked1(int)", new Object[] {i }));
				mbutton_oper.setPosition(DP(40), DP(20));
				spritenpc.addChild(mbutton_oper);
				Button mbutton_auto = Button.make(mbt_normal1, mbt_normal2, null, null,
				        new TargetSelector(this, "aButtonClicked1(int)", new Object[] {i }));
				mbutton_auto.setPosition(DP(105), DP(20));
				spritenpc.addChild(mbutton_auto);
				//按钮标签
				mbutton_oper.scale(0.8f);
				mbutton_auto.scale(0.8f);
				BitmapFontLabel BTlabel1 =BitmapFontLabel.make(font, "手动战斗");
		        BTlabel1.setPosition( mbt_normal1.getWidth() / 2, mbt_normal1.getHeight() / 2);
				mbutton_oper.addChild(BTlabel1);
				BTlabel1.autoRelease();
				BTlabel1.setColor(new WYColor3B(255, 255, 0));
				//按钮标签
				BitmapFontLabel BTlabel2 =BitmapFontLabel.make(font, "自动战斗");
		        BTlabel2.setPosition( mbt_normal1.getWidth() / 2, mbt_normal1.getHeight() / 2);
				mbutton_auto.addChild(BTlabel2);
				BTlabel2.autoRelease();
				BTlabel2.setColor(new WYColor3B(255, 255, 0));
				
				k++;
				
				BTlabel1.scale(0.4f);
				BTlabel2.scale(0.4f);
			}
		}
		
		// Key events are enabled so that wyKeyDown receives the back key.
		this.setKeyEnabled(true);
	}

	public void oButtonClicked1(final int index) {
		
		// isvs is checked and set on the calling thread and is cleared only after the new scene
		// has been pushed, so repeated taps during a build are ignored.
		if (!isvs) {
			isvs = true;
			new Thread() {
				@Override
				public void run() {
				Scene scene = Scene.make();
				// false selects manual fighting; aButtonClicked1 passes true for automatic.
				gameVSLayer layer = new gameVSLayer( mapid, index,false);
				scene.addChild( layer,0);
				Director.getInstance().pushScene(scene);
				scene.autoRelease(true);
				isvs = false;
				}
			}.start();
		}
	}
	
	public void aButtonClicked1(final int index) {
		if (!isvs) {
			isvs = true;
			new Thread()
			{
				@Override
				public void run() {
					Scene scene = Scene.make();
				gameVSLayer layer = new gameVSLayer(mapid, index,true);
				scene.addChild( layer,0);
				Director.getInstance().pushScene(scene);
				scene.autoRelease(true);
				isvs = false;}
			}.start();
		}
	}
		

	
	public void qButtonClicked1(int index) {
		// index is not used. All ten level backgrounds are removed from the texture cache before
		// leaving, whichever one was loaded.
		TextureManager tm = TextureManager.getInstance();
        tm.removeTexture(R.drawable.lv0);
        tm.removeTexture(R.drawable.lv1);
        tm.removeTexture(R.drawable.lv2);
        tm.removeTexture(R.drawable.lv3);
        tm.removeTexture(R.drawable.lv4);
        tm.removeTexture(R.drawable.lv5);
        tm.removeTexture(R.drawable.lv6);
        tm.removeTexture(R.drawable.lv7);
        tm.removeTexture(R.drawable.lv8);
        tm.removeTexture(R.drawable.lv9);
        Director.getInstance().popScene();
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Director.getInstance().popScene();	
		}

		// Returning true consumes every key, not only back.
		return true;

	}
	
	
	
    //像素转换为DP
    public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}  

	private WYRect frameAt(int x, int y, float w, float h) {

		// Gives the rectangle of cell (x, y) in a grid of w by h cells: (2, 1, 100, 100) gives
		// origin (200, 100).
		return WYRect.make(x * w, y * h, w, h);
	}

}
