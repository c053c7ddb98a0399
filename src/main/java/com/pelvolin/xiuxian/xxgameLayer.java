/*
 * Runs the main farming screen: a scaled background holds a title bar with the player's face and
 * an HP/MP/exp panel, a side menu, a shop button and a 5-by-6 tile map whose tiles and herb
 * sprites follow XiuxianActivity.nPlay.nytinfo.yt. A one-second tick (upyt) refreshes the
 * online-time label and each planted cell's countdown, then redraws the grid with upMap. Touches
 * are resolved to a tile on a worker thread: gid 1 tiles open the mktinfo layer and gid 3 tiles
 * start a harvest through getyc. setyc plants the selected pack item into empty gid 3 cells, getyc
 * moves ripe herbs into the pack through NewZZ, and both then grant 20 exp per cell and run a
 * level-up loop that rewrites level, stat points and max HP/MP in baseinfo. The static isbtdown
 * flag gates touches and button handlers, upyt and upMap are synchronized on this layer and
 * getyc's emptying pass locks on it too, while ShowInfo posts a rising, fading toast on the static
 * background sprite.
 */
package com.pelvolin.xiuxian;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.tmx.TMXLayer;
import com.wiyun.engine.tmx.TMXTileMap;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYDimension;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.text.SimpleDateFormat;
import java.util.Date;

public class xxgameLayer extends Layer {

	/**
	 * Herb table indexed by a cell's ycid: expbuf gives the seconds from planting to ripeness and
	 * name gives the label text; upyt, upMap and getyc all read it.
	 */
	srcYaocai msrcYaocai = new srcYaocai();

	
	/**
	 * Tile map of the herb plot; static so that the static setyc can read its layer 0 gids. Layer
	 * 0 is read as a 5-column by 6-row grid that lines up with yt[w][h].
	 */
	static TMXTileMap mMap;
	/**
	 * Per-cell herb sprite and countdown label, indexed [column][row] like yt. upMap creates them
	 * lazily and detaches them when a cell empties but keeps the references, so the same objects
	 * are reattached on the next planting.
	 */
	Sprite[][] ytsprite = new Sprite[5][6];
	BitmapFontLabel[][] ytLabel  = new BitmapFontLabel[5][6];
	BitmapFontLabel BTlabel5;
	/**
	 * Highlight drawn over the active side-menu button; mButtonClicked1 moves it onto the clicked
	 * button and sButtonClicked1 hides it.
	 */
	static Sprite mbt_menuselect;
	/**
	 * Scaled background that parents the title bar, map, buttons and toasts; static so the static
	 * ShowInfo methods can add their boxes to it.
	 */
	static Sprite sprite1;
	/**
	 * Input gate shared by the touch handler and both button handlers: each returns early while it
	 * is true and sets it before acting.
	 */
	static boolean isbtdown = false; 
	/**
	 * Popup shown when a gid 1 tile is touched; t1 and t2 receive that tile's column and row.
	 */
	static ktinfo mktinfo = new ktinfo();

	/**
	 * Font for the per-cell countdown labels, loaded at the end of the constructor so it exists
	 * before the first upMap builds a label.
	 */
	BitmapFont font;

	/**
	 * Online-time label; upyt rewrites it every tick from XiuxianActivity.linktime, counted in
	 * seconds.
	 */
	Label linktime;
	
	/**
	 * Overlay screens, hidden until mButtonClicked1 or sButtonClicked1 refreshes and shows them.
	 */
	static shopLayer mshop;
	static tdLayer mtd;
	static playinfoLayer mplay;
	static playpackLayer mpack;
	static playtaskLayer mtask;
	/**
	 * Gem table read by hpexpLayer; as a field initializer it is ready before the constructor body
	 * builds that panel.
	 */
	srcBaoshi msrcBaoshi = new srcBaoshi();
	/**
	 * Builds the node tree under sprite1, applies the daily-login bookkeeping, then draws the
	 * saved plot with upMap before enabling touch and key input and starting the one-second upyt
	 * tick.
	 */
	public xxgameLayer() {
		super();
		// Reciprocal of DP(1); multiplying XiuxianActivity.sw and sh by it divides them by the
		// density factor before they are used as the background's scale factors.
		float dpInverse = 1 / DP(1);
		WYSize size = Director.getInstance().getWindowSize();
		sprite1 = Sprite.make(Texture2D.makePNG(R.drawable.gamebj));
		sprite1.setScaleX(XiuxianActivity.sw * dpInverse);
		sprite1.setScaleY(XiuxianActivity.sh * dpInverse);
		this.addChild(sprite1);
		sprite1.setPosition(size.width / 2,
				size.height / 2);

		Sprite sprite3 = Sprite.make(Texture2D
				.makePNG(R.drawable.gametitle));
		sprite1.addChild(sprite3);
		// With anchor (0,0) the title bar's bottom-left corner sits at background height minus
		// title height, so its top edge meets the background's top edge.
		sprite3.setPosition(DP(0), sprite1.getHeight() - sprite3.getHeight());
		sprite3.setAnchorPercent(0, 0);

		// Whole minutes and leftover seconds; a linktime of 125 reads 2分5秒.
		linktime= Label.make("在线时间：" + XiuxianActivity.linktime/60 + "分"+ XiuxianActivity.linktime%60+"秒", 18);
		linktime.setPosition(DP(20), DP(360));
		sprite1.addChild(linktime);
		linktime.autoRelease();
		linktime.setColor(new WYColor3B(245, 255, 0));
		linktime.setAnchorPercent(0,0);
		//地图
		Texture2D tex=Texture2D.makePNG(R.drawable.dt_t);
		// One texture backs the tileset; the gid of each layer 0 tile decides how a touch on it is
		// handled, 1 opening mktinfo and 3 harvesting.
		mMap=TMXTileMap.make(R.raw.dt_td, new Texture2D[]{tex});
		mMap.setAnchorPercent(0,0);
		// Added at z 0, so the menu highlight, added to the same parent at z 1, draws above it.
		sprite1.addChild(mMap,0);
		mMap.setPosition(DP(205),DP(-15));
		mMap.autoRelease();
		
		
		// Two 80 by 110 dp halves of shopicon serve as the normal and pressed images of the shop
		// button, which calls sButtonClicked1.
		Sprite mbt_shop1 = Sprite.make(Texture2D.makePNG(R.drawable.shopicon),
				WYRect.make(DP(0), DP(0), DP(80), DP(110)));
		Sprite mbt_shop2 = Sprite.make(Texture2D.makePNG(R.drawable.shopicon),
				WYRect.make(DP(80), DP(0), DP(80), DP(110)));
		Button mbutton10 = Button.make(mbt_shop1, mbt_shop2, null, null,
				new TargetSelector(this, "sButtonClicked1(int)",
						new Object[] { 1 }));
		mbutton10.setPosition(DP(720), DP(370));
		mbutton10.setAnchorPercent(0, 0);
		sprite1.addChild(mbutton10);

		// Top 64 dp strip of gamemenu; the five strips below it are the side-menu button images.
		mbt_menuselect = Sprite.make(Texture2D.makePNG(R.drawable.gamemenu),
				WYRect.make(DP(0), DP(0), DP(110), DP(64)));
		mbt_menuselect.setAnchorPercent(0, 0);
		// z 1 keeps the highlight above the side-menu buttons, which are added at the default
		// order.
		sprite1.addChild(mbt_menuselect, 1);



		Sprite mbt_menu1 = Sprite.make(Texture2D.makePNG(R.drawable.gamemenu),
				WYRect.make(DP(0), DP(64), DP(110), DP(64)));

		Sprite mbt_menu2 = Sprite.make(Texture2D.makePNG(R.drawable.gamemenu),
				WYRect.make(DP(0), DP(128), DP(110), DP(64)));

		Sprite mbt_menu3 = Sprite.make(Texture2D.makePNG(R.drawable.gamemenu),
				WYRect.make(DP(0), DP(192), DP(110), DP(64)));
		Sprite mbt_menu4 = Sprite.make(Texture2D.makePNG(R.drawable.gamemenu),
				WYRect.make(DP(0), DP(258), DP(110), DP(64)));
		Sprite mbt_menu5 = Sprite.make(Texture2D.makePNG(R.drawable.gamemenu),
				WYRect.make(DP(0), DP(322), DP(110), DP(64)));

		// Side-menu buttons use one sprite for both states and pass ids 0 to 4 to mButtonClicked1;
		// they sit 70 dp apart from y 300 down to y 20, the same points mButtonClicked1 moves the
		// highlight to.
		Button mbutton1 = Button.make(mbt_menu1, mbt_menu1, null, null,
				new TargetSelector(this, "mButtonClicked1(int)",
						new Object[] { 0 }));
		mbutton1.setPosition(DP(690), DP(300));
		mbutton1.setAnchorPercent(0, 0);
		sprite1.addChild(mbutton1);

		// Starts over the first button but stays hidden until a menu button is clicked.
		mbt_menuselect.setPosition(DP(690), DP(300));
		mbt_menuselect.setVisible(false);

		Button mbutton2 = Button.make(mbt_menu2, mbt_menu2, null, null,
				new TargetSelector(this, "mButtonClicked1(int)",
						new Object[] { 1 }));
		mbutton2.setPosition(DP(690), DP(230));
		mbutton2.setAnchorPercent(0, 0);
		sprite1.addChild(mbutton2);

		Button mbutton3 = Button.make(mbt_menu3, mbt_menu3, null, null,
				new TargetSelector(this, "mButtonClicked1(int)",
						new Object[] { 2 }));
		mbutton3.setPosition(DP(690), DP(160));
		mbutton3.setAnchorPercent(0, 0);
		sprite1.addChild(mbutton3);

		Button mbutton4 = Button.make(mbt_menu4, mbt_menu4, null, null,
				new TargetSelector(this, "mButtonClicked1(int)",
						new Object[] { 3 }));
		mbutton4.setPosition(DP(690), DP(90));
		mbutton4.setAnchorPercent(0, 0);
		sprite1.addChild(mbutton4);

		Button mbutton5 = Button.make(mbt_menu5, mbt_menu5, null, null,
				new TargetSelector(this, "mButtonClicked1(int)",
						new Object[] { 4 }));
		mbutton5.setPosition(DP(690), DP(20));
		mbutton5.setAnchorPercent(0, 0);
		sprite1.addChild(mbutton5);

		// play hp
		int faceid = XiuxianActivity.nPlay.nbaseinfo.baseinfo[0];
		// faceid picks a cell of a two-column sheet: column faceid % 2, row faceid / 2, so faceid
		// 3 takes the 80 by 110 dp cell whose origin is (80, 110) dp.
		Sprite playsprite = Sprite.make(Texture2D.makePNG(R.drawable.face4),
				frameAt(faceid % 2, faceid / 2, DP(80), DP(110)));
		playsprite.setPosition(DP(0), sprite3.getHeight());
		// Anchor (0,1) with y at the title height hangs the face from the title bar's top-left
		// corner.
		playsprite.setAnchorPercent(0, 1);
		sprite3.addChild(playsprite);

		// Status panel placed 80 dp right of the face; it reads baseinfo and recomputes max HP and
		// MP while it is built.
		hpexpLayer H1 = new hpexpLayer();
		sprite3.addChild(H1);
		H1.setAnchorPercent(0, 0);
		H1.setPosition(DP(80), DP(0));

		Sprite mbt61 = Sprite.make(Texture2D.makePNG(R.drawable.p6025));
		Sprite mbt71 = Sprite.make(Texture2D.makePNG(R.drawable.p6020));
		Sprite mbt81 = Sprite.make(Texture2D.makePNG(R.drawable.p6000));
		Sprite mbt91 = Sprite.make(Texture2D.makePNG(R.drawable.p6022));

		Sprite mbt62 = Sprite.make(Texture2D.makePNG(R.drawable.p6025_2));
		Sprite mbt72 = Sprite.make(Texture2D.makePNG(R.drawable.p6020_2));
		Sprite mbt82 = Sprite.make(Texture2D.makePNG(R.drawable.p6000_2));
		Sprite mbt92 = Sprite.make(Texture2D.makePNG(R.drawable.p6022_2));
		// Caption font for the four title-bar buttons.
		BitmapFont xxfont = BitmapFont.loadFont(R.raw.xxgame);

		// Title-bar buttons pass ids 6 to 9 to mButtonClicked1 and sit 100 dp apart from x 300,
		// vertically centred on the bar, each with a green caption at y -5 in the button's own
		// space.
		Button mbutton6 = Button.make(mbt61, mbt62, null, null,
				new TargetSelector(this, "mButtonClicked1(int)",
						new Object[] { 6 }));
		mbutton6.setPosition(DP(300), sprite3.getHeight() / 2);
		sprite3.addChild(mbutton6);

		BitmapFontLabel BTlabel6 = BitmapFontLabel.make(xxfont, "礼包");
		BTlabel6.setPosition(mbutton6.getWidth() / 2, DP(-5));
		mbutton6.addChild(BTlabel6);
		BTlabel6.autoRelease();
		BTlabel6.setColor(new WYColor3B(10, 255, 20));

		Button mbutton7 = Button.make(mbt71, mbt72, null, null,
				new TargetSelector(this, "mButtonClicked1(int)",
						new Object[] { 7 }));
		mbutton7.setPosition(DP(400), sprite3.getHeight() / 2);
		sprite3.addChild(mbutton7);

		BitmapFontLabel BTlabel7 = BitmapFontLabel.make(xxfont, "邮件");
		BTlabel7.setPosition(mbutton7.getWidth() / 2, DP(-5));
		mbutton7.addChild(BTlabel7);
		BTlabel7.autoRelease();
		BTlabel7.setColor(new WYColor3B(10, 255, 20));

		Button mbutton8 = Button.make(mbt81, mbt82, null, null,
				new TargetSelector(this, "mButtonClicked1(int)",
						new Object[] { 8 }));
		mbutton8.setPosition(DP(500), sprite3.getHeight() / 2);
		sprite3.addChild(mbutton8);

		BitmapFontLabel BTlabel8 = BitmapFontLabel.make(xxfont, "地图  ");
		BTlabel8.setPosition(mbutton8.getWidth() / 2, DP(-5));
		mbutton8.addChild(BTlabel8);
		BTlabel8.autoRelease();
		BTlabel8.setColor(new WYColor3B(10, 255, 20));

		Button mbutton9 = Button.make(mbt91, mbt92, null, null,
				new TargetSelector(this, "mButtonClicked1(int)",
						new Object[] { 9 }));
		mbutton9.setPosition(DP(600), sprite3.getHeight() / 2);
		sprite3.addChild(mbutton9);

		BitmapFontLabel BTlabel9 = BitmapFontLabel.make(xxfont, "天仙榜");
		BTlabel9.setPosition(mbutton9.getWidth() / 2, DP(-5));
		mbutton9.addChild(BTlabel9);
		BTlabel9.autoRelease();
		BTlabel9.setColor(new WYColor3B(10, 255, 20));
		 font = BitmapFont.loadFont(R.raw.xiuxian);

	
		// Overlays are children of this layer rather than of sprite1 and start hidden;
		// mButtonClicked1 refreshes each one before showing it.
		mplay = new playinfoLayer();
		mplay.setVisible(false);
		this.addChild(mplay);

		mpack = new playpackLayer();
		mpack.setVisible(false);
		this.addChild(mpack);

		mtask = new playtaskLayer();
		mtask.setVisible(false);
		this.addChild(mtask);

		mshop = new shopLayer();
		mshop.setVisible(false);
		this.addChild(mshop);

		// Daily login streak. The first run stores the current time and sets logn to 0. After
		// that, a getChaTime result of exactly 1 adds one to logn, the day after the eighth (7)
		// starting again at 0, and clears logchick. Any other result sets logn back to 0. The
		// stored logtime is not rewritten on these paths.
		String lt =	XiuxianActivity.sp.getString("logtime", null);
		if(lt == null){
			SharedPreferences.Editor edit = XiuxianActivity.sp.edit();
			Date date=new Date();
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			String now = format.format(date);
			edit.putString("logtime",now);
			edit.putInt("logn",0);
			edit.commit(); 
		}else{
			long t =XiuxianActivity.getChaTime(lt);
			if(t==1){
				SharedPreferences.Editor edit = XiuxianActivity.sp.edit();
				int logn =XiuxianActivity.sp.getInt("logn",0);
				logn = (logn + 1) % 8;
				edit.putInt("logn",logn);
				edit.putInt("logchick",0);
				edit.commit();
			}else{
				SharedPreferences.Editor edit = XiuxianActivity.sp.edit();
				edit.putInt("logn",0);
				edit.commit();
			}
		}
		// Added hidden; mButtonClicked1 with id 6 refreshes it with updat and shows it.
		mtd = new tdLayer();
		this.addChild(mtd);
		mtd.setVisible(false);
		
		// mktinfo is a static instance created with the class, so here it is only hidden and
		// attached; a touch on a gid 1 tile makes it visible.
		mktinfo.setVisible(false);
		addChild(mktinfo);
		
		// Draws the saved plot before input is enabled, so the first touch or tick finds sprites
		// and labels already built.
		upMap();
		this.setTouchEnabled(true);
		this.setKeyEnabled(true);
		
		// Calls upyt on this layer every 1.0 seconds; upyt does not use the float it is given.
		schedule(new TargetSelector(this, "upyt(float)",
				new Object[] {0.0f }), 1.0f);
		
		
	}

	/**
	 * Once-a-second tick. Synchronized like upMap and getyc's harvest block, so a cell's ycid
	 * cannot be cleared between the -1 check and the expbuf and name lookups.
	 */
	public synchronized void upyt(float n) {
		
		
		// Under 600 seconds the label counts up in yellow; from 600 on it turns red, shows the
		// reward notice and stores linktime 1 in the preferences on every tick after that.
		if(XiuxianActivity.linktime<600){
			linktime.setColor(new WYColor3B(245, 255, 0));
			linktime.setText("在线时间："+XiuxianActivity.linktime/60 + "分"+ XiuxianActivity.linktime%60 + "秒");
		}else{
			linktime.setColor(new WYColor3B(245, 10, 10));
			linktime.setText("在线时间到！请到礼包领取奖励！");
			SharedPreferences.Editor edit = XiuxianActivity.sp.edit();
			edit.putInt("linktime", 1);
			edit.commit();
		}
		// Only planted cells that already have a label from upMap get text here; a cell without
		// one is skipped until upMap creates it.
		for (int w = 0; w < 5; w++) {
			for (int h = 0; h < 6; h++) {
				if (XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid > -1) {
					// Elapsed seconds since planting: getSysTime minus the plant time that setyc
					// stored.
					int lt = (int) (XiuxianActivity.getSysTime() - XiuxianActivity.nPlay.nytinfo.yt[w][h].time);
					
					int id = XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid;
					
					if (id > -1) {
						if(ytLabel[w][h]!=null){
						// Remaining seconds are shown as zero-padded minutes-seconds: expbuf 600
						// and lt 535 leave 65, shown as 01-05.
						if((msrcYaocai.expbuf[id] - lt)>0){
							int ftx=(msrcYaocai.expbuf[XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid] - lt) / 60;
							int fty=(msrcYaocai.expbuf[XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid] - lt) % 60;
							String nm= msrcYaocai.name[XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid];
							String ftxs ;
							String ftys ;
							if(ftx<10) ftxs = "0"+ftx; else ftxs = ftx+"";
							if(fty<10) ftys = "0"+fty; else ftys = fty+"";
							nm =nm+ "\n"+ftxs + "-"+ ftys;
							ytLabel[w][h].setText(nm);
					}else{
						// At zero or fewer seconds left the label shows the ready text in red;
						// getyc sets it white again when the cell is harvested.
						String nm= msrcYaocai.name[XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid];
						ytLabel[w][h].setText(nm+"\n可收获");
						ytLabel[w][h].setColor(new WYColor3B(245, 0, 0));
					}
					
					}
				}
			}
		}
		}
		// Redraws after the labels so the stage sprites use the same elapsed times.
		upMap();
		
	}

	/**
	 * Consumes every touch. While isbtdown is false it sets it, copies the touch point and does
	 * the tile lookup on a worker thread that clears the flag 200 ms after its work, so touches in
	 * that window are dropped.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (!isbtdown) {
			 isbtdown = true;
			final float x = event.getX();
			final float y =event.getY();
			new Thread() {
				public void run() {
			
				// Screen point to GL space, then into layer 0's node space, then to a tile
				// coordinate; -1 on either axis means no tile was hit.
				TMXLayer layer=mMap.getTMXLayerAt(0);
				WYPoint gl=Director.getInstance().convertToGL(x, y);
				gl=layer.convertToNodeSpace(gl.x,gl.y);
				WYDimension p= layer.getTileCoordinateAt(gl.x,gl.y);
				// Only the 5 by 6 grid covered by yt is handled; a touch anywhere else just clears
				// the pack selection.
				if(p.x==-1||p.y==-1||p.x>=5||p.y>=6){
					XiuxianActivity.selectindex=-1;
				}else{
				int gid=layer.getGidAt(p.x, p.y);
				// gid 1: hands the tile's column and row to mktinfo, shows it and clears the pack
				// selection.
				if(gid==1){
					mktinfo.t1 = p.x;
					mktinfo.t2 = p.y ;
					mktinfo.setVisible(true);
					isbtdown=true;
					XiuxianActivity.selectindex=-1;
				}
				if(gid==3){
					// 收获已成熟的药材
					int id = XiuxianActivity.nPlay.nytinfo.yt[p.x][p.y].ycid;
					// A touch on any planted gid 3 tile starts a harvest pass over the whole grid,
					// not only over this cell.
					if(id != -1){
						getyc();
					}
				}
			}
			// Redraws from this worker thread; upMap is synchronized on the layer, so it waits
			// while a tick is running.
			upMap();
			try {
				sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			isbtdown=false;
				}
			}.start();
			}
		return true;
	}
	
	
	/**
	 * Plants the pack item at selectindex into empty gid 3 cells, columns 0 to 4 and rows 0 to 5,
	 * one item per cell, using selectzz as the herb id. selectindex must be a pack slot from 0 to
	 * 34: column index % 7, row index / 7, so 9 is pPack[2][1].
	 */
	public static void setyc() {
		new Thread() {
			public void run() {
				TMXLayer layer = mMap.getTMXLayerAt(0);
				int z =0;
				plant: for (int w = 0; w < 5; w++) {
					for (int h = 0; h < 6; h++) {
						int gid = layer.getGidAt(w, h);
					if(gid==3){
				
				
						int index = XiuxianActivity.selectindex;
				
				
							// Only empty cells are planted; cells already holding a herb keep
							// their herb and plant time.
							if (XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid == -1) {
					            
							if(XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[2]>0){
								XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid = XiuxianActivity.selectzz;
								// This plant time is what upyt, upMap and getyc subtract from
								// getSysTime to get elapsed seconds.
								XiuxianActivity.nPlay.nytinfo.yt[w][h].time = XiuxianActivity.getSysTime();
								int ct = XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[2];
								XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[2]=ct-1;
								z = z +1;
							}

							// Once the stack reaches 0, the slot is cleared: empty name and every
							// vale set to -1. The selection is reset, and planting stops there;
							// the cells planted so far still earn their exp below.
							if(XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[2]==0){
								
								XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].name="";
								for (int hp = 0 ; hp<XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale.length;hp++){
									XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[hp]=-1;
								}
								XiuxianActivity.selectindex=-1;
								XiuxianActivity.selectzz=-1;
								break plant;
							}
							
							}
					}
					}
				}
			
			// The toast and the exp use z, the number of cells planted, at 20 exp each; with z 0
			// it still shows +0 and adds nothing.
			ShowInfo("种植成功！经验+" + (z*20) + "！");
			
			// No exp is added at level 100 or above.
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]<100){
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]= XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]+z*20;
			
				// Level-up loop: subtracting the threshold carries the surplus, so exp 90 with
				// threshold 100 plus 20 leaves 10 and one level. A large gain can pass several
				// levels, each adding 5 stat points to baseinfo[10] and taking the next threshold
				// from upline.up at the new level.
				while(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] >= XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]){
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] - XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] + 1;
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] + 5;
					upline up = new upline();
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[15] = up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
					try {
						// The 300 ms pause spaces each level-up toast from the one before it.
						sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ShowInfo("级别+1 获得属性点+5");
					// Max HP is 50 + 5L + 5(2L + baseinfo[7] + expbody - 2). With L 10,
					// baseinfo[7] 3 and expbody 2 that is 50 + 50 + 115 = 215.
					int exphp = 50 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5 + (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody-2)*5 ;
					// Max MP is 20 + 2L + 5(2L + baseinfo[9] + expIQ - 2); with L 10, baseinfo[9]
					// 3 and expIQ 2 it is 20 + 20 + 115 = 155.
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2 + (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ-2)*5 ;
		        	int sum =   exphp ;
					// Only positive vale[4] values of equipment slots 0 to 4 add to max HP; zero
					// or negative values are ignored.
					if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4] > 0) {
						sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
					}
					if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4] > 0) {
						sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
						 
					}
					if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4] > 0) {
						sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
					}
					if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4] > 0) {
						sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
					}
					if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4] > 0) {
						sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
					}
		        	XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = sum ;
		        	// Current HP and MP are refilled to the new maxima for each level gained.
		        	XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] =XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]; 
		        	XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] =XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
				}
			
			
			}
			
			
			
			}
		}.start();
	
	}

	/**
	 * Harvests every ripe herb on gid 3 cells into the pack on a worker thread, then grants 20 exp
	 * per herb taken.
	 */
	public void getyc() {
		new Thread() {
			public void run() {
				TMXLayer layer = mMap.getTMXLayerAt(0);
				int z =0;
				// Cells are emptied under the layer's lock, so the tick and upMap never index the
				// herb tables with a ycid that turns -1 while they read it.
				synchronized (xxgameLayer.this) {
				for (int w = 0; w < 5; w++) {
					for (int h = 0; h < 6; h++) {
						int gid = layer.getGidAt(w, h);
					if(gid==3){
				
				
							int id = XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid;
							
							if (id != -1) {
								int tt = (int) (XiuxianActivity.getSysTime() - XiuxianActivity.nPlay.nytinfo.yt[w][h].time);
								// Growth time for this herb, read inside the lock so id cannot
								// change under it.
								int et = msrcYaocai.expbuf[id];
					            
							// A cell ripens when the elapsed seconds reach expbuf[ycid]. Unripe
							// cells, and ripe ones whose herb a full pack can't take, are left as
							// they are.
							if(tt>=et && NewZZ(6,XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid,1)){
								// Empties the cell; the next upMap sees ycid -1 and detaches its
								// sprite and label.
								XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid = -1;
								XiuxianActivity.nPlay.nytinfo.yt[w][h].time =  XiuxianActivity.getSysTime();
								// Undoes the red ready colour upyt set, so the label starts white
								// when the cell is planted again.
								ytLabel[w][h].setColor(new WYColor3B(255, 255, 255));
							    z = z +1;
							}
							
							}
					}
					}
				}
				}
			// Exp and level-ups run outside the lock, so their 300 ms pauses do not hold up upyt
			// or upMap, and only when at least one herb was taken.
			if(z>0)  {
			ShowInfo("收获成功！经验+" + (z*20) + "！");
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]<100){
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]= XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]+z*20;
			
				// Same loop as setyc's: carries surplus exp, adds a level and 5 stat points, takes
				// the next threshold, recomputes max HP and MP and refills current HP and MP.
				while(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] >= XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]){
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] - XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] + 1;
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] + 5;
					upline up = new upline();
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[15] = up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
					int exphp = 50 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5 + (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody-2)*5 ;
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2 + (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ-2)*5 ;
					try {
						sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ShowInfo("级别+1 获得属性点+5");
		        	int sum =   exphp ;
					if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4] > 0) {
						sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
					}
					if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4] > 0) {
						sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
						 
					}
					if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4] > 0) {
						sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
					}
					if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4] > 0) {
						sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
					}
					if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4] > 0) {
						sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
					}
		        	XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = sum ;
		        	XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] =XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]; 
		        	XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] =XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
				}
			
			
			}
			
			}
				}
			}.start();
	
	}

	/**
	 * Adds n items of type t, id p to the pack. Slots are checked row by row (i from 0 to 4), then
	 * across columns (k from 0 to 6). It returns false when the pack is full and nothing was
	 * added.
	 */
	public boolean NewZZ(int t, int p, int n) {
		// ispack is never set in this method, so the empty-slot search below runs whenever no
		// existing stack matched.
		boolean ispack = false;
		int i;
		// 背包中已有同类物品则叠加数量
		for (i = 0; i < 5; i++) {
			for (int k = 0; k < 7; k++) {
				// A match needs both the type in vale[0] and the id in vale[1]; getyc passes type
				// 6 and the herb id, so a second herb of the same id raises the existing count
				// instead of taking a new slot.
				if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] == t
						&& XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[1] == p) {
					XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] + n;
					return true;
				}
			}
		}
		// 否则放入第一个空格
		if (!ispack) {
			for (i = 0; i < 5; i++) {
				for (int k = 0; k < 7; k++) {
					// vale[0] of -1 marks a free slot, the state setyc leaves a slot in once its
					// count runs out.
					if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] == -1) {
						XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0] = t;
						XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[1] = p;
						// A count of -1 is treated as 0, so a slot cleared to all -1 ends with
						// exactly n; with n 1 it holds 1.
						if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] == -1) {
							XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] = 0;
						}
						XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[2] + n;
						return true;
					}
				}
			}
			// Pack full: nothing is changed, and getyc then leaves the cell planted.
			return false;
		}
		return true;
	}
	
	/**
	 * Toast whose box is n times 40 dp high; it steps 20 times at 150 ms, about 3 seconds, against
	 * about 1 second for the one-argument form.
	 */
	public static void ShowInfo(String infoStr,int n){
		// Runs on its own thread, so callers do not wait for the animation to finish.
		new Thread() {
			public void run() {
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);

				NinePatchSprite info_sprite1 = NinePatchSprite.make(
						Texture2D.makePNG(R.drawable.bb),
						ResolutionIndependent.resolve(WYRect
								.make(18, 18, 1, 1)));
				info_sprite1.setContentSize(DP(300), DP(40)*n);
				// Added to the static background at z 9, above the map at z 0 and the highlight at
				// z 1.
				sprite1.addChild(info_sprite1, 9);

				BitmapFontLabel label1 = BitmapFontLabel.make(font, infoStr);
				label1.setPosition(info_sprite1.getWidth() / 2, info_sprite1.getHeight() / 2);
				info_sprite1.addChild(label1);
				info_sprite1.setPosition(sprite1.getWidth() / 2, DP(10));
				label1.autoRelease();
				label1.setColor(new WYColor3B(0, 255, 0));
				label1.scale(0.5f);

				// Each step lowers alpha by 10 and lifts the box 7 dp: after 20 steps alpha is 200
				// lower and the box 140 dp higher, and then it is removed with cleanup.
				for (int i = 0; i < 20; i++) {
					try {
						sleep(150);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					info_sprite1.setAlpha(info_sprite1.getAlpha() - 10);
					info_sprite1.setPosition(
							info_sprite1.getPositionX(),
							(info_sprite1.getPositionY()
									+ DP(7)));
				}
				sprite1.removeChild(info_sprite1, true);
			}
		}.start();
	}
	
	/**
	 * One-line toast with the same rise and fade as the two-argument form but 50 ms steps, about
	 * one second in all.
	 */
	public static void ShowInfo(String infoStr) {
		new Thread() {
			public void run() {
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);

				NinePatchSprite info_sprite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.bb),
						ResolutionIndependent.resolve(WYRect.make(18, 18, 1, 1)));
				info_sprite1.setContentSize(DP(300), DP(40));
				sprite1.addChild(info_sprite1, 9);

				BitmapFontLabel label1 = BitmapFontLabel.make(font, infoStr);
				label1.setPosition(info_sprite1.getWidth() / 2, info_sprite1.getHeight() / 2);
				info_sprite1.addChild(label1);
				info_sprite1.setPosition(sprite1.getWidth() / 2, DP(10));
				label1.autoRelease();
				label1.setColor(new WYColor3B(0, 255, 0));
				label1.scale(0.5f);

				for (int i = 0; i < 20; i++) {
					try {
						sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					info_sprite1.setAlpha(info_sprite1.getAlpha() - 10);
					info_sprite1.setPosition(
							info_sprite1.getPositionX(),
							(info_sprite1.getPositionY()+ DP(7)));
				}
				sprite1.removeChild(info_sprite1, true);
			}
		}.start();
	}
	
	/**
	 * Brings the map and per-cell sprites in line with yt. Each tile is reset from yt.tileid, then
	 * a planted cell shows a stage chosen by elapsed seconds lt against g = expbuf[ycid]: below
	 * g/2 the seedling zz2, from g/2 to below g the herb's growing image, from g on its ripe
	 * image. With g 600, lt 250 is a seedling, 300 to 599 growing, 600 on ripe; g 601 splits at
	 * 300 by integer division.
	 */
	public synchronized void upMap(){
		TMXLayer layer= mMap.getTMXLayerAt(0);
		for (int w = 0; w < 5; w++) {
			for (int h = 0; h < 6; h++) {
				// Tiles follow the saved tileid on every pass, so a change to a tileid in yt shows
				// on the next tick.
				layer.updateTileAt(XiuxianActivity.nPlay.nytinfo.yt[w][h].tileid,w, h);
				if (XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid > -1) {
					int lt = (int) (XiuxianActivity.getSysTime() - XiuxianActivity.nPlay.nytinfo.yt[w][h].time);
					if(XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid > -1){
						// For a positive growth time, a negative lt fails all three stage tests
						// and leaves the sprite as it was.
						if(lt >= 0 && lt < msrcYaocai.expbuf[XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid]/2){
							if (ytsprite[w][h] == null) {
								ytsprite[w][h] = Sprite.make(Texture2D
										.makePNG(R.drawable.zz2));
								// New sprites sit at the tile's map position, 10 dp lower, with a
								// bottom-left anchor.
								mMap.addChild(ytsprite[w][h]);
								ytsprite[w][h].setAnchorPercent(0, 0);
								WYPoint pp=layer.getPositionAt(w, h);
								ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
							} else{
								ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.zz2));
								// A cell planted again after a harvest puts its sprite back once.
								if (ytsprite[w][h].getParent() == null) mMap.addChild(ytsprite[w][h]);
							}
							
						}
						// Growing stage: herb ids 0 to 13 map to the odd images yaocai1, yaocai3
						// up to yaocai27, and other ids keep the current texture. Unlike the
						// seedling branch, these branches do not reattach a detached sprite.
						if(lt >= (msrcYaocai.expbuf[XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid]/2) && lt < msrcYaocai.expbuf[XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid]){
							switch(XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid){
								case 0:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai1));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai1));
									break;
								case 1:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai3));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai3));
									break;
								case 2:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai5));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai5));
									break;
								case 3:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai7));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai7));
									break;
								case 4:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai9));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai9));
									break;
									
								case 5:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai11));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai11));
									break;
								case 6:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai13));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai13));
									break;
								case 7:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai15));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai15));
									break;
								case 8:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai17));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai17));
									break;
								case 9:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai19));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai19));
									break;
								case 10:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai21));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai21));
									break;
								case 11:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai23));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai23));
									break;
								case 12:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai25));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai25));
									break;
								case 13:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai27));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y - DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai27));
									break;
							}
				
						}
						// Ripe stage: herb ids 0 to 13 map to the even images yaocai2 up to
						// yaocai28.
						if(lt >= msrcYaocai.expbuf[XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid] ){
							switch(XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid){
								case 0:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai2));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai2));
									break;
								case 1:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai4));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai4));
									break;
								case 2:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai6));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai6));
									break;
								case 3:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai8));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai8));
									break;
								case 4:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai10));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai10));
									break;
								case 5:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai12));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai12));
									break;
								case 6:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai14));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai14));
									break;
								case 7:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai16));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai16));
									break;
								case 8:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai18));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai18));
									break;
								case 9:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai20));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai20));
									break;
								case 10:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai22));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai22));
									break;
								case 11:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai24));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai24));
									break;
								case 12:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai26));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai26));
									break;
								case 13:
									
									if (ytsprite[w][h] == null) {
										ytsprite[w][h] = Sprite.make(Texture2D
												.makePNG(R.drawable.yaocai28));
										mMap.addChild(ytsprite[w][h]);
										ytsprite[w][h].setAnchorPercent(0, 0);
										WYPoint pp=layer.getPositionAt(w, h);
										ytsprite[w][h].setPosition(pp.x, pp.y- DP(10));
									} else
										ytsprite[w][h].setTexture(Texture2D.makePNG(R.drawable.yaocai28));
									break;
							}
					
						}
						// The countdown label is created once per cell, at the centre of the
						// sprite and scaled to 0.3. After that it is only reattached when it was
						// removed, and upyt supplies the padded text.
						if(ytsprite[w][h]!=null){      
							if(ytLabel[w][h] ==null)
						{
						// Before upyt pads it, 65 seconds left first reads 1-5.
						int ftx=(msrcYaocai.expbuf[XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid] - lt) / 60;
						int fty=(msrcYaocai.expbuf[XiuxianActivity.nPlay.nytinfo.yt[w][h].ycid] - lt) % 60;
						ytLabel[w][h] = BitmapFontLabel.make(font, ftx + "-" + fty);
								ytLabel[w][h].setPosition(
										ytsprite[w][h].getWidth() /2, ytsprite[w][h].getHeight()/2);
								ytsprite[w][h].addChild(ytLabel[w][h]);
								ytLabel[w][h].autoRelease();
								ytLabel[w][h].scale(0.3f);
					}else if (ytLabel[w][h].getParent() == null){
						ytsprite[w][h].addChild(ytLabel[w][h]);
					}
						}
					}
				}else{
					// Empty cell: label and sprite are detached with cleanup but stay in ytLabel
					// and ytsprite, which the getParent checks above rely on when the cell is
					// planted again.
					if(ytsprite[w][h]!=null){
						if(ytLabel[w][h]!=null){
							ytsprite[w][h].removeChild(ytLabel[w][h], true);
						}
						mMap.removeChild(ytsprite[w][h], true);
					}
				}
			}
		}
		
	}
	/**
	 * Consumes every key. Back saves through writefile before sending message 0 to myHandler, so
	 * the save comes first.
	 */
	@Override
	public boolean wyKeyDown(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			XiuxianActivity.writefile();
			XiuxianActivity.myHandler.sendEmptyMessage(0);
		}

		return true;
	}

	/**
	 * Converts dp to pixels for the current screen; sizes and positions in this layer go through
	 * it.
	 */
	public static float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	/**
	 * Opens the shop and hides the menu highlight; isbtdown stays true when it returns.
	 */
	public void sButtonClicked1(int id) {
		if (!isbtdown) {
			isbtdown=true;
			mshop.setVisible(true);
			mbt_menuselect.setVisible(false);
		}
	}

	/**
	 * Ids 0 to 4 are the side menu: they show the highlight at the clicked button and clear the
	 * pack selection; 6 opens tdLayer. Ids 3, 4, 7, 8 and 9 open no overlay and clear isbtdown at
	 * once, while 0, 1, 2 and 6 leave it true as their overlay opens.
	 */
	public void mButtonClicked1(int id) {
		if (!isbtdown) {
			isbtdown = true;
			if (id < 5) {
				mbt_menuselect.setVisible(true);
				XiuxianActivity.selectindex = -1;
			}

			switch (id) {
			case 0:
				mbt_menuselect.setPosition(DP(690), DP(300));
				// Each overlay is refreshed (updata, tasklist1, updat) before it becomes visible,
				// so it opens with current data.
				mplay.updata();
				mplay.setVisible(true);
				break;
			case 1:
				mbt_menuselect.setPosition(DP(690), DP(230));
				mtask.tasklist1();
				mtask.setVisible(true);
				break;
			case 2:
				mbt_menuselect.setPosition(DP(690), DP(160));
				mpack.updata();
				mpack.setVisible(true);
				break;
			case 3:
				mbt_menuselect.setPosition(DP(690), DP(90));
				isbtdown=false;
				XiuxianActivity.myHandler.sendEmptyMessage(30);
				break;
			case 4:
				mbt_menuselect.setPosition(DP(690), DP(20));
				isbtdown=false;
				// Menu id 4 saves and then sends message 0, the same path as the back key.
				XiuxianActivity.writefile();
				XiuxianActivity.myHandler.sendEmptyMessage(0);
				break;
			case 5:
				break;
			case 6:
				mtd.updat();
				mtd.setVisible(true);
				break;
			case 7:
				isbtdown=false;
			
				XiuxianActivity.myHandler.sendEmptyMessage(30);
				break;
			case 8:
				isbtdown=false;
				XiuxianActivity.myHandler.sendEmptyMessage(30);
				break;
			case 9:
				isbtdown=false;
				
				XiuxianActivity.myHandler.sendEmptyMessage(30);
				break;
			}

		}
	}

	/**
	 * Picks cell (x, y) from a grid of w-by-h cells; x is the column and y is the row.
	 */
	private WYRect frameAt(int x, int y, float w, float h) {
		// Cell (x, y) starts at (x*w, y*h); x 1 and y 2 in a 22 by 15 grid give (22, 30).
		return WYRect.make(x * w, y * h, w, h);
	}
	/**
	 * Status panel with three icon rows and three bars, HP at the top, MP in the middle and exp at
	 * the bottom, plus value labels refreshed every second from baseinfo. Building it also
	 * recomputes max HP in baseinfo[16] and max MP in baseinfo[17], including equipment and gem
	 * bonuses.
	 */
	public class hpexpLayer extends Layer {
		BitmapFontLabel playhp;
		BitmapFontLabel playmp;
		BitmapFontLabel playlv;
		BitmapFontLabel playexp;

		/**
		 * sprit1 to sprit3 are the row icons, sprit4 to sprit6 the translucent bar backs, and
		 * sprit7 to sprit9 the bar fills that pt1 to pt3 wrap.
		 */
		Sprite sprit1;
		Sprite sprit2;
		Sprite sprit3;
		Sprite sprit4;
		Sprite sprit5;
		Sprite sprit6;
		Sprite sprit7;
		Sprite sprit8;
		Sprite sprit9;
		
		SpriteFrame mFace1;
		SpriteFrame mFace2;
		SpriteFrame mFace3;
		SpriteFrame mFace4;
		SpriteFrame mFace5;
		SpriteFrame mFace6;
		SpriteFrame mFace7;
		SpriteFrame mFace8;
		SpriteFrame mFace9;
		
		/**
		 * Bars: pt1 HP, pt2 MP, pt3 exp, each set to a whole-number percentage.
		 */
		ProgressTimer pt1;
		ProgressTimer pt2;
		ProgressTimer pt3;
		public hpexpLayer() {
			super();

			// The rects passed here are replaced by the display frames set further down.
			Texture2D tex = Texture2D.makePNG(R.drawable.xt);
			sprit1 = Sprite
					.make(tex,WYRect.make(0, 0, DP(22), DP(15)));
			sprit2 = Sprite.make(tex,
					WYRect.make(1, 0, DP(22), DP(15)));
			sprit3 = Sprite.make(tex,
					WYRect.make(2, 0, DP(22), DP(15)));
			sprit4 = Sprite.make(tex,
					WYRect.make(0, 1, DP(84), DP(13)));
			sprit5 = Sprite.make(tex,
					WYRect.make(0, 1, DP(84), DP(13)));
			sprit6 = Sprite.make(tex,
					WYRect.make(0, 1, DP(84), DP(13)));
			sprit7 = Sprite.make(tex,
					WYRect.make(0, 2, DP(83), DP(12)));
			sprit8 = Sprite.make(tex,
					WYRect.make(0, 3, DP(83), DP(12)));
			sprit9 = Sprite.make(tex,
					WYRect.make(0, 4, DP(83), DP(12)));
			
			// Rows stack 15 dp apart from the bottom: sprit3 at 0, sprit2 at 15, sprit1 at 30; the
			// bar backs sit at x 22 on the same rows.
			sprit3.setAnchorPercent(0, 0);
			sprit3.setPosition(0, 0);

			sprit2.setAnchorPercent(0, 0);
			sprit2.setPosition(0, DP(15));

			sprit1.setAnchorPercent(0, 0);
			sprit1.setPosition(0, DP(30));
			
			sprit4.setAnchorPercent(0, 0);
			sprit4.setPosition( DP(22),0);
			sprit4.setAlpha(120);
			
			sprit5.setAnchorPercent(0, 0);
			sprit5.setPosition( DP(22), DP(15));
			sprit5.setAlpha(120);
			
			sprit6.setAnchorPercent(0, 0);
			sprit6.setPosition( DP(22), DP(30));
			sprit6.setAlpha(120);
			
			addChild(sprit1);
			addChild(sprit2);
			addChild(sprit3);
			addChild(sprit4);
			addChild(sprit5);
			addChild(sprit6);
			
			
			// mFace1 to mFace3 are the first three 22 by 15 dp cells of row 0; mFace4, an 84 by 15
			// dp strip at y 15 dp, backs all three bars; mFace7 to mFace9 are 83 by 13 dp fills at
			// y 30, 43 and 56 dp.
			mFace1 = SpriteFrame.make(0, frameAt(0, 0, DP(22), DP(15)));
			mFace2 = SpriteFrame.make(0, frameAt(1, 0, DP(22), DP(15)));
			mFace3 = SpriteFrame.make(0, frameAt(2, 0, DP(22), DP(15)));
			mFace4 = SpriteFrame.make(0, frameAtx(0, DP(15),DP(84),DP(15)));
			mFace7 = SpriteFrame.make(0, frameAtx(0, DP(30),DP(83),DP(13)));
			mFace8 = SpriteFrame.make(0, frameAtx(0, DP(43),DP(83),DP(13)));
			mFace9 = SpriteFrame.make(0, frameAtx(0, DP(56),DP(83),DP(13)));
			sprit1.setDisplayFrame(mFace1);
			sprit2.setDisplayFrame(mFace2);
			sprit3.setDisplayFrame(mFace3);
			sprit4.setDisplayFrame(mFace4);
			sprit5.setDisplayFrame(mFace4);
			sprit6.setDisplayFrame(mFace4);
			sprit7.setDisplayFrame(mFace7);
			sprit8.setDisplayFrame(mFace8);
			sprit9.setDisplayFrame(mFace9);
			 pt1 = ProgressTimer.make(sprit7);
			 pt1.setStyle(3);
			 addChild(pt1);
			 pt2 = ProgressTimer.make(sprit8);
			 pt2.setStyle(3);
			 addChild(pt2);
			 pt3 = ProgressTimer.make(sprit9);
			 pt3.setStyle(3);
			addChild(pt3);
			
			// Fills sit 1 dp above their backs: exp at 1, MP at 16, HP at 31.
			pt3.setAnchorPercent(0, 0);
			pt3.setPosition(DP(22), DP(1));			
			
			pt2.setAnchorPercent(0, 0);
			pt2.setPosition(DP(22), DP(16));
			
			pt1.setAnchorPercent(0, 0);
			pt1.setPosition(DP(22), DP(31));
			
			// Same max HP and max MP formulas as the level-up loops, worked out afresh each time
			// the panel is built.
			int exphp = 50 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5 + (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody-2)*5 ;
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2 + (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ-2)*5 ;
        	int sum =   exphp ;
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4] > 0) {
				sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
			}
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4] > 0) {
				sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
				 
			}
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4] > 0) {
				sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
			}
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4] > 0) {
				sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
			}
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4] > 0) {
				sum = sum + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
			}
			// Holds base plus equipment HP for now; the later store overwrites it once the gem and
			// slot-5 bonuses are in.
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = sum ;
			// For equipment slots 0 to 4, vale[3] is the gem count and vale[18] onward the gem
			// ids; gem 1 adds expbuf[1][0] to max HP, gem 2 adds expbuf[2][0] to max MP, other ids
			// add nothing. A slot with vale[3] 2 and ids 1 and 2 at vale[18] and vale[19] raises
			// both.
			for(int w=0;w<5;w++){
				for(int i=0;i<XiuxianActivity.nPlay.nplayzblist.pzblist[w].vale[3];i++){
					int id = XiuxianActivity.nPlay.nplayzblist.pzblist[w].vale[i+18];
					switch(id){
					case 1:
						sum=sum+msrcBaoshi.expbuf[id][0];
						break;
					case 2:
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] + msrcBaoshi.expbuf[id][0];
						break;
					}
				}
			}
			// Slot 5 adds its vale[3] to max HP only when it holds item type 11.
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0]==11){
				sum=sum+XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];
			}
			// The stored max HP includes the gem and slot-5 bonuses added so far. The slot-8 gem
			// bonuses below add to it and to max MP.
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = sum;
        	int p =0;
			// Slot 8's gems use column 1 of expbuf: id 1 adds to max HP and id 2 to max MP,
			// written straight into baseinfo.
			for(int i=0;i<XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[3];i++){
				int id = XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[i+18];
				switch(id){
				case 0:
					p=p+msrcBaoshi.expbuf[id][1];
					break;
				case 1:
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]+msrcBaoshi.expbuf[id][1];
					break;
				case 2:
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] + msrcBaoshi.expbuf[id][1];
					break;
				}
			}
			// This local font shadows the outer field of the same name.
			BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
			playhp = BitmapFontLabel.make(font,
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] + "/" + XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
			playmp = BitmapFontLabel
					.make(font, XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] + "/"
							+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
			// Integer percentage: 45 exp of a 200 threshold shows 22%.
			playexp =BitmapFontLabel.make(font, ((XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]*100)/XiuxianActivity.nPlay.nbaseinfo.baseinfo[15])+"%");
			playlv = BitmapFontLabel.make(font, "LV-"
					+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
			addChild(playhp);
			addChild(playmp);
			addChild(playexp);
			addChild(playlv);
			
			playhp.setPosition(DP(64),
					DP(38));
			playmp.setPosition(DP(64),
					DP(22));
			playexp.setPosition(DP(64),
					DP(7));
			playlv.setAnchorPercent(0, 0);

			playlv.setPosition(DP(2),
					DP(48));

			playlv.setColor(new WYColor3B(245, 160, 20));
			playhp.scale(0.25f);
			playmp.scale(0.25f);
			playexp.scale(0.25f);
			playlv.scale(0.3f);
			playhp.setColor(new WYColor3B(0, 245, 0));
			playmp.setColor(new WYColor3B(0, 245, 0));
			playexp.setColor(new WYColor3B(0, 245, 0));
			// Same integer percentage for the bars: HP 150 of 200 gives 75.
			pt1.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] *100/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
			pt2.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] *100/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
			pt3.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] *100/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]);
			
			// Update runs about once a second and reads baseinfo without recomputing the maxima.
			schedule(new TargetSelector(this, "Update(float)",
					new Object[] {0.0f }), 1.0f);
		}

		/**
		 * Pushes the current baseinfo values into the four labels and the three bars.
		 */
		public void Update(float n) {
			playhp.setText(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] + "/"
					+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
			playmp.setText(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] + "/"
					+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
			playexp.setText(((XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]*100)/XiuxianActivity.nPlay.nbaseinfo.baseinfo[15])+"%");
			playlv.setText("LV-" + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
			pt1.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] *100/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
			pt2.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] *100/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
			pt3.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] *100/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]);
		
		}
		/**
		 * Unlike frameAt, takes the rect origin as given rather than as a cell index.
		 */
		private WYRect frameAtx(int x, float y, float w, float h)
		{
			return WYRect.make(x, y, w, h);
		}
		/**
		 * Calls autoRelease on the nine sprites built in the constructor.
		 */
		public void jOnExit() {
			sprit1.autoRelease();
			sprit2.autoRelease();
			sprit3.autoRelease();
			sprit4.autoRelease();
			sprit5.autoRelease();
			sprit6.autoRelease();
			sprit7.autoRelease();
			sprit8.autoRelease();
			sprit9.autoRelease();
		}
	}

}
