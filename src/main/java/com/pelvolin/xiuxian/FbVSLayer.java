/*
 * Runs one timed duel between the player and an enemy chosen by level and slot, reading and
 * writing all combat state in the player record held in XiuxianActivity.nPlay. The constructor
 * derives the player's maximum HP, maximum MP, attack range and defence from base stats, equipped
 * items and inlaid gems, and builds the panels. It then starts a countdown thread that unlocks the
 * buttons and starts the enemy's attack loop and, when requested, an auto-play loop. Attacks,
 * skills and consumables are gated by ProgressTimer bars that read 0 when ready, and their damage
 * lands in animation stop callbacks. Every loop and floating label polls the shared npchp field
 * and the player's current HP, so either reaching zero ends the fight and brings up overLayer.
 */
package com.pelvolin.xiuxian;

import android.util.Log;
import android.view.KeyEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Random;

/**
 * Readiness for every action is read as a cooldown bar at percentage 0. Setting a bar to 1, or
 * running it from 100 down to 0, blocks that action until the bar drains. The two animation
 * callbacks required by the interface have empty bodies.
 */
public class FbVSLayer extends Layer implements Animation.IAnimationCallback{
	

	/**
	 * njnobjet supplies the per-slot skill tables used below: jnMp for the base MP cost, jnexp for
	 * the damage added per point of the slot's value, and jnname for the announced name.
	 */
	jnobjet njnobjet = new jnobjet();
	/**
	 * msrcArtifact supplies the names and stat tables that creativezb copies into a newly made
	 * item.
	 */
	srcArtifact msrcArtifact=new srcArtifact();//经验属性等定义
	/**
	 * npcid is lv*6+id, so each level row holds six enemies. npchp starts as that enemy's table HP
	 * and is the live value every thread checks.
	 */
	int mapid=0,npchp=0,npcid=0;
	tasklist mtasklist=new tasklist();
	srcSrc nsrc=new srcSrc();
	/**
	 * nsrcYp.expbuf is indexed by a consumable's item id to get the amount userbuf restores.
	 */
	srcYaopin nsrcYp=new srcYaopin();
	/**
	 * msrcBaoshi.expbuf is indexed by gem id. Column 0 is read for gems on equipment slots 0 to 4,
	 * and column 1 for gems on slot 8.
	 */
	srcBaoshi msrcBaoshi=new srcBaoshi();
	boolean show=false;
	/**
	 * g1 and g2 are the low and high ends of the player's damage roll, g1 + nextInt(g2 + 1 - g1).
	 * They are also printed as "g1-g2" on the player card.
	 */
	int g1=0,g2=0;//攻击
	
	/**
	 * jnprs[i] is created only for slots whose nplayjn.jn value is above 0. The others stay null,
	 * so every loop over this array checks for null.
	 */
	ProgressTimer[] jnprs = new ProgressTimer[8];//技能图标
	/**
	 * upYaoPin fills this array with one timer per shown consumable, at most ten. ypprs[0] acts as
	 * the gate for all of them.
	 */
	ProgressTimer[] ypprs=new ProgressTimer[10];//物品
	
	/**
	 * On defeat one line is picked with Random.nextInt(overinfo.length) and shown in overLayer.
	 */
	String[] overinfo={
						"魂兮归来，以瞻家邦；",
						"不是我军太弱，\n\n而是敌军太强；",
						"出师未捷身先死，\n\n常使英雄泪满襟；",
						"生如夏花之绚烂，\n\n死如秋叶之静美；",
						"一缕香魂无断绝，\n\n耶非耶，化作蝴蝶；",
						"生亦何欢，死亦何苦？\n\n怜我众人，忧患实多；",
						"一切恩爱会，无常珍贵久。\n\n生世多畏怖，命危如晨露；",
						"风雨中，这点痛算什么？\n\n擦干泪不要怕，至多我还有梦。",
						"珍爱生命，远离毒品。"
		}; 
	/**
	 * isauto decides whether the auto-play thread starts after the countdown, and it is passed on
	 * to the next duel.
	 */
	boolean isauto;
	fbnpclist f_npclist;
	/**
	 * def starts at 0 and is only ever added to: gems with id 0 on slots 0 to 4, baseinfo[6],
	 * positive vale[5] on slots 0 to 4, and slot 5's vale[3]. It is passed to funBuff as the
	 * player's defence.
	 */
	int def;

	/**
	 * sprite0 is the background, scaled to the screen, and the parent of the three panels.
	 */
	Sprite sprite0;//最底层的
	/**
	 * sprite1 is the 510 by 370 dp centre panel that hosts both cards, the countdown, skill names
	 * and overLayer. sprite2 is the left column that upYaoPin clears and refills.
	 */
	NinePatchSprite sprite1,sprite2;
	/**
	 * psrite1 is the player's card and psrite2 the enemy's, both inside sprite1. Floating damage
	 * and heal numbers rise from the bottom of each.
	 */
	NinePatchSprite  psrite1,psrite2;//跟怪物PK的界面
	/**
	 * gjprs gates gButtonClicked1. A normal attack restarts it for 3 s, and so does a skill when
	 * the bar is already at 0.
	 */
	ProgressTimer gjprs;//攻击的进度条
	
	/**
	 * amsprite1 plays the player's attack and skill animations left of centre, and amsprite2 the
	 * enemy's attack right of centre. amsprite3 plays the consumable effect on the player card.
	 * Each one is hidden again in its animation's onStop.
	 */
	Sprite amsprite1,amsprite2,amsprite3;
	Animation jnanim1,jnanim2,jnanim3,anim1,anim2,anim3;
	/**
	 * Converts a size in dp to pixels for the current screen through ResolutionIndependent. Every
	 * layout value below passes through it.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}
	
	/**
	 * lv picks the background and the enemy row, and id picks the enemy within that row. For
	 * example, lv 2 and id 3 give npcid 15.
	 */
	public FbVSLayer(int lv,int id,boolean iauto) {
		super();
		isauto=iauto;
		// dpInverse is the reciprocal of one dp. Multiplying the screen factors by it scales the
		// background in raw pixels rather than dp.
		float dpInverse=1.0f/DP(1.0f);
		final WYSize s = Director.getInstance().getWindowSize();
		npcid=lv*6+id;
		f_npclist=new fbnpclist();
		npchp=f_npclist.npchp[npcid];
		// This default keeps the first background for any lv outside 0 to 7, because the switch
		// below has no default branch.
		Texture2D tex=Texture2D.makeJPG(R.drawable.fblv0);
		BitmapFont font=BitmapFont.loadFont(R.raw.xiuxian);
		mapid=lv;
		switch(lv){
			case 0:
				tex=Texture2D.makeJPG(R.drawable.fblv0);
				break;
			case 1:
				tex=Texture2D.makeJPG(R.drawable.fblv1);
				break;
			case 2:
				tex=Texture2D.makeJPG(R.drawable.fblv2);
				break;
			case 3:
				tex=Texture2D.makeJPG(R.drawable.fblv3);
				break;
			case 4:
				tex=Texture2D.makeJPG(R.drawable.fblv4);
				break;
			case 5:
				tex=Texture2D.makeJPG(R.drawable.fblv5);
				break;
			case 6:
				tex=Texture2D.makeJPG(R.drawable.fblv6);
				break;
			case 7:
				tex=Texture2D.makeJPG(R.drawable.fblv7);
				break;
		}
		sprite0 = Sprite.make(tex);//构建底层图片
		sprite0.setScaleX(XiuxianActivity.sw*dpInverse);
		sprite0.setScaleY(XiuxianActivity.sh*dpInverse);
		addChild(sprite0);
		sprite0.setPosition((s.width)/2, (s.height)/2);
		//////////////////////////////////信息表////////////////////////////////////////
		int exphp=XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5+50+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody-2)*5;
		// Maximum MP is written straight into baseinfo[17] as level*2 + 20 + (level*2 +
		// baseinfo[9] + expIQ - 2)*5. Level 10 with baseinfo[9] 2 and expIQ 0 gives 20 + 20 + 20*5
		// = 140.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+20+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ-2)*5;
		// HP before gear is level*5 + 50 + (level*2 + baseinfo[7] + expbody - 2)*5. For level 10
		// with baseinfo[7] 3 and expbody 0 that is 50 + 50 + 21*5 = 205.
		int hp=exphp;
		int i,y;
		// Only positive vale[4] values on slots 0 to 4 add HP, so a slot holding 0 or a negative
		// value contributes nothing.
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;//根据等级计算
///////////////////////计算宝石属性
		for(y=0;y<5;y++)
		{
			// vale[3] of each of slots 0 to 4 is used as the number of inlaid gems, whose ids sit
			// from vale[18] onward. Id 0 adds to def, 1 to HP and 2 to maximum MP, all from expbuf
			// column 0; any other id is ignored.
			for(i=0;i<XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[3];i++)
			{
				int bid=XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[i+18];
				switch(bid)
				{
					case 0://防御属性因为没有上层面板所以
						def+=msrcBaoshi.expbuf[bid][0];
						break;
					case 1://金
						hp+=msrcBaoshi.expbuf[bid][0];
						break;
					case 2://木
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]+msrcBaoshi.expbuf[bid][0];
						break;	
				}
			}
		}
		// Writing baseinfo[16] again here takes in the HP that gems added to the local hp after
		// the earlier write.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;//根据等级计算
/////////////////////计算武器攻击属性//////////////////////////////////////////////////////////
		int g=0;
		// Gems on slot 8 read column 1 of expbuf. Id 0 goes into g for attack, while ids 1 and 2
		// go straight into the stored maximum HP and MP, after the write above.
		for(i=0;i<XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[3];i++)//武器刻的攻击
		{
			int bid=XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[i+18];
			switch(bid)
			{
				case 0://攻击属性
					g+=msrcBaoshi.expbuf[bid][1];
					break;	
				case 1://金
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]+msrcBaoshi.expbuf[bid][1];
					break;
				case 2://木
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]+msrcBaoshi.expbuf[bid][1];
					break;	
			}
		}
		// eg1 adds the positive vale[3] of slots 6 and 7 to g. Only when slot 8 has a positive
		// vale[4] is that value added and the sum scaled by 1.4 and truncated. With g 5, slot 6
		// giving 10, slot 7 nothing and vale[4] 20, eg1 is (15 + 20)*1.4 = 49.
		int eg1=g;
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3]>0) eg1=eg1+XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3]>0) eg1=eg1+XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[4]>0) eg1=(int) (1.4f*(eg1+XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[4]));
		
		// eg2 follows the same path using slot 8's vale[5] and a factor of 2. With the numbers
		// above and vale[5] 30, it is (15 + 30)*2 = 90.
		int eg2=g;
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3]>0) eg2=eg2+XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3]>0) eg2=eg2+XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[5]>0) eg2=(int) (2f*(eg2+XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[5]));
		
		// Both ends share (baseinfo[8] + expPow)*3. With baseinfo[8] 6 and expPow 0 that is 18,
		// giving g1 67 and g2 108. Random.nextInt needs a positive bound, so the rolls in the
		// attack callbacks rely on g2 being at least g1.
		g1=(XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]+XiuxianActivity.expPow)*3+eg1;
		g2=(XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]+XiuxianActivity.expPow)*3+eg2;
		// Defence gains baseinfo[6], positive vale[5] on slots 0 to 4, and slot 5's vale[3] unless
		// slot 5's vale[0] is 11. In the type 11 case, upplay, wButtonClicked1 and hpexpLayer add
		// that value to HP instead.
		def+=XiuxianActivity.nPlay.nbaseinfo.baseinfo[6];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[5]>0) def=def+XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[5];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[5]>0) def=def+XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[5];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[5]>0) def=def+XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[5];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[5]>0) def=def+XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[5];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[5]>0) def=def+XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[5];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3]>0 && XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0]!=11) def=def+XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];
		Texture2D texx=Texture2D.makePNG(R.drawable.infobj);
		WYRect rect = ResolutionIndependent.resolve(WYRect.make(50,50,1,1));
		sprite1=NinePatchSprite.make(texx,rect);
		sprite1.setContentSize(DP(510),DP(370));
		sprite0.addChild(sprite1);
		sprite1.setPosition((sprite0.getWidth())/2,sprite0.getHeight()/2+DP(20));
        
        // sprite2 is the left column, at x 70 dp, and holds the consumables that upYaoPin places.
        Texture2D tex2=Texture2D.makePNG(R.drawable.bb60);
		WYRect rect2 = ResolutionIndependent.resolve(WYRect.make(30,30,1,1));
		sprite2=NinePatchSprite.make(tex2,rect2);
		sprite2.setContentSize(DP(130),DP(370));
		sprite0.addChild(sprite2);
		sprite2.setPosition(DP(70),sprite0.getHeight()/2+DP(20));
		
		// sprite3 is the right column, at x 730 dp, holding the eight skill cells and the normal
		// attack button.
		NinePatchSprite sprite3=NinePatchSprite.make(Texture2D.makePNG(R.drawable.bb60),ResolutionIndependent.resolve(WYRect.make(30,30,1,1)));
		sprite3.setContentSize(DP(130),DP(370));
		sprite0.addChild(sprite3);
		sprite3.setPosition(DP(730),sprite0.getHeight()/2+DP(20));
        
        Sprite s_title=Sprite.make(Texture2D.makePNG(R.drawable.title));
        sprite1.addChild(s_title);
        s_title.setPosition(sprite1.getWidth()/2, sprite1.getHeight());
        s_title.scale(0.5f);
        
        /////////////////////////////////////////////////////////////////////////////////////////////主角色图片
        psrite1=NinePatchSprite.make(Texture2D.makePNG(R.drawable.vsinfo),ResolutionIndependent.resolve(WYRect.make(88,110,1,1)));
		// psrite1 is the player card at x 130 dp inside sprite1. Its children are the name tag,
		// hpexpLayer, attack range, defence, level, face and amsprite3.
		psrite1.setContentSize(DP(200),DP(300));
        sprite1.addChild(psrite1);
        psrite1.setPosition(DP(130),sprite1.getHeight()/2-DP(10));
		
        Sprite t_sprite1=Sprite.make(Texture2D.makePNG(R.drawable.tasktitle));
        psrite1.addChild(t_sprite1);
        t_sprite1.setPosition(psrite1.getWidth()/2, DP(270));
        Label playname=Label.make(XiuxianActivity.nPlay.nbaseinfo.name, 20);
        playname.setPosition(t_sprite1.getWidth()/2, t_sprite1.getHeight()/2-DP(10));
        t_sprite1.addChild(playname);
        playname.autoRelease();
        playname.setColor(new WYColor3B(245,255,20));
        
        // hpexpLayer recomputes and stores maximum HP and MP itself while it is built here, after
        // the stat pass above. Its values are therefore the ones the fight clamps against and
        // displays, until a level-up recomputes them.
        hpexpLayer H1=new hpexpLayer();
        psrite1.addChild(H1);
        H1.setAnchorPercent(0,0);
        H1.setPosition(DP(50), DP(90));
        
        Sprite playbuf=Sprite.make(Texture2D.makePNG(R.drawable.def),WYRect.make(0, DP(0), DP(24), DP(24)));
		psrite1.addChild(playbuf);
		playbuf.setAnchorPercent(0, 0);
		playbuf.setPosition(DP(50), DP(65));
        
        // This label prints the roll range, for example "67-108".
        BitmapFontLabel play_buf = BitmapFontLabel.make(font,g1+"-"+g2);
		play_buf.setPosition(DP(80),DP(65));
		psrite1.addChild(play_buf);
		play_buf.autoRelease();
		play_buf.setColor(new WYColor3B(245,255,20));
		play_buf.scale(0.4f);
		play_buf.setAnchorPercent(0, 0);
        
        Sprite playdef=Sprite.make(Texture2D.makePNG(R.drawable.def),WYRect.make(DP(24), DP(0), DP(24), DP(24)));
		psrite1.addChild(playdef);
		playdef.setAnchorPercent(0, 0);
		playdef.setPosition(DP(50), DP(35));
        
        BitmapFontLabel play_def = BitmapFontLabel.make(font,""+def);
		play_def.setPosition(DP(80),DP(35));
		psrite1.addChild(play_def);
		play_def.autoRelease();
		play_def.setColor(new WYColor3B(245,255,20));
		play_def.scale(0.4f);
		play_def.setAnchorPercent(0, 0);
		
		BitmapFontLabel play_lv = BitmapFontLabel.make(font,"LV-"+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
		play_lv.setPosition(DP(50),DP(5));
		psrite1.addChild(play_lv);
		play_lv.autoRelease();
		play_lv.setColor(new WYColor3B(245,255,20));
		play_lv.scale(0.4f);
		play_lv.setAnchorPercent(0, 0);
		
/////////////////////////////////////////////////////////////////////////////////////////////////npc角色图片
        psrite2=NinePatchSprite.make(Texture2D.makePNG(R.drawable.vsinfo),ResolutionIndependent.resolve(WYRect.make(88,110,1,1)));
		// psrite2 is the enemy card at x 380 dp. It is laid out like the player card but fed from
		// the fbnpclist tables at npcid.
		psrite2.setContentSize(DP(200),DP(300));
        sprite1.addChild(psrite2);
        psrite2.setPosition(DP(380),sprite1.getHeight()/2-DP(10));
		
        Sprite t_sprite2=Sprite.make(Texture2D.makePNG(R.drawable.tasktitle));
        psrite2.addChild(t_sprite2);
        t_sprite2.setPosition(psrite2.getWidth()/2, DP(270));
        Label npcname=Label.make(f_npclist.npcname[npcid], 20);
        npcname.setPosition(t_sprite2.getWidth()/2, t_sprite2.getHeight()/2);
        t_sprite2.addChild(npcname);
        npcname.autoRelease();
        npcname.setColor(new WYColor3B(245,255,20));
///////////////////////////////////////////////////////////////////////////////////////////           
		int faceid=XiuxianActivity.nPlay.nbaseinfo.baseinfo[0];
		// The face texture is read as a grid two cells wide with 100 dp cells: column faceid%2,
		// row faceid/2. Face 3 is therefore cell (1, 1).
		Sprite playsprite=Sprite.make(Texture2D.makePNG(R.drawable.face),frameAt(faceid%2,faceid/2,DP(100),DP(100)));
		playsprite.setPosition(DP(50), DP(150));
		playsprite.setAnchorPercent(0, 0);
		psrite1.addChild(playsprite);
		// The enemy texture is a grid six cells wide, so column npcid%6 is the slot id and row
		// npcid/6 is the level. npcid 15 is column 3, row 2.
		Sprite npcsprite=Sprite.make(Texture2D.makePNG(R.drawable.fbnpc),frameAt(npcid%6,npcid/6,DP(100),DP(100)));
		npcsprite.setPosition(DP(50), DP(150));
		npcsprite.setAnchorPercent(0, 0);
		psrite2.addChild(npcsprite);
		npchpLayer H2=new npchpLayer();
        psrite2.addChild(H2);
        H2.setAnchorPercent(0,0);
        H2.setPosition(DP(50), DP(90));
        
        Sprite npcbuf=Sprite.make(Texture2D.makePNG(R.drawable.def),WYRect.make(0, DP(0), DP(24), DP(24)));
		psrite2.addChild(npcbuf);
		npcbuf.setAnchorPercent(0, 0);
		npcbuf.setPosition(DP(50), DP(65));
		
		// The label shows npcgj to npcgj*1.5 truncated. This matches the enemy roll npcgj +
		// nextInt(npcgj/2 + 1): with npcgj 20, both give 20 to 30.
		BitmapFontLabel npc_buf = BitmapFontLabel.make(font,f_npclist.npcgj[npcid]+"-"+((int) (f_npclist.npcgj[npcid]*1.5f)));
		npc_buf.setPosition(DP(80),DP(65));
		psrite2.addChild(npc_buf);
		npc_buf.autoRelease();
		npc_buf.setColor(new WYColor3B(245,255,20));
		npc_buf.scale(0.4f);
		npc_buf.setAnchorPercent(0, 0);
        
        Sprite npcdef=Sprite.make(Texture2D.makePNG(R.drawable.def),WYRect.make(DP(24), DP(0), DP(24), DP(24)));
		psrite2.addChild(npcdef);
		npcdef.setAnchorPercent(0, 0);
		npcdef.setPosition(DP(50), DP(35));
        
        BitmapFontLabel npc_def = BitmapFontLabel.make(font,""+f_npclist.npcdef[npcid]);
        npc_def.setPosition(DP(80),DP(35));
		psrite2.addChild(npc_def);
		npc_def.autoRelease();
		npc_def.setColor(new WYColor3B(245,255,20));
		npc_def.scale(0.4f);
		npc_def.setAnchorPercent(0, 0);
		
		BitmapFontLabel npc_lv = BitmapFontLabel.make(font,"LV-"+f_npclist.npclv[npcid]);
        npc_lv.setPosition(DP(50),DP(5));
		psrite2.addChild(npc_lv);
		npc_lv.autoRelease();
		npc_lv.setColor(new WYColor3B(245,255,20));
		npc_lv.scale(0.4f);
		npc_lv.setAnchorPercent(0, 0);
/////////////////////////////////////////////////////////////////////////////////
		
		final Sprite mbt_an1 = Sprite.make(Texture2D.makePNG(R.drawable.an8));
		final Sprite mbt_an2 = Sprite.make(Texture2D.makePNG(R.drawable.an9));
		
		// Eight skill icons, one per slot in nplayjn.jn, each resized below to 46 dp square.
		final NinePatchSprite mbt_jn[]=new NinePatchSprite[8];

		mbt_jn[0] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image001), ResolutionIndependent.resolve(WYRect.make(0,0,32,32))); 
		mbt_jn[1] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image002), ResolutionIndependent.resolve(WYRect.make(0,0,32,32)));
		mbt_jn[2] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image003), ResolutionIndependent.resolve(WYRect.make(0,0,32,32)));
		mbt_jn[3] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image004), ResolutionIndependent.resolve(WYRect.make(0,0,32,32)));
		mbt_jn[4] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image005), ResolutionIndependent.resolve(WYRect.make(0,0,32,32)));
		mbt_jn[5] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image006), ResolutionIndependent.resolve(WYRect.make(0,0,32,32)));
		mbt_jn[6] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image007), ResolutionIndependent.resolve(WYRect.make(0,0,32,32)));
		mbt_jn[7] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image008), ResolutionIndependent.resolve(WYRect.make(0,0,32,32)));
		//设置图片属性 
		mbt_jn[0].setContentSize(DP(46), DP(46));
		mbt_jn[1].setContentSize(DP(46), DP(46));
		mbt_jn[2].setContentSize(DP(46), DP(46));
		mbt_jn[3].setContentSize(DP(46), DP(46));
		mbt_jn[4].setContentSize(DP(46), DP(46));
		mbt_jn[5].setContentSize(DP(46), DP(46));
		mbt_jn[6].setContentSize(DP(46), DP(46));
		mbt_jn[7].setContentSize(DP(46), DP(46));
	
		// Cell i sits at x 93 - 60*(i/4) and y 320 - 65*(i%4), so slots 0 to 3 fill the right
		// column top-down and slots 4 to 7 the left one. For example, slot 5 lands at (33, 255)
		// dp.
		for(i=0;i<8;i++)
		{
            Sprite spritebb=Sprite.make(Texture2D.makePNG(R.drawable.bb60));
            sprite3.addChild(spritebb);
            spritebb.setPosition((DP(93) - DP(60)*(i/4)), (DP(320) - i%4 * DP(65))); 
			// Only slots whose nplayjn.jn value is above 0 get a button and a timer. The selector
			// names the handler by its signature string and passes i, so renaming jnButtonClicked1
			// or changing its parameter breaks the button without a compile error.
			if(XiuxianActivity.nPlay.nplayjn.jn[i]>0){
				//设置图标菜单 
				Button mbutton_jn = Button.make(mbt_jn[i], mbt_jn[i], null,null,new TargetSelector(FbVSLayer.this, "jnButtonClicked1(int)", new Object[]{i}));
				mbutton_jn.setPosition(spritebb.getWidth() / 2, spritebb.getHeight() / 2);

				spritebb.addChild(mbutton_jn);
				
	            Sprite pspritebb=Sprite.make(Texture2D.makePNG(R.drawable.bb60));
	            
	            jnprs[i] = ProgressTimer.make(pspritebb);
	            jnprs[i].setStyle(1);
	            mbutton_jn.addChild(jnprs[i]);
	            jnprs[i].setPosition(mbutton_jn.getWidth()/2,mbutton_jn.getHeight()/2);
	            // Starting at 1 keeps the skill locked until the countdown thread sets the bar to
	            // 0.
	            jnprs[i].setPercentage(1.0f);
			}
		}
		// The normal attack button passes 0, which gButtonClicked1 ignores.
		Button mbutton_gj0 = Button.make(mbt_an1, mbt_an2,null,null, new TargetSelector(FbVSLayer.this, "gButtonClicked1(int)", new Object[]{0}));
		mbutton_gj0.setPosition(sprite3.getWidth() / 2, DP(45)); 
		 
		sprite3.addChild(mbutton_gj0); 
		
		Sprite gbuf=Sprite.make(Texture2D.makePNG(R.drawable.def),WYRect.make(0, DP(0), DP(24), DP(24)));
		gbuf.setPosition(mbutton_gj0.getWidth() / 2, mbutton_gj0.getHeight() / 2);
		mbutton_gj0.addChild(gbuf);

        // gjprs sits over the attack button. The countdown thread sets it to 1 and then to 0, so
        // attacks unlock together with the skills.
        gjprs = ProgressTimer.make(Sprite.make(Texture2D.makePNG(R.drawable.g111)));//普通攻击
        gjprs.setStyle(1);
        mbutton_gj0.addChild(gjprs);
        gjprs.setPosition(mbutton_gj0.getWidth()/2,mbutton_gj0.getHeight()/2);
		
		//刷新消耗品
		upYaoPin();
		///////////////////////////开始/////////////////////////////////
		setKeyEnabled(true);		

		
		/////////////////////加入我的形状///////////////////////////////////////////
		Texture2D texture_2D_shape2 = Texture2D.makePNG(R.drawable.sword5);
		// amsprite1 and amsprite2 share sword5 and sit 30 dp either side of the screen centre.
		// Both start hidden and show only while an animation runs.
		WYRect rec_shape2 = WYRect.make(3, 0, DP(192),DP(192 ));
		amsprite1 = Sprite.make(texture_2D_shape2, rec_shape2);		
		addChild(amsprite1);		
		amsprite1.setPosition(s.width / 2 - DP(30), s.height / 2);

////////////////////////////////////////////////////////////////////////////
		
		/////////////////////加入他的形状///////////////////////////////////////////
		Texture2D texture_2D_shape3 = Texture2D.makePNG(R.drawable.sword5);
		WYRect rec_shape3 = WYRect.make(2, 1, DP(192), DP(192));
		amsprite2 = Sprite.make(texture_2D_shape3, rec_shape3);		
		addChild(amsprite2);		
		amsprite2.setPosition(s.width / 2 + DP(30), s.height / 2);
		
		// amsprite3 uses heal1 and is centred on the player card, so the consumable effect plays
		// over the player.
		Texture2D texture_2D_shape4 = Texture2D.makePNG(R.drawable.heal1);
		WYRect rec_shape4 = WYRect.make(3, 3, DP(192),DP(192));
		amsprite3 = Sprite.make(texture_2D_shape4, rec_shape4);		
		psrite1.addChild(amsprite3);		
		amsprite3.setPosition(psrite1.getWidth() / 2 , psrite1.getHeight()/2);
////////////////////////////////////////////////////////////////////////////	
		
		/////////////////////////////////技能动画/////////////////////////////
		jnanim1=new Animation(0);//声明一个动画对象
		// Every animation below shows each frame for 0.2 s and takes 192 dp cells from a
		// five-column grid through frameAt. jnanim1 has three frames, so it lasts 0.6 s.
		jnanim1.addFrame(0.2f, frameAt(0,0,DP(192), DP(192)),frameAt(1,0,DP(192),DP(192)),frameAt(2,0,DP(192),DP(192)));
		jnanim2=new Animation(0);//声明一个动画对象
		// jnanim2 and anim1 use the same five frames, 1.0 s, so skill slots 1, 4 and 7 look like a
		// normal attack.
		jnanim2.addFrame(0.2f, frameAt(3,0,DP(192),DP(192)),frameAt(4,0,DP(192),DP(192)),frameAt(0,1,DP(192),DP(192)),frameAt(1,1,DP(192), DP(192)),frameAt(2,1,DP(192),DP(192)));
		jnanim3=new Animation(0);//声明一个动画对象
		jnanim3.addFrame(0.2f, frameAt(2,2,DP(192),DP(192)),frameAt(3,2,DP(192),DP(192)),frameAt(4,2,DP(192),DP(192)),frameAt(0,3,DP(192), DP(192)),frameAt(1,3,DP(192),DP(192)));
		////////////////////////////////////////////////////////////////
		///////////////////////////////////英雄的攻击动画////////////////////////////
		anim1 = new Animation(0);//声明一个动画对象
		anim1.addFrame(0.2f,frameAt(3,0,DP(192),DP(192)),frameAt(4,0,DP(192),DP(192)),frameAt(0,1,DP(192), DP(192)),frameAt(1,1,DP(192),DP(192)),frameAt(2,1,DP(192),DP(192)));
		///////////////////////////对方的攻击动画//////////////////////////////////
		anim2 = new Animation(0);//声明一个动画对象
		// anim2, the enemy strike, runs four frames, 0.8 s, before its damage lands.
		anim2.addFrame(0.2f,frameAt(3,1,DP(192),DP(192)),frameAt(4,1,DP(192),DP(192)),frameAt(0,2,DP(192), DP(192)),frameAt(1,2,DP(192),DP(192)));
			
		// anim3 runs twelve frames, 2.4 s, on amsprite3 when a consumable is used.
		anim3 = new Animation(0);//声明一个动画对象
		anim3.addFrame(0.2f,frameAt(3,3,DP(192),DP(192)),frameAt(4,3,DP(192),DP(192)),frameAt(0,4,DP(192), DP(192)),frameAt(1,4,DP(192),DP(192)),frameAt(2,4,DP(192),DP(192)),frameAt(3,4,DP(192),DP(192)),frameAt(4,4,DP(192),DP(192)),frameAt(0,5,DP(192), DP(192)),frameAt(1,5,DP(192),DP(192)),frameAt(2,5,DP(192),DP(192)),frameAt(3,5,DP(192),DP(192)),frameAt(4,5,DP(192),DP(192)));
		
		amsprite1.setVisible(false);
		amsprite2.setVisible(false);
		amsprite3.setVisible(false);
		// The startup thread locks the timers at 1 and shows 3, 2 and 1 one second apart, then
		// shows the start text. It sets the timers to 0 so the buttons work, and only then starts
		// the enemy loop and, if isauto is set, the auto-play loop.
		new Thread() {
			public void run() {
				int i;
				gjprs.setPercentage(1.0f);//攻击时间
				for(i=0;i<8;i++){
					if(jnprs[i] != null){
						jnprs[i].setPercentage(1.0f);
					}
				}
				for(i=0;i<8;i++){
					if(ypprs[i] != null){
						ypprs[i].setPercentage(1.0f);
					}
				}
				// If the player enters with HP 0, p4ShowInfo removes each label at once and the
				// enemy loop below never runs.
				for(i=3;i>0;i-- ){
					p4ShowInfo(""+i);
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				p4ShowInfo("开始");
				for(i=0;i<8;i++){
					if(jnprs[i] != null){
						jnprs[i].setPercentage(0);
					}
				}
				for(i=0;i<8;i++){
					if(ypprs[i] != null){
						ypprs[i].setPercentage(0);
					}
				}
				gjprs.setPercentage(0f);//攻击时间
				// Each pass shows amsprite2 and starts anim2 with a callback that applies the hit
				// on stop. It then waits up to 100 steps of 30 ms, about 3 s, polling both HP
				// values so it can end early.
				new Thread() {
					public void run() {
						while(npchp>0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]>0)
						{
							amsprite2.setVisible(true);
							Animate a = (Animate)Animate.make(anim2).autoRelease();
							amsprite2.runAction(a);
							Action.Callback callback = new Action.Callback() {			
								@Override
								public void onUpdate(int actionPointer, float dt) {			
								}			
								@Override
								public void onStop(int actionPointer) {
									amsprite2.setVisible(false);
									if(npchp>0 )//如果攻击的有效
									{
										Random rm = new Random();
										// The enemy roll is npcgj + nextInt(npcgj/2 + 1). funBuff
										// turns it into the HP lost, given the player's def, the
										// enemy's level, and the player's level passed as
										// baseinfo[1] + 1.
										int s=f_npclist.npcgj[npcid]+rm.nextInt(f_npclist.npcgj[npcid]/2+1);
										int buff=XiuxianActivity.funBuff(s,def,f_npclist.npclv[npcid],XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+1);
										XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]-buff;
										p1ShowInfo("HP-"+buff,2);
										// At 0 HP the value is clamped. A defeat overLayer is
										// added above the panel at z order 9, with column 0 of the
										// result texture and a random line from overinfo.
										if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<=0){
											XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=0;
											overLayer mover = new overLayer(1);
											sprite1.addChild(mover,9);
											mover.setPosition(sprite1.getWidth()/2, sprite1.getHeight()/2);
											mover.spritevs.setDisplayFrame(SpriteFrame.make(0, frameAt(0,0,DP(152),DP(133))));
											mover.info.setText(overinfo[rm.nextInt(overinfo.length)]);
		 								}
									}
								}			
								@Override
								public void onStart(int actionPointer) {			
								}
							};
							a.setCallback(callback);
							for(int i=0;i<100;i++)
							{
								try {
									// Returning as soon as either side is down stops the loop
									// between strikes rather than after the full wait.
									if(npchp <=0 || XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<=0) return;
									sleep(30);
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
						}
					}
				}.start();	
				//**************************************************自动攻击
				if( isauto ){
					// Each auto pass first uses a type 2 consumable when HP is below half its
					// maximum and the consumable bar is ready, then a type 1 consumable when MP is
					// below half. It then tries skills from slot 7 down, then a normal attack.
					// With maximum HP 205 the threshold is (int) 102.5 = 102.
					new Thread() {
						public void run() {
							try{
								while(npchp>0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]>0)
								{
									if(ypprs[0] != null)
									{
										if(ypprs[0].getPercentage() == 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<(int) (XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]*0.5) )
										{
											int p=getYPid(2);
											if(p>=0)
											{
												xyButtonClicked1(p);
											}
		
										}
										// After a consumable is used, this 100 ms sleep leaves its
										// 4 s bar still running, so the MP check waits for a later
										// pass.
										sleep(100);			
										if(ypprs[0].getPercentage() == 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]<(int) (XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]*0.5) )
										{
											int p=getYPid(1);
											if(p>=0)
											{
												xyButtonClicked1(p);
											}
		
										}
									}
									sleep(100);

									// A successful cast sets every skill bar to 1, so later slots
									// in this scan find their bar above 0. The highest ready slot
									// with enough MP is the one that casts.
									for(int i=7;i>-1;i--){
										if(jnprs[i] != null )
										{
											if(jnprs[i].getPercentage() == 0 )
												jnButtonClicked1(i);
										}
										
									}
									sleep(100);
									// gButtonClicked1 acts only when gjprs is at 0, so calling it
									// on every pass does nothing while the 3 s bar runs.
									gButtonClicked1(0);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			}
		}.start();			
		///////////////////////////////
	}//构造

	/**
	 * Returns the pack index p = i*7 + j of the first consumable (vale[0] is 7) whose item id
	 * divided by 7 equals y, or -1 if there is none. The scan order matches upYaoPin's pkid, and
	 * callers turn p back into pPack[p%7][p/7]. Cell j 3, i 2 gives 17.
	 */
	public int getYPid(int y)
	{
		int p=0;
		for( int i=0;i<5;i++)
		{
			for(int j=0;j<7;j++)
			{
				if(XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0]==7 && XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1]/7==y){
					 return p;
				}
				p++;
			}
		}
		return -1;
	}

	/**
	 * Below level 100, raises the level by one without spending experience. It recomputes maximum
	 * HP and MP, counting slot 5 when its type is 11 but leaving gems out, and refills both to the
	 * maximum.
	 */
	public void wButtonClicked1(int index) {
        //*************************************升一级
		if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]<100)
		{
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+1;
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]+5;
			upline up=new upline();
			// The experience needed for the next level comes from upline, indexed by the new
			// level.
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]=up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
			int exphp=XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5+50+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody-2)*5;
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+20+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ-2)*5;
			int hp=exphp;
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0]==11) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];//身上挂上装备的话
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;//根据等级计算
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
		}
	}
	
	/**
	 * Needs both sides alive and gjprs at 0; index is ignored. Every ready skill bar is locked for
	 * 5 s and the attack bar for 3 s before the anim1 thread starts, so a second tap during the 1
	 * s animation is refused.
	 */
	public void gButtonClicked1(int index) {
		if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]>0 && npchp>0 && gjprs.getPercentage() == 0){//必须有血
			for(int i=0;i<8;i++){
				if(jnprs[i] != null ){
					if(jnprs[i].getPercentage() == 0){
						jnprs[i].setPercentage(1);
						// ProgressTo.make(5f, 100, 0) drains the bar from 100 to 0 over 5 s. The
						// bar counts as ready again only when it reads 0.
						jnprs[i].runAction((Action) ProgressTo.make(5f, 100, 0).autoRelease());
					}
				}
			}
			gjprs.setPercentage(0);
			gjprs.runAction((Action) ProgressTo.make(3, 100, 0).autoRelease());//攻击时间
			new Thread() {
				public void run() {
					amsprite1.setVisible(true);
					Animate a = (Animate)Animate.make(anim1).autoRelease();
					amsprite1.runAction(a);
					Action.Callback callback = new Action.Callback() {		
						@Override
						public void onUpdate(int actionPointer, float dt) {
						
						}			
						@Override
						public void onStop(int actionPointer) {
							amsprite1.setVisible(false);
							// Damage applies only if both sides are still alive when the animation
							// stops, since the enemy loop may have ended the fight in the
							// meantime.
							if(npchp>0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]>0)//如果攻击的有效
							{
								Random rm = new Random();
								// d is the count of values in the range. With g1 67 and g2 108, d
								// is 42 and the roll is 67 to 108, before funBuff applies the
								// enemy's defence and both levels.
								int d=g2+1-g1;
								int buff=XiuxianActivity.funBuff(g1+rm.nextInt(d),f_npclist.npcdef[npcid],XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+1,f_npclist.npclv[npcid]);
								setnpcbuf(buff);//计算效果
							}
						}
						@Override
						public void onStart(int actionPointer) {}
					};
					a.setCallback(callback);
				}
			}.start();
		}
	}
	
	//计算伤害和升级逻辑
	public void setnpcbuf(int buff) {
		// Applies a hit to the enemy and shows it in red over the enemy card. On a kill it clamps
		// npchp to 0, grants npcexp below level 100 and levels up as often as the experience
		// covers. It then adds the next-enemy or completion text and shows a victory overLayer
		// using column 1 of the result texture.
		Random rm = new Random();
		npchp = npchp-buff;
		p2ShowInfo("HP-"+buff,2);
		if(npchp<=0){
			npchp=0;
			String info = "您战胜了『" + f_npclist.npcname[npcid] + "』\n\n获得了"+f_npclist.npcexp+"经验！";
			//获得经验
			if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]<100){
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]+f_npclist.npcexp;
				// One reward can give several level-ups. With 150 experience and 100 needed,
				// upplay leaves 50 and reads the next requirement, and the loop repeats while 50
				// still covers it.
				while(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]>=XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]){
					upplay();//角色升级
				}
				//是否有装备物品
				if(npcid%6==5)
				{
					info=info + "\n\n您已完成了挑战！";
					// This branch is reached only for slot 5, the last of six in a row. There,
					// nextInt(10) == 0 gives a one-in-ten chance of a new item.
					int c=rm.nextInt(10);
					if (c==0){//创建武器
						// zbid = k*10+80+mapid with k from 0 to 3. creativezb reads the gear
						// category from zbid/10-8, so k selects the category. For example, k=1 on
						// map 3 gives 93. A full pack takes nothing, and nothing is named.
						int zbid=rm.nextInt(4)*10+80+mapid;
						if(creativezb(zbid))//创建装备
							info=info + "\n\n获得装备『"+ msrcArtifact.name[zbid-80] +"！』";
					}
				}
				else{
					// Otherwise the message names the next enemy in the same row, npcid + 1.
					info=info + "\n\n接下来要挑战『" + f_npclist.npcname[npcid+1] +"』！";
				}
			}
	        
			overLayer mover = new overLayer(0);
			sprite1.addChild(mover,9);
			mover.setPosition(sprite1.getWidth()/2, sprite1.getHeight()/2);
			mover.spritevs.setDisplayFrame(SpriteFrame.make(0, frameAt(1,0,DP(152),DP(133))));
			mover.info.setText(info);
		}
	}
	
	/**
	 * Puts one new item into the first empty pack cell, one whose vale[0] is -1, scanning i from 0
	 * to 4 and j from 0 to 6 within each. It then saves through writefile and returns true; a full
	 * pack returns false and changes nothing. z = zbid - 80 indexes the per-item tables, and z%10,
	 * the map id, indexes the per-level ones.
	 */
	public boolean creativezb(int zbid)//创建装备
	{
		Random rm = new Random();
		// pj is fixed at 4 and stored in vale[2], so all three bonus blocks below run. d is the
		// value written into a weapon's vale[3].
		int pj=4;//品阶 
		int d=2;
		int ifirst,jofirst;
		for(ifirst=0;ifirst<5;ifirst++)
		{
			for(jofirst=0;jofirst<7;jofirst++)
			{
				if(XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[0]==-1) 
				{
					XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[1]=zbid;
					int z=zbid-80;//zbid+mapid
					XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].name=msrcArtifact.name[z];
					XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[2]=pj;//固定属性
					// zbid/10 - 8 picks the category. Category 0 makes type 4 with both attack
					// values scaled by 1.5. Categories 1, 2 and 3 make types 2, 3 and 11 from
					// vale1, vale2 and vale3, each scaled by 1.5 and truncated. For zbid 93 the
					// category is 1 and z is 13.
					switch((zbid/10-8)){
					case 0:
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[0]=4;
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[3]=d;
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[4]=(int) ((msrcArtifact.expgj[z%10][0])*1.5f);
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[5]=(int) ((msrcArtifact.expgj[z%10][1])*1.5f);
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[6]=msrcArtifact.xu1[z];
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[7]=msrcArtifact.xu2[z%10];
						break;
					case 1:
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[0]=2;
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[3]=(int) ((msrcArtifact.vale1[z%10])*1.5f);//防御
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[4]=msrcArtifact.xu1[z];
						break;	
					case 2:
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[0]=3;
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[3]=(int) ((msrcArtifact.vale2[z%10])*1.5f);//智力
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[4]=msrcArtifact.xu1[z];
						break;
					case 3:
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[0]=11;
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[3]=(int) ((msrcArtifact.vale3[z%10])*1.5f);//hp
						XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[4]=msrcArtifact.xu1[z];
						break;
					}
					XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[17]=msrcArtifact.zbjb;
					// z is reused as the map id plus 2, and each bonus value is z/2 with a floor
					// of 1: map 0 gives 1, map 3 gives 2. Each bonus kind is nextInt(3), so 0 to
					// 2.
					z=(z%10)+2;
					// Weapons keep their bonuses in vale[8] to vale[13], while other items use
					// vale[5] to vale[10]. The split is needed because a weapon already fills
					// vale[4] to vale[7].
					if((zbid/10-8)==0){//武器
						if(pj>=2)
						{
							int e=rm.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[8]=e;
							e=(z)/2;
							if(e==0) e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[9]=e;
						}
						if(pj>=3)
						{
							int e=rm.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[10]=e;
							e=(z)/2;
							if(e==0) e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[11]=e;
						}
						if(pj>=4)
						{
							int e=rm.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[12]=e;
							e=(z)/2;
							if(e==0) e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[13]=e;
						}
					}
					else{
						if(pj>=2)
						{
							int e=rm.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[5]=e;
							e=(z)/2;
							if(e==0) e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[6]=e;
						}
						if(pj>=3)
						{
							int e=rm.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[7]=e;
							e=(z)/2;
							if(e==0) e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[8]=e;
						}
						if(pj>=4)
						{
							int e=rm.nextInt(3);
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[9]=e;
							e=(z)/2;
							if(e==0) e=1;
							XiuxianActivity.nPlay.nplayPack.pPack[jofirst][ifirst].vale[10]=e;
						}
					}
					XiuxianActivity.writefile();
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Spends one level's worth of experience and applies a level-up: the level rises by 1,
	 * baseinfo[10] by 5, and a new requirement is read from upline. Maximum HP and MP are then
	 * recomputed and both current values refilled.
	 */
	public void upplay(){ 
		// The subtraction keeps the surplus, so 150 experience against 100 needed leaves 50 toward
		// the next level.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]-XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+1;
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[10]+5;
		upline up=new upline();
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]=up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];
		int exphp=XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5+50+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody-2)*5;
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+20+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ-2)*5;
		int hp=exphp;
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0]==11) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;//根据等级计算
/////////////////////////////////防御属性，如果防御属性有了的话需要增加防御///////////////////////////////
		int i,y;
		// Gems on slots 0 to 4 are read as in the constructor, with id 0 adding to this duel's def
		// field and ids 1 and 2 to HP and maximum MP.
		for(y=0;y<5;y++)
		{
			for(i=0;i<XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[3];i++)
			{
				int bid=XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[i+18];
				switch(bid)
				{
					case 0://防御属性因为没有上层面板所以
						def+=msrcBaoshi.expbuf[bid][0];
						break;
					case 1://金
						hp+=msrcBaoshi.expbuf[bid][0];
						break;
					case 2://木
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]+msrcBaoshi.expbuf[bid][0];
						break;	
				}
			}
		}
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;//根据等级计算
/////////////////////////////////////////////////////////////////////////////////////////////
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
	}
	
	/**
	 * Rebuilds the left column from the pack. pkid counts every pack cell in the same order as
	 * getYPid, while p counts only the consumables shown, up to ten. Each shown item gets a button
	 * bound to its pack index, a count label and a new timer in ypprs[p]. Unused places up to ten
	 * get empty frames.
	 */
	public void upYaoPin(){//刷新消耗品
		sprite2.removeAllChildren(true);
		int  p=0,pkid=0;
		for(int i=0;i<5;i++)
		{
			for(int j=0;j<7;j++)
			{
				if(XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0]==7 && p<10)
				{

	            	Sprite spritebb=Sprite.make(Texture2D.makePNG(R.drawable.bb60));
	            	sprite2.addChild(spritebb);
	            	// Shown slot p sits at x 33 + 60*(p/5) and y 320 - 65*(p%5), two columns of
	            	// five. For example, p 7 lands at (93, 190) dp.
	            	spritebb.setPosition((DP(33) + DP(60)* (p/5)), (DP(320) - p%5 * DP(65))); 
					
					int ypid=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1];
					
					Sprite mbt_xyao = Sprite.make(Texture2D.makePNG(R.drawable.yaopin),WYRect.make(0, DP(0), DP(54), DP(54)));
					// The icon is the cell at column ypid%7, row ypid/7 of a 54 dp grid, so the
					// row is the same type that userbuf and getYPid read. For example, ypid 15 is
					// column 1, row 2.
					mbt_xyao.setDisplayFrame(SpriteFrame.make(0, frameAt(ypid%7,ypid/7,DP(54),DP(54))));
					
					// The button passes pkid, the pack index, not the display slot, so
					// xyButtonClicked1 finds the cell as pPack[index%7][index/7].
					Button mbutton_x = Button.make(mbt_xyao, mbt_xyao, null,null,new TargetSelector(FbVSLayer.this, "xyButtonClicked1(int)", new Object[]{pkid}));
					mbutton_x.setPosition(spritebb.getWidth()/2, spritebb.getHeight()/2); 
					spritebb.addChild(mbutton_x);
					mbutton_x.scale(0.85f);
					
					// vale[2] is the remaining count, shown on the icon and decreased on each use.
					int n1=XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2];
					
					BitmapFont font=BitmapFont.loadFont(R.raw.xiuxian);
					BitmapFontLabel label=BitmapFontLabel.make(font,n1+"");
					label.setPosition(DP(0), DP(0));
			        mbutton_x.addChild(label); 
					label.autoRelease();
					label.setAnchorPercent(0, 0);
					label.setColor(new WYColor3B(238,145,83));
					label.scale(0.3f);
					
		            Sprite pspritebb=Sprite.make(Texture2D.makePNG(R.drawable.bb60));
		            ypprs[p] = ProgressTimer.make(pspritebb);
		            ypprs[p].setStyle(1);
		            spritebb.addChild(ypprs[p],9);
		            ypprs[p].setPosition(spritebb.getWidth()/2,spritebb.getHeight()/2);
		            
					p++;
				}
				pkid++;
			}
		}
		for(;p<10;p++)
		{
			NinePatchSprite spritebb=NinePatchSprite.make(Texture2D.makePNG(R.drawable.bb60),ResolutionIndependent.resolve( WYRect.make(18, 18, 1, 1)));
			spritebb.setContentSize(DP(60),DP(60));
			sprite2.addChild(spritebb);
	        spritebb.setPosition((DP(33) + DP(60)* (p/5)), (DP(320) - p%5 * DP(65))); 
		}
	}
	/**
	 * Uses the consumable at the given pack index when the bar in ypprs[0] reads 0 and both sides
	 * are alive. Reading ypprs[0] requires that at least one consumable was laid out by upYaoPin.
	 */
	public void xyButtonClicked1(int index) {//点击消耗品
		if(ypprs[0].getPercentage()==0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]>0 && npchp>0){//必须有血
			// The count is only decremented while positive, and first, so that userbuf clears a
			// slot it empties.
			if(XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[2]>0)
				XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[2]=XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[2]-1;
			// userbuf runs before the cooldown because it rebuilds the bar through upYaoPin. The
			// 4 s cooldown below is then started on the fresh timers.
			userbuf(index);//计算效果
			for(int i=0;i<10;i++){
				if(ypprs[i] != null){
					ypprs[i].setPercentage(0);
					ypprs[i].runAction((Action) ProgressTo.make(4, 100, 0).autoRelease());
				}
			}
				// The 2.4 s effect ends inside the 4 s cooldown, so amsprite3 is hidden again
				// before the next use is allowed.
				amsprite3.setVisible(true);
				Animate a = (Animate)Animate.make(anim3).autoRelease();
				amsprite3.runAction(a);
				Action.Callback callback = new Action.Callback() {		
					@Override
					public void onUpdate(int actionPointer, float dt) {
					
					}			
					@Override
					public void onStop(int actionPointer) {
						amsprite3.setVisible(false);
					}
					@Override
					public void onStart(int actionPointer) {}
				};
				a.setCallback(callback);
		}
	}
		
	/**
	 * Applies a consumable whose type is its item id divided by 7. Type 1 adds expbuf[id] to MP
	 * and type 2 adds it to HP, both with green text; any other type changes neither. Both values
	 * are clamped to their maximum. A cell whose count reached 0 gets its name cleared and every
	 * vale set to -1, the empty marker creativezb looks for. The column is then rebuilt; for id 15
	 * the type is 2.
	 */
	public void userbuf(int index)//计算效果
	{
		int t=XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[1]/7;
		switch(t)
		{
		case 1://蓝药
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]+nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[1]];
			p1ShowInfo("MP+"+nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[1]],1);
			break;
		case 2://红药
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]+nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[1]];
			p1ShowInfo("HP+"+nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[1]],1);
			break;
		}
		if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]>XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]) XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
		if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]>XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]) XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
		if(XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[2]==0)
        {
			XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].name="";
        	for(int i=0;i<XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale.length;i++)
        		XiuxianActivity.nPlay.nplayPack.pPack[index%7][index/7].vale[i]=-1;
        }
		upYaoPin();
	}

	//添加小怪攻击提示 （伤害）//左边
	public void p1ShowInfo(final String str,final int color){
		// Floats text up from the bottom of the player card on its own thread. Colour 1 is green,
		// 2 red and 3 yellow; other values keep the default. The text rises 10 dp every 100 ms for
		// ten steps, about 1 s, then is removed, or at once if either side is down.
		new Thread() {
			public void run() {
				BitmapFont font=BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel label1 = BitmapFontLabel.make(font, str);
				label1.setPosition(psrite1.getWidth()/2, DP(5));
				psrite1.addChild(label1,9);
				label1.autoRelease();
				label1.scale(0.5f);
				switch(color)
				{
				case 1:
					label1.setColor(new WYColor3B(0, 255, 0));
					break;
				case 2:
					label1.setColor(new WYColor3B(255, 0, 0));
					break;
				case 3:
					label1.setColor(new WYColor3B(255,255, 0));
					break;
				}
				for (int i = 0; i < 10; i++) {
					try {
						if(npchp<=0 || XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<=0){
							psrite1.removeChild(label1, true);
							return;
						}
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					label1.setPosition(label1.getPositionX(), label1.getPositionY()+DP(10));
				}
				psrite1.removeChild(label1, true);
			}
		}.start();
	}

	/**
	 * Works like p1ShowInfo but over the enemy card. setnpcbuf uses it for damage dealt to the
	 * enemy.
	 */
	public void p2ShowInfo(final String str,final int color){
		new Thread() {
			public void run() {
				BitmapFont font=BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel label1 = BitmapFontLabel.make(font, str);
				label1.setPosition(psrite2.getWidth()/2, DP(5));
				psrite2.addChild(label1,9);
				label1.autoRelease();
				label1.scale(0.5f);
				switch(color)
				{
				case 1:
					label1.setColor(new WYColor3B(0, 255, 0));
					break;
				case 2:
					label1.setColor(new WYColor3B(255, 0, 0));
					break;
				case 3:
					label1.setColor(new WYColor3B(255,255, 0));
					break;
				}
				for (int i = 0; i < 10; i++) {
					try {
						if(npchp<=0 || XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<=0){
							psrite2.removeChild(label1, true);
							return;
						}
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					label1.setPosition(label1.getPositionX(), label1.getPositionY()+DP(10));
				}
				psrite2.removeChild(label1, true);
			}
		}.start();
	}
	//启动技能
	public void p3ShowInfo(final String str){
		// Shows a skill's name large in the centre panel. Its alpha fades from 200 by 20 for each
		// 200 ms step, over about 2 s, and the label goes at once if the fight has ended.
		new Thread() {
			public void run() {
				Label label1 = Label.make(str, 32);
				label1.setPosition(sprite1.getWidth()/2, sprite1.getHeight()/2);
				sprite1.addChild(label1,9);
				label1.autoRelease();
				label1.setColor(new WYColor3B(255,255,0));
				label1.scale(2.0f);
				for (int i = 0; i < 10; i++) {
					try {
						if(npchp<=0 || XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<=0){
							sprite1.removeChild(label1, true);
							return;
						}
						sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					label1.setAlpha(200-i*20);
				}
				sprite1.removeChild(label1, true);
			}
		}.start();
	}
	
	/**
	 * Shows countdown text in red at 2.5 times scale in the centre panel, fading by 20 alpha for
	 * each 100 ms step. Each number therefore fades out about when the next one appears a second
	 * later.
	 */
	public void p4ShowInfo(final String str){
		new Thread() {
			public void run() {
				BitmapFont font=BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel label1 = BitmapFontLabel.make(font, str);
				label1.setPosition(sprite1.getWidth()/2, sprite1.getHeight()/2);
				sprite1.addChild(label1,9);
				label1.autoRelease();
				label1.setColor(new WYColor3B(255,0,0));
				label1.scale(2.5f);
				for (int i = 0; i < 10; i++) {
					try {
						if(npchp<=0 || XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<=0){
							sprite1.removeChild(label1, true);
							return;
						}
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					label1.setAlpha(200-i*20);
				}
				sprite1.removeChild(label1, true);
			}
		}.start();
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public void qButtonClicked1(int index) {
		// If the player is at 0 HP, HP and MP are restored to a tenth of their maximum, truncated,
		// so 205 gives 20. The record is then saved and the scene popped; wyKeyDown does the same
		// on Back.
		if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<=0)//显示重生
		{
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=(int) (XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]*0.1);//回复一点
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=(int) (XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]*0.1);//回复一点
		}
		XiuxianActivity.writefile();
		com.wiyun.engine.nodes.Director.getInstance().popScene();
	}
	
	/**
	 * Casts skill index when both sides are alive, its bar is at 0 and MP covers the cost;
	 * otherwise nothing happens. A cast locks all skill bars for 5 s, announces the name and plays
	 * an animation picked by index % 3.
	 */
	public void jnButtonClicked1(int index) {
		if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]>0 && npchp>0 && jnprs[index].getPercentage() == 0 )//必须有血
		{
			// The cost grows 20% for each point of jn[index] and is truncated: jnMp 10 with jn 3
			// costs (int)(10*1.6) = 16.
			int mp=(int) (njnobjet.jnMp[index]*(1+0.2*XiuxianActivity.nPlay.nplayjn.jn[index]));
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]>=mp)
			{
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]-mp;
				for(int i=0;i<8;i++){
					if(jnprs[i] != null  ){
						jnprs[i].setPercentage(1);
						jnprs[i].runAction((Action) ProgressTo.make(5f, 100, 0).autoRelease());
					}
				}
				// A cast starts the 3 s attack cooldown only when it is not already running, so
				// casting never extends a cooldown in progress.
				if(gjprs.getPercentage() == 0 ){
					gjprs.setPercentage(0);
					gjprs.runAction((Action) ProgressTo.make(3, 100, 0).autoRelease());//攻击时间
				}
				p3ShowInfo(njnobjet.jnname[index]);
				amsprite1.setVisible(true);
				Animate a1 = null;
				switch(index)
				{
				case 0:case 3:case 6:
					a1 = (Animate)Animate.make(jnanim1).autoRelease();
					break;
				case 1:case 4:case 7:
					a1 = (Animate)Animate.make(jnanim2).autoRelease();
					break;
				case 2:case 5:case 8:
					a1 = (Animate)Animate.make(jnanim3).autoRelease();
					break;
				}
				amsprite1.runAction(a1);
				Action.Callback callback1 = new Action.Callback() {		
					@Override
					public void onUpdate(int actionPointer, float dt) {
					
					}			
					@Override
					public void onStop(int actionPointer) {
						amsprite1.setVisible(false); 
						Random rm = new Random();
						int d=g2+1-g1;
						// The skill roll adds jnexp[index] times jn[index] to the normal range;
						// jnexp 5 with jn 3 adds 15. The hit is applied only if both sides are
						// still alive.
						int buff=XiuxianActivity.funBuff(g1+rm.nextInt(d)+njnobjet.jnexp[index]*XiuxianActivity.nPlay.nplayjn.jn[index],f_npclist.npcdef[npcid],XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]+1,f_npclist.npclv[npcid]);
						if(npchp>0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]>0)//如果攻击的有效
							setnpcbuf(buff);//计算效果
					}
					@Override
					public void onStart(int actionPointer) {}
				};
				a1.setCallback(callback1);
			}
		}
	}
	
	/**
	 * On Back, saves the record, revives a dead player to a tenth of maximum HP and MP, and pops
	 * the scene. The method returns true for every key, including keys it does not act on.
	 */
	public boolean wyKeyDown(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//使用返回键退出
			if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<=0)//显示重生
			{
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=(int) (XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]*0.1);//回复一点
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=(int) (XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]*0.1);//回复一点
			}
			XiuxianActivity.writefile();
			com.wiyun.engine.nodes.Director.getInstance().popScene();
		}
		return true;
	}

	public void onAnimationEnded(int tag) {

	}
	
	public void onAnimationFrameChanged(int tag, int frameIndex) {

	}
	
	
	////////////////////////////////////////////////////////////////////////
	public class overLayer extends Layer
	{
        Label info;
        Sprite spritevs;
        /**
         * With argument 0, builds the victory dialog: enemies 0 to 4 of a row get one button
         * sending 1 and one sending 2, and the last enemy gets a single button sending 2. Any
         * other argument builds only the button sending 2. Callers set spritevs's frame and info's
         * text after construction.
         */
        public overLayer(int i) {
            super();
            Texture2D tex=Texture2D.makePNG(R.drawable.image10);
            Sprite sprit1 = Sprite.make(tex);
            addChild(sprit1);   
            spritevs = Sprite.make(Texture2D.makePNG(R.drawable.vsover),WYRect.make(0, DP(0), DP(152), DP(133)));
            sprit1.addChild(spritevs);
            spritevs.setPosition(sprit1.getWidth()/2, DP(300));
            spritevs.setVisible(false);
			
			final Sprite mbt_normal3 = Sprite.make(Texture2D.makePNG(R.drawable.btok2));
			final Sprite mbt_normal4 = Sprite.make(Texture2D.makePNG(R.drawable.btok3));
			
            spritevs.setVisible(true);
            info=Label.make("", 18);
            info.setAlignment(1);
            sprit1.addChild(info);
            info.setPosition(sprit1.getWidth()/2, sprit1.getHeight()/2 - DP(30));
            info.setColor(new WYColor3B(238,145,83));
            Log.v("oooooo", "::::  "+npcid);
            if(i==0){
				if(npcid%6<5)
				{
	            	Button mbutton1 = Button.make(mbt_normal3, mbt_normal4,null,null,new TargetSelector(this, "okButtonClicked1(int)", new Object[]{1}));
					mbutton1.setPosition(DP(100),DP(50)); 
					sprit1.addChild(mbutton1);
					Label btinfo1=Label.make("继续", 18);
					mbutton1.addChild(btinfo1);
					btinfo1.setPosition(mbutton1.getWidth()/2, mbutton1.getHeight()/2);
					btinfo1.setColor(new WYColor3B(255,255,100));
					
					Button mbutton2 = Button.make(mbt_normal3, mbt_normal4,null,null,new TargetSelector(this, "okButtonClicked1(int)", new Object[]{2}));
					mbutton2.setPosition(DP(200),DP(50)); 
					sprit1.addChild(mbutton2);
					Label btinfo2=Label.make("返回", 18);
					mbutton2.addChild(btinfo2);
					btinfo2.setPosition(mbutton2.getWidth()/2, mbutton2.getHeight()/2);
					btinfo2.setColor(new WYColor3B(255,255,100));
				}
				else{
					Button mbutton2 = Button.make(mbt_normal3, mbt_normal4,null,null,new TargetSelector(this, "okButtonClicked1(int)", new Object[]{2}));
					mbutton2.setPosition(sprit1.getWidth()/2,DP(50)); 
					sprit1.addChild(mbutton2);
					Label btinfo2=Label.make("确定", 18);
					mbutton2.addChild(btinfo2);
					btinfo2.setPosition(mbutton2.getWidth()/2, mbutton2.getHeight()/2);
					btinfo2.setColor(new WYColor3B(255,255,100));
				}
            }
            else{
				Button mbutton2 = Button.make(mbt_normal3, mbt_normal4,null,null,new TargetSelector(this, "okButtonClicked1(int)", new Object[]{2}));
				mbutton2.setPosition(sprit1.getWidth()/2,DP(50)); 
				sprit1.addChild(mbutton2);
				Label btinfo2=Label.make("确定", 18);
				mbutton2.addChild(btinfo2);
				btinfo2.setPosition(mbutton2.getWidth()/2, mbutton2.getHeight()/2);
				btinfo2.setColor(new WYColor3B(255,255,100));
			}
		}				
		
		/**
		 * 1 revives a dead player, saves, builds an FbVSLayer for the next enemy on mapid on a new
		 * thread, and replaces this scene; npcid 15 leads to id 4, so npcid 16. 2 revives if
		 * needed, saves and pops back.
		 */
		public void okButtonClicked1(int index) {
			switch(index)
			{
			case 1:
				new Thread() {
					public void run() {
						if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<=0)
						{
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=(int) (XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]*0.1);//回复一点
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=(int) (XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]*0.1);//回复一点
						}
						XiuxianActivity.writefile();
						if(npcid%6<6)
						{
							Scene nextScene = Scene.make();//VS界面
				        	nextScene.addChild(new FbVSLayer(mapid,npcid%6+1,isauto),0);
							Director.getInstance().replaceScene(nextScene);
							nextScene.autoRelease(true);
						}
					}
				}.start();
				break;
			case 2:
				if(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]<=0)
				{
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=(int) (XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]*0.1);//回复一点
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=(int) (XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]*0.1);//回复一点
				}
				XiuxianActivity.writefile();
				com.wiyun.engine.nodes.Director.getInstance().popScene();
				break;
			}
		}    			
	}	

	///////////////////////////////////显示属性////////////////////////////////////////////////
	public class hpexpLayer extends Layer 
	{
	SpriteFrame mFace1,mFace2,mFace3,mFace4,mFace5,mFace6,mFace7,mFace8,mFace9;
    Sprite sprit1,sprit2,sprit3,sprit4,sprit5,sprit6,sprit7,sprit8,sprit9;
    ProgressTimer pt1,pt2,pt3;
    BitmapFontLabel playhp,playmp,playexp;
    /**
     * Player HP, MP and experience bars, refreshed once a second from baseinfo. The constructor
     * recomputes and stores maximum HP and MP, counting slot 5 when its type is 11, gems on slots
     * 0 to 4 and gems on slot 8.
     */
    public hpexpLayer() {
        super();
        Texture2D tex=Texture2D.makePNG(R.drawable.xt);
        sprit1 = Sprite.make(tex,WYRect.make(0,0 , DP(22), DP(15)));
		sprit2 = Sprite.make(tex,WYRect.make(1,0 , DP(22), DP(15)));
		sprit3 = Sprite.make(tex,WYRect.make(2,0 , DP(22), DP(15)));
		
		sprit4 = Sprite.make(tex,WYRect.make(0,1 , DP(84), DP(13)));
		sprit5 = Sprite.make(tex,WYRect.make(0,1 , DP(84), DP(13)));
		sprit6 = Sprite.make(tex,WYRect.make(0,1 , DP(84), DP(13)));
		
		sprit7 = Sprite.make(tex,WYRect.make(0,2 , DP(83), DP(12)));
		sprit8 = Sprite.make(tex,WYRect.make(0,3 , DP(83), DP(12)));
		sprit9 = Sprite.make(tex,WYRect.make(0,4 , DP(83), DP(12)));

		sprit3.setAnchorPercent(0, 0);
		sprit3.setPosition(0,0);
		sprit2.setAnchorPercent(0, 0);
		sprit2.setPosition(0,DP(15));
		
		sprit1.setAnchorPercent(0, 0);
		sprit1.setPosition(0,DP(30));
		
		sprit4.setAnchorPercent(0, 0);
		sprit4.setPosition(DP(22),0);
		sprit4.setAlpha(120);
		
		sprit5.setAnchorPercent(0, 0);
		sprit5.setPosition(DP(22),DP(15));
		sprit5.setAlpha(120);
		
		sprit6.setAnchorPercent(0, 0);
		sprit6.setPosition(DP(22),DP(30));
		sprit6.setAlpha(120);
		
		addChild(sprit1);
    	addChild(sprit2);
    	addChild(sprit3);

    	addChild(sprit4);
    	addChild(sprit5);
    	addChild(sprit6);

    	
		// frameAt cells of 22 by 15 dp give the three row icons. frameAtx takes raw coordinates
		// for the bar strips at y 15, 30, 43 and 56 dp.
		mFace1= SpriteFrame.make(0, frameAt(0,0,DP(22), DP(15)));
		mFace2= SpriteFrame.make(0, frameAt(1,0,DP(22), DP(15)));
		mFace3= SpriteFrame.make(0, frameAt(2,0,DP(22), DP(15)));

		mFace4= SpriteFrame.make(0, frameAtx(0, DP(15), DP(84), DP(15)));
		mFace7= SpriteFrame.make(0, frameAtx(0, DP(30) , DP(83) , DP( 13)));
		mFace8= SpriteFrame.make(0, frameAtx(0, DP(43) , DP(83) , DP( 13)));
		mFace9= SpriteFrame.make(0, frameAtx(0, DP(56) , DP(83) , DP( 13)));
		
		sprit1.setDisplayFrame(mFace1);
		sprit2.setDisplayFrame(mFace2);
		sprit3.setDisplayFrame(mFace3);

		sprit4.setDisplayFrame(mFace4);
		sprit5.setDisplayFrame(mFace4);
		sprit6.setDisplayFrame(mFace4);
		
		sprit7.setDisplayFrame(mFace7);
		sprit8.setDisplayFrame(mFace8);
		sprit9.setDisplayFrame(mFace9);
		
    	// pt1 is HP at y 31, pt2 MP at y 16 and pt3 experience at y 1. Each sits over a background
    	// strip at alpha 120 and is labelled by the text set below.
    	pt1 = ProgressTimer.make(sprit7);
		pt1.setStyle(3);
		addChild(pt1);
		pt2 = ProgressTimer.make(sprit8);
		pt2.setStyle(3);
		addChild(pt2);
		pt3 = ProgressTimer.make(sprit9);
		pt3.setStyle(3);
		addChild(pt3);
		pt3.setAnchorPercent(0, 0);
		pt3.setPosition(DP(22), DP(1));
		
		pt2.setAnchorPercent(0, 0);
		pt2.setPosition(DP(22), DP(16));
		
		pt1.setAnchorPercent(0, 0);
		pt1.setPosition(DP(22), DP(31));
		
        int exphp=XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5+50+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]+XiuxianActivity.expbody-2)*5;
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+20+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]+XiuxianActivity.expIQ-2)*5;
		int hp=exphp;
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4]>0) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0]==11) hp=hp+XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;//根据等级计算
//////////////////////////////////////////////////////////////////////////////////////
		int i,y;
		for(y=0;y<5;y++)
		{
			for(i=0;i<XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[3];i++)
			{
				int bid=XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[i+18];
				switch(bid)
				{
					case 1://金
						hp+=msrcBaoshi.expbuf[bid][0];
						break;
					case 2://木
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]+msrcBaoshi.expbuf[bid][0];
						break;	
				}
			}
		}
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=hp;
		/////////////////////计算武器攻击属性
		int g=0;
		for(i=0;i<XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[3];i++)//武器刻的攻击
		{
			int bid=XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[i+18];
			switch(bid)
			{
				case 0://攻击属性
					g+=msrcBaoshi.expbuf[bid][1];
					break;	
				case 1://金
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]+msrcBaoshi.expbuf[bid][1];
					break;
				case 2://木
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]+msrcBaoshi.expbuf[bid][1];
					break;	
			}
		}
		
/////////////////////////////////////////////////////////////////////////////
        BitmapFont font=BitmapFont.loadFont(R.raw.xiuxian);
        
		playhp = BitmapFontLabel.make(font,XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]+"/"+XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
		playmp = BitmapFontLabel.make(font,XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]+"/"+XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
		// Percentages use integer division and need baseinfo[15], [16] and [17] to be above 0. For
		// example, 50 experience of 120 shows 41%.
		playexp = BitmapFontLabel.make(font,(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]*100/XiuxianActivity.nPlay.nbaseinfo.baseinfo[15])+"%");
				
		addChild(playhp);
		addChild(playmp);
		addChild(playexp);

		playhp.setAnchorPercent(0, 0);
		playhp.setPosition(DP(22), DP(32));

		playmp.setAnchorPercent(0, 0);
		playmp.setPosition(DP(22), DP(16));

		playexp.setAnchorPercent(0, 0);
		playexp.setPosition(DP(22), DP(1));
		
		playhp.scale(0.3f);
		playmp.scale(0.3f);
		playexp.scale(0.3f);
		
		pt1.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]*100/XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
		pt2.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]*100/XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
		pt3.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]*100/XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]);
		
		// Update runs every 1.0 s, so the labels and bars can trail a hit by up to a second.
		schedule(new TargetSelector(this, "Update(float)", new Object[]{0f}),1.0f);
   }
   public void Update(float dt){

		playhp.setText(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]+"/"+XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
		playmp.setText(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]+"/"+XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
		playexp.setText((XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]*100/XiuxianActivity.nPlay.nbaseinfo.baseinfo[15])+"%");

		pt1.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]*100/XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
		pt2.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]*100/XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
		pt3.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]*100/XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]);
		
	}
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
   	  /**
   	   * Unlike frameAt, this takes the rect's origin as given rather than multiplying it by the
   	   * cell size.
   	   */
   	  private WYRect frameAtx(int x, float y,float w,float h) {
          return WYRect.make(x, y, w, h);
      }
        }
   /**
    * Shows the enemy's HP bar and label, refreshed once a second from npchp against the enemy's
    * table HP, plus an MP bar held at 100.
    */
   public class npchpLayer extends Layer 
   {
	SpriteFrame mFace1,mFace2,mFace3,mFace4,mFace5,mFace6,mFace7,mFace8,mFace9;
    Sprite sprit1,sprit2,sprit5,sprit6,sprit7,sprit8,sprit9;
    ProgressTimer pt1,pt2;
    BitmapFontLabel playhp;
    public npchpLayer() {
        super();
        Texture2D tex=Texture2D.makePNG(R.drawable.xt);
        sprit1 = Sprite.make(tex,WYRect.make(0,0 , DP(22), DP(15)));
		sprit2 = Sprite.make(tex,WYRect.make(1,0 , DP(22), DP(15)));
		
		sprit5 = Sprite.make(tex,WYRect.make(0,1 , DP(84), DP(13)));
		sprit6 = Sprite.make(tex,WYRect.make(0,1 , DP(84), DP(13)));
		
		sprit7 = Sprite.make(tex,WYRect.make(0,2 , DP(83), DP(12)));
		sprit8 = Sprite.make(tex,WYRect.make(0,3 , DP(83), DP(12)));
		sprit9 = Sprite.make(tex,WYRect.make(0,4 , DP(83), DP(12)));

		sprit2.setAnchorPercent(0, 0);
		sprit2.setPosition(0,DP(15));
		
		sprit1.setAnchorPercent(0, 0);
		sprit1.setPosition(0,DP(30));
		
		sprit5.setAnchorPercent(0, 0);
		sprit5.setPosition(DP(22),DP(15));
		sprit5.setAlpha(120);
		
		sprit6.setAnchorPercent(0, 0);
		sprit6.setPosition(DP(22),DP(30));
		sprit6.setAlpha(120);

		addChild(sprit1);
    	addChild(sprit2);
    	addChild(sprit5);
    	addChild(sprit6);

    	
		mFace1= SpriteFrame.make(0, frameAt(0,0,DP(22), DP(15)));
		mFace2= SpriteFrame.make(0, frameAt(1,0,DP(22), DP(15)));
		mFace3= SpriteFrame.make(0, frameAt(2,0,DP(22), DP(15)));

		mFace4= SpriteFrame.make(0, frameAtx(0, DP(15), DP(84), DP(15)));
		mFace7= SpriteFrame.make(0, frameAtx(0, DP(30) , DP(83) , DP( 13)));
		mFace8= SpriteFrame.make(0, frameAtx(0, DP(43) , DP(83) , DP( 13)));
		mFace9= SpriteFrame.make(0, frameAtx(0, DP(56) , DP(83) , DP( 13)));
		
		sprit1.setDisplayFrame(mFace1);
		sprit2.setDisplayFrame(mFace2);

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
		
		pt2.setAnchorPercent(0, 0);
		pt2.setPosition(DP(22), DP(16));
		
		pt1.setAnchorPercent(0, 0);
		pt1.setPosition(DP(22), DP(31));
		pt1.setPercentage(100);
		pt2.setPercentage(100);
		
        BitmapFont font=BitmapFont.loadFont(R.raw.xiuxian);
        
		playhp = BitmapFontLabel.make(font,npchp+"/"+f_npclist.npchp[npcid]);
				
		addChild(playhp);
		
		playhp.setAnchorPercent(0, 0);
		playhp.setPosition(DP(22), DP(32));

		playhp.scale(0.3f);
 		schedule(new TargetSelector(this, "Update(float)", new Object[]{0f}),1.0f);
   }
   public void Update(float dt){

		playhp.setText(npchp+"/"+f_npclist.npchp[npcid]);
		// With 45 left of 120 the bar is at 45*100/120 = 37 percent; the table HP must be above 0.
		pt1.setPercentage((npchp*100/f_npclist.npchp[npcid]));
		pt2.setPercentage(100);
		
	}
   	public void jOnExit() {
   		sprit1.autoRelease();
   		sprit2.autoRelease();
   		sprit5.autoRelease();
   		sprit6.autoRelease();
   		sprit7.autoRelease();
   		sprit8.autoRelease();
   		sprit9.autoRelease();
   	}
   	  private WYRect frameAtx(int x, float y,float w,float h) {
          return WYRect.make(x, y, w, h);
      }
        }	   
 
	/**
	 * Returns the cell at column x, row y of a grid with w by h cells. For example, frameAt(3, 2,
	 * 192, 192) is the rect at (576, 384), sized 192 by 192, in the units passed in.
	 */
	private WYRect frameAt(int x, int y,float w,float h) {
        return WYRect.make(x * w, y * h,w,h);
    }
 
}
