/*
 * Runs an in-game shop panel with three parts: a column of category buttons, a list of the items
 * in the chosen category, and a detail pane with forge, buy and exit buttons. The buttons call
 * handlers by method name. mButtonClicked1 fills the item list. iButtonClicked1 stores the choice
 * in zbid (category times ten plus index) and the price in zbsj, then fills the detail pane.
 * zButtonClicked1 then acts on zbid. Forging goes through chicksrc, removsrc and creativezb.
 * Buying and exchanging spend the player balances reached through XiuxianActivity.nPlay.
 */
package com.pelvolin.xiuxian;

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
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Random;

/**
 * The node tree has sprite1 as the root frame. sprite2 holds the category column. sprite3 holds
 * sprite4, which lists the items, and sprite5, which shows the detail of the picked item.
 */
public class shopLayer extends Layer {
	 Sprite playface;
	boolean isBtDown = false;
	srcBaoshi msrcBaoshi = new srcBaoshi();
	srcPay msrcpay = new srcPay();
	/**
	 * Each index becomes the ntype argument of mButtonClicked1. Indices 0 to 7 list equipment, 8
	 * and 9 list exchange goods, and 10 only sends handler message 16.
	 */
	String shoptype[] = { "头盔", "上衣", "裤子", "鞋子", "护腕", "项链", "戒指",
			"武器", "元石", "宝石","免费元宝"};
	/**
	 * zbid is category * 10 + index of the picked item, so 57 means category 5, item 7. chicksrc,
	 * removsrc, creativezb and the buy branch all decode it. zbsj is the price that
	 * iButtonClicked1 copies for categories 0 to 7 only.
	 */
	int zbid = 0,zbsj=0;
	/**
	 * Per-category tables. The handlers index each one by zbid % 10, reading name, stat,
	 * requirement (srclist) and price (zbjb) arrays.
	 */
	srcHead mhead;
	srcJacket mJacket;
	srcPants mPants;
	srcShoes mShoes;
	srcBracers mBracers;
	srcNecklace mNecklace;
	srcRing mRing;
	srcWeapons mWeapons;
	srcOther msrcOther;
	/**
	 * sprite1 is the scaled outer frame. sprite2 to sprite5 are the inner panels built in the
	 * constructor.
	 */
	NinePatchSprite sprite1, sprite2, sprite3,sprite4,sprite5;
	Sprite zbSprite;
	/**
	 * The detail labels are shared by every category, so a label's meaning depends on the case
	 * that filled it. For necklaces, rings and weapons, for example, zbPow shows the price instead
	 * of the strength requirement.
	 */
	Label zbname,zbEhp,zbEdef,zbLV,zbPow,zbjg,srcLabel;
	/**
	 * zbEsrc1 and zbEsrc4 sit at the same spot. zbEsrc1 is shown for forgeable equipment and
	 * zbEsrc4 for the exchange categories, never both after iButtonClicked1.
	 */
	Sprite zbEsrc1,zbEsrc4;
	Label label4;
	Sprite zbEsrc2,zbEsrc3;
	/**
	 * These count labels are children of the requirement icons. chicksrc turns each one green when
	 * its requirement is met and white when it is not.
	 */
	Label zblEsrc1,zblEsrc2,zblEsrc3;
	Button 	mbutton1,mbutton2,mbutton3;
	Label label1,label2,label3;

	/**
	 * Builds the whole node tree once. Everything except the category column and the close button
	 * starts empty or hidden, and the click handlers fill it later.
	 */
	public shopLayer() {
		// DP(1) is the device's dp scale, so dpInverse cancels it. The window scale factors sw and
		// sh then apply on their own to the dp-sized frame.
		float dpInverse = 1 / DP(1.0f);
		// The window size is used only to centre the root frame.
		WYSize csize = Director.getInstance().getWindowSize();
		mhead = new srcHead();
		mJacket = new srcJacket();
		mPants = new srcPants();
		mShoes = new srcShoes();
		mBracers = new srcBracers();
		mNecklace = new srcNecklace();
		mRing = new srcRing();
		mWeapons = new srcWeapons();
		msrcOther = new srcOther();

		// The patch rectangle goes through ResolutionIndependent.resolve so that it lines up with
		// the density-scaled texture the nine-patch stretches.
		sprite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.infobj),
				ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
		// The frame is sized in dp and then scaled, so every child position below is in the
		// frame's own dp space.
		sprite1.setContentSize(DP(780), DP(420));
		sprite1.setScaleX(XiuxianActivity.sw * dpInverse);
		sprite1.setScaleY(XiuxianActivity.sh * dpInverse);
		addChild(sprite1);
		sprite1.setPosition(csize.width / 2, csize.height / 2);
		Sprite mb = Sprite.make(Texture2D.makePNG(R.drawable.infotitle),
				WYRect.make(0, DP(105), DP(245), DP(35)));
		sprite1.addChild(mb);
		// The title is placed at the top centre of the frame.
		mb.setPosition(sprite1.getWidth() / 2, sprite1.getHeight());
		// The close button: the exit beside the buy button shows only once an item is picked.
		Sprite mbt4 = Sprite.make(Texture2D.makePNG(R.drawable.but_del_0_1));
		mbt4.setContentSize(DP(50), DP(50));
		// TargetSelector names the callback as a string. Renaming qButtonClicked1 would leave this
		// button calling nothing, with no compile error. The argument 0 is passed but not read.
		Button mbutton4 = Button.make(mbt4, mbt4, null, null,
				new TargetSelector(this, "qButtonClicked1(int)", new Object[] { 0 }));
		mbutton4.setPosition(DP(725), DP(360));
		mbutton4.setAnchorPercent(0, 0);
		sprite1.addChild(mbutton4);

		sprite2 = NinePatchSprite
				.make(Texture2D.makePNG(R.drawable.inbj),
						ResolutionIndependent
								.resolve(WYRect.make(50, 50, 1, 1)));
		// sprite2 is the category column, 200 by 380 dp, placed at (10, 15) inside the 780 by 420
		// frame.
		sprite2.setContentSize(DP(200), DP(380));
		sprite1.addChild(sprite2);
		sprite2.setPosition(DP(10),DP(15));
		
		sprite3 = NinePatchSprite
				.make(Texture2D.makePNG(R.drawable.inbj),
						ResolutionIndependent
								.resolve(WYRect.make(50, 50, 1, 1)));
		// sprite3 is the right-hand area. It is 530 dp wide and starts at x = 220, which leaves a
		// 10 dp gap after sprite2.
		sprite3.setContentSize(DP(530), DP(380));
		sprite1.addChild(sprite3);
		sprite3.setPosition(DP(220),DP(15));
		
		sprite4 = NinePatchSprite
				.make(Texture2D.makePNG(R.drawable.inbj),
						ResolutionIndependent
								.resolve(WYRect.make(50, 50, 1, 1)));
		// sprite4 holds the item list. mButtonClicked1 clears and rebuilds its children on every
		// category click.
		sprite4.setContentSize(DP(200), DP(360));
		sprite3.addChild(sprite4);
		sprite4.setPosition(DP(10),DP(10));
		
		sprite5 = NinePatchSprite
				.make(Texture2D.makePNG(R.drawable.inbj),
						ResolutionIndependent
								.resolve(WYRect.make(50, 50, 1, 1)));
		// sprite5 is the detail pane. Every detail label, requirement icon and action button is a
		// child of it.
		sprite5.setContentSize(DP(290), DP(360));
		sprite3.addChild(sprite5);
		sprite5.setPosition(DP(220),DP(10));
		
		// Anchor (0, 0) makes each set position the lower-left corner. For example, sprite2's
		// corner is at (10, 15) dp and its top edge at 395 dp, inside the 420 dp frame.
		sprite2.setAnchorPercent(0, 0);
		sprite3.setAnchorPercent(0, 0);
		sprite4.setAnchorPercent(0, 0);
		sprite5.setAnchorPercent(0, 0);

		// This frame rectangle is only the initial one. iButtonClicked1 swaps the frame, and
		// sometimes the texture, for each picked item.
		zbSprite = Sprite.make(Texture2D.makePNG(R.drawable.zb540),
				WYRect.make(0, DP(0), DP(54), DP(54)));
		zbSprite.setAnchorPercent(0, 0);
		zbSprite.setPosition(DP(30),DP(290));
		sprite5.addChild(zbSprite);
		zbSprite.autoRelease();
		zbSprite.setVisible(false);
		
		zbname = Label.make("",20);
		zbname.setPosition(DP(90),DP(290));
		sprite5.addChild(zbname);
		zbname.autoRelease();
		
		// This label wraps at 220 dp. Unlike its neighbours it gets anchor (0, 1) below, so
		// multi-line exchange descriptions grow downward from y = 285 instead of upward.
		zbEhp= Label.make("",20,3,"DroidSans",DP(220));
		zbEhp.setPosition(DP(30),DP(285));
		sprite5.addChild(zbEhp);
		zbEhp.autoRelease();
		
		// The labels below step down by 30 dp (230, 200, 170, 140) and stay clear of the wrapped
		// zbEhp text above.
		zbEdef= Label.make("",20);
		zbEdef.setPosition(DP(30),DP(230));
		sprite5.addChild(zbEdef);
		zbEdef.autoRelease();
		
		zbLV= Label.make("",20);
		zbLV.setPosition(DP(30),DP(200));
		sprite5.addChild(zbLV);
		zbLV.autoRelease();
		
		zbPow= Label.make("",20);
		zbPow.setPosition(DP(30),DP(170));
		sprite5.addChild(zbPow);
		zbPow.autoRelease();
		
		zbjg= Label.make("",20);
		zbjg.setPosition(DP(30),DP(140));
		zbjg.setColor(new WYColor3B(255,255,0));
		sprite5.addChild(zbjg);
		zbjg.autoRelease();
		
		
		zbname.setAnchorPercent(0, 0);
		zbEhp.setAnchorPercent(0, 1);
		zbEdef.setAnchorPercent(0, 0);
		zbLV.setAnchorPercent(0, 0);
		zbPow.setAnchorPercent(0, 0);
		zbjg.setAnchorPercent(0, 0);
		
		// srcLabel is the heading over the requirement icons. iButtonClicked1 shows it only for
		// categories 0 to 7.
		srcLabel = Label.make("锻造条件",20);
		srcLabel.setAnchorPercent(0, 0);
		srcLabel.setPosition(DP(30),DP(110));;
		srcLabel.setColor(new WYColor3B(255,128,255));
		sprite5.addChild(srcLabel);
		srcLabel.autoRelease();
		srcLabel.setVisible(false);
		
		// iButtonClicked1 replaces this frame with the column of the required material id from the
		// same sheet.
		zbEsrc1 = Sprite.make(Texture2D.makePNG(R.drawable.cl540),
				WYRect.make(0, DP(0), DP(54), DP(54))); 
		zbEsrc1.setAnchorPercent(0, 0);
		zbEsrc1.setPosition(DP(30),DP(55));
		sprite5.addChild(zbEsrc1);
		zbEsrc1.autoRelease();
		zbEsrc1.setVisible(false);
		
		// zbEsrc4 has no frame rectangle, so it shows the whole texture. It is positioned exactly
		// on zbEsrc1 for exchange mode.
		zbEsrc4 = Sprite.make(Texture2D.makePNG(R.drawable.yuanbao));
				
		zbEsrc4.setAnchorPercent(0, 0);
		zbEsrc4.setPosition(DP(30),DP(55));
		sprite5.addChild(zbEsrc4);
		zbEsrc4.autoRelease();
		zbEsrc4.setVisible(false);
		
		// label4 sits to the right of zbEsrc4 and shows the baseinfo[13] balance while an exchange
		// item is picked.
		label4 = Label.make("",20);
		label4.setPosition(DP(90),DP(55));
		label4.setColor(new WYColor3B(255,255,0));
		sprite5.addChild(label4);
		label4.autoRelease();
		label4.setVisible(false);
		label4.setAnchorPercent(0, 0);
		
		// zbEsrc2 is the second material icon, 70 dp right of the first. Its frame column later
		// comes from srclist[item][2].
		zbEsrc2 = Sprite.make(Texture2D.makePNG(R.drawable.yuanshi),
				WYRect.make(0, DP(0), DP(54), DP(54))); 
		zbEsrc2.setAnchorPercent(0, 0);
		zbEsrc2.setPosition(DP(100),DP(55));
		sprite5.addChild(zbEsrc2);
		zbEsrc2.autoRelease();
		zbEsrc2.setVisible(false);
		
		// zbEsrc3 marks the third requirement. Its count label shows srclist[item][4], the amount
		// chicksrc compares with baseinfo[12].
		zbEsrc3 = Sprite.make(Texture2D.makePNG(R.drawable.jq99)); 
		zbEsrc3.setAnchorPercent(0, 0);
		zbEsrc3.setPosition(DP(170),DP(55));
		sprite5.addChild(zbEsrc3);
		zbEsrc3.autoRelease();
		zbEsrc3.setVisible(false);
		
		// Offset (2, 0) with anchor (0, 0) puts the count in the icon's lower-left corner. The
		// yellow set here lasts only until chicksrc first recolours it.
		zblEsrc1= Label.make("",16);
		zblEsrc1.setPosition(DP(2),DP(0));
		zblEsrc1.setColor(new WYColor3B(255,255,0));
		zbEsrc1.addChild(zblEsrc1);
		zblEsrc1.autoRelease();
		
		zblEsrc2= Label.make("",16);
		zblEsrc2.setPosition(DP(2),DP(0));
		zblEsrc2.setColor(new WYColor3B(255,255,0));
		zbEsrc2.addChild(zblEsrc2);
		zblEsrc2.autoRelease();
		
		zblEsrc3= Label.make("",14);
		zblEsrc3.setPosition(DP(2),DP(0));
		zblEsrc3.setColor(new WYColor3B(255,255,0));
		zbEsrc3.addChild(zblEsrc3);
		zblEsrc3.autoRelease();
		
		zblEsrc1.setAnchorPercent(0, 0);
		zblEsrc2.setAnchorPercent(0, 0);
		zblEsrc3.setAnchorPercent(0, 0);
		// Normal and pressed images shared by all eleven category buttons. Each is 180 by 31 dp,
		// so it fits the 33 dp row pitch below.
		NinePatchSprite mbt_1 = NinePatchSprite.make(Texture2D
				.makePNG(R.drawable.bt1), ResolutionIndependent
				.resolve(WYRect.make(0, 0, 110, 23)));
		NinePatchSprite mbt_2 = NinePatchSprite.make(Texture2D
				.makePNG(R.drawable.bt3), ResolutionIndependent
				.resolve(WYRect.make(0, 0, 110, 23)));
		mbt_1.setContentSize(DP(180), DP(31));
		mbt_2.setContentSize(DP(180), DP(31));

		// One button per shoptype entry, and the loop index is the ntype passed to
		// mButtonClicked1.
		for (int i = 0; i < shoptype.length; i++) {
			Button mbutton = Button.make(mbt_1, mbt_2, null, null,
					new TargetSelector(this, "mButtonClicked1(int)",
							new Object[] { i }));
			// Rows are laid out from the top. With sprite2 at 380 dp, row 0 sits at 347 dp and row
			// 10 at 380 - 363 = 17 dp, just above the bottom edge.
			mbutton.setPosition(DP(10), sprite2.getHeight() - DP(33) * (i + 1));
			sprite2.addChild(mbutton);
			mbutton.setAnchorPercent(0, 0);

			Label labe = Label.make(shoptype[i], 20);
			labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
			labe.setColor(new WYColor3B(236, 95, 39));
			mbutton.addChild(labe);
			labe.autoRelease();
		}
		Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));

		Sprite mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));

		// All three action buttons call zButtonClicked1. The argument picks the branch: 1 forge, 2
		// buy or exchange, 3 exit.
		mbutton1 = Button.make(mbt_normal1, mbt_normal2, null, null,
				new TargetSelector(this, "zButtonClicked1(int)",
						new Object[] { 1 }));
		// The buttons are spaced 100 dp apart along the bottom of sprite5.
		mbutton1.setPosition(DP(40),DP(20));
		sprite5.addChild(mbutton1);
		label1= Label.make("锻造",20);
		label1.setPosition(mbutton1.getWidth()/2,mbutton1.getHeight()/2);
		label1.setColor(new WYColor3B(255,255,0));
		mbutton1.addChild(label1);
		label1.autoRelease();

		mbutton2 = Button.make(mbt_normal1, mbt_normal2, null, null,
				new TargetSelector(this, "zButtonClicked1(int)",
						new Object[] { 2 }));
		mbutton2.setPosition(DP(140),DP(20));
		sprite5.addChild(mbutton2);
		label2= Label.make("购买",20);
		label2.setPosition(mbutton1.getWidth()/2,mbutton1.getHeight()/2);
		label2.setColor(new WYColor3B(255,255,0));
		mbutton2.addChild(label2);
		label2.autoRelease();
		
		mbutton3 = Button.make(mbt_normal1, mbt_normal2, null, null,
				new TargetSelector(this, "zButtonClicked1(int)",
						new Object[] { 3 }));
		mbutton3.setPosition(DP(240),DP(20));
		sprite5.addChild(mbutton3);
		label3= Label.make("退出",20);
		label3.setPosition(mbutton1.getWidth()/2,mbutton1.getHeight()/2);
		label3.setColor(new WYColor3B(255,255,0));
		mbutton3.addChild(label3);
		label3.autoRelease();
		
		// All three stay hidden until iButtonClicked1 reveals the ones the picked category
		// supports.
		mbutton1.setVisible(false);
		mbutton2.setVisible(false);
		mbutton3.setVisible(false);

	}

	/**
	 * Close-button handler. It clears the detail pane and list, then hides the shop through
	 * xxgameLayer.mshop. The exit branch of zButtonClicked1 does the same.
	 */
	public void qButtonClicked1(int id){
		
			// The true argument passed to removeAllChildren drops the item-list buttons, so the
			// list is empty the next time the shop opens.
			sprite4.removeAllChildren(true);
			mbutton1.setVisible(false);
			mbutton2.setVisible(false);
			mbutton3.setVisible(false);
			srcLabel.setVisible(false);
			zbEsrc1.setVisible(false);
			zbEsrc2.setVisible(false);
			zbEsrc3.setVisible(false);
			zbEsrc4.setVisible(false);
			label4.setVisible(false);
			zbEsrc4.setVisible(false);
			label4.setVisible(false);
			zbSprite.setVisible(false);
			zbname.setText("");
			zbEhp.setText("");
			zbEdef.setText("");
			zbLV.setText("");
			zbPow.setText("");
			zbjg.setText("");
			// isbtdown is a static flag on xxgameLayer. It is cleared together with hiding the
			// shop so that both change at the same time.
			xxgameLayer.isbtdown=false;
			xxgameLayer.mshop.setVisible(false);  
	}
	
	/**
	 * Category handler. It resets the detail pane and rebuilds sprite4 with one button per item in
	 * category ntype, whose ids are ntype * 10 + row.
	 */
	public void mButtonClicked1(int ntype) {
		// zbid is not reset here. The action buttons are hidden instead, so no action can use the
		// previous pick until a new item is clicked.
		sprite4.removeAllChildren(true);
		mbutton1.setVisible(false);
		mbutton2.setVisible(false);
		mbutton3.setVisible(false);
		srcLabel.setVisible(false);
		zbEsrc4.setVisible(false);
		label4.setVisible(false);
		zbSprite.setVisible(false);
		zbname.setText("");
		zbEhp.setText("");
		zbEdef.setText("");
		zbLV.setText("");
		zbPow.setText("");
		zbjg.setText("");
		zbEsrc1.setVisible(false);
		zbEsrc2.setVisible(false);
		zbEsrc3.setVisible(false);
		zblEsrc1.setText("");
		zblEsrc2.setText("");
		zblEsrc3.setText("");
		
		// New images are made on each call. The 33 dp height against the 35 dp row pitch leaves a
		// 2 dp gap between item buttons.
		NinePatchSprite mbt_normal1 = NinePatchSprite.make(Texture2D
				.makePNG(R.drawable.bt1), ResolutionIndependent
				.resolve(WYRect.make(0, 0, 110, 23)));
		NinePatchSprite mbt_normal2 = NinePatchSprite.make(Texture2D
				.makePNG(R.drawable.bt3), ResolutionIndependent
				.resolve(WYRect.make(0, 0, 110, 23)));
		mbt_normal1.setContentSize(DP(180), DP(33));
		mbt_normal2.setContentSize(DP(180), DP(33));
		switch (ntype) {
		case 0://头
			// The equipment cases build exactly ten rows, so each of these tables must have at
			// least ten names. For example, category 3 row 7 gets id 37.
			for (int i = 0; i < 10; i++) {
				Button mbutton = Button.make(mbt_normal1, mbt_normal2, null,
						null, new TargetSelector(this, "iButtonClicked1(int)",
								new Object[] { (ntype * 10) + i }));
				// With sprite4 at 360 dp, row 0 sits at 325 dp and row 9 at 360 - 350 = 10 dp.
				mbutton.setPosition(DP(10), sprite4.getHeight() - DP(35) * (i + 1));
				sprite4.addChild(mbutton);
				mbutton.setAnchorPercent(0, 0);

				Label labe = Label.make(mhead.name[i], 20);
				labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
				labe.setColor(new WYColor3B(236, 95, 39));
				mbutton.addChild(labe);
				labe.autoRelease();
			}
			break;
		case 1://上衣
			for (int i = 0; i < 10; i++) {
				Button mbutton = Button.make(mbt_normal1, mbt_normal2, null,
						null, new TargetSelector(this, "iButtonClicked1(int)",
								new Object[] { (ntype * 10) + i }));
				mbutton.setPosition(DP(10), sprite4.getHeight() - DP(35) * (i + 1));
				sprite4.addChild(mbutton);
				mbutton.setAnchorPercent(0, 0);

				Label labe = Label.make(mJacket.name[i], 20);
				labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
				labe.setColor(new WYColor3B(236, 95, 39));
				mbutton.addChild(labe);
				labe.autoRelease();
			}
			break;
		case 2://裤
			for (int i = 0; i < 10; i++) {
				Button mbutton = Button.make(mbt_normal1, mbt_normal2, null,
						null, new TargetSelector(this, "iButtonClicked1(int)",
								new Object[] { (ntype * 10) + i }));
				mbutton.setPosition(DP(10), sprite4.getHeight() - DP(35) * (i + 1));
				sprite4.addChild(mbutton);
				mbutton.setAnchorPercent(0, 0);

				Label labe = Label.make(mPants.name[i], 20);
				labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
				labe.setColor(new WYColor3B(236, 95, 39));
				mbutton.addChild(labe);
				labe.autoRelease();
			}
			break;
		case 3://鞋
			for (int i = 0; i < 10; i++) {
				Button mbutton = Button.make(mbt_normal1, mbt_normal2, null,
						null, new TargetSelector(this, "iButtonClicked1(int)",
								new Object[] { (ntype * 10) + i }));
				mbutton.setPosition(DP(10), sprite4.getHeight() - DP(35) * (i + 1));
				sprite4.addChild(mbutton);
				mbutton.setAnchorPercent(0, 0);

				Label labe = Label.make(mShoes.name[i], 20);
				labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
				labe.setColor(new WYColor3B(236, 95, 39));
				mbutton.addChild(labe);
				labe.autoRelease();
			}
			break;
		case 4:
			for (int i = 0; i < 10; i++) {
				Button mbutton = Button.make(mbt_normal1, mbt_normal2, null,
						null, new TargetSelector(this, "iButtonClicked1(int)",
								new Object[] { (ntype * 10) + i }));
				mbutton.setPosition(DP(10), sprite4.getHeight() - DP(35) * (i + 1));
				sprite4.addChild(mbutton);
				mbutton.setAnchorPercent(0, 0);

				Label labe = Label.make(mBracers.name[i], 20);
				labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
				labe.setColor(new WYColor3B(236, 95, 39));
				mbutton.addChild(labe);
				labe.autoRelease();
			}
			break;
		case 5:
			for (int i = 0; i < 10; i++) {
				Button mbutton = Button.make(mbt_normal1, mbt_normal2, null,
						null, new TargetSelector(this, "iButtonClicked1(int)",
								new Object[] { (ntype * 10) + i }));
				mbutton.setPosition(DP(10), sprite4.getHeight() - DP(35) * (i + 1));
				sprite4.addChild(mbutton);
				mbutton.setAnchorPercent(0, 0);

				Label labe = Label.make(mNecklace.name[i], 20);
				labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
				labe.setColor(new WYColor3B(236, 95, 39));
				mbutton.addChild(labe);
				labe.autoRelease();
			}
			break;
		case 6:
			for (int i = 0; i < 10; i++) {
				Button mbutton = Button.make(mbt_normal1, mbt_normal2, null,
						null, new TargetSelector(this, "iButtonClicked1(int)",
								new Object[] { (ntype * 10) + i }));
				mbutton.setPosition(DP(10), sprite4.getHeight() - DP(35) * (i + 1));
				sprite4.addChild(mbutton);
				mbutton.setAnchorPercent(0, 0);

				Label labe = Label.make(mRing.name[i], 20);
				labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
				labe.setColor(new WYColor3B(236, 95, 39));
				mbutton.addChild(labe);
				labe.autoRelease();
			}
			break;
		case 7:
			for (int i = 0; i < 10; i++) {
				Button mbutton = Button.make(mbt_normal1, mbt_normal2, null,
						null, new TargetSelector(this, "iButtonClicked1(int)",
								new Object[] { (ntype * 10) + i }));
				mbutton.setPosition(DP(10), sprite4.getHeight() - DP(35) * (i + 1));
				sprite4.addChild(mbutton);
				mbutton.setAnchorPercent(0, 0);

				Label labe = Label.make(mWeapons.name[i], 20);
				labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
				labe.setColor(new WYColor3B(236, 95, 39));
				mbutton.addChild(labe);
				labe.autoRelease();
			}
			break;
		case 8:
			// The row count follows the table length. Because iButtonClicked1 decodes with id %
			// 10, ids stay in category 8 only while this table has at most ten entries.
			for (int i = 0; i < msrcOther.name.length; i++) {
				Button mbutton = Button.make(mbt_normal1, mbt_normal2, null,
						null, new TargetSelector(this, "iButtonClicked1(int)",
								new Object[] { (ntype * 10) + i }));
				mbutton.setPosition(DP(10), sprite4.getHeight() - DP(35) * (i + 1));
				sprite4.addChild(mbutton);
				mbutton.setAnchorPercent(0, 0);

				Label labe = Label.make(msrcOther.name[i], 20);
				labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
				labe.setColor(new WYColor3B(236, 95, 39));
				mbutton.addChild(labe);
				labe.autoRelease();
			}
			break;
		case 9:
			// item counts only the non-empty names. Rows and ids stay packed even if the table has
			// blanks, so three names with a blank between them give ids 90, 91 and 92.
			int item = 0;
			for (int i = 0; i < msrcBaoshi.name.length; i++) {
				if(msrcBaoshi.name[i].length()>0){
				Button mbutton = Button.make(mbt_normal1, mbt_normal2, null,
						null, new TargetSelector(this, "iButtonClicked1(int)",
								new Object[] { (ntype * 10) + item }));
				mbutton.setPosition(DP(10), sprite4.getHeight() - DP(35) * (item + 1));
				sprite4.addChild(mbutton);
				mbutton.setAnchorPercent(0, 0);

				Label labe = Label.make(msrcBaoshi.name[i], 20);
				labe.setPosition(mbutton.getWidth() / 2, mbutton.getHeight() / 2);
				labe.setColor(new WYColor3B(236, 95, 39));
				mbutton.addChild(labe);
				labe.autoRelease();
				item++;
				}
			}
			break;
			case 10:
				// This category builds no list. It leaves the pane cleared and sends handler
				// message 16.
				XiuxianActivity.myHandler.sendEmptyMessage(16);
				break;
		default:
			break;
		}
	}

	/**
	 * Item handler. For example, id 57 gives category 5 and item 7. It fills the detail pane,
	 * reveals the buttons the category supports, sets zbsj for equipment, and finally recolours
	 * the requirement counts.
	 */
	public void iButtonClicked1(int id) {
		zbid = id;
		// The texture is reset first because the exchange cases swap in other sheets. Without the
		// reset, an equipment frame would be cut from the wrong texture.
		zbSprite.setTexture(Texture2D.makePNG(R.drawable.zb540));
		// The colours are reset because exchange cases tint these two labels orange.
		zbname.setColor(new WYColor3B(255,255,255));;
		zbEhp.setColor(new WYColor3B(255,255,255));
		// label2 is reset because exchange cases relabel the buy button.
		label2.setText("购买");
		zbEsrc4.setVisible(false);
		label4.setVisible(false);
		int item = id % 10;
		switch (id / 10) {
		case 0:
			mbutton1.setVisible(true);
			mbutton2.setVisible(true);
			mbutton3.setVisible(true);
			zbSprite.setVisible(true);
			// In the equipment sheet the column is the category and the row is the item. For
			// category 0, item 3 with 54 dp cells, the frame starts at (0, 162) dp.
			zbSprite.setDisplayFrame(SpriteFrame.make(0,
					frameAt(0, item, DP(54), DP(54))));
			zbEsrc1.setVisible(true);
			zbEsrc2.setVisible(true);
			zbEsrc3.setVisible(true);
			srcLabel.setVisible(true);
			// Row 0 of each material sheet is indexed by the material id: srclist[item][0] for
			// zbEsrc1 and [2] for zbEsrc2. The counts come from [1], [3] and [4].
			zbEsrc1.setDisplayFrame(SpriteFrame.make(0, frameAt(mhead.srclist[item][0], 0,
					DP(54), DP(54))));
			zbEsrc2.setDisplayFrame(SpriteFrame.make(0, frameAt(mhead.srclist[item][2], 0,
					DP(54), DP(54))));
			zblEsrc1.setText(mhead.srclist[item][1]+"");
			zblEsrc2.setText(mhead.srclist[item][3]+"");
			zblEsrc3.setText(mhead.srclist[item][4]+"");
			zbname.setText(mhead.name[item]);
			zbEhp.setText("血量 +" + mhead.exphp[item]);
			zbEdef.setText("防御 +" + mhead.expdef[item]);
			zbLV.setText("装备级别 " + mhead.xu1[item]);
			zbPow.setText("所需力量 " + mhead.xu2[item]);
			zbjg.setText("售价 "+mhead.zbjb[item]);
			// zbsj is the price the buy branch later compares with and deducts from baseinfo[12].
			zbsj = mhead.zbjb[item];
			break;
		case 1:
			mbutton1.setVisible(true);
			mbutton2.setVisible(true);
			mbutton3.setVisible(true);
			zbSprite.setVisible(true);
			zbSprite.setDisplayFrame(SpriteFrame.make(0,
					frameAt(1, item, DP(54), DP(54))));
			zbEsrc1.setVisible(true);
			zbEsrc2.setVisible(true);
			zbEsrc3.setVisible(true);
			srcLabel.setVisible(true);
			zbEsrc1.setDisplayFrame(SpriteFrame.make(0, frameAt(mJacket.srclist[item][0], 0,
					DP(54), DP(54))));
			zbEsrc2.setDisplayFrame(SpriteFrame.make(0, frameAt(mJacket.srclist[item][2], 0,
					DP(54), DP(54))));
			zblEsrc1.setText(mJacket.srclist[item][1]+"");
			zblEsrc2.setText(mJacket.srclist[item][3]+"");
			zblEsrc3.setText(mJacket.srclist[item][4]+"");
			zbname.setText(mJacket.name[item]);
			zbEhp.setText("血量 +" + mJacket.exphp[item]);
			zbEdef.setText("防御 +" + mJacket.expdef[item]);
			zbLV.setText("装备级别 " + mJacket.xu1[item]);
			zbPow.setText("所需力量 " + mJacket.xu2[item]);
			zbjg.setText("售价 "+mJacket.zbjb[item]);	
			zbsj = mJacket.zbjb[item];
			break;
		case 2:
			mbutton1.setVisible(true);
			mbutton2.setVisible(true);
			mbutton3.setVisible(true);
			zbSprite.setVisible(true);
			zbSprite.setDisplayFrame(SpriteFrame.make(0,
					frameAt(2, item, DP(54), DP(54))));
			zbEsrc1.setVisible(true);
			zbEsrc2.setVisible(true);
			zbEsrc3.setVisible(true);
			srcLabel.setVisible(true);
			zbEsrc1.setDisplayFrame(SpriteFrame.make(0,frameAt(mPants.srclist[item][0], 0,
					DP(54), DP(54))));
			zbEsrc2.setDisplayFrame(SpriteFrame.make(0, frameAt(mPants.srclist[item][2], 0,
					DP(54), DP(54))));
			zblEsrc1.setText(mPants.srclist[item][1]+"");
			zblEsrc2.setText(mPants.srclist[item][3]+"");
			zblEsrc3.setText(mPants.srclist[item][4]+"");
			zbname.setText(mPants.name[item]);
			zbEhp.setText("血量 +" + mPants.exphp[item]);
			zbEdef.setText("防御 +" + mPants.expdef[item]);
			zbLV.setText("装备级别 " + mPants.xu1[item]);
			zbPow.setText("所需力量 " + mPants.xu2[item]);
			zbjg.setText("售价 "+mPants.zbjb[item]);
			zbsj = mPants.zbjb[item];
			break;
		case 3:
			mbutton1.setVisible(true);
			mbutton2.setVisible(true);
			mbutton3.setVisible(true);
			zbSprite.setVisible(true);
			zbSprite.setDisplayFrame(SpriteFrame.make(0,
					frameAt(3, item, DP(54), DP(54))));
			zbEsrc1.setVisible(true);
			zbEsrc2.setVisible(true);
			zbEsrc3.setVisible(true);
			srcLabel.setVisible(true);
			zbEsrc1.setDisplayFrame(SpriteFrame.make(0, frameAt(mShoes.srclist[item][0], 0,
					DP(54), DP(54))));
			zbEsrc2.setDisplayFrame(SpriteFrame.make(0, frameAt(mShoes.srclist[item][2], 0,
					DP(54), DP(54))));
			zblEsrc1.setText(mShoes.srclist[item][1]+"");
			zblEsrc2.setText(mShoes.srclist[item][3]+"");
			zblEsrc3.setText(mShoes.srclist[item][4]+"");
			zbname.setText(mShoes.name[item]);
			zbEhp.setText("血量 +" + mShoes.exphp[item]);
			zbEdef.setText("防御 +" + mShoes.expdef[item]);
			zbLV.setText("装备级别 " + mShoes.xu1[item]);
			zbPow.setText("所需力量 " + mShoes.xu2[item]);
			zbjg.setText("售价 "+mShoes.zbjb[item]);
			zbsj = mShoes.zbjb[item];
			break;
		case 4:
			mbutton1.setVisible(true);
			mbutton2.setVisible(true);
			mbutton3.setVisible(true);
			zbSprite.setVisible(true);
			zbSprite.setDisplayFrame(SpriteFrame.make(0,
					frameAt(4, item, DP(54), DP(54))));
			zbEsrc1.setVisible(true);
			zbEsrc2.setVisible(true);
			zbEsrc3.setVisible(true);
			srcLabel.setVisible(true);
			zbEsrc1.setDisplayFrame(SpriteFrame.make(0, frameAt(mBracers.srclist[item][0], 0,
					DP(54), DP(54))));
			zbEsrc2.setDisplayFrame(SpriteFrame.make(0, frameAt(mBracers.srclist[item][2], 0,
					DP(54), DP(54))));
			zblEsrc1.setText(mBracers.srclist[item][1]+"");
			zblEsrc2.setText(mBracers.srclist[item][3]+"");
			zblEsrc3.setText(mBracers.srclist[item][4]+"");
			zbname.setText(mBracers.name[item]);
			zbEhp.setText("血量 +" + mBracers.exphp[item]);
			zbEdef.setText("防御 +" + mBracers.expdef[item]);
			zbLV.setText("装备级别 " + mBracers.xu1[item]);
			zbPow.setText("所需力量 " + mBracers.xu2[item]);
			zbjg.setText("售价 "+mBracers.zbjb[item]);
			zbsj = mBracers.zbjb[item];
			break;
		case 5:
			mbutton1.setVisible(true);
			mbutton2.setVisible(true);
			mbutton3.setVisible(true);
			zbSprite.setVisible(true);
			zbSprite.setDisplayFrame(SpriteFrame.make(0,
					frameAt(5, item, DP(54), DP(54))));
			zbEsrc1.setVisible(true);
			zbEsrc2.setVisible(true);
			zbEsrc3.setVisible(true);
			srcLabel.setVisible(true);
			zbEsrc1.setDisplayFrame(SpriteFrame.make(0, frameAt(mNecklace.srclist[item][0], 0,
					DP(54), DP(54))));
			zbEsrc2.setDisplayFrame(SpriteFrame.make(0,frameAt(mNecklace.srclist[item][2], 0,
					DP(54), DP(54))));
			zblEsrc1.setText(mNecklace.srclist[item][1]+"");
			zblEsrc2.setText(mNecklace.srclist[item][3]+"");
			zblEsrc3.setText(mNecklace.srclist[item][4]+"");
			zbname.setText(mNecklace.name[item]);
			// Necklaces have no hp or strength value, so the shared labels move up. zbEhp shows
			// defence, zbEdef the level and zbPow the price, while zbLV and zbjg keep the empty
			// text from mButtonClicked1.
			zbEhp.setText("防御 +" + mNecklace.expdef[item]);
			zbEdef.setText("装备级别 " + mNecklace.xu[item]);
			zbPow.setText("售价 "+mNecklace.zbjb[item]);
			zbsj = mNecklace.zbjb[item];
			break;
		case 6:
			mbutton1.setVisible(true);
			mbutton2.setVisible(true);
			mbutton3.setVisible(true);
			zbSprite.setVisible(true);
			zbSprite.setDisplayFrame(SpriteFrame.make(0,
					frameAt(6, item, DP(54), DP(54))));
			zbEsrc1.setVisible(true);
			zbEsrc2.setVisible(true);
			zbEsrc3.setVisible(true);
			srcLabel.setVisible(true);
			zbEsrc1.setDisplayFrame(SpriteFrame.make(0, frameAt(mRing.srclist[item][0], 0,
					DP(54), DP(54))));
			zbEsrc2.setDisplayFrame(SpriteFrame.make(0, frameAt(mRing.srclist[item][2], 0,
					DP(54), DP(54))));
			zblEsrc1.setText(mRing.srclist[item][1]+"");
			zblEsrc2.setText(mRing.srclist[item][3]+"");
			zblEsrc3.setText(mRing.srclist[item][4]+"");
			zbname.setText(mRing.name[item]);
			// Rings show attack in zbEhp instead of hp. The level and price shift up the same way
			// as for necklaces.
			zbEhp.setText("攻击力 +" + mRing.expgj[item]);
			zbEdef.setText("装备级别 " + mRing.xu[item]);
			zbPow.setText("售价 "+mRing.zbjb[item]);
			zbsj = mRing.zbjb[item];
			break;
		case 7:
			mbutton1.setVisible(true);
			mbutton2.setVisible(true);
			mbutton3.setVisible(true);
			zbSprite.setVisible(true);
			zbSprite.setDisplayFrame(SpriteFrame.make(0,
					frameAt(7, item, DP(54), DP(54))));
			zbEsrc1.setVisible(true);
			zbEsrc2.setVisible(true);
			zbEsrc3.setVisible(true);
			srcLabel.setVisible(true);
			zbEsrc1.setDisplayFrame(SpriteFrame.make(0, frameAt(mWeapons.srclist[item][0], 0,
					DP(54), DP(54))));
			zbEsrc2.setDisplayFrame(SpriteFrame.make(0, frameAt(mWeapons.srclist[item][2], 0,
					DP(54), DP(54))));
					zblEsrc1.setText(mWeapons.srclist[item][1]+"");
					zblEsrc2.setText(mWeapons.srclist[item][3]+"");
					zblEsrc3.setText(mWeapons.srclist[item][4]+"");
			zbname.setText(mWeapons.name[item]);
			// A weapon shows its attack as a range between expgj[item][0] and expgj[item][1]. The
			// level, strength and price then fill zbEdef, zbLV and zbPow.
			zbEhp.setText("攻击力 " + mWeapons.expgj[item][0] + "-"
					+ mWeapons.expgj[item][1]);
			zbEdef.setText("装备级别 " + mWeapons.xu1[item]);
			zbLV.setText("所需力量 " + mWeapons.xu2[item]);
			zbPow.setText("售价 "+mWeapons.zbjb[item]);
			zbsj = mWeapons.zbjb[item];
			break;
			case 8:
				// Exchange mode shows only the buy and exit buttons. zbEsrc4 and label4 show the
				// baseinfo[13] balance, and zbsj is not set because the cost comes from xu1.
				zbEsrc4.setVisible(true);
				label4.setVisible(true);
				zbname.setColor(new WYColor3B(255,100,0));
				zbEhp.setColor(new WYColor3B(255,100,0));
				label2.setText("兑换");
				mbutton2.setVisible(true);
				mbutton3.setVisible(true);
				zbSprite.setVisible(true);
				zbSprite.setTexture(Texture2D.makePNG(R.drawable.yuanshi));
				// Here the goods sheet is indexed by column = item and row 0, so item 2 starts at
				// x = 108 dp.
				zbSprite.setDisplayFrame(SpriteFrame.make(0,frameAt(item, 0, DP(54), DP(54))));
				zbname.setText(msrcOther.name[item]);
				// xu1[item][0] is the cost in baseinfo[13] and xu1[item][1] is the quantity
				// received. The buy branch uses the same pair.
				zbEhp.setText(msrcOther.info[item]+"\n "+msrcOther.xu1[item][0]+"元宝可以兑换"+msrcOther.xu1[item][1]+"个");
				label4.setText("当前元宝数:"+XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);
				break;
				case 9:
					zbEsrc4.setVisible(true);
					label4.setVisible(true);
					zbname.setColor(new WYColor3B(255,100,0));
					zbEhp.setColor(new WYColor3B(255,100,0));
					label2.setText("兑换");
					mbutton2.setVisible(true);
					mbutton3.setVisible(true);
					zbSprite.setVisible(true);
					zbSprite.setTexture(Texture2D.makePNG(R.drawable.baoshi));
					// This sheet is indexed the other way round, by column 0 and row = item.
					zbSprite.setDisplayFrame(SpriteFrame.make(0,frameAt(0, item, DP(54), DP(54))));
					zbname.setText(msrcBaoshi.name[item]);
					zbEhp.setText(msrcBaoshi.info[item]+"\n "+msrcBaoshi.xu1[item][0]+"元宝可以兑换"+msrcBaoshi.xu1[item][1]+"个");
					label4.setText("当前元宝数:"+XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);
					break;
		default:
			break;
		}
		// Called only to colour the requirement counts, and its result is ignored. For categories
		// 8 and 9 no case matches, so the counts are just reset to white.
		chicksrc();
	}

	/**
	 * Action handler for the forge (1), buy (2) and exit (3) buttons. It relies on zbid and zbsj
	 * from the last iButtonClicked1 call.
	 */
	public void zButtonClicked1(int nid) {
		switch (nid) {
		case 1://锻造
			// All eight equipment branches are the same. The outcome goes to handler message 12 on
			// success, 8 when creativezb found no empty slot, and 5 when requirements are unmet.
			switch (zbid / 10) {
			case 0:
				if (chicksrc()) {
						// Forging passes 1, which raises the rolled grade by one. removsrc runs
						// only after creativezb has placed the item, so a full pack leaves the
						// materials and balance untouched.
						boolean nflag = creativezb(1);
						if (nflag) {
							removsrc();
							XiuxianActivity.myHandler.sendEmptyMessage(12);
						} else
							XiuxianActivity.myHandler.sendEmptyMessage(8);

					
				} else
					XiuxianActivity.myHandler.sendEmptyMessage(5);
				break;
			case 1:
				if (chicksrc()) {
						boolean nflag = creativezb(1);
						if (nflag) {
							removsrc();
							XiuxianActivity.myHandler.sendEmptyMessage(12);
						} else
							XiuxianActivity.myHandler.sendEmptyMessage(8);

					
				} else
					XiuxianActivity.myHandler.sendEmptyMessage(5);
				break;
			case 2:
				if (chicksrc()) {
						boolean nflag = creativezb(1);
						if (nflag) {
							removsrc();
							XiuxianActivity.myHandler.sendEmptyMessage(12);
						} else
							XiuxianActivity.myHandler.sendEmptyMessage(8);

				} else
					XiuxianActivity.myHandler.sendEmptyMessage(5);
				break;
			case 3:
				if (chicksrc()) {
						boolean nflag = creativezb(1);
						if (nflag) {
							removsrc();
							XiuxianActivity.myHandler.sendEmptyMessage(12);
						} else
							XiuxianActivity.myHandler.sendEmptyMessage(8);
					
				} else
					XiuxianActivity.myHandler.sendEmptyMessage(5);
				break;
			case 4:
				if (chicksrc()) {
						boolean nflag = creativezb(1);
						if (nflag) {
							removsrc();
							XiuxianActivity.myHandler.sendEmptyMessage(12);
						} else
							XiuxianActivity.myHandler.sendEmptyMessage(8);
					
				} else
					XiuxianActivity.myHandler.sendEmptyMessage(5);
				break;
			case 5:
				if (chicksrc()) {
						boolean nflag = creativezb(1);
						if (nflag) {
							removsrc();
							XiuxianActivity.myHandler.sendEmptyMessage(12);
						} else
							XiuxianActivity.myHandler.sendEmptyMessage(8);
					
				} else
					XiuxianActivity.myHandler.sendEmptyMessage(5);
				break;
			case 6:
				if (chicksrc()) {
						boolean nflag = creativezb(1);
						if (nflag) {
							removsrc();
							XiuxianActivity.myHandler.sendEmptyMessage(12);
						} else
							XiuxianActivity.myHandler.sendEmptyMessage(8);
					
				} else
					XiuxianActivity.myHandler.sendEmptyMessage(5);
				break;
			case 7:
				if (chicksrc()) {
						boolean nflag = creativezb(1);
						if (nflag) {
							removsrc();
							XiuxianActivity.myHandler.sendEmptyMessage(12);
						} else
							XiuxianActivity.myHandler.sendEmptyMessage(8);
					
				} else
					XiuxianActivity.myHandler.sendEmptyMessage(5);
				break;
			}
			break;
			case 2://购买
				// Buying needs a balance of at least the price. With 100 in baseinfo[12] and a
				// price of 100, the purchase goes through.
				switch (zbid / 10) {
				// The eight equipment branches are the same. Handler message 11 means bought, 8
				// means no free slot (after the refund) and 3 means the balance was short.
				case 0:
					if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=zbsj){
						// The price is deducted before creativezb saves, and refunded when it
						// returns false.
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-zbsj;
					    if (creativezb(0))
					    	XiuxianActivity.myHandler.sendEmptyMessage(11);
					    else {
					    	XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+zbsj;
					    	XiuxianActivity.myHandler.sendEmptyMessage(8);
					    }
					}else
						XiuxianActivity.myHandler.sendEmptyMessage(3);
					break;
				case 1:
					if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=zbsj){
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-zbsj;
					    if (creativezb(0))
					    	XiuxianActivity.myHandler.sendEmptyMessage(11);
					    else {
					    	XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+zbsj;
					    	XiuxianActivity.myHandler.sendEmptyMessage(8);
					    }
					}else
						XiuxianActivity.myHandler.sendEmptyMessage(3);
					break;
				case 2:
					if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=zbsj){
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-zbsj;
					    if (creativezb(0))
					    	XiuxianActivity.myHandler.sendEmptyMessage(11);
					    else {
					    	XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+zbsj;
					    	XiuxianActivity.myHandler.sendEmptyMessage(8);
					    }
					}else
						XiuxianActivity.myHandler.sendEmptyMessage(3);
					break;
				case 3:
					if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=zbsj){
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-zbsj;
					    if (creativezb(0))
					    	XiuxianActivity.myHandler.sendEmptyMessage(11);
					    else {
					    	XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+zbsj;
					    	XiuxianActivity.myHandler.sendEmptyMessage(8);
					    }
					}else
						XiuxianActivity.myHandler.sendEmptyMessage(3);
					break;
				case 4:
					if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=zbsj){
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-zbsj;
					    if (creativezb(0))
					    	XiuxianActivity.myHandler.sendEmptyMessage(11);
					    else {
					    	XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+zbsj;
					    	XiuxianActivity.myHandler.sendEmptyMessage(8);
					    }
					}else
						XiuxianActivity.myHandler.sendEmptyMessage(3);
					break;
				case 5:
					if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=zbsj){
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-zbsj;
					    if (creativezb(0))
					    	XiuxianActivity.myHandler.sendEmptyMessage(11);
					    else {
					    	XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+zbsj;
					    	XiuxianActivity.myHandler.sendEmptyMessage(8);
					    }
					}else
						XiuxianActivity.myHandler.sendEmptyMessage(3);
					break;
				case 6:
					if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=zbsj){
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-zbsj;
					    if (creativezb(0))
					    	XiuxianActivity.myHandler.sendEmptyMessage(11);
					    else {
					    	XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+zbsj;
					    	XiuxianActivity.myHandler.sendEmptyMessage(8);
					    }
					}else
						XiuxianActivity.myHandler.sendEmptyMessage(3);
					break;
				case 7:
					if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=zbsj){
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-zbsj;
					    if (creativezb(0))
					    	XiuxianActivity.myHandler.sendEmptyMessage(11);
					    else {
					    	XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]+zbsj;
					    	XiuxianActivity.myHandler.sendEmptyMessage(8);
					    }
					}else
						XiuxianActivity.myHandler.sendEmptyMessage(3);
					break;
				case 8:
					// Exchange for category 8. A short balance does nothing and sends no message.
					int mb = zbid%10;
					if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]>=msrcOther.xu1[mb][0]){
						
						// The baseinfo[13] balance is reduced by xu1[mb][0]. For example, a
						// balance of 50 and a cost of 20 leave 30, and label4 is refreshed with
						// that below.
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[13] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]-msrcOther.xu1[mb][0];
						// The goods go to xxgameLayer.mtask.NewZZ with code 8, the row and the
						// quantity xu1[mb][1]. No pack slot is checked here.
						xxgameLayer.mtask.NewZZ(8, mb, msrcOther.xu1[mb][1]);
						label4.setText("当前元宝数:"+XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);
						XiuxianActivity.myHandler.sendEmptyMessage(15);
					}
					break;
				case 9:
					int mbs = zbid%10;
					if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]>=msrcBaoshi.xu1[mbs][0]){
						
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[13] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]-msrcBaoshi.xu1[mbs][0];
						// The same exchange for category 9, but NewZZ gets code 10.
						xxgameLayer.mtask.NewZZ(10, mbs, msrcBaoshi.xu1[mbs][1]);
						label4.setText("当前元宝数:"+XiuxianActivity.nPlay.nbaseinfo.baseinfo[13]);
						XiuxianActivity.myHandler.sendEmptyMessage(15);
					}
					break;
				}
				break;
			// The same reset and hide as qButtonClicked1.
			case 3://退出
				sprite4.removeAllChildren(true);
				mbutton1.setVisible(false);
				mbutton2.setVisible(false);
				mbutton3.setVisible(false);
				srcLabel.setVisible(false);
				zbEsrc1.setVisible(false);
				zbEsrc2.setVisible(false);
				zbEsrc3.setVisible(false);
				zbEsrc4.setVisible(false);
				label4.setVisible(false);
				zbSprite.setVisible(false);
				zbname.setText("");
				zbEhp.setText("");
				zbEdef.setText("");
				zbLV.setText("");
				zbPow.setText("");
				zbjg.setText("");
				xxgameLayer.isbtdown=false;
				xxgameLayer.mshop.setVisible(false);  
				break;
		
		}
	}
	/**
	 * Checks the forge requirements of zbid and colours each count label green when met. It
	 * returns true only when all three are met, and false for any category outside 0 to 7.
	 */
	public boolean chicksrc(){
		boolean bflag = true;
		// Reset to white first, so that a requirement met by an earlier pick does not stay green.
		zblEsrc1.setColor(new WYColor3B(255,255,255));
		zblEsrc2.setColor(new WYColor3B(255,255,255));
		zblEsrc3.setColor(new WYColor3B(255,255,255));
		boolean bb1=false,bb2=false,bb3=false;
		int item = zbid % 10;
		switch (zbid / 10) {
		case 0:
			// Scans the 5 by 7 pack for a stack with type code 5, id srclist[item][0] and count
			// vale[2] at least srclist[item][1]. A single stack must hold the full amount, so
			// stacks of 3 and 4 do not meet a need of 5.
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mhead.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mhead.srclist[item][1]) {
								bb1=true;
								zblEsrc1.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			// The same single-stack test for type code 8, against material id srclist[item][2] and
			// count srclist[item][3].
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mhead.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mhead.srclist[item][3]) {
								bb2=true;
								zblEsrc2.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			// The third requirement is a plain balance test. baseinfo[12] must be at least
			// srclist[item][4].
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mhead.srclist[item][4]){
				bb3=true;
				zblEsrc3.setColor(new WYColor3B(0,255,0));
			}
			break;
		case 1:
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mJacket.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mJacket.srclist[item][1]) {
								bb1=true;
								zblEsrc1.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mJacket.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mJacket.srclist[item][3]) {
								bb2=true;
								zblEsrc2.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mJacket.srclist[item][4]){
				bb3=true;
				zblEsrc3.setColor(new WYColor3B(0,255,0));
			}
			break;
		case 2:
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mPants.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mPants.srclist[item][1]) {
								bb1=true;
								zblEsrc1.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mPants.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mPants.srclist[item][3]) {
								bb2=true;
								zblEsrc2.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mPants.srclist[item][4]){
				bb3=true;
				zblEsrc3.setColor(new WYColor3B(0,255,0));
			}
			break;
		case 3:
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mShoes.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mShoes.srclist[item][1]) {
								bb1=true;
								zblEsrc1.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mShoes.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mShoes.srclist[item][3]) {
								bb2=true;
								zblEsrc2.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mShoes.srclist[item][4]){
				bb3=true;
				zblEsrc3.setColor(new WYColor3B(0,255,0));
			}
			break;
		case 4:
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mBracers.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mBracers.srclist[item][1]) {
								bb1=true;
								zblEsrc1.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mBracers.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mBracers.srclist[item][3]) {
								bb2=true;
								zblEsrc2.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mBracers.srclist[item][4]){
				bb3=true;
				zblEsrc3.setColor(new WYColor3B(0,255,0));
			}
			break;
		case 5:
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mNecklace.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mNecklace.srclist[item][1]) {
								bb1=true;
								zblEsrc1.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mNecklace.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mNecklace.srclist[item][3]) {
								bb2=true;
								zblEsrc2.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mNecklace.srclist[item][4]){
				bb3=true;
				zblEsrc3.setColor(new WYColor3B(0,255,0));
			}
			break;
		case 6:
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mRing.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mRing.srclist[item][1]) {
								bb1=true;
								zblEsrc1.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mRing.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mRing.srclist[item][3]) {
								bb2=true;
								zblEsrc2.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mRing.srclist[item][4]){
				bb3=true;
				zblEsrc3.setColor(new WYColor3B(0,255,0));
			}
			break;
		case 7:
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mWeapons.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mWeapons.srclist[item][1]) {
								bb1=true;
								zblEsrc1.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mWeapons.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mWeapons.srclist[item][3]) {
								bb2=true;
								zblEsrc2.setColor(new WYColor3B(0,255,0));
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mWeapons.srclist[item][4]){
				bb3=true;
				zblEsrc3.setColor(new WYColor3B(0,255,0));
			}
			break;
	
		}
		// bflag is never changed, so this returns true exactly when all three flags were set.
		if(bb1==true&&bb2==true&&bb3==true)
		return bflag;
		else 
		return false;
	}
	/**
	 * Deducts forge costs for zbid. Only the first matching stack holding at least the required
	 * count is reduced. A stack with fewer items is left untouched.
	 */
	public void removsrc(){
		// Example: if a need of 5 meets stacks of 3 and 7 in scan order, the 3 is skipped and the
		// 7 drops to 2. The labelled break stops after that first deduction.
		int item = zbid % 10;
		switch (zbid / 10) {
		case 0:
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mhead.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mhead.srclist[item][1]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mhead.srclist[item][1];
								break first;
							}
						}
				}
			// The label first is reused for the second scan. Each labelled break leaves only its
			// own loop, so both scans always run.
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mhead.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mhead.srclist[item][3]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mhead.srclist[item][3];
								break first;
							}
						}
				}
			// The guard repeats the chicksrc test, so baseinfo[12] never goes below zero here.
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mhead.srclist[item][4]){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-mhead.srclist[item][4];
			}
			break;
		case 1:
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mJacket.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mJacket.srclist[item][1]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mJacket.srclist[item][1];
								break first;
							}
						}
				}
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mJacket.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mJacket.srclist[item][3]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mJacket.srclist[item][3];
								break first;
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mJacket.srclist[item][4]){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-mJacket.srclist[item][4];
			}
			break;
		case 2:
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mPants.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mPants.srclist[item][1]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mPants.srclist[item][1];
								break first;
							}
						}
				}
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mPants.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mPants.srclist[item][3]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mPants.srclist[item][3];
								break first;
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mPants.srclist[item][4]){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-mPants.srclist[item][4];
			}
			break;
		case 3:
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mShoes.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mShoes.srclist[item][1]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mShoes.srclist[item][1];
								break first;
							}
						}
				}
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mShoes.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mShoes.srclist[item][3]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mShoes.srclist[item][3];
								break first;
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mShoes.srclist[item][4]){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-mShoes.srclist[item][4];
			}
			break;
		case 4:
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mBracers.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mBracers.srclist[item][1]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mBracers.srclist[item][1];
								break first;
							}
						}
				}
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mBracers.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mBracers.srclist[item][3]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mBracers.srclist[item][3];
								break first;
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mBracers.srclist[item][4]){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-mBracers.srclist[item][4];
			}
			break;
		case 5:
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mNecklace.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mNecklace.srclist[item][1]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mNecklace.srclist[item][1];
								break first;
							}
						}
				}
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mNecklace.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mNecklace.srclist[item][3]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mNecklace.srclist[item][3];
								break first;
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mNecklace.srclist[item][4]){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-mNecklace.srclist[item][4];
			}
			break;
		case 6:
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mRing.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mRing.srclist[item][1]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mRing.srclist[item][1];
								break first;
							}
						}
				}
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mRing.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mRing.srclist[item][3]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mRing.srclist[item][3];
								break first;
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mRing.srclist[item][4]){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-mRing.srclist[item][4];
			}
			break;
		case 7:
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 5)
						if (mWeapons.srclist[item][0] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mWeapons.srclist[item][1]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mWeapons.srclist[item][1];
								break first;
							}
						}
				}
			first: for (int i = 0; i < 5; i++)
				for (int j = 0; j < 7; j++) {
					if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 8)
						if (mWeapons.srclist[item][2] == XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]) {
							if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] >= mWeapons.srclist[item][3]) {
								XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2]-mWeapons.srclist[item][3];
								break first;
							}
						}
				}
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]>=mWeapons.srclist[item][4]){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[12] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[12]-mWeapons.srclist[item][4];
			}
			break;
	
		}
	}
	/**
	 * Puts a new item for zbid into the first pack slot whose type code is -1, rolls its grade and
	 * stats, saves, and returns true. It returns false and changes nothing when no such slot
	 * exists. nJB is added to the grade: 0 from buying, 1 from forging, and 2 forces grade 4.
	 */
	public boolean creativezb(int nJB) {
		Random rd = new Random();
		// ra: quality grade of the new item, d: second random roll
		int ra = 0;
		int d = 0;
		// The outer loop runs over i, so slots are tried as pPack[0][0], pPack[1][0] to
		// pPack[6][0], then pPack[0][1], and so on.
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 7; j++) {
				if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == -1) {
					// Type code 1 is the default. Necklaces, rings and weapons overwrite it with
					// 2, 3 and 4.
					XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] = 1;
					// The slot keeps the shop id, so the item's category and row stay recoverable
					// as vale[1] / 10 and vale[1] % 10.
					XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1] = zbid;
					int item = zbid % 10;
					switch (zbid / 10) {
					case 0:
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].name = mhead.name[item];
						// The roll of 0 to 99 is mapped in place: below 50 gives 0, 50 to 79 gives
						// 1, 80 and up gives 2. This works because each mapped value is below
						// every later threshold, so a 65 becomes 1 and is not remapped.
						ra = rd.nextInt(100);
						if (ra < 50)
							ra = 0;
						if (ra >= 50 && ra < 80)
							ra = 1;
						if (ra >= 80)
							ra = 2;
						// After the shift, a forged item ranges from grade 1 to 3 and a bought one
						// from 0 to 2.
						ra+=nJB;
						if(nJB==2)ra=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = ra;
						// The second roll maps 0 to 49 to 1, 50 to 79 to 2, 80 to 92 to 3 and 93
						// to 99 to 4, by the same in-place mapping.
						d = rd.nextInt(100);
						if(d<50)d=1;
						if(d>=50&&d<80)d=2;
						if(d>=80&&d<93)d=3;
						if(d>=93)d=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[3] = d;
						// Base stats grow 10% per grade and are truncated. For example, exphp 100
						// at grade 2 gives 120, and 15 at grade 1 gives 16.5, stored as 16.
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[4] = (int)(mhead.exphp[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[5] = (int)(mhead.expdef[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[6] = mhead.xu1[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[7] = mhead.xu2[item];
						// vale[17] is half the price by integer division, so a price of 75 stores
						// 37.
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[17] = mhead.zbjb[item]/2;
						// Each grade from 2 up fills another pair. Grade 2 fills vale[8] and [9],
						// grade 3 also fills [10] and [11], and grade 4 also fills [12] and [13].
						// The first value of each pair is a roll from 0 to 2 and the second is
						// item / 2.
						if(ra>=2){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[8] = exp;
							// e is item / 2 with 0 raised to 1, so items 0 to 3 give 1, items 4
							// and 5 give 2, and item 9 gives 4.
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[9] = e;
						}
						if(ra>=3){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[10] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[11] = e;
						}
						if(ra>=4){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[12] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[13] = e;
						}
						break;
					case 1:
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].name = mJacket.name[item];
						ra = rd.nextInt(100);
						if (ra < 50)
							ra = 0;
						if (ra >= 50 && ra < 80)
							ra = 1;
						if (ra >= 80)
							ra = 2;
					    ra+=nJB;
					    if(nJB==2)ra=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = ra;
						d = rd.nextInt(100);
						if(d<50)d=1;
						if(d>=50&&d<80)d=2;
						if(d>=80&&d<93)d=3;
						if(d>=93)d=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[3] = d;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[4] = (int)(mJacket.exphp[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[5] = (int)(mJacket.expdef[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[6] = mJacket.xu1[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[7] = mJacket.xu2[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[17] = mJacket.zbjb[item]/2;
						if(ra>=2){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[8] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[9] = e;
						}
						if(ra>=3){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[10] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[11] = e;
						}
						if(ra>=4){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[12] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[13] = e;
						}
						break;
					case 2:
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].name = mPants.name[item];
						ra = rd.nextInt(100);
						if (ra < 50)
							ra = 0;
						if (ra >= 50 && ra < 80)
							ra = 1;
						if (ra >= 80)
							ra = 2;
						ra+=nJB;
						if(nJB==2)ra=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = ra;
						d = rd.nextInt(100);
						if(d<50)d=1;
						if(d>=50&&d<80)d=2;
						if(d>=80&&d<93)d=3;
						if(d>=93)d=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[3] = d;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[4] = (int)(mPants.exphp[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[5] = (int)(mPants.expdef[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[6] = mPants.xu1[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[7] = mPants.xu2[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[17] = mPants.zbjb[item]/2;
						if(ra>=2){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[8] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[9] = e;
						}
						if(ra>=3){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[10] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[11] = e;
						}
						if(ra>=4){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[12] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[13] = e;
						}
						break;
					case 3:
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].name = mShoes.name[item];
						ra = rd.nextInt(100);
						if (ra < 50)
							ra = 0;
						if (ra >= 50 && ra < 80)
							ra = 1;
						if (ra >= 80)
							ra = 2;
						ra+=nJB;
						if(nJB==2)ra=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = ra;
						d = rd.nextInt(100);
						if(d<50)d=1;
						if(d>=50&&d<80)d=2;
						if(d>=80&&d<93)d=3;
						if(d>=93)d=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[3] = d;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[4] = (int)(mShoes.exphp[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[5] = (int)(mShoes.expdef[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[6] = mShoes.xu1[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[7] = mShoes.xu2[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[17] = mShoes.zbjb[item]/2;
						if(ra>=2){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[8] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[9] = e;
						}
						if(ra>=3){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[10] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[11] = e;
						}
						if(ra>=4){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[12] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[13] = e;
						}
						break;
					case 4:
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].name = mBracers.name[item];
						ra = rd.nextInt(100);
						if (ra < 50)
							ra = 0;
						if (ra >= 50 && ra < 80)
							ra = 1;
						if (ra >= 80)
							ra = 2;
						ra+=nJB;
						if(nJB==2)ra=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = ra;
						d = rd.nextInt(100);
						if(d<50)d=1;
						if(d>=50&&d<80)d=2;
						if(d>=80&&d<93)d=3;
						if(d>=93)d=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[3] = d;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[4] = (int)(mBracers.exphp[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[5] = (int)(mBracers.expdef[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[6] = mBracers.xu1[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[7] = mBracers.xu2[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[17] = mBracers.zbjb[item]/2;
						if(ra>=2){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[8] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[9] = e;
						}
						if(ra>=3){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[10] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[11] = e;
						}
						if(ra>=4){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[12] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[13] = e;
						}
						break;
					case 5:
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].name = mNecklace.name[item];
						// Necklaces use a shorter layout. There is no second roll: vale[3] is the
						// scaled defence, vale[4] the level, and the bonus pairs take vale[5] to
						// vale[10].
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] = 2;
						ra = rd.nextInt(100);
						if (ra < 50)
							ra = 0;
						if (ra >= 50 && ra < 80)
							ra = 1;
						if (ra >= 80)
							ra = 2;
						ra+=nJB;
						if(nJB==2)ra=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = ra;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[3] = (int)(mNecklace.expdef[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[4] = mNecklace.xu[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[17] = mNecklace.zbjb[item]/2;
						if(ra>=2){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[5] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[6] = e;
						}
						if(ra>=3){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[7] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[8] = e;
						}
						if(ra>=4){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[9] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[10] = e;
						}
						break;
					case 6:
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].name = mRing.name[item];
						// Rings use the necklace layout, with scaled attack in vale[3] instead of
						// defence.
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] = 3;
						ra = rd.nextInt(100);
						if (ra < 50)
							ra = 0;
						if (ra >= 50 && ra < 80)
							ra = 1;
						if (ra >= 80)
							ra = 2;
						ra+=nJB;
						if(nJB==2)ra=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = ra;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[3] = (int)(mRing.expgj[item]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[4] = mRing.xu[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[17] = mRing.zbjb[item]/2;
						if(ra>=2){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[5] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[6] = e;
						}
						if(ra>=3){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[7] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[8] = e;
						}
						if(ra>=4){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[9] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[10] = e;
						}
						break;
					case 7:
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].name = mWeapons.name[item];
						// Weapons use the armour layout, but the second roll has two outcomes: 1
						// for 0 to 89 and 2 for 90 to 99.
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] = 4;
						ra = rd.nextInt(100);
						if (ra < 50)
							ra = 0;
						if (ra >= 50 && ra < 80)
							ra = 1;
						if (ra >= 80)
							ra = 2;
						ra+=nJB;
						if(nJB==2)ra=4;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2] = ra;
						d = rd.nextInt(100);
						if(d<90)d=1;
						if(d>=90)d=2;
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[3] = d;
						// Both ends of the attack range are scaled by the same grade factor. For
						// example, 20 to 30 at grade 2 become 24 to 36.
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[4] = (int) (mWeapons.expgj[item][0]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[5] = (int)(mWeapons.expgj[item][1]*(1+0.1*ra));
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[6] = mWeapons.xu1[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[7] = mWeapons.xu2[item];
						XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[17] = mWeapons.zbjb[item]/2;
						if(ra>=2){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[8] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[9] = e;
						}
						if(ra>=3){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[10] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[11] = e;
						}
						if(ra>=4){
							int exp = rd.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[12] = exp;
							int e = item/2;
							if(e==0)e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[13] = e;
						}
						break;
					}
				
					// The file is saved as soon as one slot is filled, and the return ends both
					// loops, so each call adds at most one item.
					XiuxianActivity.writefile();
			

					return true;
				}
			}
		}
		// This is reached only when no slot had type code -1. Callers then refund the price or
		// skip removsrc.
		return false;

	}
	/**
	 * Converts a dp length to pixels for this device. Every size and position in this class goes
	 * through it.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	/**
	 * Cuts cell (x, y) out of a sheet of w by h cells. For example, frameAt(2, 3, 54, 54) starts
	 * at (108, 162) and is 54 by 54.
	 */
	private WYRect frameAt(int x, int y, float w, float h) {
		return WYRect.make(x * w, y * h, w, h);
	}
}
