/*
 * Shows a detail popup for one potion in the player's pack and applies the player's choice to use
 * it, sell it or close the popup. upbt rebuilds four text labels and three buttons on a nine-patch
 * background. Each button calls yaoButtonClicked1 with its own index. Use and sell change the pack
 * slot chosen by zbid and the base stats in XiuxianActivity.nPlay. They then hide the popup on
 * xxgameLayer.mpack, refresh the pack view and save.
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

public class ypinfo extends Layer {
	
	/**
	 * Supplies the expbuf table that the use action reads, indexed by the item's vale[1] value.
	 */
	srcYaopin nsrcYp;
	Button mbutton1;
	Button mbutton2;
	Button mbutton4;

	
	Label mLabel1;
	Label mLabel2;
	Label mLabel3;
	Label mLabel4;
	/**
	 * Flat slot index into the pack grid, split as column zbid%7 and row zbid/7; for example 9
	 * selects pPack[2][1]. It stays 0 until something assigns it, so it should be set before any
	 * button is pressed.
	 */
	int zbid=0;
	/**
	 * Amount added to baseinfo[12] when the item is sold.
	 */
	int gj=0;
	int xu1=0;
	int xu2=0;
	/**
	 * Background panel that holds every label and button made in upbt, so clearing its children
	 * clears the whole popup.
	 */
	NinePatchSprite sprite = NinePatchSprite.make(
			Texture2D.makePNG(R.drawable.inbj),
			ResolutionIndependent.resolve(WYRect
					.make(50.0f, 50.0f, 1.0f, 1.0f)));
	public ypinfo() {
		nsrcYp=new srcYaopin();
		sprite.setContentSize(DP(290),DP(200));
		addChild(sprite);
		sprite.setPosition(DP(0), DP(0));
	}
	public void upbt() {
		// Remove the previous widgets first so that calling upbt again rebuilds them instead of
		// stacking copies.
		sprite.removeAllChildren(true);
		mLabel1=Label.make("",20);
		mLabel1.setPosition(DP(30), DP(150));
		sprite.addChild(mLabel1);
		mLabel1.autoRelease();
		mLabel2=Label.make("",20);
		mLabel2.setPosition(DP(30), DP(130));
		sprite.addChild(mLabel2);
		mLabel2.autoRelease();
		mLabel3=Label.make("",20);
		mLabel3.setPosition(DP(30), DP(110));
		sprite.addChild(mLabel3);
		mLabel3.autoRelease();
		mLabel4=Label.make("",20);
		mLabel4.setPosition(DP(30), DP(90));
		sprite.addChild(mLabel4);
		mLabel4.autoRelease();
		mLabel1.setAnchorPercent(0, 0);
		mLabel2.setAnchorPercent(0, 0);
		mLabel3.setAnchorPercent(0, 0);
		mLabel4.setAnchorPercent(0, 0);
		Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
		Sprite mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
		// The three buttons share one handler and differ only in the index they pass: 1 to use, 2
		// to sell, 4 to close.
		mbutton1 = Button
				.make(mbt_normal1,
						mbt_normal2,
						null,
						null,
						new TargetSelector(this, "yaoButtonClicked1(int)",
								new Object[] { 1 }));
		mbutton1.setPosition(DP(50), DP(20));
		sprite.addChild(mbutton1);
		Label label1 = Label.make("使用", 20);
		label1.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
		label1.setColor(new WYColor3B(255, 255, 0));
		mbutton1.addChild(label1);
		label1.autoRelease();
		
		
		mbutton2 = Button
				.make(mbt_normal1,
						mbt_normal2,
						null,
						null,
						new TargetSelector(this, "yaoButtonClicked1(int)",
								new Object[] { 2 }));
		mbutton2.setPosition(DP(150), DP(20));
		sprite.addChild(mbutton2);
		Label labe2 = Label.make("卖出", 20);
		labe2.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
		labe2.setColor(new WYColor3B(255, 255, 0));
		mbutton2.addChild(labe2);
		labe2.autoRelease();
		
		
		mLabel1.setColor(new WYColor3B(255, 100, 0));
		mLabel3.setColor(new WYColor3B(255, 200, 0));


		Sprite mbt4= Sprite.make(Texture2D.makePNG(R.drawable.but_del_0_1));
		mbt4.setContentSize(DP(50), DP(50));
		mbutton4 = Button
					.make(mbt4,
							mbt4,
							null,
							null,
							new TargetSelector(this, "yaoButtonClicked1(int)",
									new Object[] { 4 }));
			mbutton4.setPosition(DP(240), DP(165));
			sprite.addChild(mbutton4);
			

		// With a zero anchor, each earlier setPosition places the button's bottom-left corner.
		mbutton1.setAnchorPercent(0, 0);
		mbutton2.setAnchorPercent(0, 0);
		mbutton4.setAnchorPercent(0, 0);
	}

	public void yaoButtonClicked1(int index) {
		switch (index) {
		case 1:
			//使用
			if(XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[2]>0){
				XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[2]=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[2]-1;
			}
			int i=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[1];
			// The item's group is vale[1]/7: group 1 raises baseinfo[4], group 2 raises
			// baseinfo[3], and other groups change nothing. For example, vale[1]=10 gives group 1,
			// so baseinfo[4] grows by expbuf[10].
			int t=XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[1]/7;
			// 1 增魔 ， 2 加血
			switch(t){
				case 1:
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]+nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[1]];
					break;
				case 2:
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]+nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[1]];
					break;
			}
			//血和魔大于最大值
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]  >  XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] ;
			}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]  >  XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] ){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] ;
			}
			
			
			// When the count reaches 0, the slot is marked empty with a blank name and -1 in every
			// vale entry.
			if(XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[2]==0){
				XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
				for(int i1=0;i1<XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length;i1++){
					XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i1]=-1;
				}
			}
			
			
			
			// Release the pack's button-down flag, hide this popup, redraw the pack, and then
			// write the save so it holds the new stats and slot.
			xxgameLayer.mpack.isBtDown=false;
			xxgameLayer.mpack.mypinfo.setVisible(false);
			xxgameLayer.mpack.updata();
			XiuxianActivity.writefile();
			break;
		case 2:
			//卖出
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+gj;
			XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].name="";
			for(int i1=0;i1<XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale.length;i1++){
				XiuxianActivity.nPlay.nplayPack.pPack[zbid%7][zbid/7].vale[i1]=-1;
			}
			xxgameLayer.mpack.isBtDown=false;
			xxgameLayer.mpack.mypinfo.setVisible(false);
			xxgameLayer.mpack.updata();
			XiuxianActivity.writefile();
			break;
		// Closing only blanks the labels and hides the popup; the pack and the save file are left
		// untouched.
		case 4://取消
			mLabel1.setText("");
			mLabel2.setText("");mLabel3.setText("");mLabel4.setText("");
			xxgameLayer.mpack.isBtDown=false;
			xxgameLayer.mpack.mypinfo.setVisible(false);
			break;
		}
	}

	/**
	 * Converts a density-independent size to pixels for the current screen through the engine.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	private WYRect frameAt(int col, int row, float w, float h) {
		return WYRect.make(col * w, row * h, w, h);
	}
}
