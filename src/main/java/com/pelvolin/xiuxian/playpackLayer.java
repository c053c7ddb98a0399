/*
 * Builds and runs the pack screen. A framed layer's left panel shows the portrait, nine
 * equipped-slot buttons and the attack range and defence totals. Its right panel shows a 7 by 5
 * grid of carried items and two money counters. Item and character data come from the static
 * XiuxianActivity.nPlay tables: updata() redraws both panels from pPack and pzblist, and through
 * addexp() it recomputes the affix totals and writes health and baseinfo[17] back into baseinfo.
 * Each grid cell gets a click handler chosen by its item type, which fills one of eight hidden
 * popup layers and sets isBtDown. While mbsinfo.xq is 1, a click on a type 1 or 4 equipment cell
 * inserts the gem from cell mbsinfo.zbid instead.
 */
package com.pelvolin.xiuxian;

import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

/**
 * One instance is the whole screen. Panels, slot buttons, stat labels and popups are made once in
 * the constructor and reused by every updata() call and click handler, while the grid buttons in
 * playzb are rebuilt on each updata().
 */
public class playpackLayer extends Layer {
	/**
	 * Set to true by each handler that opens a popup; while it is true those handlers open nothing
	 * and mButtonClicked1 will not close the pack.
	 */
	boolean isBtDown=false;
	/**
	 * sprite1 is the outer frame, scaled to the screen; sprite2 (equipped items and stats) and
	 * sprite3 (pack grid) are its children, so they scale with it.
	 */
	NinePatchSprite sprite1,sprite2,sprite3;
	/**
	 * Grid buttons indexed [column][row] like pPack, 7 columns by 5 rows; updata() replaces every
	 * one of them on each call.
	 */
	Button playzb[][]; 
	/**
	 * Equipped-slot buttons: playzbN shows and opens pzblist[N-1]. The buttons are made once, and
	 * updata() replaces only their icon children.
	 */
	Button playzb1,playzb2,playzb3,playzb4,playzb5,playzb6,playzb7,playzb8,playzb9;
	/**
	 * Left-panel text for the attack range "low-high" and the defence total, made in the
	 * constructor and rewritten by updata().
	 */
	BitmapFontLabel play_buf,play_def;
	/**
	 * Eight popup layers, children of sprite1 and hidden at start; each click handler fills one
	 * and makes it visible. mbsinfo also carries the inlay mode flag xq and the chosen gem cell in
	 * zbid, which other handlers read.
	 */
	zbinfo mzbinfo;
	playzbinfo pzbinfo;
	srcinfo msrcinfo;
	ypinfo mypinfo;
	ycinfo mycinfo;
	Zhonginfo mZhonginfo;
	ysinfo mysinfo;
	bsinfo mbsinfo;
	/**
	 * Money counters for baseinfo[12] and baseinfo[13]; updata() makes new ones on each call
	 * because it clears sprite3.
	 */
	BitmapFontLabel Labeljb,Labelyb;
	int page=0;
	Sprite playface;
	/**
	 * Lookup tables read by item id for names, info text and prices. In msrcBaoshi.expbuf[gem],
	 * column 0 is the bonus a gem gives on slots 0 to 4 and column 1 the bonus it gives on slot 8.
	 */
	srcSrc nsrc=new srcSrc();
	srcYaopin nsrcYp=new srcYaopin();
	srcYaocai nsrcYc=new srcYaocai();
	srcZhong Zhong=new srcZhong();
	srcOther msrcOther=new srcOther();
	srcBaoshi msrcBaoshi=new srcBaoshi();
	/**
	 * Builds the static parts of the screen, computes first values for the stat labels, calls
	 * updata() to draw the items and refresh those labels, then creates the popups. updata() has
	 * to come after play_buf, play_def, sprite3 and playzb1 to playzb9 exist, since it writes to
	 * each of them.
	 */
	public playpackLayer() {
	// Sizes are laid out in dp. Scaling by sw times 1/DP(1) cancels the dp-to-pixel factor: with
	// DP(1) = 2 and sw = 1.5, the 700 dp frame is 1400 px scaled by 0.75, so it ends up 1050 px,
	// which is 700 times sw.
	float dpInverse = 1/ DP(1);
	WYSize s=Director.getInstance().getWindowSize();

	// Nine-patch with a 1 by 1 stretch cell at (50, 50), so the corners keep their size when the
	// frame is resized to 700 by 400 dp.
	sprite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.infobj), ResolutionIndependent.resolve(WYRect.make(50,50,1,1)));
	sprite1.setContentSize(DP(700),DP(400));
	sprite1.setScaleX(XiuxianActivity.sw*dpInverse);
	sprite1.setScaleY(XiuxianActivity.sh*dpInverse);
	addChild(sprite1);
	sprite1.setPosition(s.width/2,s.height/2);
		
	sprite2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj), ResolutionIndependent.resolve(WYRect.make(50,50,1,1)));
	sprite2.setContentSize(DP(270),DP(340));
	sprite1.addChild(sprite2);
	// Left panel 270 dp wide at x 10 and right panel 400 dp wide at x 290: 10 dp margins and a 10
	// dp gap inside the 700 dp frame, with 340 of the 400 dp height used from y 15.
	sprite2.setPosition(DP(10),DP(15));
	
	sprite3 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj), ResolutionIndependent.resolve(WYRect.make(50,50,1,1)));
	sprite3.setContentSize(DP(400),DP(340));
	sprite1.addChild(sprite3);
	sprite3.setPosition(DP(290),DP(15));

	// Lower-left anchors make the panel positions, and the child coordinates used below, measure
	// from the panels' lower-left corners.
	sprite2.setAnchorPercent(0,0);
	sprite3.setAnchorPercent(0,0);
	
	// The title is a 245 by 35 dp strip cut at y 70 dp from the infotitle sheet, centred on
	// sprite1's top edge.
	Sprite title = Sprite.make(Texture2D.makePNG(R.drawable.infotitle),WYRect.make(0,DP(70),DP(245),DP(35)));
	sprite1.addChild(title);
	title.setPosition(sprite1.getWidth()/2,sprite1.getHeight());
	
	// 7 columns by 5 rows, matching pPack[j][i] with j as the column.
	playzb=new Button[7][5];
	
	// baseinfo[0] picks one of four portraits; only values 0 to 3 are mapped to an image.
	switch (XiuxianActivity.nPlay.nbaseinfo.baseinfo[0]){
	case 0:
		playface = Sprite.make(Texture2D.makePNG(R.drawable.play1));
		break;
	case 1:
		playface = Sprite.make(Texture2D.makePNG(R.drawable.play2));
		break;
	case 2:
		playface = Sprite.make(Texture2D.makePNG(R.drawable.play3));
		break;
	case 3:
		playface = Sprite.make(Texture2D.makePNG(R.drawable.play4));
		break;
	}
	sprite2.addChild(playface);
	// Centred horizontally, with its top 20 dp below the panel's top.
	playface.setPosition(sprite2.getWidth()/2, sprite2.getHeight()-playface.getHeight()/2-DP(20));
	
	Sprite mbt_normal3 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
	Sprite mbt_normal4 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
	// Exit button; its callback passes 2. updata(), run later in this constructor, clears sprite3
	// and adds its own exit button, so this one does not stay on screen.
	Button mbutton2 = Button.make(mbt_normal3, mbt_normal4, null, null,new TargetSelector(this, "mButtonClicked1(int)", new Object[] {2}));
	mbutton2.setPosition(DP(350),DP(10));
	sprite3.addChild(mbutton2);
	
	// One black sprite serves as both the normal and the pressed image for all nine slot buttons.
	Sprite zbblack = Sprite.make(Texture2D.makePNG(R.drawable.black));
	
	// Slot buttons pass 1 to 9, and mButtonClickedzb turns that into pzblist[index-1]. Slots 1 to
	// 3 run down the left at x 35, slots 4 to 6 run across at y 130, and slots 7 to 9 run down the
	// right at x 230.
	playzb1 = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "mButtonClickedzb(int)", new Object[] {1}));
	playzb1.setPosition(DP(35),DP(305));
	sprite2.addChild(playzb1);
	playzb2 = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "mButtonClickedzb(int)", new Object[] {2}));
	playzb2.setPosition(DP(35),DP(250));
	sprite2.addChild(playzb2);
	playzb3 = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "mButtonClickedzb(int)", new Object[] {3}));
	playzb3.setPosition(DP(35),DP(190));
	sprite2.addChild(playzb3);
	playzb4 = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "mButtonClickedzb(int)", new Object[] {4}));
	playzb4.setPosition(DP(75),DP(130));
	sprite2.addChild(playzb4);
	playzb5 = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "mButtonClickedzb(int)", new Object[] {5}));
	playzb5.setPosition(DP(135),DP(130));
	sprite2.addChild(playzb5);
	playzb6 = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "mButtonClickedzb(int)", new Object[] {6}));
	playzb6.setPosition(DP(195),DP(130));
	sprite2.addChild(playzb6);
	playzb7 = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "mButtonClickedzb(int)", new Object[] {7}));
	playzb7.setPosition(DP(230),DP(305));
	sprite2.addChild(playzb7);
	playzb8 = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "mButtonClickedzb(int)", new Object[] {8}));
	playzb8.setPosition(DP(230),DP(250));
	sprite2.addChild(playzb8);
	playzb9 = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "mButtonClickedzb(int)", new Object[] {9}));
	playzb9.setPosition(DP(230),DP(190));
	sprite2.addChild(playzb9);
	
	BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
	// g is the attack added by gems in slot 8: vale[3] is its socket count and vale[18] onward are
	// the gem ids.
	int g=0;
	for(int i=0;i<XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[3];i++){
		// Gem id in socket i. An empty socket holds -1 and matches no case.
		int bid=XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[i+18];
		switch (bid) {
		case 0:
			g=g+msrcBaoshi.expbuf[bid][1];
			break;
		case 1:
			break;
		case 2:
			// Adds gem 2's slot 8 bonus to baseinfo[17], but updata() below resets baseinfo[17]
			// before it sums again, so only updata()'s value stays.
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]+msrcBaoshi.expbuf[bid][1];
			break;
		}
	}
	// Low end of the attack range: gems, plus vale[3] of slots 6 and 7, then, if slot 8 has a
	// positive vale[4], that added and the sum times 1.4, truncated. Example: gems 10, slot 6
	// gives 5, slot 7 gives nothing, vale[4] 20 gives (15 + 20) * 1.4 = 49.
	int eg1=g;
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3] > 0) {
		eg1 = eg1 + XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3];
	}
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3] > 0) {
		eg1 = eg1 + XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3];
	}
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[4] > 0) {
		eg1 = (int) ((eg1 + XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[4])*1.4f);
	}
	// High end: the same base, but with slot 8's vale[5] and a factor of 2. With vale[5] 30 the
	// example gives (15 + 30) * 2 = 90.
	int eg2=g;
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3] > 0) {
		eg2 = eg2 + XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3];
	}
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3] > 0) {
		eg2 = eg2 + XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3];
	}
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[5] > 0) {
		eg2 = (int) ((eg2 + XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[5])*2.0f);
	}
	// Both ends add three times (baseinfo[8] + expPow). expPow is whatever addexp() last left,
	// since it has not yet run in this constructor; updata() recomputes it and rewrites both
	// labels. Example: baseinfo[8] 10, expPow 2 and eg1 49 give 36 + 49 = 85, and eg2 90 gives
	// 126.
	int g1=(XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]+XiuxianActivity.expPow)*3+eg1;
	int g2=(XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]+XiuxianActivity.expPow)*3+eg2;
	// Defence: baseinfo[6], plus each positive vale[5] of slots 0 to 4, plus vale[3] of slot 5.
	// Gems and slot 5's type are not considered here; updata() counts both.
	int def=XiuxianActivity.nPlay.nbaseinfo.baseinfo[6];
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[5] > 0) {
		def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[5];
	}
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[5] > 0) {
		def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[5];
	}
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[5] > 0) {
		def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[5];
	}
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[5] > 0) {
		def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[5];
	}
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[5] > 0) {
		def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[5];
	}
	if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3] > 0) {
		def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];
	}
	// The attack icon is the left 24 by 24 dp cell of the def sheet; the defence icon below uses
	// the next cell along.
	Sprite playbuf = Sprite.make(Texture2D.makePNG(R.drawable.def),WYRect.make(0,DP(0),DP(24),DP(24)));
	sprite2.addChild(playbuf);
	playbuf.setAnchorPercent(0,0);
	playbuf.setPosition(DP(50),DP(60));
	// Shows the range as "low-high", for example "85-126".
	play_buf = BitmapFontLabel.make(font, g1+"-"+g2);
	play_buf.setPosition(DP(80),DP(60));
	sprite2.addChild(play_buf);
	play_buf.autoRelease();
	play_buf.setColor(new WYColor3B(245,255, 20));
	play_buf.scale(0.4f);
	play_buf.setAnchorPercent(0,0);
	
	Sprite playdef = Sprite.make(Texture2D.makePNG(R.drawable.def),WYRect.make(DP(24),DP(0),DP(24),DP(24)));
	sprite2.addChild(playdef);
	playdef.setAnchorPercent(0,0);
	playdef.setPosition(DP(50),DP(30));
	play_def = BitmapFontLabel.make(font, def+"");
	play_def.setPosition(DP(80),DP(30));
	sprite2.addChild(play_def);
	play_def.autoRelease();
	play_def.setColor(new WYColor3B(245, 255, 20));
	play_def.scale(0.4f);
	play_def.setAnchorPercent(0,0);
	// Draws the grid and equipped icons and replaces both label texts with values recomputed from
	// gems and affixes.
	updata();
	// Each popup is added at z order 1 so it draws above the panels, centred in sprite1 and hidden
	// until a handler shows it.
	mzbinfo=new zbinfo();
	sprite1.addChild(mzbinfo,1);
	mzbinfo.setPosition(sprite1.getWidth()/2,sprite1.getHeight()/2);
	mzbinfo.setVisible(false);
	
	pzbinfo=new playzbinfo();
	sprite1.addChild(pzbinfo,1);
	pzbinfo.setPosition(sprite1.getWidth()/2,sprite1.getHeight()/2);
	pzbinfo.setVisible(false);
	
	msrcinfo=new srcinfo();
	sprite1.addChild(msrcinfo,1);
	msrcinfo.setPosition(sprite1.getWidth()/2,sprite1.getHeight()/2);
	msrcinfo.setVisible(false);
	
	mypinfo=new ypinfo();
	sprite1.addChild(mypinfo,1);
	mypinfo.setPosition(sprite1.getWidth()/2,sprite1.getHeight()/2);
	mypinfo.setVisible(false);
	
	mycinfo=new ycinfo();
	sprite1.addChild(mycinfo,1);
	mycinfo.setPosition(sprite1.getWidth()/2,sprite1.getHeight()/2);
	mycinfo.setVisible(false);
	
	mZhonginfo=new Zhonginfo();
	sprite1.addChild(mZhonginfo,1);
	mZhonginfo.setPosition(sprite1.getWidth()/2,sprite1.getHeight()/2);
	mZhonginfo.setVisible(false);
	
	mysinfo=new ysinfo();
	sprite1.addChild(mysinfo,1);
	mysinfo.setPosition(sprite1.getWidth()/2,sprite1.getHeight()/2);
	mysinfo.setVisible(false);
	
	mbsinfo=new bsinfo();
	sprite1.addChild(mbsinfo,1);
	mbsinfo.setPosition(sprite1.getWidth()/2,sprite1.getHeight()/2);
	mbsinfo.setVisible(false);
	}
	
	
	/**
	 * Redraws the right panel and the nine slot icons from nPlay, then recomputes the affix
	 * totals, health (baseinfo[16]), baseinfo[17], attack range and defence. Call it after any
	 * change to pPack or pzblist. It rebuilds every grid button, so earlier references held in
	 * playzb are replaced.
	 */
	public void updata() {
		// A fresh black sprite is made per call because the previous one was removed along with
		// sprite3's children.
		Sprite zbblack = Sprite.make(Texture2D.makePNG(R.drawable.black));
		// Removes every child of the right panel, including the exit button and the money
		// counters, which is why both are created again at the end.
		sprite3.removeAllChildren(true);	
		// k is the index passed to the grid handlers. Cells are visited row by row, left to right,
		// and k rises by one per handled cell, so it equals i*7+j while every earlier cell has a
		// type from -1 to 11. Handlers read the cell back as pPack[k % 7][k / 7]: column 3, row 2
		// gives 17, and 17 % 7 = 3, 17 / 7 = 2.
		int k=0;
	for(int i=0;i<5;i++){
		for(int j=0;j<7;j++){
			// Any non-equipment cell (type above 4 but not 11) whose count in vale[2] has reached 0
			// is reset here: its name becomes "" and every vale entry becomes -1. The switch below
			// then draws it as an empty cell. The test runs before the switch so the old icon is
			// never drawn.
			if(XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0]>4 && XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0]!=11 && XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]==0){
				XiuxianActivity.nPlay.nplayPack.pPack[j][i].name="";
				for(int p=0;p<XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale.length;p++){
					XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[p]=-1;
				}
			}
			// vale[0] is the item type and decides the icon sheet and the handler; vale[1] is the
			// item id and vale[2] the count.
			switch(XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0]){
			// Types -1 and 0 both draw a blank cell with no callback, so clicking it does nothing;
			// k still advances so later indices stay aligned.
			case -1://空格子
				playzb[j][i] = Button.make(zbblack, zbblack, null, null,null);
				// Cells are 55 dp apart and hold 54 dp icons. Row 0 is at the top, y 270, and each
				// row sits 55 dp lower: column 2, row 1 lands at (115, 215) dp.
				playzb[j][i].setPosition(DP(5+j*55),DP(270-i*55));
				sprite3.addChild(playzb[j][i]);
				playzb[j][i].setAnchorPercent(0,0);
				k=k+1;
				break;
			case 0://空格子
				playzb[j][i] = Button.make(zbblack, zbblack, null, null,null);
				playzb[j][i].setPosition(DP(5+j*55),DP(270-i*55));
				sprite3.addChild(playzb[j][i]);
				playzb[j][i].setAnchorPercent(0,0);
				k=k+1;
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			// Equipment types share one icon sheet and one handler, zbButtonClickedzb, which also
			// does gem insertion in inlay mode.
			case 11:{
				// k is stored in the callback's argument array when the button is made, so each
				// button keeps its own index.
				playzb[j][i] = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "zbButtonClickedzb(int)", new Object[] {k}));
				playzb[j][i].setPosition(DP(5+j*55),DP(270-i*55));
				sprite3.addChild(playzb[j][i]);
				playzb[j][i].setAnchorPercent(0,0);
				k=k+1;
				Sprite zbSprite = Sprite.make(Texture2D.makePNG(R.drawable.zb540),WYRect.make(0, DP(0), DP(54), DP(54)));
				zbSprite.setAnchorPercent(0,0);
				zbSprite.setPosition(DP(0),DP(0));
				playzb[j][i].addChild(zbSprite,1);
				zbSprite.autoRelease();
				// The id gives the sheet cell: id % 10 is the row and id / 10 the column. Id 23
				// gives column 2, row 3, a frame starting at (108, 162) dp.
				int z=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1] % 10;
				int x=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1] / 10;
				zbSprite.setDisplayFrame(SpriteFrame.make(0,frameAt(x, z, DP(54), DP(54))));
				break;
			}
			// Type 5 takes column id, row 0, of the cl540 sheet and shows the count in the icon's
			// lower-left corner.
			case 5:{
				int srcid=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1];
				Sprite srcEsrc = Sprite.make(Texture2D.makePNG(R.drawable.cl540), WYRect.make(0, DP(0), DP(54), DP(54)));
				srcEsrc.setDisplayFrame(SpriteFrame.make(0,frameAt(srcid, 0, DP(54), DP(54))));
				srcEsrc.setAnchorPercent(0,0);
				srcEsrc.setPosition(DP(0),DP(0));
				srcEsrc.autoRelease();
				
				playzb[j][i] = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "cButtonClickedzb(int)", new Object[] {k}));
				playzb[j][i].setPosition(DP(5+j*55),DP(270-i*55));
				sprite3.addChild(playzb[j][i]);
				playzb[j][i].setAnchorPercent(0,0);
				playzb[j][i].addChild(srcEsrc,1);
				k=k+1;
				// The count label is a child of the icon, so it moves and is removed with it;
				// scale 0.3 keeps it inside the 54 dp cell.
				int n=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2];
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel Label1 = BitmapFontLabel.make(font,n+"");
				Label1.setPosition(DP(0),DP(0));
				srcEsrc.addChild(Label1);
				Label1.autoRelease();
				Label1.setAnchorPercent(0,0);
				Label1.setColor(new WYColor3B(238,145, 83));
				Label1.scale(0.3f);
				break;
			}
			// Types 6 and 9 both draw from the yc sheet by id; they differ only in the handler
			// they call.
			case 6:{
				int srcid=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1];
				Sprite srcEsrc = Sprite.make(Texture2D.makePNG(R.drawable.yc), WYRect.make(0, DP(0), DP(54), DP(54)));
				srcEsrc.setDisplayFrame(SpriteFrame.make(0,frameAt(srcid, 0, DP(54), DP(54))));
				srcEsrc.setAnchorPercent(0,0);
				srcEsrc.setPosition(DP(0),DP(0));
				srcEsrc.autoRelease();
				
				playzb[j][i] = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "ycButtonClickedzb(int)", new Object[] {k}));
				playzb[j][i].setPosition(DP(5+j*55),DP(270-i*55));
				sprite3.addChild(playzb[j][i]);
				playzb[j][i].setAnchorPercent(0,0);
				playzb[j][i].addChild(srcEsrc,1);
				k=k+1;
				int n=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2];
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel Label1 = BitmapFontLabel.make(font,n+"");
				Label1.setPosition(DP(0),DP(0));
				srcEsrc.addChild(Label1);
				Label1.autoRelease();
				Label1.setAnchorPercent(0,0);
				Label1.setColor(new WYColor3B(238,145, 83));
				Label1.scale(0.3f);
				break;
			}
			// The type 7 sheet has 7 icons per row: id 9 is column 2, row 1.
			case 7:{
				int srcid=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1];
				Sprite srcEsrc = Sprite.make(Texture2D.makePNG(R.drawable.yaopin), WYRect.make(0, DP(0), DP(54), DP(54)));
				srcEsrc.setDisplayFrame(SpriteFrame.make(0,frameAt(srcid % 7, srcid/7, DP(54), DP(54))));
				srcEsrc.setAnchorPercent(0,0);
				srcEsrc.setPosition(DP(0),DP(0));
				srcEsrc.autoRelease();
				
				playzb[j][i] = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "yButtonClickedzb(int)", new Object[] {k}));
				playzb[j][i].setPosition(DP(5+j*55),DP(270-i*55));
				sprite3.addChild(playzb[j][i]);
				playzb[j][i].setAnchorPercent(0,0);
				playzb[j][i].addChild(srcEsrc,1);
				k=k+1;
				int n=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2];
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel Label1 = BitmapFontLabel.make(font,n+"");
				Label1.setPosition(DP(0),DP(0));
				srcEsrc.addChild(Label1);
				Label1.autoRelease();
				Label1.setAnchorPercent(0,0);
				Label1.setColor(new WYColor3B(238,145, 83));
				Label1.scale(0.3f);
				break;
			}
			// Type 8 icons come from the yuanshi sheet. chicksrc() looks for a cell of this type
			// with id 0.
			case 8:{
				int srcid=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1];
				Sprite srcEsrc = Sprite.make(Texture2D.makePNG(R.drawable.yuanshi), WYRect.make(0, DP(0), DP(54), DP(54)));
				srcEsrc.setDisplayFrame(SpriteFrame.make(0,frameAt(srcid, 0, DP(54), DP(54))));
				srcEsrc.setAnchorPercent(0,0);
				srcEsrc.setPosition(DP(0),DP(0));
				srcEsrc.autoRelease();
				
				playzb[j][i] = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "ysButtonClickedzb(int)", new Object[] {k}));
				playzb[j][i].setPosition(DP(5+j*55),DP(270-i*55));
				sprite3.addChild(playzb[j][i]);
				playzb[j][i].setAnchorPercent(0,0);
				playzb[j][i].addChild(srcEsrc,1);
				k=k+1;
				int n=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2];
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel Label1 = BitmapFontLabel.make(font,n+"");
				Label1.setPosition(DP(0),DP(0));
				srcEsrc.addChild(Label1);
				Label1.autoRelease();
				Label1.setAnchorPercent(0,0);
				Label1.setColor(new WYColor3B(238,145, 83));
				Label1.scale(0.3f);
				break;
			}
			// Type 9 reuses the yc sheet, but its clicks go to zzButtonClickedzb.
			case 9:{
				int srcid=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1];
				Sprite srcEsrc = Sprite.make(Texture2D.makePNG(R.drawable.yc), WYRect.make(0, DP(0), DP(54), DP(54)));
				srcEsrc.setDisplayFrame(SpriteFrame.make(0,frameAt(srcid, 0, DP(54), DP(54))));
				srcEsrc.setAnchorPercent(0,0);
				srcEsrc.setPosition(DP(0),DP(0));
				srcEsrc.autoRelease();
				
				playzb[j][i] = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "zzButtonClickedzb(int)", new Object[] {k}));
				playzb[j][i].setPosition(DP(5+j*55),DP(270-i*55));
				sprite3.addChild(playzb[j][i]);
				playzb[j][i].setAnchorPercent(0,0);
				playzb[j][i].addChild(srcEsrc,1);
				k=k+1;
				int n=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2];
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel Label1 = BitmapFontLabel.make(font,n+"");
				Label1.setPosition(DP(0),DP(0));
				srcEsrc.addChild(Label1);
				Label1.autoRelease();
				Label1.setAnchorPercent(0,0);
				Label1.setColor(new WYColor3B(238,145, 83));
				Label1.scale(0.3f);
				
				break;
			}
			// The gem sheet is one column: the id picks the row, so id 2 starts at y 108 dp.
			case 10:{
				int srcid=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1];
				Sprite srcEsrc = Sprite.make(Texture2D.makePNG(R.drawable.baoshi), WYRect.make(0, DP(0), DP(54), DP(54)));
				srcEsrc.setDisplayFrame(SpriteFrame.make(0,frameAt(0, srcid, DP(54), DP(54))));
				srcEsrc.setAnchorPercent(0,0);
				srcEsrc.setPosition(DP(0),DP(0));
				srcEsrc.autoRelease();
				
				playzb[j][i] = Button.make(zbblack, zbblack, null, null,new TargetSelector(this, "bsButtonClickedzb(int)", new Object[] {k}));
				playzb[j][i].setPosition(DP(5+j*55),DP(270-i*55));
				sprite3.addChild(playzb[j][i]);
				playzb[j][i].setAnchorPercent(0,0);
				playzb[j][i].addChild(srcEsrc,1);
				k=k+1;
				int n=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2];
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel Label1 = BitmapFontLabel.make(font,n+"");
				Label1.setPosition(DP(0),DP(0));
				srcEsrc.addChild(Label1);
				Label1.autoRelease();
				Label1.setAnchorPercent(0,0);
				Label1.setColor(new WYColor3B(238,145, 83));
				Label1.scale(0.3f);
				
				break;
			}
			// Any other type draws nothing and does not advance k.
			default:break;
			}
		}
	}
	// Slot buttons keep their frame and lose only their old icon. An icon is drawn again only for
	// slots whose vale[1] is not -1.
	playzb1.removeAllChildren(true);
	playzb2.removeAllChildren(true);
	playzb3.removeAllChildren(true);
	playzb4.removeAllChildren(true);
	playzb5.removeAllChildren(true);
	playzb6.removeAllChildren(true);
	playzb7.removeAllChildren(true);
	playzb8.removeAllChildren(true);
	playzb9.removeAllChildren(true);
	
	// Same id-to-cell mapping as the grid: id % 10 is the row and id / 10 the column.
	if(XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[1]!=-1){
		Sprite zbSprite1 = Sprite.make(Texture2D.makePNG(R.drawable.zb540),WYRect.make(0, DP(0), DP(54), DP(54)));
		zbSprite1.setAnchorPercent(0,0);
		zbSprite1.setPosition(DP(0),DP(0));
		playzb1.addChild(zbSprite1,1);
		zbSprite1.autoRelease();
		
		int z1=XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[1] % 10;
		int x1=XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[1] / 10;
		zbSprite1.setDisplayFrame(SpriteFrame.make(0,frameAt(x1, z1, DP(54), DP(54))));
	}
	if(XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[1]!=-1){
		Sprite zbSprite2 = Sprite.make(Texture2D.makePNG(R.drawable.zb540),WYRect.make(0, DP(0), DP(54), DP(54)));
		zbSprite2.setAnchorPercent(0,0);
		zbSprite2.setPosition(DP(0),DP(0));
		playzb2.addChild(zbSprite2,1);
		zbSprite2.autoRelease();
		
		int z2=XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[1] % 10;
		int x2=XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[1] / 10;
		zbSprite2.setDisplayFrame(SpriteFrame.make(0,frameAt(x2, z2, DP(54), DP(54))));
	}
	if(XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[1]!=-1){
		Sprite zbSprite3 = Sprite.make(Texture2D.makePNG(R.drawable.zb540),WYRect.make(0, DP(0), DP(54), DP(54)));
		zbSprite3.setAnchorPercent(0,0);
		zbSprite3.setPosition(DP(0),DP(0));
		playzb3.addChild(zbSprite3,1);
		zbSprite3.autoRelease();
		
		int z3=XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[1] % 10;
		int x3=XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[1] / 10;
		zbSprite3.setDisplayFrame(SpriteFrame.make(0,frameAt(x3, z3, DP(54), DP(54))));
	}
	if(XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[1]!=-1){
		Sprite zbSprite4 = Sprite.make(Texture2D.makePNG(R.drawable.zb540),WYRect.make(0, DP(0), DP(54), DP(54)));
		zbSprite4.setAnchorPercent(0,0);
		zbSprite4.setPosition(DP(0),DP(0));
		playzb4.addChild(zbSprite4,1);
		zbSprite4.autoRelease();
		
		int z4=XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[1] % 10;
		int x4=XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[1] / 10;
		zbSprite4.setDisplayFrame(SpriteFrame.make(0,frameAt(x4, z4, DP(54), DP(54))));
	}
	if(XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[1]!=-1){
		Sprite zbSprite5 = Sprite.make(Texture2D.makePNG(R.drawable.zb540),WYRect.make(0, DP(0), DP(54), DP(54)));
		zbSprite5.setAnchorPercent(0,0);
		zbSprite5.setPosition(DP(0),DP(0));
		playzb5.addChild(zbSprite5,1);
		zbSprite5.autoRelease();
		
		int z5=XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[1] % 10;
		int x5=XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[1] / 10;
		zbSprite5.setDisplayFrame(SpriteFrame.make(0,frameAt(x5, z5, DP(54), DP(54))));
	}
	if(XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[1]!=-1){
		Sprite zbSprite6 = Sprite.make(Texture2D.makePNG(R.drawable.zb540),WYRect.make(0, DP(0), DP(54), DP(54)));
		zbSprite6.setAnchorPercent(0,0);
		zbSprite6.setPosition(DP(0),DP(0));
		playzb6.addChild(zbSprite6,1);
		zbSprite6.autoRelease();
		
		int z6=XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[1] % 10;
		int x6=XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[1] / 10;
		zbSprite6.setDisplayFrame(SpriteFrame.make(0,frameAt(x6, z6, DP(54), DP(54))));
	}
	if(XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[1]!=-1){
		Sprite zbSprite7 = Sprite.make(Texture2D.makePNG(R.drawable.zb540),WYRect.make(0, DP(0), DP(54), DP(54)));
		zbSprite7.setAnchorPercent(0,0);
		zbSprite7.setPosition(DP(0),DP(0));
		playzb7.addChild(zbSprite7,1);
		zbSprite7.autoRelease();
		
		int z7=XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[1] % 10;
		int x7=XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[1] / 10;
		zbSprite7.setDisplayFrame(SpriteFrame.make(0,frameAt(x7, z7, DP(54), DP(54))));
	}
	if(XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[1]!=-1){
		Sprite zbSprite8 = Sprite.make(Texture2D.makePNG(R.drawable.zb540),WYRect.make(0, DP(0), DP(54), DP(54)));
		zbSprite8.setAnchorPercent(0,0);
		zbSprite8.setPosition(DP(0),DP(0));
		playzb8.addChild(zbSprite8,1);
		zbSprite8.autoRelease();
		
		int z8=XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[1] % 10;
		int x8=XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[1] / 10;
		zbSprite8.setDisplayFrame(SpriteFrame.make(0,frameAt(x8, z8, DP(54), DP(54))));
	}
	if(XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[1]!=-1){
		Sprite zbSprite9 = Sprite.make(Texture2D.makePNG(R.drawable.zb540),WYRect.make(0, DP(0), DP(54), DP(54)));
		zbSprite9.setAnchorPercent(0,0);
		zbSprite9.setPosition(DP(0),DP(0));
		playzb9.addChild(zbSprite9,1);
		zbSprite9.autoRelease();
		
		int z9=XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[1] % 10;
		int x9=XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[1] / 10;
	    zbSprite9.setDisplayFrame(SpriteFrame.make(0,frameAt(x9, z9, DP(54), DP(54))));
	}
	     // addexp() has to run first: the health and baseinfo[17] formulas below, and the attack
	     // range, read expbody, expIQ and expPow.
	     addexp();
		// Health base from baseinfo[1] (L), baseinfo[7] and expbody: 50 + 5L + 5(2L + baseinfo[7]
		// + expbody - 2). L 10, baseinfo[7] 5 and expbody 3 give 50 + 50 + 130 = 230.
		int exphp=50+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody-2)*5;
		// baseinfo[17] is rebuilt from the same pattern with baseinfo[9] and expIQ, so gem bonuses
		// added later in this method start from a fresh base on each call. L 10, baseinfo[9] 4 and
		// expIQ 0 give 20 + 20 + 110 = 150.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=20+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ-2)*5;
		int hp=exphp;
		// Slots 0 to 4 add their vale[4] only when it is positive, so -1 adds nothing.
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4] > 0) {
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4] > 0) {
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4] > 0) {
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4] > 0) {
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4] > 0) {
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
		}
		// Stored here and written again below, once slot 5 and the gems are counted.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;
		
		// Defence starts from baseinfo[6] and adds each positive vale[5] of slots 0 to 4.
		int def=XiuxianActivity.nPlay.nbaseinfo.baseinfo[6];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[5] > 0) {
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[5];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[5] > 0) {
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[5];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[5] > 0) {
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[5];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[5] > 0) {
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[5];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[5] > 0) {
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[5];
		}
		// Slot 5's vale[3] counts as defence unless the item there is type 11. A type 11 item adds
		// vale[3] to health instead, a few lines down.
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3] > 0) {	
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0]!=11)
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];
		}
		// Gems in slots 0 to 4: vale[3] is the socket count and vale[18+i] the gem in socket i.
		// These slots use column 0 of expbuf: gem 0 adds defence, gem 1 health and gem 2
		// baseinfo[17].
		for(int j=0;j<5;j++){
			int d=XiuxianActivity.nPlay.nplayzblist.pzblist[j].vale[3];
			for(int i=0;i<d;i++){
				int bid=XiuxianActivity.nPlay.nplayzblist.pzblist[j].vale[i+18];
				switch (bid) {
				case 0:
					def=def+msrcBaoshi.expbuf[bid][0];
					break;
				case 1:
					hp=hp+msrcBaoshi.expbuf[bid][0];
					break;
				case 2:
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]+msrcBaoshi.expbuf[bid][0];
					break;
				}
			}
		}
		// A type 11 item in slot 5 adds its vale[3] to health, having been left out of defence
		// above.
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0] == 11) {
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];
		}
		// baseinfo[16] receives the health total at this point, including gems on slots 0 to 4 and
		// the type 11 bonus. The weapon gem loop below adds its health straight to it.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;
		
		// Slot 8 gems use column 1 of expbuf. Gem 0 adds to attack through g, and gem 2 adds to
		// baseinfo[17].
		int g=0;
		for(int i=0;i<XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[3];i++){
			int bid=XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[i+18];
			switch (bid) {
			case 0:
				g=g+msrcBaoshi.expbuf[bid][1];
				break;
			case 1:
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]+msrcBaoshi.expbuf[bid][1];
				break;
			case 2:
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]+msrcBaoshi.expbuf[bid][1];
				break;
			}
		}
		// The range is built as in the constructor, now with the expPow that addexp() has just
		// computed; the worked numbers there apply unchanged.
		int eg1=g;
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3] > 0) {
			eg1 = eg1 + XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3] > 0) {
			eg1 = eg1 + XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[4] > 0) {
			eg1 = (int) ((eg1 + XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[4])*1.4f);
		}
		int eg2=g;
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3] > 0) {
			eg2 = eg2 + XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3] > 0) {
			eg2 = eg2 + XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3];
		}
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[5] > 0) {
			eg2 = (int) ((eg2 + XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[5])*2.0f);
		}
		int g1=(XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]+XiuxianActivity.expPow)*3+eg1;
		int g2=(XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]+XiuxianActivity.expPow)*3+eg2;
		
		// Both left-panel labels made in the constructor are reused; only their text changes.
		play_buf.setText(g1+"-"+g2);
		play_def.setText(def+"");
		
		// The exit button is made again because sprite3 was cleared; this copy sits at x 300 with
		// a lower-left anchor.
		Sprite mbt_normal3 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
		Sprite mbt_normal4 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
		Button mbutton2 = Button.make(mbt_normal3, mbt_normal4, null, null,new TargetSelector(this, "mButtonClicked1(int)", new Object[] {2}));
		mbutton2.setPosition(DP(300),DP(10));
		sprite3.addChild(mbutton2);
		mbutton2.setAnchorPercent(0,0);
		Label label3 = Label.make("退出", 20);
		label3.setPosition(mbutton2.getWidth() / 2,mbutton2.getHeight() / 2);
		label3.setColor(new WYColor3B(255,255,0));
		mbutton2.addChild(label3);
		label3.autoRelease();
		
		BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
		Sprite playjb = Sprite.make(Texture2D.makePNG(R.drawable.jq99));
		playjb.setAnchorPercent(0, 0);
		playjb.setPosition(DP(20), DP(20));
		sprite3.addChild(playjb);
		playjb.autoRelease();
		// baseinfo[12] and baseinfo[13] are read at redraw time, so the counters change only when
		// updata() runs again.
		Labeljb = BitmapFontLabel.make(font, ""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]);
		Labeljb.setPosition(DP(80),DP(0));
		playjb.addChild(Labeljb);
		Labeljb.autoRelease();
		Labeljb.setAnchorPercent(0, 0);
		Labeljb.setColor(new WYColor3B(255,255,0));

		Sprite playyb = Sprite.make(Texture2D.makePNG(R.drawable.yuanbao));
		playyb.setAnchorPercent(0, 0);
		playyb.setPosition(DP(180), DP(20));
		sprite3.addChild(playyb);
		playyb.autoRelease();
		Labelyb = BitmapFontLabel.make(font, ""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);
		Labelyb.setPosition(DP(80),DP(0));
		playyb.addChild(Labelyb);
		Labelyb.autoRelease();
		Labelyb.setAnchorPercent(0, 0);
		Labelyb.setColor(new WYColor3B(255,255,0));
		
		// The icons are scaled after the labels are added to them, so the labels shrink to half
		// size as well.
		playjb.scale(0.5f);
		playyb.scale(0.5f);
		
	}

	/**
	 * Exit handler: hides the pack layer held by xxgameLayer.mpack, clears xxgameLayer.isbtdown
	 * and saves through XiuxianActivity.writefile().
	 */
	public void mButtonClicked1(final int index) {
		 // Ignored while a popup is open, so the pack is not closed underneath it.
		 if(!isBtDown){
			 xxgameLayer.isbtdown=false;
			 xxgameLayer.mpack.setVisible(false);
			 XiuxianActivity.writefile();
		 }
	}

	/**
	 * Gem cell handler. In inlay mode (mbsinfo.xq 1) the click ends the mode and sends message 22;
	 * otherwise it opens mbsinfo for the gem at pPack[index % 7][index / 7].
	 */
	public void bsButtonClickedzb(final int index) {
		if (mbsinfo.xq==1) {
			mbsinfo.xq = 0;
			XiuxianActivity.myHandler.sendEmptyMessage(22);
		} else {
			if(!isBtDown){
				isBtDown=true;
				mbsinfo.setVisible(true);
				// zbid keeps the gem cell. zbButtonClickedzb later takes the gem id from this cell
				// and lowers its count when it inserts the gem.
				mbsinfo.zbid = index;
				mbsinfo.upbt();
				mbsinfo.mLabel1.setText("");
				mbsinfo.mLabel2.setText("");
				mbsinfo.mLabel3.setText("");
				mbsinfo.mLabel4.setText("");
				mbsinfo.mLabel1.setColor(new WYColor3B(255,100, 0));
				mbsinfo.mLabel3.setColor(new WYColor3B(255,100, 0));
				mbsinfo.mLabel4.setColor(new WYColor3B(255,100, 0));
				mbsinfo.mLabel1.setText(msrcBaoshi.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
				mbsinfo.mLabel2.setText("当前个数： "+ XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2]);
				int count=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2];

				// The sale price is 10 per gem, so 4 gems give 40; gj holds the same total for
				// mbsinfo.
				mbsinfo.mLabel3.setText("售价：" + count*10);
				mbsinfo.gj=count*10;
				mbsinfo.mLabel4.setText(msrcBaoshi.info[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
			}
		}
		}
	/**
	 * Handler for type 8 cells. It tests mbsinfo.xq, the shared inlay flag, so inlay mode is ended
	 * from here too.
	 */
	public void ysButtonClickedzb(final int index) {
		if (mbsinfo.xq==1) {
			mbsinfo.xq = 0;
			XiuxianActivity.myHandler.sendEmptyMessage(22);
		} else {
			if(!isBtDown){
				isBtDown=true;
				mysinfo.upbt();
				mysinfo.setVisible(true);
				mysinfo.zbid = index;
				mysinfo.mLabel1.setText("");
				mysinfo.mLabel2.setText("");
				mysinfo.mLabel3.setText("");
				mysinfo.mLabel4.setText("");
				mysinfo.mLabel1.setColor(new WYColor3B(255,100, 0));
				mysinfo.mLabel3.setColor(new WYColor3B(255,100, 0));
				mysinfo.mLabel4.setColor(new WYColor3B(255,100, 0));
				mysinfo.mLabel1.setText(msrcOther.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
				mysinfo.mLabel2.setText("当前个数： "+ XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2]);
				int count=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2];
	
				// The price is 10 per item, the same rule as for gems.
				mysinfo.mLabel3.setText("售价：" + count*10);
				mysinfo.gj =count*10;
				mysinfo.mLabel4.setText(msrcOther.info[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
			}
		}
			}
	/**
	 * Handler for type 9 cells: fills mZhonginfo with the name, the count, a price of Zhong.zzjb
	 * per item and the medicine the item leads to.
	 */
	public void zzButtonClickedzb(final int index) {
		if (mbsinfo.xq==1) {
			mbsinfo.xq = 0;
			XiuxianActivity.myHandler.sendEmptyMessage(22);
		} else {
			if(!isBtDown){
				isBtDown=true;
				mZhonginfo.zbid = index;
				mZhonginfo.upbt();
				mZhonginfo.setVisible(true);
				mZhonginfo.mLabel1.setText("");
				mZhonginfo.mLabel2.setText("");
				mZhonginfo.mLabel3.setText("");
				mZhonginfo.mLabel4.setText("");
				mZhonginfo.mLabel1.setText(Zhong.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
				mZhonginfo.mLabel2.setText("当前个数： "+ XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2]);
				int count=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2];
	
				mZhonginfo.mLabel3.setText("售价：" + Zhong.zzjb*count);
				mZhonginfo.gj=Zhong.zzjb*count;
				// t = id / 7 picks the group. Ids 0 to 6 name nsrcYp entry id + 14 and ids 7 to 13
				// name entry id itself; larger ids leave the last line empty. Id 3 names entry 17
				// and id 9 names entry 9.
				int t=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]/7;
				switch(t){
				case 0:
					mZhonginfo.mLabel4.setText("成熟后可炼制成"+nsrcYp.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]+14]);
					break;
				case 1:
					mZhonginfo.mLabel4.setText("成熟后可炼制成"+nsrcYp.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
					break;
				}
			}
		}
		
			}
	/**
	 * Handler for type 5 cells: fills msrcinfo with the name, count, price and, where one exists,
	 * a line naming the next item up.
	 */
	public void cButtonClickedzb(final int index) {
		if (mbsinfo.xq==1) {
				mbsinfo.xq=0;
	    		XiuxianActivity.myHandler.sendEmptyMessage(22);
			} else {
				if(!isBtDown){
				isBtDown=true;
				msrcinfo.zbid = index;
				msrcinfo.upbt();
				msrcinfo.setVisible(true);
				msrcinfo.mLabel1.setText("");
				msrcinfo.mLabel2.setText("");
				msrcinfo.mLabel3.setText("");
				msrcinfo.mLabel4.setText("");
				int id=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1];
				msrcinfo.mLabel1.setText(nsrc.name[id]);
				msrcinfo.mLabel2.setText("当前个数： "+ XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2]);
				// Material ids come in groups of four tiers starting at id 3. tier runs from
				// 1 to 4: id 5 gives (2 % 4) + 1 = 3. For ids below 3, Java's remainder is
				// negative, so id 1 gives -2 + 1 = -1.
				int tier = (XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1] - 3) % 4 + 1;
				int count=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2];

				// The price is basejb times tier times count: tier 3 and count 4 give 12 times
				// basejb.
				msrcinfo.mLabel3.setText("售价：" + nsrc.basejb * tier * count);
				msrcinfo.gj =nsrc.basejb * tier * count;
				// The line naming the next item is skipped when (id - 3) % 4 is 3, the last id of
				// each group of four. Id 5 shows it and names id 6; id 6 does not show it.
				if(((XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1] - 3) % 4)!=3){
				msrcinfo.mLabel4.setText("消耗9个"+nsrc.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]+"可合成"+nsrc.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]+1]);
				}
			     }
			}
		}
	/**
	 * Handler for type 6 cells: fills mycinfo with the name, count, price and how many of the
	 * matching medicine can be made.
	 */
	public void ycButtonClickedzb(final int index) {
		if (mbsinfo.xq==1) {
			mbsinfo.xq=0;
			XiuxianActivity.myHandler.sendEmptyMessage(22);
		} else {
			if(!isBtDown){
			isBtDown=true;
			// zbid has to be set before chicksrc(), which reads mycinfo.zbid to find this cell's
			// count.
			mycinfo.zbid = index;
			// The price is nsrcYc.zbjb per item, kept in gj and shown on the third line.
			int count=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2];
			mycinfo.gj = nsrcYc.zbjb*count;
			mycinfo.zy=chicksrc(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]);
			mycinfo.upbt();
			mycinfo.setVisible(true);
			mycinfo.mLabel1.setText("");
			mycinfo.mLabel2.setText("");
			mycinfo.mLabel3.setText("");
			mycinfo.mLabel4.setText("");
			mycinfo.mLabel1.setText(nsrcYc.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
			mycinfo.mLabel2.setText("当前个数： "+ XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2]);
			mycinfo.mLabel3.setText("售价：" + nsrcYc.zbjb*count);
			// Same grouping as zzButtonClickedzb: ids 0 to 6 point at nsrcYp entry id + 14 and ids
			// 7 to 13 at entry id, with zy shown as the number that can be made.
			int t=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]/7;
			switch(t){
			case 0:
				mycinfo.mLabel4.setText("当前可炼制成"+mycinfo.zy+"个"+nsrcYp.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]+14]);
				break;
			case 1:
				mycinfo.mLabel4.setText("当前可炼制成"+mycinfo.zy+"个"+nsrcYp.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
				break;
			}
		   }
	    }
		}
	/**
	 * Scans the pack row by row for the first cell of type 8 with id 0, stores its column and row
	 * in mycinfo.s1 and s2, and returns the smaller of its count and the count of the cell at
	 * mycinfo.zbid. If no such cell exists it returns 0 and leaves s1 and s2 as they were. A count
	 * of 3 there and 5 in the selected cell give 3.
	 */
	public int chicksrc(int id){
		int i=0;
		for(int l=0;l<5;l++){
			for(int j=0;j<7;j++){
				if(XiuxianActivity.nPlay.nplayPack.pPack[j][l].vale[0]==8 && XiuxianActivity.nPlay.nplayPack.pPack[j][l].vale[1]==0){
					int pi=XiuxianActivity.nPlay.nplayPack.pPack[j][l].vale[2];
					int yi=XiuxianActivity.nPlay.nplayPack.pPack[mycinfo.zbid % 7][mycinfo.zbid / 7].vale[2];
					// Together the two tests give the minimum; when the counts are equal, both set
					// the same value.
					if(pi>=yi){i=yi;}
					if(yi>=pi){i=pi;}
					mycinfo.s1=j;
					mycinfo.s2=l;
					return i;
				}
			}
		}
		return i;
	}
    /**
     * Shows str in a small panel near the bottom of sprite1 that drifts up and fades, then removes
     * it. The animation runs on its own thread, so the caller returns at once.
     */
    public void ShowInfo(final String str) {
		new Thread() {
			public void run() {
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
				NinePatchSprite info_sprite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.bb),ResolutionIndependent.resolve(WYRect.make(18,18,1,1)));
				info_sprite1.setContentSize(DP(300), DP(40));
				// Added at z order 9 so it draws above the popups, which sit at z order 1.
				sprite1.addChild(info_sprite1,9);
	
				BitmapFontLabel label1 = BitmapFontLabel.make(font, str);
				label1.setPosition(info_sprite1.getWidth() / 2,info_sprite1.getHeight() / 2);
				info_sprite1.addChild(label1);
				info_sprite1.setPosition(sprite1.getWidth() / 2, DP(10));
				label1.autoRelease();
				label1.setColor(new WYColor3B(0, 255, 0));
				label1.scale(0.5f);

				// 20 steps of 50 ms: one second in all, rising 140 dp and dropping alpha by 200.
				for (int i = 0; i < 20; i++) {
					try {
						sleep(50);
					} catch (InterruptedException e) {
					e.printStackTrace();
					}
					info_sprite1.setAlpha(info_sprite1.getAlpha() - 10);
					info_sprite1.setPosition(info_sprite1.getPositionX(),info_sprite1.getPositionY() + DP(7));
				}
				// The panel and its label are removed with cleanup once the last step is done.
				sprite1.removeChild(info_sprite1, true);
			}
		}.start();
	}
    /**
     * Converts a dp value to pixels for the device; every layout number in this class goes through
     * it.
     */
    public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

    // Cell (x, y) of a sprite sheet whose cells are w by h
    private WYRect frameAt(int x, int y, float w, float h) {
		// For example, x 2 and y 3 with 54 dp cells give a rect starting at (108, 162) dp.
		return WYRect.make(x * w, y * h, w, h);
	}

    /**
     * Handler for type 7 cells: fills mypinfo with the name, count, a price of nsrcYp.zbjb[id] per
     * item and, for ids 7 to 20, an effect line with expbuf[id].
     */
    public void yButtonClickedzb(final int index) {
		if (mbsinfo.xq==1) {
			mbsinfo.xq=0;
			XiuxianActivity.myHandler.sendEmptyMessage(22);
		} else {
			if(!isBtDown){
			isBtDown=true;
			mypinfo.zbid = index;
			mypinfo.upbt();
			mypinfo.setVisible(true);
			mypinfo.mLabel1.setText("");
			mypinfo.mLabel2.setText("");
			mypinfo.mLabel3.setText("");
			mypinfo.mLabel4.setText("");
			mypinfo.mLabel1.setText(nsrcYp.name[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
			mypinfo.mLabel2.setText("当前个数： "+ XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2]);
			int count=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2];
			
			mypinfo.mLabel3.setText("售价：" + nsrcYp.zbjb[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]*count);
			mypinfo.gj=nsrcYp.zbjb[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]*count;
			// t = id / 7. Ids 7 to 13 get the first effect text and ids 14 to 20 the second; ids 0
			// to 6 and any higher ids get no effect line.
			int t=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]/7;
			switch(t){
			case 1:
				mypinfo.mLabel4.setText("使用效果：恢复真气"+nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
				break;
			case 2:
				mypinfo.mLabel4.setText("使用效果：恢复血量"+nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]]);
				break;
			}
		  }
		}
	}
	
	/**
	 * Rebuilds the three affix totals from all nine slots, starting from zero, so calling it again
	 * never counts anything twice. Each affix is a (kind, amount) pair: kind 0 adds to expbody, 1
	 * to expIQ and 2 to expPow, and -1 marks an unused pair. Types 1 and 4 keep their pairs at
	 * vale[8..13]. Types 2, 3 and 11 keep them at vale[5..10]. Any other type adds nothing here.
	 */
	public void addexp() {
		XiuxianActivity.expbody=0;
		XiuxianActivity.expIQ=0;
		XiuxianActivity.expPow=0;
		// index 1 to 9 maps to pzblist[0] to pzblist[8], the numbering the slot buttons pass to
		// mButtonClickedzb.
		for(int index=1;index<10;index++){
		// A slot whose type is -1, or any type not listed, matches no case and adds nothing.
		switch (XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[0]) {
		case 1:
		case 4:
			// For example, vale[8] 2 with vale[9] 5 adds 5 to expPow, and vale[8] 0 with vale[9] 3
			// adds 3 to expbody.
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]!=-1){
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]==0){
				XiuxianActivity.expbody=XiuxianActivity.expbody+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]==1){
				XiuxianActivity.expIQ=XiuxianActivity.expIQ+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]==2){
				XiuxianActivity.expPow=XiuxianActivity.expPow+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9];
			}
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]!=-1){
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]==0){
				XiuxianActivity.expbody=XiuxianActivity.expbody+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[11];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]==1){
				XiuxianActivity.expIQ=XiuxianActivity.expIQ+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[11];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]==2){
				XiuxianActivity.expPow=XiuxianActivity.expPow+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[11];
			}}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]!=-1){
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]==0){
				XiuxianActivity.expbody=XiuxianActivity.expbody+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]==1){
				XiuxianActivity.expIQ=XiuxianActivity.expIQ+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]==2){
				XiuxianActivity.expPow=XiuxianActivity.expPow+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13];
			}
			}
			break;
		case 2:
		case 3:
		case 11:
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]!=-1){
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==0){
				XiuxianActivity.expbody=XiuxianActivity.expbody+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==1){
				XiuxianActivity.expIQ=XiuxianActivity.expIQ+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==2){
				XiuxianActivity.expPow=XiuxianActivity.expPow+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6];
			}
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]!=-1){
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==0){
				XiuxianActivity.expbody=XiuxianActivity.expbody+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==1){
				XiuxianActivity.expIQ=XiuxianActivity.expIQ+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==2){
				XiuxianActivity.expPow=XiuxianActivity.expPow+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8];
			}
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]!=-1){
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==0){
				XiuxianActivity.expbody=XiuxianActivity.expbody+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==1){
				XiuxianActivity.expIQ=XiuxianActivity.expIQ+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10];
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==2){
				XiuxianActivity.expPow=XiuxianActivity.expPow+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10];
			}
			}
			break;
		}
		}
	}
	/**
	 * Equipped-slot handler; index 1 to 9 selects pzblist[index-1]. A slot whose type is -1
	 * ignores the click, even in inlay mode. Otherwise inlay mode is ended with message 22, or
	 * pzbinfo is filled and shown.
	 */
	public void mButtonClickedzb(final int index) {
		if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[0]!=-1){
			if (mbsinfo.xq==1) {
				mbsinfo.xq=0;
	    		XiuxianActivity.myHandler.sendEmptyMessage(22);
			} else {
				if(!isBtDown){
				isBtDown=true;
		    pzbinfo.setVisible(true);
		    pzbinfo.zbid=index;
		    // vale[2] picks the name colour for values 0 to 4; other values keep whatever colour
		    // the label last had.
		    switch (XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[2]) {
			case 0:pzbinfo.mLabel1.setColor(new WYColor3B(255,255, 255));
				   break;
			case 1:pzbinfo.mLabel1.setColor(new WYColor3B(0, 0, 200));
			       break;
			case 2:pzbinfo.mLabel1.setColor(new WYColor3B(255, 200,0));
				   break;
			case 3:pzbinfo.mLabel1.setColor(new WYColor3B(110, 0, 110));
			   	   break;
			case 4:pzbinfo.mLabel1.setColor(new WYColor3B(255, 100, 0));
			   	   break;
			}
		    // All fourteen labels are cleared first because each type fills a different subset,
		    // and text from the item shown before would otherwise remain.
		    pzbinfo.mLabel1.setText("");
			pzbinfo.mLabel2.setText("");
			pzbinfo.mLabel3.setText("");
			pzbinfo.mLabel4.setText("");
			pzbinfo.mLabel5.setText("");
			pzbinfo.mLabel6.setText("");
			pzbinfo.mLabel7.setText("");
			pzbinfo.mLabel8.setText("");
			pzbinfo.mLabel9.setText("");
			pzbinfo.mLabel10.setText("");
			pzbinfo.mLabel11.setText("");
			pzbinfo.mLabel12.setText("");
			pzbinfo.mLabel13.setText("");
			pzbinfo.mLabel14.setText("");
			pzbinfo.mLabel5.setColor(new WYColor3B(255,255, 255));
			pzbinfo.mLabel6.setColor(new WYColor3B(255,255, 255));
			pzbinfo.mLabel7.setColor(new WYColor3B(255,255, 255));
			pzbinfo.mLabel8.setColor(new WYColor3B(255,255, 255));
			pzbinfo.mLabel9.setColor(new WYColor3B(255,255, 255));
			pzbinfo.mLabel10.setColor(new WYColor3B(255,255, 255));
			int bid;
			// The field layout depends on the type. Types 1 and 4 keep the plus level at vale[14],
			// sockets at vale[3], level at vale[6], a stat requirement at vale[7] and affix pairs
			// at vale[8..13]. Types 2, 3 and 11 keep the plus level at vale[13], one main stat at
			// vale[3], level at vale[4] and pairs at vale[5..10]. Every type keeps its price at
			// vale[17].
			switch (XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[0]) {
		case 1:
			// " +n" is appended to the name only when vale[14] is set: vale[14] 3 shows the name
			// followed by " +3".
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[14]!=-1){
	    	      pzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].name+" +"
				+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[14]);
	        }else
	    	  pzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].name);
			
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[3]!=-1)
	    	  pzbinfo.mLabel2.setText("凹槽 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[3]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[4]!=-1)
	    	  pzbinfo.mLabel3.setText("血量+ "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[4]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]!=-1)
	    	  pzbinfo.mLabel4.setText("防御+ "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]!=-1)
	    	  pzbinfo.mLabel5.setText("装备级别 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]!=-1)
			  pzbinfo.mLabel6.setText("所需力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]);
			pzbinfo.mLabel7.setText("售价 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[17]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]==0){
	            pzbinfo.mLabel8.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]==1){
				pzbinfo.mLabel8.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]==2){
				pzbinfo.mLabel8.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]);
				}
			    pzbinfo.mLabel8.setColor(new WYColor3B(255, 200,0));
	        }
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]==0){
		        pzbinfo.mLabel9.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[11]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]==1){
				pzbinfo.mLabel9.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[11]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]==2){
				pzbinfo.mLabel9.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[11]);
				}
				pzbinfo.mLabel9.setColor(new WYColor3B(255, 200,0));
	        }
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]==0){
		        pzbinfo.mLabel10.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]==1){
				pzbinfo.mLabel10.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]==2){
				pzbinfo.mLabel10.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]);
				}
				pzbinfo.mLabel10.setColor(new WYColor3B(255, 200,0));
			 }
			// The gem lines cover the first four sockets only, vale[18] to vale[21], in mLabel11
			// to mLabel14. Type 1 shows expbuf column 0, the value updata() applies on slots 0 to
			// 4.
			bid=XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[18];
			switch (bid) {
			case 0:
				pzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点防御");
				break;
			case 1:
				pzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点血量");
				break;
			case 2:
				pzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点真气");
				break;
			}
			bid=XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[19];
			switch (bid) {
			case 0:
				pzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点防御");
				break;
			case 1:
				pzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点血量");
				break;
			case 2:
				pzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点真气");
				break;
			}
			bid=XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[20];
			switch (bid) {
			case 0:
				pzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点防御");
				break;
			case 1:
				pzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点血量");
				break;
			case 2:
				pzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点真气");
				break;
			}
			bid=XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[21];
			switch (bid) {
			case 0:
				pzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点防御");
				break;
			case 1:
				pzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点血量");
				break;
			case 2:
				pzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点真气");
				break;
			}
			break;
		// Type 2: vale[3] goes on the defence line and no socket or gem lines are shown.
		case 2:
	        if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]!=-1){
    	      pzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].name+" +"
			+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]);
           }else
    	  pzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].name);
			
		if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[3]!=-1)
    	  pzbinfo.mLabel2.setText("防御+ "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[3]);
		if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[4]!=-1)
    	  pzbinfo.mLabel3.setText("装备级别 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[4]);
		pzbinfo.mLabel4.setText("售价 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[17]);
		if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]!=-1){
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==0){
            pzbinfo.mLabel5.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==1){
			pzbinfo.mLabel5.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==2){
			pzbinfo.mLabel5.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
			}
		}
		if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]!=-1){
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==0){
            pzbinfo.mLabel6.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]);
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==1){
			pzbinfo.mLabel6.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]);
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==2){
			pzbinfo.mLabel6.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]);
			}
        }
		if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]!=-1){
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==0){
            pzbinfo.mLabel7.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]);
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==1){
			pzbinfo.mLabel7.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]);
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==2){
			pzbinfo.mLabel7.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]);
			}
        }
		pzbinfo.mLabel5.setColor(new WYColor3B(255, 200,0));
		pzbinfo.mLabel6.setColor(new WYColor3B(255, 200,0));
		pzbinfo.mLabel7.setColor(new WYColor3B(255, 200,0));
			break;
		// Type 3 uses the type 2 layout but shows vale[3] on the attack line.
		case 3:
			  if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]!=-1){
	    	      pzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].name+" +"
				+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]);
	          }else
	    	  pzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].name);
			
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[3]!=-1)
	    	  pzbinfo.mLabel2.setText("攻击+ "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[3]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[4]!=-1)
	    	  pzbinfo.mLabel3.setText("装备级别 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[4]);
			pzbinfo.mLabel4.setText("售价 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[17]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==0){
	            pzbinfo.mLabel5.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==1){
				pzbinfo.mLabel5.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==2){
				pzbinfo.mLabel5.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
				}
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==0){
	            pzbinfo.mLabel6.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==1){
				pzbinfo.mLabel6.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==2){
				pzbinfo.mLabel6.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]);
				}
	        }
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==0){
	            pzbinfo.mLabel7.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==1){
				pzbinfo.mLabel7.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==2){
				pzbinfo.mLabel7.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]);
				}
	        }
			pzbinfo.mLabel5.setColor(new WYColor3B(255, 200,0));
			pzbinfo.mLabel6.setColor(new WYColor3B(255, 200,0));
			pzbinfo.mLabel7.setColor(new WYColor3B(255, 200,0));
			break;
		// Type 4 shows an attack range from vale[4] to vale[5], the same fields updata() reads
		// from slot 8 to build the range.
		case 4:
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[14]!=-1){
	    	      pzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].name+" +"
				+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[14]);
	          }else
	    	  pzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].name);
			
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[3]!=-1)
	    	  pzbinfo.mLabel2.setText("凹槽 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[3]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[4]!=-1)
	        pzbinfo.mLabel3.setText("攻击力  "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[4]+"-"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]!=-1)
	    	  pzbinfo.mLabel4.setText("装备级别 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]!=-1)
			  pzbinfo.mLabel5.setText("所需力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]);
			pzbinfo.mLabel6.setText("售价 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[17]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]==0){
		        pzbinfo.mLabel7.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]==1){
				pzbinfo.mLabel7.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]==2){
				pzbinfo.mLabel7.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]);
				}
	        }
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]==0){
		        pzbinfo.mLabel8.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[11]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]==1){
				pzbinfo.mLabel8.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[11]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]==2){
				pzbinfo.mLabel8.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[11]);
				}
	        }
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]==0){
		        pzbinfo.mLabel9.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]==1){
				pzbinfo.mLabel9.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[12]==2){
				pzbinfo.mLabel9.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]);
				}
	        }
			pzbinfo.mLabel7.setColor(new WYColor3B(255, 200,0));
			pzbinfo.mLabel8.setColor(new WYColor3B(255, 200,0));
			pzbinfo.mLabel9.setColor(new WYColor3B(255, 200,0));
			// Type 4 lists its gems with expbuf column 1, matching how updata() sums the gems in
			// slot 8.
			bid=XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[18];
			switch (bid) {
			case 0:
				pzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点攻击");
				break;
			case 1:
				pzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点血量");
				break;
			case 2:
				pzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点真气");
				break;
			}
			bid=XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[19];
			switch (bid) {
			case 0:
				pzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点攻击");
				break;
			case 1:
				pzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点血量");
				break;
			case 2:
				pzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点真气");
				break;
			}
			bid=XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[20];
			switch (bid) {
			case 0:
				pzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点攻击");
				break;
			case 1:
				pzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点血量");
				break;
			case 2:
				pzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点真气");
				break;
			}
			bid=XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[21];
			switch (bid) {
			case 0:
				pzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点攻击");
				break;
			case 1:
				pzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点血量");
				break;
			case 2:
				pzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点真气");
				break;
			}
			break;
		// Type 11: vale[3] goes on the health line; updata() adds it to health when the item sits
		// in slot 5.
		case 11:
			  if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]!=-1){
	    	      pzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].name+" +"
				+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[13]);
	         }else
	    	  pzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].name);
			
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[3]!=-1)
	    	  pzbinfo.mLabel2.setText("血量+ "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[3]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[4]!=-1)
	    	  pzbinfo.mLabel3.setText("装备级别 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[4]);
			pzbinfo.mLabel4.setText("售价 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[17]);
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==0){
	            pzbinfo.mLabel5.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==1){
				pzbinfo.mLabel5.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[5]==2){
				pzbinfo.mLabel5.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[6]);
				}
			}
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==0){
	            pzbinfo.mLabel6.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==1){
				pzbinfo.mLabel6.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[7]==2){
				pzbinfo.mLabel6.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[8]);
				}
	        }
			if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]!=-1){
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==0){
	            pzbinfo.mLabel7.setText("+体质 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==1){
				pzbinfo.mLabel7.setText("+智力"+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]);
				}
				if(XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[9]==2){
				pzbinfo.mLabel7.setText("+力量 "+XiuxianActivity.nPlay.nplayzblist.pzblist[index -1].vale[10]);
				}
	        }
			pzbinfo.mLabel5.setColor(new WYColor3B(255, 200,0));
			pzbinfo.mLabel6.setColor(new WYColor3B(255, 200,0));
			pzbinfo.mLabel7.setColor(new WYColor3B(255, 200,0));
			 break;
		}
				}
			}
		}
	}

	/**
	 * Grid handler for equipment. In inlay mode it tries to place the gem from cell mbsinfo.zbid
	 * into this item; otherwise it fills mzbinfo with the item's details and shows it.
	 */
	public void zbButtonClickedzb(final int index) {
        if (mbsinfo.xq==1) {
        	// xq is cleared before the type check, so any click here ends inlay mode, whatever the
        	// outcome.
        	mbsinfo.xq=0;
        	// Only types 1 and 4 take gems; types 2, 3 and 11 leave the switch with no message
        	// sent.
        	inlay: switch(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[0]){	
        		case 1:
        		case 4:
        			// Item tier from its level: level 25 gives 25 / 10 + 1 = 3. The gem's required
        			// level mbsinfo.lv must not exceed it, or message 28 is sent.
        			int zbl=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6] / 10 + 1;
        			if (zbl >= mbsinfo.lv) {
        				// i runs from 1 to the socket count, checking vale[18] to vale[17 +
        				// count], and the first -1 is free. With 2 sockets, vale[18] 0 and
        				// vale[19] -1, the gem goes into vale[19].
        				for(int i=1; i<XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[3] + 1; i++) {
        				    if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[i + 17]==-1){
        					XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[i + 17]=XiuxianActivity.nPlay.nplayPack.pPack[mbsinfo.zbid % 7][mbsinfo.zbid / 7].vale[1];
        					// One gem is used up. If the count reaches 0, updata() clears that
        					// cell, since gems are type 10 and fall under its empty-count rule.
        					XiuxianActivity.nPlay.nplayPack.pPack[mbsinfo.zbid % 7][mbsinfo.zbid / 7].vale[2]=XiuxianActivity.nPlay.nplayPack.pPack[mbsinfo.zbid%7][mbsinfo.zbid/7].vale[2]-1;
        					 // Redraws first so the grid and stats include the new gem, then sends
        					 // message 21. The labelled break leaves both the loop and the switch,
        					 // so the no-socket message is skipped.
        					 updata();
        					 XiuxianActivity.myHandler.sendEmptyMessage(21);
        					break inlay;
        				    }
        				}
        				// no free socket left
        				XiuxianActivity.myHandler.sendEmptyMessage(23);
        			} else {
        			    XiuxianActivity.myHandler.sendEmptyMessage(28);
        			}
        			break;
        		}				
        		} else {
        		if(!isBtDown){
        			isBtDown=true;
        		mzbinfo.setVisible(true);
        		mzbinfo.zbid = index;
        		// xu1 and xu2 start at 0 and take the level and stat requirement only where the
        		// type has them, so mzbinfo sees 0 for a missing requirement.
        		mzbinfo.xu1 = 0;
        		mzbinfo.xu2 = 0;
        	// Same rarity colours as mButtonClickedzb, taken from the item's vale[2].
        	switch (XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2]) {
			case 0:mzbinfo.mLabel1.setColor(new WYColor3B(255, 255,255));
				   break;
			case 1:mzbinfo.mLabel1.setColor(new WYColor3B(0, 0, 200));
			       break;
			case 2:mzbinfo.mLabel1.setColor(new WYColor3B(255, 200,0));
				   break;
			case 3:mzbinfo.mLabel1.setColor(new WYColor3B(110, 0, 110));
			   	   break;
			case 4:mzbinfo.mLabel1.setColor(new WYColor3B(255, 100,0));
			   	   break;
			}
        	mzbinfo.mLabel1.setText("");
			mzbinfo.mLabel2.setText("");
			mzbinfo.mLabel3.setText("");
			mzbinfo.mLabel4.setText("");
			mzbinfo.mLabel5.setText("");
			mzbinfo.mLabel6.setText("");
			mzbinfo.mLabel7.setText("");
			mzbinfo.mLabel8.setText("");
			mzbinfo.mLabel9.setText("");
			mzbinfo.mLabel10.setText("");
			mzbinfo.mLabel11.setText("");
			mzbinfo.mLabel12.setText("");
			mzbinfo.mLabel13.setText("");
			mzbinfo.mLabel14.setText("");
			// Line colours go back to white; each type then recolours the lines it uses.
			mzbinfo.mLabel3.setColor(new WYColor3B(255,255, 255));
			mzbinfo.mLabel4.setColor(new WYColor3B(255,255, 255));
			mzbinfo.mLabel5.setColor(new WYColor3B(255,255, 255));
			mzbinfo.mLabel6.setColor(new WYColor3B(255,255, 255));
			mzbinfo.mLabel7.setColor(new WYColor3B(255,255, 255));
			mzbinfo.mLabel8.setColor(new WYColor3B(255,255, 255));
			mzbinfo.mLabel9.setColor(new WYColor3B(255,255, 255));
			mzbinfo.mLabel10.setColor(new WYColor3B(255,255, 255));
			mzbinfo.mLabel11.setColor(new WYColor3B(255,255, 255));
			mzbinfo.mLabel12.setColor(new WYColor3B(255,255, 255));
			mzbinfo.mLabel13.setColor(new WYColor3B(255,255, 255));
			
			int bid;
			switch (XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[0]) {
			case 1:
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[14]!=-1){
		    	      mzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name+" +"
					+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[14]);
		          }else
		    	  mzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name);
				
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[3]!=-1)
		    	  mzbinfo.mLabel2.setText("凹槽 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[3]);
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4]!=-1)
		    	  mzbinfo.mLabel3.setText("血量+ "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4]);
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]!=-1)
		    	  mzbinfo.mLabel4.setText("防御+ "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]);
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]!=-1) {
		    	  mzbinfo.mLabel5.setText("装备级别 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
		    	  mzbinfo.xu1=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6];
		    	  // Drawn red when the item's level is above baseinfo[1]; the other types apply
		    	  // the same check to their own level field.
		    	  if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6] > XiuxianActivity.nPlay.nbaseinfo.baseinfo[1])
		    		  mzbinfo.mLabel5.setColor(new WYColor3B(255,0,0));
				}
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]!=-1) {
				  mzbinfo.mLabel6.setText("所需力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]);
				  mzbinfo.xu2=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7];
				  // Drawn red when vale[7] is above baseinfo[8], the value the attack formula in
				  // updata() multiplies by 3.
				  if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7] > XiuxianActivity.nPlay.nbaseinfo.baseinfo[8])
		    		  mzbinfo.mLabel6.setColor(new WYColor3B(255,0,0));
				}
				mzbinfo.mLabel7.setText("售价 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[17]);
				mzbinfo.mLabel7.setColor(new WYColor3B(255,200,0));
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]==0){
		            mzbinfo.mLabel8.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]==1){
					mzbinfo.mLabel8.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]==2){
					mzbinfo.mLabel8.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]);
					}
				    mzbinfo.mLabel8.setColor(new WYColor3B(255, 200,0));
		        }
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]==0){
			        mzbinfo.mLabel9.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[11]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]==1){
					mzbinfo.mLabel9.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[11]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]==2){
					mzbinfo.mLabel9.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[11]);
					}
					mzbinfo.mLabel9.setColor(new WYColor3B(255, 200,0));
		        }
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[12]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[12]==0){
			        mzbinfo.mLabel10.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[12]==1){
					mzbinfo.mLabel10.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[12]==2){
					mzbinfo.mLabel10.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]);
					}
					mzbinfo.mLabel10.setColor(new WYColor3B(255, 200,0));
				}
				// Gem lines follow mButtonClickedzb: expbuf column 0 for type 1 here, column 1 for
				// type 4 below.
				bid=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[18];
				switch (bid) {
				case 0:
					mzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点防御");
					break;
				case 1:
					mzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点血量");
					break;
				case 2:
					mzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点真气");
					break;
				}
				bid=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[19];
				switch (bid) {
				case 0:
					mzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点防御");
					break;
				case 1:
					mzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点血量");
					break;
				case 2:
					mzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点真气");
					break;
				}
				bid=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[20];
				switch (bid) {
				case 0:
					mzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点防御");
					break;
				case 1:
					mzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点血量");
					break;
				case 2:
					mzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点真气");
					break;
				}
				bid=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[21];
				switch (bid) {
				case 0:
					mzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点防御");
					break;
				case 1:
					mzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点血量");
					break;
				case 2:
					mzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][0]+"点真气");
					break;
				}
				break;
			// Types 2, 3 and 11 keep their level at vale[4], so xu1 comes from there and xu2 stays
			// 0.
			case 2:
		        if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]!=-1){
	    	      mzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name+" +"
				+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]);
	           }else
	    	  mzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name);
				
			if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[3]!=-1)
	    	  mzbinfo.mLabel2.setText("防御+ "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[3]);
			if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4]!=-1) {
	    	  mzbinfo.mLabel3.setText("装备级别 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4]);
	    	  mzbinfo.xu1=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4];
	    	  if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4] > XiuxianActivity.nPlay.nbaseinfo.baseinfo[1])
	    		  mzbinfo.mLabel3.setColor(new WYColor3B(255,0,0));
			}
			mzbinfo.mLabel4.setText("售价 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[17]);
			mzbinfo.mLabel4.setColor(new WYColor3B(255,200,0));
			if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]!=-1){
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]==0){
	            mzbinfo.mLabel5.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
				}
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]==1){
				mzbinfo.mLabel5.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
				}
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]==2){
				mzbinfo.mLabel5.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
				}
			}
			if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]!=-1){
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]==0){
	            mzbinfo.mLabel6.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]);
				}
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]==1){
				mzbinfo.mLabel6.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]);
				}
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]==2){
				mzbinfo.mLabel6.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]);
				}
	        }
			if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]!=-1){
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]==0){
	            mzbinfo.mLabel7.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]);
				}
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]==1){
				mzbinfo.mLabel7.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]);
				}
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]==2){
				mzbinfo.mLabel7.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]);
				}
	        }
			mzbinfo.mLabel5.setColor(new WYColor3B(255, 200,0));
			mzbinfo.mLabel6.setColor(new WYColor3B(255, 200,0));
			mzbinfo.mLabel7.setColor(new WYColor3B(255, 200,0));
				break;
			case 3:
				  if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]!=-1){
		    	      mzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name+" +"
					+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]);
		          }else
		    	  mzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name);
				
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[3]!=-1)
		    	  mzbinfo.mLabel2.setText("攻击+ "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[3]);
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4]!=-1) {
		    	  mzbinfo.mLabel3.setText("装备级别 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4]);
		    	  mzbinfo.xu1=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4];
		    	  if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4] > XiuxianActivity.nPlay.nbaseinfo.baseinfo[1])
		    		  mzbinfo.mLabel3.setColor(new WYColor3B(255,0,0));
				}
				mzbinfo.mLabel4.setText("售价 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[17]);
				mzbinfo.mLabel4.setColor(new WYColor3B(255,200,0));
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]==0){
		            mzbinfo.mLabel5.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]==1){
					mzbinfo.mLabel5.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]==2){
					mzbinfo.mLabel5.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
					}
				}
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]==0){
		            mzbinfo.mLabel6.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]==1){
					mzbinfo.mLabel6.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]==2){
					mzbinfo.mLabel6.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]);
					}
		        }
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]==0){
		            mzbinfo.mLabel7.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]==1){
					mzbinfo.mLabel7.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]==2){
					mzbinfo.mLabel7.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]);
					}
		        }
				mzbinfo.mLabel5.setColor(new WYColor3B(255, 200,0));
				mzbinfo.mLabel6.setColor(new WYColor3B(255, 200,0));
				mzbinfo.mLabel7.setColor(new WYColor3B(255, 200,0));
				break;
			// Type 4 keeps its level and stat requirement at vale[6] and vale[7] and copies both
			// into xu1 and xu2.
			case 4:
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[14]!=-1){
		    	      mzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name+" +"
					+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[14]);
		          }else
		    	  mzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name);
				
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[3]!=-1)
		    	  mzbinfo.mLabel2.setText("凹槽 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[3]);
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4]!=-1)
		        mzbinfo.mLabel3.setText("攻击力  "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4]+"-"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]);
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]!=-1) {
		    	  mzbinfo.mLabel4.setText("装备级别 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
		    	  mzbinfo.xu1=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6];
		    	  if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6] > XiuxianActivity.nPlay.nbaseinfo.baseinfo[1])
		    		  mzbinfo.mLabel4.setColor(new WYColor3B(255,0,0));
				}
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]!=-1) {
				  mzbinfo.mLabel5.setText("所需力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]);
				  mzbinfo.xu2=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7];
				  if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7] > XiuxianActivity.nPlay.nbaseinfo.baseinfo[8])
		    		  mzbinfo.mLabel5.setColor(new WYColor3B(255,0,0));
				}
				mzbinfo.mLabel6.setText("售价 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[17]);
				mzbinfo.mLabel6.setColor(new WYColor3B(255,200,0));
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]==0){
			        mzbinfo.mLabel7.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]==1){
					mzbinfo.mLabel7.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]==2){
					mzbinfo.mLabel7.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]);
					}
		        }
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]==0){
			        mzbinfo.mLabel8.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[11]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]==1){
					mzbinfo.mLabel8.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[11]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]==2){
					mzbinfo.mLabel8.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[11]);
					}
		        }
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[12]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[12]==0){
			        mzbinfo.mLabel9.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[12]==1){
					mzbinfo.mLabel9.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[12]==2){
					mzbinfo.mLabel9.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]);
					}
		        }
				mzbinfo.mLabel7.setColor(new WYColor3B(255, 200,0));
				mzbinfo.mLabel8.setColor(new WYColor3B(255, 200,0));
				mzbinfo.mLabel9.setColor(new WYColor3B(255, 200,0));
				bid=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[18];
				switch (bid) {
				case 0:
					mzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点攻击");
					break;
				case 1:
					mzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点血量");
					break;
				case 2:
					mzbinfo.mLabel11.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点真气");
					break;
				}
				bid=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[19];
				switch (bid) {
				case 0:
					mzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点攻击");
					break;
				case 1:
					mzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点血量");
					break;
				case 2:
					mzbinfo.mLabel12.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点真气");
					break;
				}
				bid=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[20];
				switch (bid) {
				case 0:
					mzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点攻击");
					break;
				case 1:
					mzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点血量");
					break;
				case 2:
					mzbinfo.mLabel13.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点真气");
					break;
				}
				bid=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[21];
				switch (bid) {
				case 0:
					mzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点攻击");
					break;
				case 1:
					mzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点血量");
					break;
				case 2:
					mzbinfo.mLabel14.setText(msrcBaoshi.name[bid]+"增加"+msrcBaoshi.expbuf[bid][1]+"点真气");
					break;
				}
				break;
			// Type 11 follows the type 2 layout, with vale[3] on the health line.
			case 11:
				  if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]!=-1){
		    	      mzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name+" +"
					+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[13]);
		         }else
		    	  mzbinfo.mLabel1.setText(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name);
				
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[3]!=-1)
		    	  mzbinfo.mLabel2.setText("血量+ "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[3]);
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4]!=-1){
		    	  mzbinfo.mLabel3.setText("装备级别 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4]);
		    	  mzbinfo.xu1=XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4];
		    	  if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[4] > XiuxianActivity.nPlay.nbaseinfo.baseinfo[1])
		    		  mzbinfo.mLabel3.setColor(new WYColor3B(255,0,0));
				}
				mzbinfo.mLabel4.setText("售价 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[17]);
				mzbinfo.mLabel4.setColor(new WYColor3B(255,200,0));
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]==0){
		            mzbinfo.mLabel5.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]==1){
					mzbinfo.mLabel5.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[5]==2){
					mzbinfo.mLabel5.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[6]);
					}
				}
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]==0){
		            mzbinfo.mLabel6.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]==1){
					mzbinfo.mLabel6.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[7]==2){
					mzbinfo.mLabel6.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[8]);
					}
		        }
				if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]!=-1){
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]==0){
		            mzbinfo.mLabel7.setText("+体质 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]==1){
					mzbinfo.mLabel7.setText("+智力"+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]);
					}
					if(XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[9]==2){
					mzbinfo.mLabel7.setText("+力量 "+XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[10]);
					}
		        }
				mzbinfo.mLabel5.setColor(new WYColor3B(255, 200,0));
				mzbinfo.mLabel6.setColor(new WYColor3B(255, 200,0));
				mzbinfo.mLabel7.setColor(new WYColor3B(255, 200,0));
				 break;
				}
			}
		}
	}
}
