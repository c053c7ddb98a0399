/*
 * Shows a 290 by 200 dp panel for one pack item and acts on it when one of its three buttons is
 * pressed. upbt rebuilds the labels and buttons and bakes zy into the cost label, so zy must be
 * set before it runs. All three buttons call yaoButtonClicked1, passing 1, 2 or 4. Choice 1 spends
 * zy units from two pack slots, calls mtask.NewZZ, grants experience and may raise levels. Choice
 * 2 empties the slot and adds gj to baseinfo[12], and choice 4 only hides the panel. Choices 1 and
 * 2 change the shared state in XiuxianActivity.nPlay and save it with writefile.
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

public class ycinfo extends Layer {
	Label mLabel1,mLabel2,mLabel3,mLabel4,mLabel5;
	Button mbutton1,mbutton2,mbutton4;
	/**
	 * s1 and s2 index a second pack slot directly as pPack[s1][s2]; choice 1 lowers its count
	 * vale[2] by zy along with the zbid slot.
	 */
	int s1,s2;
	/**
	 * A flat slot index split into column zbid%7 and row zbid/7, so zbid 16 reads pPack[2][2] and
	 * zbid 9 reads pPack[2][1].
	 */
	int zbid = 0;
	int gj = 0;
	/**
	 * Units spent by choice 1 and shown in the cost label; the experience gained is zy*20.
	 */
	int zy = 0;
	srcYaopin nsrcYp = new srcYaopin();
	NinePatchSprite sprite;
	public ycinfo() {
	    // The rect goes through ResolutionIndependent.resolve so the nine-patch insets scale with
	    // screen density like the dp content size set below.
	    sprite = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj),ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
	    sprite.setContentSize(DP(290), DP(200));		
		addChild(sprite);
		sprite.setPosition(DP(0), DP(0));
	}
	public void upbt(){
		// Dropping every child first lets upbt run again for another item without stacking
		// duplicate labels and buttons.
		sprite.removeAllChildren(true);
		mLabel1 = Label.make("", 20);
		mLabel1.setPosition(DP(20), DP(150));
		sprite.addChild(mLabel1);
		mLabel1.autoRelease();
		
		mLabel2 = Label.make("", 20);
		mLabel2.setPosition(DP(20), DP(130));
		sprite.addChild(mLabel2);
		mLabel2.autoRelease();
		
		mLabel3 = Label.make("", 20);
		mLabel3.setPosition(DP(20), DP(110));
		sprite.addChild(mLabel3);
		mLabel3.autoRelease();
		
		mLabel4 = Label.make("", 20);
		mLabel4.setPosition(DP(20), DP(90));
		sprite.addChild(mLabel4);
		mLabel4.autoRelease();
		
		// The cost text is fixed here from zy, so a later change to zy is not shown until upbt
		// runs again.
		mLabel5 = Label.make("需消耗"+zy+"个一元石", 20);
		mLabel5.setPosition(DP(20), DP(70));
		sprite.addChild(mLabel5);
		mLabel5.autoRelease();
		
		// Anchor (0,0) makes each position the bottom-left corner, so the five labels stack 20 dp
		// apart from y 150 down to 70.
		mLabel1.setAnchorPercent(0, 0);
		mLabel2.setAnchorPercent(0, 0);
		mLabel3.setAnchorPercent(0, 0);
		mLabel4.setAnchorPercent(0, 0);
		mLabel5.setAnchorPercent(0, 0);
		
	    Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
	    Sprite mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
	    
	    // TargetSelector finds the callback by its signature string, so "yaoButtonClicked1(int)"
	    // must match the method exactly; the Object array supplies the int.
	    mbutton1 = Button.make(mbt_normal1, mbt_normal2,
				null, null, new TargetSelector(this, "yaoButtonClicked1(int)", new Object[] { 1 }));
	    mbutton1.setPosition(DP(50), DP(20));
	    sprite.addChild(mbutton1);
	    
	    Label label1 = Label.make("炼制", 20);
	    label1.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
	    label1.setColor(new WYColor3B(255, 255, 0));
	    mbutton1.addChild(label1);
	    label1.autoRelease();	    
	    
	    mbutton2 = Button.make(mbt_normal1, mbt_normal2,
				null, null, new TargetSelector(this, "yaoButtonClicked1(int)", new Object[] { 2 }));
	    mbutton2.setPosition(DP(150), DP(20));
	    sprite.addChild(mbutton2);
	    
	    Label labe2 = Label.make("卖出", 20);
	    labe2.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
	    labe2.setColor(new WYColor3B(255, 255, 0));
	    mbutton2.addChild(labe2);
	    labe2.autoRelease();
	    
	    mLabel1.setColor(new WYColor3B( 255, 100, 0));
	    mLabel3.setColor(new WYColor3B( 255, 200, 0));
	    
	    Sprite mbt4= Sprite.make(Texture2D.makePNG(R.drawable.but_del_0_1));
	    mbt4.setContentSize(DP(50), DP(50));
	    
	    // With the same sprite for both states, this close button shows no separate pressed image.
	    mbutton4 = Button.make(mbt4, mbt4,
				null, null, new TargetSelector(this, "yaoButtonClicked1(int)", new Object[] { 4 }));
	    mbutton4.setPosition(DP(240), DP(165));
	    sprite.addChild(mbutton4);
	    
	    mbutton1.setAnchorPercent(0, 0);
	    mbutton2.setAnchorPercent(0, 0);
	    mbutton4.setAnchorPercent(0, 0);
	}
	/**
	 * Handles a button press: 1 crafts from the selected slots, 2 sells the zbid slot and 4 closes
	 * the panel.
	 */
	public void yaoButtonClicked1(int ss1) {
		switch (ss1) {
		case 1:
			int kk1 = 0;
			// Dividing by 7 picks the branch. For example, vale[1] 5 gives 0 and vale[1] 9 gives
			// 1, while 14 or more gives 2 or above, which matches no case. Java division truncates
			// toward zero, so -1 to -6 also give 0.
			kk1 = XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[1]/7;
			switch (kk1)
			{
			case 0:
				// Values under 7 are passed on raised by 14, whereas case 1 passes values 7 to 13
				// unchanged.
				xxgameLayer.mtask.NewZZ(7,XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[1]+14,zy);
				xxgameLayer.mpack.ShowInfo("炼制成功！经验+"+zy*20+"！");
				// Experience and levelling are skipped once baseinfo[1] reaches 100, yet the
				// success message above still shows.
				if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]<100)
				{
				// For example, baseinfo[14] 90 with baseinfo[15] 100 and zy 3 becomes 150, and the
				// loop leaves 50 and one level gained.
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]+zy*20;
				// A while rather than an if lets one gain of zy*20 cross several thresholds; each
				// pass subtracts the current threshold before baseinfo[15] is replaced by the next
				// level's value from up.up.
				while(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]>=XiuxianActivity.nPlay.nbaseinfo.baseinfo[15])
				{
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]-XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+=1;
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]+=5;
					upline up=new upline();
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]=up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
					xxgameLayer.mpack.ShowInfo("级别+1 获得属性点+5");
					
			        // Recomputed for the new level. With level 3, expbody 2 and baseinfo[7] 4 this
			        // is 50+15+5*(2+4-2+6) = 115.
			        int exphp=50+5*XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+5*(XiuxianActivity.expbody+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]-2+2*XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
			        XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=20+2*XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+5*(XiuxianActivity.expIQ+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]-2+2*XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);

			        int hp=exphp;
			        		       
			        // Only positive vale[4] values from the five pzblist entries are added, so
			        // negative ones such as -1 contribute nothing.
			        if(XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4]>0)
	                {
	                hp+=XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
	                }
	                if(XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4]>0)
	                {
	                hp+=XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
	                }
	                if(XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4]>0)
	                {
	                hp+=XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
	                }
	                
	                if(XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4]>0)
	                {
	                hp+=XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
	                }
	                
	                if(XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4]>0)
	                {
	                hp+=XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
	                }
	                XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;
	                // Each level gained sets baseinfo[3] and baseinfo[4] to the values just
	                // computed.
	                XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
	                XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];	                      
				}//while end
				}//if[1]<100	
			  break;//case 0
			case 1:
				xxgameLayer.mtask.NewZZ(7,XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[1],zy);
				xxgameLayer.mpack.ShowInfo("炼制成功！经验+"+zy*20+"！");
				if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]<100)
				{
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]+zy*20;
				// Same level-up loop as case 0; only the value passed to NewZZ above differs.
				while(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]>=XiuxianActivity.nPlay.nbaseinfo.baseinfo[15])
				            {
					        XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]-XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
					        XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+=1;
					        XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]+=5;
					        upline up=new upline();
					        XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]=up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
					        xxgameLayer.mpack.ShowInfo("级别+1 获得属性点+5");
					
			                int exphp=50+5*XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+5*(XiuxianActivity.expbody+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]-2+2*XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
			                XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=20+2*XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+5*(XiuxianActivity.expIQ+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]-2+2*XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);

			                int hp=exphp;
			        		       
			                if(XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4]>0)
	                        {
	                          hp+=XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
	                        }
	                        if(XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4]>0)
	                        {
	                          hp+=XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
	                        }
	                        if(XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4]>0)
	                        {
	                          hp+=XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
	                        }
	                
	                        if(XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4]>0)
	                        {
	                          hp+=XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
	                        }
	                
	                        if(XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4]>0)
	                        {
	                          hp+=XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
	                        }
	                        XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;
	                        XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
	                        XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];	                      
				            }//while end
				            }//if[1]<100	
			  break;//case 1
			}
			// Both slots lose zy even when kk1 matched neither case and nothing was crafted.
			XiuxianActivity.nPlay.nplayPack.pPack[s1][s2].vale[2]-=zy;	
			XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[2]-=zy;	
			// A slot whose count reaches exactly 0 is emptied by blanking its name and setting
			// every vale entry to -1.
			if(XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[2]==0)
			{
				XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
				for(int i=0;i<XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length;i++){
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
				}				
			}
			if(XiuxianActivity.nPlay.nplayPack.pPack[s1][s2].vale[2]==0)
			{
				XiuxianActivity.nPlay.nplayPack.pPack[s1][s2].name="";
				for(int i=0;i<XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length;i++){
					XiuxianActivity.nPlay.nplayPack.pPack[s1][s2].vale[i]=-1;
				}	
			}
			// Clearing isBtDown and hiding the panel before updata lets the pack view redraw with
			// the new counts, and writefile then stores the changed player state.
			xxgameLayer.mpack.isBtDown=false;
			 xxgameLayer.mpack.mycinfo.setVisible(false);
			 xxgameLayer.mpack.updata();
			 XiuxianActivity.writefile();	
			break;
		case 2:
			// Selling adds gj to baseinfo[12] and empties the whole slot whatever its count,
			// unlike crafting, which only subtracts zy.
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+=gj;
			XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
			for(int i=0;i<XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length;i++){
				XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
			}
		    xxgameLayer.mpack.isBtDown=false;
			 xxgameLayer.mpack.mycinfo.setVisible(false);
			 xxgameLayer.mpack.updata();
			 XiuxianActivity.writefile();
			break;
		case 4:	
			// Closing blanks the labels and hides the panel; no player data changes and nothing is
			// saved.
			mLabel1.setText("");
			mLabel2.setText("");
			mLabel3.setText("");
			mLabel4.setText("");
			mLabel5.setText("");
			xxgameLayer.mpack.isBtDown=false;
			xxgameLayer.mpack.mycinfo.setVisible(false);
			break;
		}
		
		
	}
	/**
	 * Converts a density-independent length to pixels through ResolutionIndependent; every
	 * position and size in the panel goes through it.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}
    /**
     * Returns the w by h cell at column col and row row of a grid, e.g. col 2, row 1, w 32, h 48
     * gives the rect at (64, 48) sized 32 by 48.
     */
    private WYRect frameAt(int col, int row, float w, float h) {
        return WYRect.make(col * w, row * h,w,h);
    }
}
