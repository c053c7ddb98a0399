/*
 * Builds and runs a reward panel with three gift areas: a row of eight daily login gifts, an
 * online-time gift and a top-up gift. The constructor creates the scaled outer frame once. updat()
 * clears that frame and rebuilds every child from the SharedPreferences values logn, logchick,
 * linktime and pay, and it animates the icons whose gift can be claimed. Its three claim buttons
 * call mButtonClicked1 with 1, 2 or 3. That method checks the same preference values, adds
 * experience, items or money to the shared player arrays in XiuxianActivity.nPlay and levels the
 * player up where needed. It then shows the result through xxgameLayer.ShowInfo, stores the claim
 * in preferences and hides the panel through xxgameLayer.mtd.
 */
package com.pelvolin.xiuxian;

import android.content.SharedPreferences;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.BitmapFontLabel;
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
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class tdLayer extends Layer {	
	
	Label mLabel;
	boolean isBtDown = false;
	aboutlist maboutlist = new aboutlist();
	int p1=0,p2=0,p3=0;
	/**
	 * Supplies item names by index for the reward messages built in mButtonClicked1.
	 */
	srcYaopin nYp = new srcYaopin();
	
	BitmapFontLabel tLabel;
	
	/**
	 * sprite1 is the outer frame and is created once in the constructor; sprite2 is the inner
	 * panel and is created again on every updat call as a child of sprite1.
	 */
	NinePatchSprite sprite1,sprite2;
	/**
	 * Window size captured in the constructor and used only to centre the frame.
	 */
	WYSize s;
	
	
	
public tdLayer() {	

	 // dpInverse is the inverse of one dp, so multiplying by it cancels the density factor and the
	 // panel is scaled only by XiuxianActivity.sw and sh.
	 float dpInverse=1.0f/DP(1.0f);
	 
	 s = Director.getInstance().getWindowSize();
		
	 // The 50,50,1,1 rect is resolved for screen density before it is passed as the patch region,
	 // so the PNG can stretch to the 700x400 dp content size set next.
	 sprite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.infobj),ResolutionIndependent.resolve(WYRect.make(50,50,1,1)));
	 sprite1.setContentSize(DP(700), DP(400));
	 sprite1.setScaleX(XiuxianActivity.sw*dpInverse);
	 sprite1.setScaleY(XiuxianActivity.sh*dpInverse);
	 addChild(sprite1);
	 // The position is the window centre, so the frame sits in the middle of the screen whatever
	 // the scale factors are.
	 sprite1.setPosition(s.width/2,s.height/2);
		
		
	}
	
	/** 主面板 */
	public void updat() {
		// Every node built below hangs under sprite1, so clearing it first keeps repeated updat
		// calls from stacking duplicate panels, labels and buttons; the constructor must already
		// have run so that sprite1 exists.
		sprite1.removeAllChildren(true);
		sprite2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj),ResolutionIndependent.resolve(WYRect.make(50,50,1,1)));
	 	sprite2.setContentSize(DP(670),DP(340));
	 	sprite1.addChild(sprite2);
	 	sprite2.setPosition(DP(15),DP(15));
		// With anchor 0,0 the position refers to the bottom-left corner, so the 670x340 panel sits
		// 15 dp in from the left and bottom of the 700x400 frame, which leaves 45 dp above it for
		// the title.
		sprite2.setAnchorPercent(0, 0);
		
		
	 	
		Sprite sprite4 = Sprite.make(Texture2D.makePNG(R.drawable.title));
		sprite1.addChild(sprite4);
		// The title is centred on the top edge of the outer frame and drawn at half size, so it
		// overlaps the border.
		sprite4.setPosition(sprite1.getWidth()/2, sprite1.getHeight());
		sprite4.scale(0.5f);
		 
 
		BitmapFont xxfont = BitmapFont.loadFont(R.raw.xxgame);
		BitmapFontLabel BTlabel = BitmapFontLabel.make(xxfont, "天天登录有好礼！");
		BTlabel.setPosition(sprite2.getWidth()/2, DP(305));
		sprite2.addChild(BTlabel);
		BTlabel.autoRelease();
		BTlabel.setColor(new WYColor3B(255,255,0));
		
		int log,logchick;
		// log selects which of the eight day slots is current; a logchick of 0 means that day's
		// gift has not been claimed yet.
		log=XiuxianActivity.sp.getInt("logn", 0);
		logchick=XiuxianActivity.sp.getInt("logchick", 0);
		
		Sprite amSprite;
		// Eight slots are laid out 80 dp apart: i=0 sits at x=50 dp and i=7 at x=610 dp, all
		// within the 670 dp inner panel.
		for(int i=0;i<8;i++){
			
		amSprite = Sprite.make(Texture2D.makePNG(R.drawable.p6025));
		
		// Only the slot equal to log can animate, and only while it is unclaimed; a log outside
		// 0..7 leaves every slot still.
		if (i==log)
		{
			if (logchick==0)
			{
		    // Two frames alternating every 0.3 s, repeated forever, mark a gift that can be
		    // claimed; the same pattern is used for the online and top-up icons.
		    Animation anim = (Animation) new Animation(0, 0.3f,new int[] { R.drawable.p6025,R.drawable.p6025_2}).autoRelease();
			Animate animate = (Animate) Animate.make(anim).autoRelease();
			amSprite.runAction((Action) RepeatForever.make(animate).autoRelease());
			}
		}
		sprite2.addChild(amSprite);
		amSprite.setPosition(DP(50+i*80), DP(253));
		 // The caption uses i+1, so slot 0 reads as day 1 and slot 7 as day 8.
		 BitmapFontLabel BTlabel6 = BitmapFontLabel.make(xxfont, "第"+(i+1)+"天\n登录礼包");
		 BTlabel6.setPosition(DP(50+i*80), DP(220));
			sprite2.addChild(BTlabel6);
			BTlabel6.autoRelease();
			BTlabel6.setColor(new WYColor3B(10,255,20));
			BTlabel6.scale(0.8f);
			BTlabel6.setAlignment(1);
		}
		
		 BitmapFontLabel BTlabel2 = BitmapFontLabel.make(xxfont, "连续在线有好礼！");
			BTlabel2.setPosition(DP(130), DP(145));
			sprite2.addChild(BTlabel2);
			BTlabel2.autoRelease();
			BTlabel2.setColor(new WYColor3B(255,255,0));
			
			amSprite = Sprite.make(Texture2D.makePNG(R.drawable.p6025));
			// A linktime preference of 1 marks the online gift as claimable, and only then does
			// its icon animate.
			int link=XiuxianActivity.sp.getInt("linktime",0);
			if (link==1)
			{
		    Animation anim = (Animation) new Animation(0, 0.3f,new int[] { R.drawable.p6025,R.drawable.p6025_2}).autoRelease();
			Animate animate = (Animate) Animate.make(anim).autoRelease();
			amSprite.runAction((Action) RepeatForever.make(animate).autoRelease());
			}
			sprite2.addChild(amSprite);
			amSprite.setPosition(DP(130), DP(105));
			BitmapFontLabel BTlabel6 = BitmapFontLabel.make(xxfont, "在线礼包");
			BTlabel6.setPosition(DP(130), DP(75));
			sprite2.addChild(BTlabel6);
			BTlabel6.autoRelease();
			BTlabel6.setColor(new WYColor3B(10,255,20));
			BTlabel6.scale(0.8f);
		
			 BitmapFontLabel BTlabel3 = BitmapFontLabel.make(xxfont, "充值兑换有好礼！");
				BTlabel3.setPosition(DP(530), DP(135));
				sprite2.addChild(BTlabel3);
				BTlabel3.autoRelease();
				BTlabel3.setColor(new WYColor3B(255,255,0));
				
				amSprite = Sprite.make(Texture2D.makePNG(R.drawable.p6025));
				// A pay preference of 1 marks the top-up gift as claimable, following the same
				// rule as linktime.
				int pay=XiuxianActivity.sp.getInt("pay",0);
				if (pay==1)
				{
			    Animation anim = (Animation) new Animation(0, 0.3f,new int[] { R.drawable.p6025,R.drawable.p6025_2}).autoRelease();
				Animate animate = (Animate) Animate.make(anim).autoRelease();
				amSprite.runAction((Action) RepeatForever.make(animate).autoRelease());
				}
				sprite2.addChild(amSprite);
				amSprite.setPosition(DP(530), DP(105));
				BTlabel6 = BitmapFontLabel.make(xxfont, "充值兑换礼包");
				BTlabel6.setPosition(DP(530), DP(75));
				sprite2.addChild(BTlabel6);
				BTlabel6.autoRelease();
				BTlabel6.setColor(new WYColor3B(10,255,20));
				BTlabel6.scale(0.8f);
		
		
     	NinePatchSprite mbt_normal1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.btok2),ResolutionIndependent.resolve(WYRect.make(0,0,85,27)));
     	NinePatchSprite mbt_normal2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.btok3),ResolutionIndependent.resolve(WYRect.make(0,0,85,27)));
	 	mbt_normal1.setContentSize(DP(100),DP(33));
	 	mbt_normal2.setContentSize(DP(100),DP(33));
	    
	 	// The handler is given by its signature as a string, with 1 as its argument, so this text
	 	// must keep matching mButtonClicked1(int) if that method is renamed.
	 	Button mbutton4 = Button.make(mbt_normal1, mbt_normal2, null, null, new TargetSelector(this, "mButtonClicked1(int)", new Object[]{1}));
	 	mbutton4.setPosition(sprite2.getWidth()/2, DP(175));
		sprite2.addChild(mbutton4);
		BitmapFontLabel BTlabel4 = BitmapFontLabel.make(xxfont, "领取");
		// Centres the caption inside the button using the button's own size.
		BTlabel4.setPosition(mbutton4.getWidth()/2,mbutton4.getHeight()/2);
	    mbutton4.addChild(BTlabel4);
	    BTlabel4.autoRelease();
	    BTlabel4.setColor(new WYColor3B(255,255,20));
	    
	    Button mbutton5 = Button.make(mbt_normal1, mbt_normal2, null, null, new TargetSelector(this, "mButtonClicked1(int)", new Object[]{2}));
	 	mbutton5.setPosition(DP(130), DP(45));
		sprite2.addChild(mbutton5);
		BitmapFontLabel BTlabel5 = BitmapFontLabel.make(xxfont, "领取");
		// This uses mbutton4's size; all three buttons are made from the same 100x33 dp sprites,
		// so the caption still lands in the centre.
		BTlabel5.setPosition(mbutton4.getWidth()/2,mbutton4.getHeight()/2);
	    mbutton5.addChild(BTlabel5);
	    BTlabel5.autoRelease();
	    BTlabel5.setColor(new WYColor3B(255,255,20));	
	    
	    Button mbutton6 = Button.make(mbt_normal1, mbt_normal2, null, null, new TargetSelector(this, "mButtonClicked1(int)", new Object[]{3}));
	 	mbutton6.setPosition(DP(530), DP(45));
		sprite2.addChild(mbutton6);
		BTlabel6 = BitmapFontLabel.make(xxfont, "领取");
		BTlabel6.setPosition(mbutton4.getWidth()/2,mbutton4.getHeight()/2);
	    mbutton6.addChild(BTlabel6);
	    BTlabel6.autoRelease();
	    BTlabel6.setColor(new WYColor3B(255,255,20));	
	}
	
	/** 礼包处理 */
	public void mButtonClicked1(int indx) {
		
		int am,m;
		// The message starts as three lines for ShowInfo and becomes 4 once any level-up line is
		// appended.
		int line=3;
		String thx;
		
		// indx 1 claims the daily login gift, 2 the online gift and 3 the top-up gift; these are
		// the values bound to the three buttons in updat. Every case ends by clearing
		// xxgameLayer.isbtdown and hiding xxgameLayer.mtd.
		switch (indx) {
		case 1:
			
			int logchick,log;
			logchick=XiuxianActivity.sp.getInt("logchick", 0);
		    log=XiuxianActivity.sp.getInt("logn", 0);
		    
			// A negative day index, or a day already marked claimed, gets no reward and only sends
			// message 31 to XiuxianActivity.myHandler.
			if (log<0||logchick!=0)
			{
				XiuxianActivity.myHandler.sendEmptyMessage(31);
			}
			else
			{
				// Day index 7 is the eighth slot and gets a fixed, larger reward instead of the
				// per-day formula.
				if (log==7)
				{
					thx="获得:经验"+(10000)+"\n获得"+(10+10) +"个"+nYp.name[13]
							+"\n获得"+(10+10) +"个"+nYp.name[20];
					
					// The item indices and counts passed here match the message text: 20 of item
					// 13 and 20 of item 20.
					xxgameLayer.mtask.NewYao(7, 13, 20);
					xxgameLayer.mtask.NewYao(7, 20, 20);
					
					// Experience and level-ups are applied only below level 100; at 100 or above,
					// the items and message are still given but no experience is added.
					if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]<100)
					{
						// The experience added here is the 10000 that the message names.
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]+10000;
						// Example: with 900 experience, a need of 1000 and a reward of 500, the
						// total of 1400 passes the check once. That leaves 400, raises the level
						// by one and loads the next need from up.up at the new level. The loop
						// repeats while the remainder still covers the new need.
						while(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]>=XiuxianActivity.nPlay.nbaseinfo.baseinfo[15])
						{
							/** 提升等级 */
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]-XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+1;
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]+5;
							 upline up = new upline();
							 XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]=up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
							thx = thx+"\n级别+1 获得属性点+5";
							line=4;
						 
						 	// Example: at level 3, with baseinfo[7]=4 and expbody=0, am = 50 +
						 	// (6+4+0-2)*5 + 3*5 = 50 + 40 + 15 = 105. The baseinfo[17] line
						 	// follows the same pattern with baseinfo[9], expIQ, base 20 and
						 	// level*2.
						 	am= 50+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody - 2)*5+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5;
			            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ - 2)*5+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2;
			            		 //装备点额外生命
							    m= am;
				            	// Only positive vale[4] values from the five equipment slots 0..4
				            	// are added to am; zero or negative values are skipped.
				            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
				            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
				            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
				            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
				            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
				            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=m;
			            	// Copying the recomputed totals into baseinfo[3] and baseinfo[4] sets
			            	// them to the new maximums, so every level-up refills them.
			            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
			            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
						}
					}
				}
				else
				{
					// Example: for log=2 the gift is 1500 experience, plus 10 of item 9 and 10 of
					// item 16. Days 0..6 draw on items 7..13 and 14..20.
					thx="获得:经验"+((log+1)*500)+"\n获得"+(10) +"个"+nYp.name[log+7]
							+"\n获得"+(10) +"个"+nYp.name[log+14];
					
					xxgameLayer.mtask.NewYao(7, log+7, 10);
					xxgameLayer.mtask.NewYao(7, log+14, 10);
					
					if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]<100)
					{
						// This branch adds (log+1)*500 experience, which matches the figure in the
						// message above.
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]+((log+1)*500);
						while(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]>=XiuxianActivity.nPlay.nbaseinfo.baseinfo[15])
						{
							/** 提升等级 */
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]-XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+1;
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]+5;
							 upline up = new upline();
							 XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]=up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
							thx = thx+"\n级别+1 获得属性点+5";
							line=4;
						 
						 	am= 50+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody - 2)*5+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5;
			            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ - 2)*5+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2;
			            		 //装备点额外生命
							    m= am;
				            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
				            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
				            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
				            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
				            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
				            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=m;
			            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
			            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
						}
					}
				}
				
				// Shows the reward text, passing the line count of 3 or 4.
				xxgameLayer.ShowInfo(thx,line);
				
				 SharedPreferences.Editor editor = XiuxianActivity.sp.edit();
				// Only logchick is set to 1 here; logn is left as it is, so a later claim for the
				// same day takes the message-31 branch.
				editor.putInt("logchick", 1);
				editor.commit();
			
			}
			// These two lines run whether or not a reward was given, so the panel closes after
			// every press.
			xxgameLayer.isbtdown=false;
			xxgameLayer.mtd.setVisible(false); 
			break;
		case 2:
			// The preference value is checked here, not XiuxianActivity.linktime.
			if (XiuxianActivity.sp.getInt("linktime",0)==1)
			{
				thx="获得:经验"+(500)+"\n获得金钱"+(10000);
				
				if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]<100)
				{
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]+(500);
				// Money goes into baseinfo[12] here, inside the level-below-100 check together
				// with the experience.
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]= XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+(10000);
				while(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]>=XiuxianActivity.nPlay.nbaseinfo.baseinfo[15])
				{
					/** 提升等级 */
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]-XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+1;
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]+5;
					 upline up = new upline();
					 XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]=up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
					thx = thx+"\n级别+1 获得属性点+5";
					line=4;
				 
				 	am= 50+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody - 2)*5+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5;
	            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ - 2)*5+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2;
	            		 //装备点额外生命
					    m= am;
		            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
		            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
		            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
		            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
		            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
		            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=m;
	            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
	            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
				}
				}
				
				xxgameLayer.ShowInfo(thx,line);
				
				// Both the static field and the stored preference are reset, so the next updat
				// shows the online icon without animation and a second press gets message 31.
				XiuxianActivity.linktime=0;
				SharedPreferences.Editor editor = XiuxianActivity.sp.edit();
				
				editor.putInt("linktime", 0);
				editor.commit();
			}
			else
				XiuxianActivity.myHandler.sendEmptyMessage(31);
			xxgameLayer.isbtdown=false;
			xxgameLayer.mtd.setVisible(false); 
			break;
		case 3:
			// This follows the same flow as the online gift, but adds 50000 experience and 100000
			// money.
			if (XiuxianActivity.sp.getInt("pay",0)==1)
			{
				thx="获得:经验"+(50000)+"\n获得金钱"+(100000);
				
				
				if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]<100)
				{
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]+(50000);
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]= XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+(100000);
				while(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]>=XiuxianActivity.nPlay.nbaseinfo.baseinfo[15])
				{
					/** 提升等级 */
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]-XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+1;
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]+5;
					 upline up = new upline();
					 XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]=up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
					thx = thx+"\n级别+1 获得属性点+5";
					line=4;
				 
				 	am= 50+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody - 2)*5+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5;
	            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ - 2)*5+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2;
	            		 //装备点额外生命
					    m= am;
		            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
		            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
		            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
		            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
		            	if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4]>0) m= m+XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
		            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=m;
	            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
	            	XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
				}
				}
				xxgameLayer.ShowInfo(thx,line);
				
				SharedPreferences.Editor editor = XiuxianActivity.sp.edit();
				// Resetting pay to 0 makes this gift claimable only once for each time the value
				// is set back to 1.
				editor.putInt("pay", 0);
				editor.commit();
			}
			else
				XiuxianActivity.myHandler.sendEmptyMessage(31);
			xxgameLayer.isbtdown=false;
			xxgameLayer.mtd.setVisible(false); 
			break;
		// Closes the panel without any reward or preference change.
		case 4:
			xxgameLayer.isbtdown=false;
			xxgameLayer.mtd.setVisible(false); 
			break;
		}
	}
	
	/**
	 * Converts a dp value to pixels through ResolutionIndependent.resolveDp; every layout size and
	 * position in this class goes through it.
	 */
	public float DP(float dp){
		return ResolutionIndependent.resolveDp(dp);
	}
	
}
