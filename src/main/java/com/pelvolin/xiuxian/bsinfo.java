/*
 * Shows a details panel for one item in the player's pack and carries out the action chosen on it.
 * The slot comes from zbid, read as pPack[zbid % 7][zbid / 7]. upbt must run after zbid is set,
 * because it rebuilds the panel's labels and buttons for that slot. Every button passes a fixed
 * index to zhButtonClicked1: selling credits gj and saves, inlaying records xq and lv and signals
 * the activity handler, and closing blanks the labels. Each of these actions hides the pack's
 * mbsinfo panel and clears its isBtDown flag.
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

public class bsinfo extends Layer
{
	Label mLabel1, mLabel2, mLabel3, mLabel4;
	Button mbutton1, mbutton2, mbutton3, mbutton4;
	/**
	 * Supplies the bslv table, which is indexed by the item's vale[1] to get the lv stored when
	 * inlaying.
	 */
	srcBaoshi msrcBaoshi = new srcBaoshi();
	/**
	 * Pack slot index with seven entries per row: zbid 10 selects pPack[10 % 7][10 / 7], that is
	 * pPack[3][1].
	 */
	int zbid = 0;
	/**
	 * Amount added to baseinfo[12] when the item is sold.
	 */
	int gj = 0;
	int xu1 = 0;
	int xu2 = 0;
	/**
	 * Set to 1, with lv filled in, when the inlay button is pressed; nothing in this class resets
	 * it.
	 */
	int xq = 0;
	int lv = 0;
	
	
	/**
	 * Only the 1x1 patch at (50, 50) stretches, so the corners keep their shape when the
	 * constructor resizes the panel to 290 by 300 dp.
	 */
	NinePatchSprite sprite=NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj),
			ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
	
	public bsinfo()
	{
		sprite.setContentSize(DP(290), DP(300));
		this.addChild(sprite);
		sprite.setPosition(DP(0), DP(0));
	}
	public void upbt()
	{
		// Removes the labels and buttons from any earlier call, so rebuilding for another slot
		// does not stack nodes.
		sprite.removeAllChildren(true);
		mLabel1 = Label.make("", 20.0f); 	
		mLabel1.setPosition(DP(30), DP(260));     
		sprite.addChild(mLabel1);
		mLabel1.autoRelease();

		mLabel2 = Label.make("", 20.0f); 	
		mLabel2.setPosition(DP(30), DP(230));     
		sprite.addChild(mLabel2);
		mLabel2.autoRelease();
		
		mLabel3 = Label.make("", 20.0f); 	
		mLabel3.setPosition(DP(30), DP(210));     
		sprite.addChild(mLabel3);
		mLabel3.autoRelease();
	
		mLabel4 = Label.make("", 20.0f,3,"DroidSans", DP(180)); 	
		mLabel4.setPosition(DP(30), DP(205));     
		sprite.addChild(mLabel4);
		mLabel4.autoRelease();
		mLabel1.setAnchorPercent(0, 0);
		mLabel2.setAnchorPercent(0, 0);
		mLabel3.setAnchorPercent(0, 0);
		// Anchored at its top-left, unlike the other three labels, so its text grows downward from
		// y 205 instead of upward.
		mLabel4.setAnchorPercent(0, 1);
		
		
		Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
		Sprite mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
		// When vale[1] is 3 the merge and inlay buttons are not built, so only sell and close
		// appear.
		if (XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 3)
		{
			 mbutton1 = Button.make(
					mbt_normal1, mbt_normal2, null, null, new TargetSelector(
							this, "zhButtonClicked1(int)",
							new Object[] { 1 }));
			mbutton1.setPosition(DP(10), DP(20));
			sprite.addChild(mbutton1);
			Label label1 = Label.make("合成", 20.0f);
			label1.setPosition( mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
			label1.setColor(new WYColor3B(255, 255, 0));
			mbutton1.addChild(label1);
			label1.autoRelease();
		}
		
		mbutton2 = Button.make(mbt_normal1, mbt_normal2, null, null,
				new TargetSelector(this, "zhButtonClicked1(int)",
						new Object[] { 2 }));
		mbutton2.setPosition(DP(100), DP(20));
		sprite.addChild(mbutton2);
		Label labe2 = Label.make("卖出", 20.0f);
		labe2.setPosition( mbutton2.getWidth() / 2, mbutton2.getHeight() / 2);
		labe2.setColor(new WYColor3B(255, 255, 0));
		mbutton2.addChild(labe2);
		labe2.autoRelease();
		
		if (XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 3)
		{
			mbutton3 = Button.make(mbt_normal1, mbt_normal2, null, null,
					new TargetSelector(this, "zhButtonClicked1(int)",
							new Object[] { 3 }));
			mbutton3.setPosition(DP(190), DP(20));
			sprite.addChild(mbutton3);
			Label labe3 = Label.make("镶嵌", 20.0f);
			labe3.setPosition( mbutton2.getWidth() / 2, mbutton2.getHeight() / 2);
			labe3.setColor(new WYColor3B(255, 255, 0));
			mbutton3.addChild(labe3);
			labe3.autoRelease();
		}
		
		
		mLabel3.setColor(new WYColor3B(255, 200, 0));
		Sprite mbt4 = Sprite.make(Texture2D.makePNG(R.drawable.but_del_0_1));
		mbt4.setContentSize(DP(50), DP(50));
		mbutton4 = Button.make(mbt4, mbt4, null, null,
				new TargetSelector(this, "zhButtonClicked1(int)",
						new Object[] { 4 }));
		mbutton4.setPosition(DP(240), DP(250));
		sprite.addChild(mbutton4);
		// In the else case mbutton1 and mbutton3 were not built by this call, so only the sell and
		// close buttons are anchored.
		if (XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1] != 3)
		{
		mbutton1.setAnchorPercent(0, 0);
		mbutton2.setAnchorPercent(0, 0);
		mbutton3.setAnchorPercent(0, 0);
		mbutton4.setAnchorPercent(0, 0);
		}
		else
		{
		mbutton2.setAnchorPercent(0, 0);
		mbutton4.setAnchorPercent(0, 0);
		}

	}
	
	/**
	 * Handles the indices set in upbt: 2 sells, 3 starts inlaying, 4 closes the panel.
	 */
	public void zhButtonClicked1(int index)
	{

		switch (index)
		{

		case 2:

			// The sale is credited before the slot is wiped; an empty name and every vale set to
			// -1 mark the slot as free.
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] += gj;
			XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].name = "";

			for (int j = 0; j < XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale.length; j++) 
			{
				XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[j] = -1;
			}
			xxgameLayer.mpack.isBtDown = false;
			xxgameLayer.mpack.mbsinfo.setVisible(false);
			// The pack view is refreshed and then the state is written, so the sale persists.
			xxgameLayer.mpack.updata();
			XiuxianActivity.writefile();
			break;
		case 3:
				XiuxianActivity.myHandler
				.sendEmptyMessage(24);
        		xq = 1;
        		// vale[1] is used as an index into bslv, so it must lie within that table's
        		// bounds.
        		lv=msrcBaoshi.bslv[XiuxianActivity.nPlay.nplayPack.pPack[zbid % 7][zbid / 7].vale[1]];
        		xxgameLayer.mpack.isBtDown = false;
    			xxgameLayer.mpack.mbsinfo.setVisible(false);
			break;
		case 4:
			// Blanks the labels so stale text is not shown if the panel is reopened before new
			// text is set.
			mLabel1.setText("");
			mLabel2.setText("");
			mLabel3.setText( "");
			mLabel4.setText("");
			xxgameLayer.mpack.isBtDown = false;
			xxgameLayer.mpack.mbsinfo.setVisible(false);
			break;
		}
	}

	public float DP(float dp)
	{

		return ResolutionIndependent.resolveDp(dp);
	}

	private WYRect frameAt(int x, int y, float w, float h)
	{

		// Gives the rectangle of cell (x, y) in a grid of w by h cells: (2, 1, 50, 50) gives
		// origin (100, 50).
		return WYRect.make(x * w, y * h, w, h);
	}
}
