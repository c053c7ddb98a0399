/*
 * Builds the entry screen for one dungeon level: a background chosen by level, a framed panel with
 * the level's name, description and the artifacts that level can drop, three buttons, and the
 * ManPlay animation layer on top. The level index passed to the constructor is kept in mapid and
 * used both to index the name and info arrays and, when a fight button is pressed, to build the
 * FbVSLayer battle scene. Button clicks reach qButtonClicked1 through TargetSelector with ids 0 to
 * 2; exit and the back key pop the scene, and exit first drops the background and ManPlay
 * textures.
 */
package com.pelvolin.xiuxian;

import android.view.KeyEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class FbActivLayer extends Layer{
	maplist m_maplist=new maplist();
	/**
	 * Level index from the constructor; passed to FbVSLayer when a fight starts.
	 */
	int mapid;
	Texture2D npctex;
	boolean isvs=false;
	/**
	 * Holds the FBname and FBinfo arrays read with lv below, so lv must be a valid index into
	 * both.
	 */
	taskfblist mlist =new taskfblist();
	public FbActivLayer(int lv)
	{
		// Worked example: if DP(1) resolves to 2, dpInverse is 0.5 and the background is scaled by
		// half of sw and sh.
		float dpInverse = 1.0f / DP(1.0f);
		WYSize s = Director.getInstance().getWindowSize();//得到视图大小
		// Default texture; since the switch has no default case, any lv outside 0 to 7 keeps fblv0
		// as the background.
		Texture2D tex = Texture2D.makeJPG(R.drawable.fblv0);
		mapid=lv;
		switch(lv)
		{
		case 0:
			tex = Texture2D.makeJPG(R.drawable.fblv0);
			break;
		case 1:
			tex = Texture2D.makeJPG(R.drawable.fblv1);
			break;
		case 2:
			tex = Texture2D.makeJPG(R.drawable.fblv2);
			break;
		case 3:
			tex = Texture2D.makeJPG(R.drawable.fblv3);
			break;
		case 4:
			tex = Texture2D.makeJPG(R.drawable.fblv4);
			break;
		case 5:
			tex = Texture2D.makeJPG(R.drawable.fblv5);
			break;
		case 6:
			tex = Texture2D.makeJPG(R.drawable.fblv6);
			break;
		case 7:
			tex = Texture2D.makeJPG(R.drawable.fblv7);
			break;
			
		}
		Sprite sprite = Sprite.make(tex);
		sprite.setScaleX(XiuxianActivity.sw * dpInverse);//设置精灵宽的缩放比例
		sprite.setScaleY(XiuxianActivity.sh * dpInverse);//设置精灵高的缩放比例
		addChild(sprite);//将精灵添加到布景中
		sprite.setPosition(s.width / 2, s.height / 2);
			
		// The 50, 50, 1, 1 rect, passed through resolve, marks the stretch region of the frame
		// image so the panel can be sized to 780 by 400 dp.
		NinePatchSprite ninePatchSprite2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.infobj),ResolutionIndependent.resolve(WYRect.make(50.f, 50.f, 1.f, 1.f)));
		ninePatchSprite2.setContentSize(DP(780), DP(400));
		sprite.addChild(ninePatchSprite2);
		ninePatchSprite2.setPosition(sprite.getWidth() / 2,sprite.getHeight()/2-DP(10));
			
		NinePatchSprite ninePatchSprite3 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj),ResolutionIndependent.resolve(WYRect.make(50.f, 50.f, 1.f, 1.f)));
		ninePatchSprite3.setContentSize(DP(750),DP(300));
		ninePatchSprite2.addChild(ninePatchSprite3);
		ninePatchSprite3.setPosition(DP(15),DP(40));
		// Bottom-left anchor makes (15, 40) the inner panel's lower-left corner inside the outer
		// frame.
		ninePatchSprite3.setAnchorPercent(0, 0);
		ninePatchSprite2.setAlpha(200);
		ninePatchSprite3.setAlpha(200);
		/*********************标题****************************/
		Sprite titlesprite = Sprite.make(Texture2D.makePNG(R.drawable.title));
		ninePatchSprite2.addChild(titlesprite);
		titlesprite.setPosition(ninePatchSprite2.getWidth()/2,ninePatchSprite2.getHeight());
		titlesprite.scale(0.5f);
		/*********************副本名称****************************/
		Label labelname1 = Label.make(mlist.FBname[lv], 30);
		labelname1.setPosition(ninePatchSprite3.getWidth() / 2,DP(260));
		ninePatchSprite3.addChild(labelname1);
		labelname1.autoRelease();
		labelname1.setColor(new WYColor3B(255, 255, 0));
		/**********************任务信息****************************/
		Label labeltaskinfo = Label.make(mlist.FBinfo[lv], 16,
				3, "DroidSans", DP(650), 1);
		
		labeltaskinfo.setPosition(DP(50),DP(240));
		ninePatchSprite3.addChild(labeltaskinfo);
		labeltaskinfo.autoRelease();
		labeltaskinfo.setAnchorPercent(0,1);
		
		Label labellv = Label.make("打败BOSS随机掉落物品", 18);
		labellv.setPosition(ninePatchSprite3.getWidth() / 2,DP(180));
		labellv.setColor(new WYColor3B(255, 255, 0));
		ninePatchSprite3.addChild(labellv);
		labellv.autoRelease();
		/***神装列表**********/
		srcArtifact msrcArtifact=new srcArtifact();
		int k=0;
		// Only artifacts whose zbpj equals lv are shown; k counts the ones already placed so each
		// new one sits 80 dp right of the previous.
		for(int i=0;i<msrcArtifact.name.length;i++)
		{
			if(msrcArtifact.zbpj[i] == lv)
			{
				Sprite zbSprite = Sprite.make(Texture2D.makePNG(R.drawable.zb540), WYRect.make(0, DP(0), DP(54), DP(54)));
				// Levels below 6 start the row at 260 dp, others at 100 dp; for example the third
				// match (k = 2) at level 3 lands at 260 + 160 = 420 dp.
				if(lv<6)
					zbSprite.setPosition(DP(260+k*80), DP(100));
				else
					zbSprite.setPosition(DP(100+k*80), DP(100));

				ninePatchSprite3.addChild(zbSprite,1);
				zbSprite.autoRelease();
				// zbid packs a cell of the zb540 sheet: tens give the column and units the row, so
				// zbid 23 gives x = 2, z = 3 and, through frameAt, a 54 dp cell at (108 dp, 162
				// dp).
				int z = msrcArtifact.zbid[i] % 10;
				int x = msrcArtifact.zbid[i] / 10;
				zbSprite.setDisplayFrame(SpriteFrame.make(0f, frameAt(x, z, DP(54), DP(54))));
				Label labelsrc = Label.make(msrcArtifact.name[i], 12);
				labelsrc.setPosition(zbSprite.getWidth() / 2,DP(-10));
				labelsrc.setColor(new WYColor3B(255, 100, 0));
				zbSprite.addChild(labelsrc);
				labelsrc.autoRelease();
				
				k++;
			}

			
		}
		
		
		Sprite mbt_normal3 = Sprite.make(Texture2D.makePNG(R.drawable.btok2));
		Sprite mbt_normal4 = Sprite.make(Texture2D.makePNG(R.drawable.btok3));
		// All three buttons share the same two state sprites and call qButtonClicked1 with their
		// own id (0, 1, 2) through the selector string, which has to match that method's name and
		// int parameter.
		Button mbutton1 = Button.make(mbt_normal3, mbt_normal4, null, null, new TargetSelector(this, "qButtonClicked1(int)", new Object[]{0}));
		// The three buttons sit 150 dp left of, at, and 150 dp right of the inner panel's centre.
		mbutton1.setPosition(ninePatchSprite3.getWidth()/2-DP(150),DP(20));
		ninePatchSprite3.addChild(mbutton1);
		Label btlabel1 = Label.make("手动战斗", 18);
		btlabel1.setPosition(mbutton1.getWidth()/2, mbutton1.getHeight()/2);
		btlabel1.setColor(new WYColor3B(255, 255, 0));
		mbutton1.addChild(btlabel1);
		btlabel1.autoRelease();

		Button mbutton2 = Button.make(mbt_normal3, mbt_normal4, null, null, new TargetSelector(this, "qButtonClicked1(int)", new Object[]{1}));
		mbutton2.setPosition(ninePatchSprite3.getWidth()/2,DP(20));
		ninePatchSprite3.addChild(mbutton2);
		Label btlabel2 = Label.make("自动战斗", 18);
		btlabel2.setPosition(mbutton1.getWidth()/2, mbutton1.getHeight()/2);
		btlabel2.setColor(new WYColor3B(255, 255, 0));
		mbutton2.addChild(btlabel2);
		btlabel2.autoRelease();

		Button mbutton = Button.make(mbt_normal3, mbt_normal4, null, null, new TargetSelector(this, "qButtonClicked1(int)", new Object[]{2}));
		mbutton.setPosition(ninePatchSprite3.getWidth()/2+DP(150),DP(20));
		ninePatchSprite3.addChild(mbutton);
		Label BTlabel3 = Label.make("退出", 18);
		BTlabel3.setPosition(mbt_normal3.getWidth()/2, mbt_normal3.getHeight()/2);
		mbutton.addChild(BTlabel3);
		BTlabel3.autoRelease();
		BTlabel3.setColor(new WYColor3B(255, 255, 0));
		// Added after the background sprite so the animated figures draw above it.
		addChild(new ManPlay());
		
		// Needed for wyKeyDown to receive the back key.
		setKeyEnabled(true);
		
	}
	/**
	 * Ids 0 and 1 open the same battle layer for mapid and differ only in the boolean passed to
	 * FbVSLayer; id 2 exits.
	 */
	public void qButtonClicked1(int id) { 
		if(id==0)//手动战斗
		{
			// The battle scene is built and pushed from a new thread rather than the caller's.
			new Thread() {
				public void run() {
					Scene scene = Scene.make();
					scene.addChild(new FbVSLayer(mapid,0,false), 0);//战斗界面
					Director.getInstance().pushScene(scene);
					scene.autoRelease(true);
					isvs=false;
					}
				}.start();
		}
		if(id==1)//自动战斗
		{
			new Thread() {
				public void run() {
					Scene scene = Scene.make();
					scene.addChild(new FbVSLayer(mapid,0,true), 0);//战斗界面
					Director.getInstance().pushScene(scene);
					scene.autoRelease(true);
					isvs=false;
					}
				}.start();
		}
		if(id==2)//退出，释放纹理
		{
			// Removes every level background plus the mp and mp2 textures that ManPlay loaded,
			// then pops this screen.
			TextureManager tm = TextureManager.getInstance();
			tm.removeTexture(R.drawable.fblv0);
			tm.removeTexture(R.drawable.fblv1);
			tm.removeTexture(R.drawable.fblv2);
			tm.removeTexture(R.drawable.fblv3);
			tm.removeTexture(R.drawable.fblv4);
			tm.removeTexture(R.drawable.fblv5);
			tm.removeTexture(R.drawable.fblv6);
			tm.removeTexture(R.drawable.fblv7);
			tm.removeTexture(R.drawable.mp);
			tm.removeTexture(R.drawable.mp2);
			Director.getInstance().popScene();
		}
	}
	  //DP转换为像素，分辨率自适应
	  public float DP(float dp) {
		  return ResolutionIndependent.resolveDp(dp);
	  }
	  
	  @Override
		public boolean wyKeyDown(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				
				// Back pops the scene without the texture removal done by the exit button.
				Director.getInstance().popScene();
					  	
			  }
			// Returns true for every key, so this layer consumes all key events, not just back.
			return true;
		}
	  /**
	   * Converts a grid cell to a source rect: column x and row y times the cell size, e.g. (2, 3)
	   * with 54-unit cells gives origin (108, 162).
	   */
	  private WYRect frameAt(int x, int y, float frameWidth, float frameHeight) {
			return WYRect.make(x * frameWidth, y * frameHeight, frameWidth,
					frameHeight);
		}
}
