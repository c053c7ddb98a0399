/*
 * Shows a panel for one item in the player's pack and carries out the action picked on it. The
 * pack is a grid of 7 columns by 5 rows. The constructor lays out fourteen text rows and four
 * buttons on a nine-patch background, and each button calls zButtonClicked1 with its own code from
 * 1 to 4. zbid, xu1 and xu2 default to 0 and are read by the actions, so they must be set before a
 * click. The actions edit the game state reached through XiuxianActivity.nPlay: the pack grid, the
 * equipped list and the base stats. They then hide the pack's mzbinfo layer, refresh the pack with
 * updata and save with XiuxianActivity.writefile. Enhancing first calls chicksrc, which stores the
 * material stack's position in s1/s2 for the deduction that follows.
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

import java.util.Random;

/**
 * Every visible node is added under sprite, so the panel's placement is set by where this layer
 * and sprite are positioned.
 */
public class zbinfo extends Layer{
	/**
	 * For example, zbid=9 addresses pPack[2][1]. With the 7×5 grid scanned below, valid values run
	 * from 0 to 34.
	 */
	int zbid=0;//pack slot shown: column zbid%7, row zbid/7
	int xu1=0;//requirement checked against baseinfo[1]
	int xu2=0;//requirement checked against baseinfo[8]
	/**
	 * A nine-patch background whose stretchable centre is the density-resolved rect (50,50,1,1).
	 * Its final size is set in the constructor.
	 */
	NinePatchSprite sprite =NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj), 
			ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
		/**
		 * Fourteen text rows, 20 dp apart from y=330 down to y=70, all with their left edge at
		 * x=30. They start empty.
		 */
		Label mLabel1,mLabel2,mLabel3,mLabel4,mLabel5,mLabel6,mLabel7,mLabel8,mLabel9,mLabel10,mLabel11,mLabel12,mLabel13,mLabel14;

		/**
		 * Buttons 1 to 4 send codes 1 to 4 to zButtonClicked1.
		 */
		Button mbutton1,mbutton2,mbutton3,mbutton4;
		
		/**
		 * Converts a dp value to pixels for the current screen density. Every layout coordinate in
		 * this class goes through it.
		 */
		public float DP(float dp)
		  {
		  	return ResolutionIndependent.resolveDp(dp);
		  }
		
	public zbinfo()
	  {  
		
		// The panel is 290×360 dp. It sits at the layer's origin, so all the label and button
		// coordinates below are relative to its corner.
		sprite.setContentSize(DP(290),DP(360));
		addChild(sprite);
		sprite.setPosition(DP(0),DP(0));
		
		mLabel1 = Label.make("", 20);
		mLabel1.setPosition(DP(30),DP(330));
		sprite.addChild(mLabel1); 
		mLabel1.autoRelease();
		
		mLabel2 = Label.make("", 20);
		mLabel2.setPosition(DP(30),DP(310));
		sprite.addChild(mLabel2); 
		mLabel2.autoRelease();
		
		
		
		mLabel3 = Label.make("", 20);
		mLabel3.setPosition(DP(30),DP(290));
		sprite.addChild(mLabel3); 
		mLabel3.autoRelease();
		
		mLabel4 = Label.make("", 20);
		mLabel4.setPosition(DP(30),DP(270));
		sprite.addChild(mLabel4); 
		mLabel4.autoRelease();
		
		mLabel5 = Label.make("", 20);
		mLabel5.setPosition(DP(30),DP(250));
		sprite.addChild(mLabel5); 
		mLabel5.autoRelease();
		
		mLabel6 = Label.make("", 20);
		mLabel6.setPosition(DP(30),DP(230));
		sprite.addChild(mLabel6); 		
		mLabel6.autoRelease();
		
		mLabel7 = Label.make("", 20);
		mLabel7.setPosition(DP(30),DP(210));
		sprite.addChild(mLabel7); 		
		mLabel7.autoRelease();
		
		mLabel8 = Label.make("", 20);
		mLabel8.setPosition(DP(30),DP(190));
		sprite.addChild(mLabel8); 		
		mLabel8.autoRelease();
		
		mLabel9 = Label.make("", 20);
		mLabel9.setPosition(DP(30),DP(170));
		sprite.addChild(mLabel9); 		
		mLabel9.autoRelease();
		
		
		mLabel10 = Label.make("", 20);
		mLabel10.setPosition(DP(30),DP(150));
		sprite.addChild(mLabel10); 		
		mLabel10.autoRelease();
		
		mLabel11 = Label.make("", 20);
		mLabel11.setPosition(DP(30),DP(130));
		sprite.addChild(mLabel11); 		
		mLabel11.autoRelease();
		
		mLabel12 = Label.make("", 20);
		mLabel12.setPosition(DP(30),DP(110));
		sprite.addChild(mLabel12); 		
		mLabel12.autoRelease();
		
		mLabel13 = Label.make("", 20);
		mLabel13.setPosition(DP(30),DP(90));
		sprite.addChild(mLabel13); 		
		mLabel13.autoRelease();
		
		mLabel14 = Label.make("", 20);
		mLabel14.setPosition(DP(30),DP(70));
		sprite.addChild(mLabel14); 		
		mLabel14.autoRelease();
		
		// An anchor of (0,0) makes each setPosition call place the label's bottom-left corner.
		// Text therefore grows rightward from x=30 instead of being centred on it.
		mLabel1.setAnchorPercent(0,0);
		mLabel2.setAnchorPercent(0,0);
		mLabel3.setAnchorPercent(0,0);
		mLabel4.setAnchorPercent(0,0);
		mLabel5.setAnchorPercent(0,0);
		mLabel6.setAnchorPercent(0,0);
		mLabel7.setAnchorPercent(0,0);
		mLabel8.setAnchorPercent(0,0);
		mLabel9.setAnchorPercent(0,0);
		mLabel10.setAnchorPercent(0,0);
		mLabel11.setAnchorPercent(0,0);
		mLabel12.setAnchorPercent(0,0);
		mLabel13.setAnchorPercent(0,0);
		mLabel14.setAnchorPercent(0,0);
		
		 // These two sprites are the normal and pressed images. The same instances are passed to
		 // all three Button.make calls below.
		 Sprite mbt_normal1=Sprite.make(Texture2D.makePNG(R.drawable.btok0));
		 Sprite mbt_normal2=Sprite.make(Texture2D.makePNG(R.drawable.btok1));
	
		 // TargetSelector finds the handler by the string "zButtonClicked1(int)" and passes the
		 // Object[] as its argument. Renaming the method or changing its parameter type means
		 // updating all four strings.
		 mbutton1=Button.make(mbt_normal1,
					mbt_normal2,null,null,
	  		  	  new TargetSelector(zbinfo.this, "zButtonClicked1(int)",new Object[] { 1 })); 
		 mbutton1.setPosition(DP(5),DP(20));
		 sprite.addChild(mbutton1);
		 Label label1 = Label.make("\u88c5\u5907", 20);
		 // The caption is centred on the button using half its width and height. Captions 2 and 3
		 // also use mbutton1's size, which matches because all three buttons are built from the
		 // same textures.
		 label1.setPosition(mbutton1.getWidth()/2,mbutton1.getHeight()/2);
		 label1.setColor(new WYColor3B(255,255,0));
		 mbutton1.addChild(label1);  
		 label1.autoRelease();
		 
		 mbutton2=Button.make(mbt_normal1,
					mbt_normal2,null,null,
	  		  	  new TargetSelector(zbinfo.this, "zButtonClicked1(int)",new Object[] { 2 })); 
		 // The three action buttons sit along the bottom at y=20, at x = 5, 90 and 175 dp.
		 mbutton2.setPosition(DP(90),DP(20));
		 sprite.addChild(mbutton2);
		 Label labe2 = Label.make("\u5356\u51fa", 20);
		 labe2.setPosition(mbutton1.getWidth()/2,mbutton1.getHeight()/2);
		 labe2.setColor(new WYColor3B(255,255,0));
		 mbutton2.addChild(labe2);   
		 labe2.autoRelease();
		 
		 mbutton3=Button.make(mbt_normal1,
					mbt_normal2,null,null,
	  		  	  new TargetSelector(zbinfo.this, "zButtonClicked1(int)",new Object[] { 3 })); 
		 mbutton3.setPosition(DP(175),DP(20));
		 sprite.addChild(mbutton3);
		 Label labe3 = Label.make("\u5f3a\u5316", 20);
		 labe3.setPosition(mbutton1.getWidth()/2,mbutton1.getHeight()/2);
		 labe3.setColor(new WYColor3B(255,255,0));
		 mbutton3.addChild(labe3);  
		 labe3.autoRelease();
		 
		 // The close button uses one 50×50 dp sprite for both states. It is placed near the
		 // top-right corner at (240,320).
		 Sprite mbt4=Sprite.make(Texture2D.makePNG(R.drawable.but_del_0_1));
		 mbt4.setContentSize(DP(50),DP(50));
		 mbutton4=Button.make(mbt4,
				 mbt4,null,null,
	  		  	  new TargetSelector(zbinfo.this, "zButtonClicked1(int)",new Object[] { 4 })); 
		 
		 mbutton4.setPosition(DP(240),DP(320));
		 sprite.addChild(mbutton4);
		 
		 // With a (0,0) anchor, the positions set above are each button's bottom-left corner.
		 mbutton1.setAnchorPercent(0,0);
		 mbutton2.setAnchorPercent(0,0);
		 mbutton3.setAnchorPercent(0,0);
		 mbutton4.setAnchorPercent(0,0);
	  }
	/**
	 * s1 and s2 hold the column and row of the material stack found by chicksrc. They are
	 * meaningful only after chicksrc has returned true, and only the enhance branch reads them.
	 */
	int s1;
    int s2;
    /**
     * Returns cell (x,y) of a grid of w×h cells. For example, x=2, y=1, w=32, h=48 gives the rect
     * at (64,48) with size 32×48.
     */
    private WYRect frameAt(int x,int y,float w,float h){
		return WYRect.make(x*w, y*h, w, h);
	}
	
	//1: equip, 2: sell, 3: enhance, 4: close
	public void zButtonClicked1(int Leven){
		// Leven is the code bound to the pressed button.
		switch (Leven) {
		case 1:
			// A requirement equal to the stat passes. For example, xu1=20 with baseinfo[1]=19
			// sends message 6; nothing else changes and the panel stays open.
			if (xu1>XiuxianActivity.nPlay.nbaseinfo.baseinfo[1])
			{						
				XiuxianActivity.myHandler.sendEmptyMessage(6);						
			}
			else if (xu2>XiuxianActivity.nPlay.nbaseinfo.baseinfo[8])
			{								
				XiuxianActivity.myHandler.sendEmptyMessage(7);	
			}
			else {
			// bb is a fresh object that receives the pack item via objetcopy before the slot is
			// wiped. The method calls objetcopy on the source with the destination as its
			// argument. Every equip branch below installs bb into the equipped list.
			Packobjet bb=new Packobjet();
			XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].objetcopy(bb);		
			//the tens digit of vale[1] selects the equipment slot
			switch (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[1]/10) 
			{
			// vale[0]==-1 marks an empty entry throughout. If equipped slot 0 is free, bb is
			// copied in and the pack slot is emptied.
			case 0:
				if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[0]==-1)
				{
					bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[0]);
					// Emptying an entry means setting name to "" and every vale entry to -1. The
					// empty-slot searches test only vale[0].
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					// The state is saved first, then the pack's flag is reset, the panel is hidden
					// and the pack view is redrawn.
					XiuxianActivity.writefile();
					xxgameLayer.mpack.isBtDown=false;
					xxgameLayer.mpack.mzbinfo.setVisible(false);
					xxgameLayer.mpack.updata();
				}
				else
				{
					// The pack slot is cleared before the search, so the search always finds at
					// least this slot and the loop always returns. For example, if zbid=9 and
					// slots 0 to 8 are full, the old item lands in pPack[2][1], the slot just
					// vacated.
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					
					//move the equipped item to the first empty pack slot
					for (int i = 0; i <5; i++)
					{
						for (int k = 0; k <7; k++) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0]==-1) {
								// The old item leaves slot 0 before bb overwrites it. Doing these
								// two copies in the other order would lose the old item.
								XiuxianActivity.nPlay.nplayzblist.pzblist[0].objetcopy(XiuxianActivity.nPlay.nplayPack.pPack[k][i]);
								bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[0]);
								XiuxianActivity.writefile();
								xxgameLayer.mpack.isBtDown=false;		
								xxgameLayer.mpack.mzbinfo.setVisible(false);
								xxgameLayer.mpack.updata();							
								// Returning skips the break below. That break is reached only
								// through the branch where the slot was empty.
								return;
							}
						}						
					}
				}
				break;
			// Tens digit 1 uses the same logic as case 0, but for equipped slot 1.
			case 1:  					
				if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[0]==-1) 
				{
					bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[1]);
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					XiuxianActivity.writefile();
					xxgameLayer.mpack.isBtDown=false;
					xxgameLayer.mpack.mzbinfo.setVisible(false);
					xxgameLayer.mpack.updata();
				}
				else
				{
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					
					for (int i = 0; i <5; i++)
					{
						for (int k = 0; k <7; k++) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0]==-1) {
								XiuxianActivity.nPlay.nplayzblist.pzblist[1].objetcopy(XiuxianActivity.nPlay.nplayPack.pPack[k][i]);
								bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[1]);
								XiuxianActivity.writefile();
								xxgameLayer.mpack.isBtDown=false;		
								xxgameLayer.mpack.mzbinfo.setVisible(false);
								xxgameLayer.mpack.updata();							
								return;
							}
						}						
					}
				}
				
				break;
			// Tens digit 2 uses the same logic as case 0, but for equipped slot 2.
			case 2:  					
				if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[0]==-1) 
				{
					bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[2]);
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					XiuxianActivity.writefile();
					xxgameLayer.mpack.isBtDown=false;
					xxgameLayer.mpack.mzbinfo.setVisible(false);
					xxgameLayer.mpack.updata();
				}
				else
				{
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					
					for (int i = 0; i <5; i++)
					{
						for (int k = 0; k <7; k++) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0]==-1) {
								XiuxianActivity.nPlay.nplayzblist.pzblist[2].objetcopy(XiuxianActivity.nPlay.nplayPack.pPack[k][i]);
								bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[2]);
								XiuxianActivity.writefile();
								xxgameLayer.mpack.isBtDown=false;		
								xxgameLayer.mpack.mzbinfo.setVisible(false);
								xxgameLayer.mpack.updata();							
								return;
							}
						}						
					}
				}
				
				break;
			// Tens digit 3 uses the same logic as case 0, but for equipped slot 3.
			case 3:  					
				if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[0]==-1) 
				{
					bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[3]);
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					XiuxianActivity.writefile();
					xxgameLayer.mpack.isBtDown=false;
					xxgameLayer.mpack.mzbinfo.setVisible(false);
					xxgameLayer.mpack.updata();
				}
				else
				{
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					
					for (int i = 0; i <5; i++)
					{
						for (int k = 0; k <7; k++) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0]==-1) {
								XiuxianActivity.nPlay.nplayzblist.pzblist[3].objetcopy(XiuxianActivity.nPlay.nplayPack.pPack[k][i]);
								bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[3]);
								XiuxianActivity.writefile();
								xxgameLayer.mpack.isBtDown=false;		
								xxgameLayer.mpack.mzbinfo.setVisible(false);
								xxgameLayer.mpack.updata();							
								return;
							}
						}						
					}
				}
				
				break;
			// Tens digit 4 uses the same logic as case 0, but for equipped slot 4.
			case 4:  					
				if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[0]==-1) 
				{
					bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[4]);
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					XiuxianActivity.writefile();
					xxgameLayer.mpack.isBtDown=false;
					xxgameLayer.mpack.mzbinfo.setVisible(false);
					xxgameLayer.mpack.updata();
				}
				else
				{
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					
					for (int i = 0; i <5; i++)
					{
						for (int k = 0; k <7; k++) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0]==-1) {
								XiuxianActivity.nPlay.nplayzblist.pzblist[4].objetcopy(XiuxianActivity.nPlay.nplayPack.pPack[k][i]);
								bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[4]);
								XiuxianActivity.writefile();
								xxgameLayer.mpack.isBtDown=false;		
								xxgameLayer.mpack.mzbinfo.setVisible(false);
								xxgameLayer.mpack.updata();							
								return;
							}
						}						
					}
				}
				
				break;
			// Tens digits 5, 9 and 11 all go to equipped slot 5. For example, vale[1]=95 gives 9
			// and vale[1]=112 gives 11.
			case 5:		
			case 9:	
			case 11:	
				if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0]==-1) 
				{
					bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[5]);
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					XiuxianActivity.writefile();
					xxgameLayer.mpack.isBtDown=false;
					xxgameLayer.mpack.mzbinfo.setVisible(false);
					xxgameLayer.mpack.updata();
				}
				else
				{
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					
					for (int i = 0; i <5; i++)
					{
						for (int k = 0; k <7; k++) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0]==-1) {
								XiuxianActivity.nPlay.nplayzblist.pzblist[5].objetcopy(XiuxianActivity.nPlay.nplayPack.pPack[k][i]);
								bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[5]);
								XiuxianActivity.writefile();
								xxgameLayer.mpack.isBtDown=false;		
								xxgameLayer.mpack.mzbinfo.setVisible(false);
								xxgameLayer.mpack.updata();							
								return;
							}
						}						
					}
				}
				
				break;
			// For example, vale[1]=63 gives 6. Slot 6 is filled first, then slot 7.
			case 6:		
			case 10:	
				//two slots (6 and 7) take this kind of item
				if (XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[0]==-1)
				{
					// Stores bb itself rather than copying it. bb is created anew on each click,
					// so no pack entry shares the object.
					XiuxianActivity.nPlay.nplayzblist.pzblist[6]=bb;
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					XiuxianActivity.writefile();
					xxgameLayer.mpack.isBtDown=false;
					xxgameLayer.mpack.mzbinfo.setVisible(false);
					xxgameLayer.mpack.updata();
				}
				else if (XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[0]==-1) 
				{
					XiuxianActivity.nPlay.nplayzblist.pzblist[7]=bb;
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					XiuxianActivity.writefile();
					xxgameLayer.mpack.isBtDown=false;
					xxgameLayer.mpack.mzbinfo.setVisible(false);
					xxgameLayer.mpack.updata();
				}
				else if (XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[0]!=-1&&XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[0]!=-1)
				{
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					
					for (int i = 0; i <5; i++)
					{
						for (int k = 0; k <7; k++) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0]==-1) {
								XiuxianActivity.nPlay.nplayzblist.pzblist[6].objetcopy(XiuxianActivity.nPlay.nplayPack.pPack[k][i]);
								bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[6]);
								XiuxianActivity.writefile();
								xxgameLayer.mpack.isBtDown=false;		
								xxgameLayer.mpack.mzbinfo.setVisible(false);
								xxgameLayer.mpack.updata();							
								return;
							}
						}						
					}
				}
				
				break;
			// Tens digits 7 and 8 go to equipped slot 8.
			case 7:		
			case 8:	
				if (XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[0]==-1) 
				{
					bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[8]);
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					XiuxianActivity.writefile();
					xxgameLayer.mpack.isBtDown=false;
					xxgameLayer.mpack.mzbinfo.setVisible(false);
					xxgameLayer.mpack.updata();
				}
				else
				{
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
					}
					
					for (int i = 0; i <5; i++)
					{
						for (int k = 0; k <7; k++) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[k][i].vale[0]==-1) {
								XiuxianActivity.nPlay.nplayzblist.pzblist[8].objetcopy(XiuxianActivity.nPlay.nplayPack.pPack[k][i]);
								bb.objetcopy(XiuxianActivity.nPlay.nplayzblist.pzblist[8]);
								XiuxianActivity.writefile();
								xxgameLayer.mpack.isBtDown=false;		
								xxgameLayer.mpack.mzbinfo.setVisible(false);
								xxgameLayer.mpack.updata();							
								return;
							}
						}						
					}
				}
				
				break;
			}
			}
			// If the tens digit matches none of the cases, for example 12, nothing changes and the
			// panel stays open.
			break;
		case 2:
			// Selling adds the item's vale[17] to baseinfo[12]. For example, 100 + 25 gives 125.
			// The slot is then emptied.
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[17];
			XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
			for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
			{
				XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
			}
			// This branch refreshes the pack and then saves. The equip branches save first.
			xxgameLayer.mpack.isBtDown=false;
			xxgameLayer.mpack.mzbinfo.setVisible(false);
			xxgameLayer.mpack.updata();
			XiuxianActivity.writefile();
			break;
		case 3:
			
			//amount of material the enhancement consumes
			int id=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[1];
			// For example, id=34 gives 4+1=5, and id=85 gives 5+3=8.
			int zblv=1;
			if (id<80)
			{
				zblv=(id%10)+1;
			}
			else 
			{
				zblv=(id%10)+3;
			}
			// When the material check fails, message 19 is sent and nothing is changed.
			if (!chicksrc(zblv)) 
			{				
				XiuxianActivity.myHandler.sendEmptyMessage(19);
			}
			else
			{
				
				// Deducts from the stack that chicksrc located. For example, 7 − 5 leaves 2.
				XiuxianActivity.nPlay.nplayPack.pPack[s1][s2].vale[2]=XiuxianActivity.nPlay.nplayPack.pPack[s1][s2].vale[2]-zblv;
				
				// chicksrc ensured the count was at least zblv, so the result is never negative.
				// Only an exact 0 empties the stack's entry.
				if ( XiuxianActivity.nPlay.nplayPack.pPack[s1][s2].vale[2]==0)
				{
					XiuxianActivity.nPlay.nplayPack.pPack[s1][s2].name="";
					for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
					{
						XiuxianActivity.nPlay.nplayPack.pPack[s1][s2].vale[i]=-1;
					}
				}
				
				// Saving here makes the material cost permanent before the random roll decides the
				// outcome.
				xxgameLayer.mpack.updata();
				XiuxianActivity.writefile();
				Random rm=new Random();		
				//success chance is 1 in the current enhancement count; from count 6 on a failure destroys the item
				switch (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[0]) 
				{
				// Category 1 counts its enhancements in vale[14]. A success raises vale[4] by
				// 3*zblv and vale[5] by 4*zblv. For example, zblv=5 adds 15 and 20.
				case 1:
					
					// A counter of -1 means never enhanced and always succeeds. nextInt(1) always
					// returns 0, so a counter of 1 also succeeds. A counter of 4 succeeds 1 time
					// in 4.
					if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]==-1||
							rm.nextInt(XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14])==0) 
					{
												
						XiuxianActivity.myHandler.sendEmptyMessage(17);
						if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]==-1) 
						{
							// The counter steps -1, 1, 2, 3 and so on. Values written here are
							// never 0, so nextInt always gets a positive bound from them.
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]=1;
						}
						else 
						{
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]+1;
						}
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[4]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[4]+3*zblv;
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[5]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[5]+4*zblv;
					}
					else 
					{			
						// Failures are only possible from a counter of 2 upward. At 2 to 5 a
						// failure just sends message 18. For example, at 6 the item survives with
						// a 1 in 6 chance and is otherwise emptied.
						if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]<6) 
						{
							XiuxianActivity.myHandler.sendEmptyMessage(18);
							
						}
						else 
						{
							XiuxianActivity.myHandler.sendEmptyMessage(20);
							
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
							for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
							{
								XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
							}
							
						}
					}	
					break;
				// Category 2 counts its enhancements in vale[13]. A success adds 4*zblv to
				// vale[3].
				case 2:
					if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]==-1||
						rm.nextInt(XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13])==0) 
					{
						XiuxianActivity.myHandler.sendEmptyMessage(17);
						if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]==-1) 
						{
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]=1;
						}
						else 
						{
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]+1;
						}
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[3]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[3]+4*zblv;		
					}
					else 
					{
						if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]<6) 
						{
							XiuxianActivity.myHandler.sendEmptyMessage(18);
							
						}
						else 
						{
							XiuxianActivity.myHandler.sendEmptyMessage(20);
							
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
							for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
							{
								XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
							}
							
						}
					}
					break;
				// Category 3 counts its enhancements in vale[13]. A success adds 2*zblv to
				// vale[3].
				case 3:
					if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]==-1||
							rm.nextInt(XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13])==0) 
					{
						XiuxianActivity.myHandler.sendEmptyMessage(17);
						if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]==-1) 
						{
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]=1;
						}
						else 
						{
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]+1;
						}
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[3]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[3]+2*zblv;			
					}
					else 
					{
						if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]<6) 
						{
							XiuxianActivity.myHandler.sendEmptyMessage(18);
							
						}
						else 
						{
							XiuxianActivity.myHandler.sendEmptyMessage(20);
							
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
							for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
							{
								XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
							}
							
						}
					}
					
					break;											
				// Category 4 counts its enhancements in vale[14]. A success adds 4*zblv to both
				// vale[4] and vale[5].
				case 4:
					if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]==-1||
							rm.nextInt(XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14])==0) 
					{
						XiuxianActivity.myHandler.sendEmptyMessage(17);
						if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]==-1) 
						{
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]=1;
						}
						else 
						{
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]+1;
						}
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[4]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[4]+4*zblv;
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[5]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[5]+4*zblv;
					}
					else 
					{
						if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[14]<6) 
						{
							XiuxianActivity.myHandler.sendEmptyMessage(18);
							
						}
						else 
						{
							XiuxianActivity.myHandler.sendEmptyMessage(20);
							
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
							for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
							{
								XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
							}
							
						}
					}
					
					break;
				// Category 11 counts its enhancements in vale[13]. A success adds 3*zblv to
				// vale[3].
				case 11:
					if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]==-1||
						rm.nextInt(XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13])==0) 
					{
						XiuxianActivity.myHandler.sendEmptyMessage(17);
						if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]==-1) 
						{
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]=1;
						}
						else 
						{
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]+1;
						}
						XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[3]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[3]+3*zblv;		
					}
					
					else 
					{
						if (XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[13]<6) 
						{
							XiuxianActivity.myHandler.sendEmptyMessage(18);
							
						}
						else 
						{
							XiuxianActivity.myHandler.sendEmptyMessage(20);
							
							XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
							for (int i = 0; i <XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length; i++)
							{
								XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i]=-1;
							}
							
						}
					}
					
					
					break;
					
				// For any other category no roll happens. The material deducted and saved above
				// stays spent, and the panel closes below.
				default:
					break;
				}
				
				// The second save records the roll's result, whether that is a higher counter and
				// stats or an emptied slot.
				xxgameLayer.mpack.isBtDown=false;
				xxgameLayer.mpack.mzbinfo.setVisible(false);
				xxgameLayer.mpack.updata();
				XiuxianActivity.writefile();
			}
			
			break;
		// Closing clears the first eleven labels and hides the panel. It does not redraw the pack
		// and does not save.
		case 4:
			mLabel1.setText("");
			mLabel2.setText("");
			mLabel3.setText("");
			mLabel4.setText("");
			mLabel5.setText("");
			mLabel6.setText("");
			mLabel7.setText("");
			mLabel8.setText("");	
			mLabel9.setText("");
			mLabel10.setText("");
			mLabel11.setText("");
			xxgameLayer.mpack.isBtDown=false;
			xxgameLayer.mpack.mzbinfo.setVisible(false);
			break;
		default:
			break;
		}
	}
	 //checks the first pack item with vale[0]==10 and vale[1]==3; if it holds at least n, stores its position in s1/s2
	  public boolean chicksrc(int n)
	  {
		 
		 // mdbl is never changed, so true comes back only from the branch that found enough
		 // material.
		 boolean mdbl=true;
		  // The scan runs rows on the outside and columns on the inside, matching the pack's
		  // [column][row] indexing. The first matching stack in this order decides the result.
		  for (int l = 0; l < 5; l++)
		  {
			  for (int j = 0; j < 7; j++)
			  {
				  if(XiuxianActivity.nPlay.nplayPack.pPack[j][l].vale[0]==10&&XiuxianActivity.nPlay.nplayPack.pPack[j][l].vale[1]==3)
				  {
					  int pi=XiuxianActivity.nPlay.nplayPack.pPack[j][l].vale[2];	
					 
					  // For example, if the first matching stack holds 2 and a later one holds 9,
					  // then n=3 returns false, because the else returns at the first match.
					  if (pi>=n) 
					  {
						  s1=j;
						  s2=l;
						  return mdbl;
					  }
					  else  return false;					  
				  }
			  }   
		  }   
		  // When no matching stack exists, false is returned and s1/s2 keep whatever values they
		  // had before.
		  return false;
	    }


}
