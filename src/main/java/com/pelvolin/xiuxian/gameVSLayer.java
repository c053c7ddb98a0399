/*
 * Runs a real-time duel between the player and one NPC on the WiYun engine scene graph. The
 * constructor works out the player's max HP and MP, attack range g1–g2 and defence def from base
 * stats, equipment and gems, and writes max HP and MP into the shared player record. It then
 * builds the panels, skill buttons, potion slots and effect animations and starts a countdown
 * thread. After the countdown, one thread makes the NPC attack over and over, and in auto mode a
 * second thread drinks potions, casts skills and attacks. Hits lower baseinfo[3] for the player
 * and npchp for the NPC, and overLayer shows the result. Every cooldown is a ProgressTimer, and a
 * percentage of 0 means ready.
 */
package com.pelvolin.xiuxian;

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
 * The animation-callback methods are empty; each effect ends through its Action.Callback.onStop
 * instead. Fields here are read and written both from the engine's callbacks and from the plain
 * threads this class starts.
 */
public class gameVSLayer extends Layer implements Animation.IAnimationCallback {
	jnobjet njnobjet = new jnobjet();
	/**
	 * mapid picks the background and is passed on when the fight is restarted. npchp is the NPC's
	 * current HP, lowered only through setnpcbuf. npcid indexes every npclist table used below.
	 */
	int mapid = 0, npchp = 0, npcid = 0;
	tasklist mtasklist = new tasklist();
	srcSrc nsrc = new srcSrc();
	srcYaopin nsrcYp = new srcYaopin();
	srcBaoshi msrcBaoshi = new srcBaoshi();
	boolean show = false;
	/**
	 * def is the player's defence, passed to funBuff when the NPC hits. g1 and g2 are the low and
	 * high ends of the player's attack roll. rm.nextInt(g2 + 1 - g1) needs that bound to be
	 * positive, so g2 must not fall below g1.
	 */
	int def = 0, g1 = 0, g2 = 0;
	/**
	 * One cooldown overlay per skill slot. An entry stays null when the player has no level in
	 * that skill, so every loop over jnprs checks for null.
	 */
	ProgressTimer[] jnprs = new ProgressTimer[8];
	/**
	 * Cooldown overlays for up to ten potion slots, filled by upYaoPin. All potions share one
	 * cooldown, so callers test ypprs[0] alone.
	 */
	ProgressTimer[] ypprs = new ProgressTimer[10];
	/**
	 * Defeat messages; one is chosen with rm.nextInt(overinfo.length) when the player's HP reaches
	 * 0.
	 */
	String[] overinfo = {
			"魂兮归来，以瞻家邦；",
			"不是我军太弱，\n\n而是敌军太强；",
			"出师未捷身先死，\n\n常使英雄泪满襟；",
			"生如夏花之绚烂，\n\n死如秋叶之静美；",
			"一缕香魂无断绝，\n\n耶非耶，化作蝴蝶；",
			"生亦何欢，死亦何苦？\n\n怜我众人，忧患实多；",
			"一切恩爱会，无常珍贵久。\n\n生世多畏怖，命危如晨露；",
			"风雨中，这点痛算什么？\n\n擦干泪不要怕，至多我还有梦。",
			"珍爱生命，远离毒品。" };

	/**
	 * lv selects the background (0–9), id is the NPC index, and iauto turns on the auto-battle
	 * thread. The stats computed here are global state in XiuxianActivity.nPlay, not copies.
	 */
	public gameVSLayer(int lv, int id, boolean iauto) {
		// The background's scale factors are XiuxianActivity.sw and sh divided by the dp factor
		// DP(1).
		float dpInverse = 1.0f / DP(1.0f);
		isauto = iauto;
		WYSize s = Director.getInstance().getWindowSize();
		n_npclist = new npclist(); // NPC实例
		// The NPC starts at its full HP from the table. npchpLayer shows npchp against this same
		// table value.
		npchp = n_npclist.npchp[id];
		// lv0 is loaded first as a default, so a lv outside 0–9 still gets a background.
		Texture2D tex = Texture2D.makeJPG(R.drawable.lv0);
		BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
		npcid = id;
		mapid = lv;
		switch (lv) { // 读取图片
		case 0:
			tex = Texture2D.makeJPG(R.drawable.lv0);
			break;
		case 1:
			tex = Texture2D.makeJPG(R.drawable.lv1);
			break;
		case 2:
			tex = Texture2D.makeJPG(R.drawable.lv2);
			break;
		case 3:
			tex = Texture2D.makeJPG(R.drawable.lv3);
			break;
		case 4:
			tex = Texture2D.makeJPG(R.drawable.lv4);
			break;
		case 5:
			tex = Texture2D.makeJPG(R.drawable.lv5);
			break;
		case 6:
			tex = Texture2D.makeJPG(R.drawable.lv6);
			break;
		case 7:
			tex = Texture2D.makeJPG(R.drawable.lv7);
			break;
		case 8:
			tex = Texture2D.makeJPG(R.drawable.lv8);
			break;
		case 9:
			tex = Texture2D.makeJPG(R.drawable.lv9);
			break;
		}
		sprite0 = Sprite.make(tex);
		sprite0.setScaleX(XiuxianActivity.sw * dpInverse);
		sprite0.setScaleY(XiuxianActivity.sh * dpInverse);

		addChild(sprite0);
		sprite0.setPosition(s.width / 2, s.height / 2);

		// 初始化角色生命和魔法
		int exphp = 50 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 5
				+ (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2
						+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[7] + XiuxianActivity.expbody - 2) * 5;
		// Max MP (baseinfo[17]) is 20 + 2L + (2L + baseinfo[9] + expIQ - 2) × 5, where L is the
		// level in baseinfo[1]. Max HP, in exphp, is 50 + 5L + (2L + baseinfo[7] + expbody - 2) ×
		// 5. For L = 1 and the other terms 0: MP = 20 + 2 + 0 = 22 and HP = 50 + 5 + 0 = 55.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2
				+ (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]
						+ XiuxianActivity.expIQ - 2) * 5;
		// hp gains the positive vale[4] bonus of each of equipment slots 0 to 4; a zero or
		// negative bonus is skipped.
		int hp = exphp;

		if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4] > 0)
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4] > 0)
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4] > 0)
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4] > 0)
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4] > 0)
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];

		// baseinfo[16] is written before the gem pass and again after it. The gem pass keeps
		// adding to the local hp, so the second write is the one that counts.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = hp;
		// 判断宝石
		for (int y = 0; y < 5; y++) {
			// vale[3] of each armour slot is the number of gem ids read from vale[18] on. Gem id 0
			// adds defence, 1 adds HP and 2 adds max MP, each by expbuf[id][0]. Any other id adds
			// nothing.
			for (int i = 0; i < XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[3]; i++) {
				int bid = XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[i + 18];
				switch (bid) {
				case 0:
					def = def + msrcBaoshi.expbuf[bid][0];
					break;
				case 1:
					hp = hp + msrcBaoshi.expbuf[bid][0];
					break;
				case 2:
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]
							+ msrcBaoshi.expbuf[bid][0];
					break;
				}
			}
		}
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = hp;
		// g sums the attack from weapon gems in slot 8. Weapon gems read column 1 of expbuf,
		// whereas armour gems read column 0.
		int g = 0;
		// 判断武器宝石
		for (int i = 0; i < XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[3]; i++) {
			// Weapon gem ids also start at vale[18], with vale[3] of slot 8 as their count.
			int bid = XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[i + 18];
			switch (bid) {
			case 0:
				g = g + msrcBaoshi.expbuf[bid][1];
				break;
			case 1:
				// Local hp has already been stored, so a weapon HP gem adds straight into
				// baseinfo[16].
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] + msrcBaoshi.expbuf[bid][1];
				break;
			case 2:
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]
						+ msrcBaoshi.expbuf[bid][1];
				break;
			}
		}
		// eg1 is the equipment part of the low attack: g, plus vale[3] of slots 6 and 7, then (sum
		// + weapon vale[4]) × 1.4, truncated. For example, g = 0, slot 6 = 5, slot 7 = 0 and
		// vale[4] = 10 gives (5 + 10) × 1.4 = 21. If vale[4] is not positive, no multiplier
		// applies.
		int eg1 = g;
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3] > 0)
			eg1 = eg1 + XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3] > 0)
			eg1 = eg1 + XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[4] > 0)
			eg1 = (int) ((eg1 + XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[4]) * 1.4f);
		// eg2 is built the same way but uses weapon vale[5] and × 2. With the numbers above and
		// vale[5] = 20: (5 + 20) × 2 = 50.
		int eg2 = g;
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3] > 0)
			eg2 = eg2 + XiuxianActivity.nPlay.nplayzblist.pzblist[6].vale[3];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3] > 0)
			eg2 = eg2 + XiuxianActivity.nPlay.nplayzblist.pzblist[7].vale[3];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[5] > 0)
			eg2 = (int) ((eg2 + XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[5]) * 2f);
		// Both ends share the base part (baseinfo[8] + expPow) × 3. With baseinfo[8] = 2, expPow =
		// 0 and the eg values above, g1 = 6 + 21 = 27 and g2 = 6 + 50 = 56, shown as "27-56".
		g1 = (XiuxianActivity.nPlay.nbaseinfo.baseinfo[8] + XiuxianActivity.expPow) * 3 + eg1;
		g2 = (XiuxianActivity.nPlay.nbaseinfo.baseinfo[8] + XiuxianActivity.expPow) * 3 + eg2;
		// baseinfo[6] is added to the gem defence summed above, and then the equipment bonuses
		// below.
		def = def + XiuxianActivity.nPlay.nbaseinfo.baseinfo[6];
		// Slots 0 to 4 add their positive vale[5] to defence.
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[5] > 0)
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[5];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[5] > 0)
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[5];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[5] > 0)
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[5];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[5] > 0)
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[5];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[5] > 0)
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[5];
		// Slot 5 adds its vale[3] to defence unless its vale[0] is 11. For type 11,
		// wButtonClicked1, upplay and hpexpLayer add that value to max HP instead.
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3] > 0 && XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0] != 11)
			def = def + XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];

		// sprite1 is the central 510×370 dp dialog. sprite2 is the left column (x = 70 dp) that
		// upYaoPin fills with potions. sprite3 is the right column (x = 730 dp) holding the skill
		// buttons and the normal-attack button.
		sprite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.infobj),
				ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1)));
		sprite1.setContentSize(DP(510), DP(370));
		sprite0.addChild(sprite1);
		sprite1.setPosition(sprite0.getWidth() / 2, sprite0.getHeight() / 2 + DP(20.0f));
		sprite2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.bb60),
				ResolutionIndependent.resolve(WYRect.make(30, 30, 1, 1)));
		sprite2.setContentSize(DP(130), DP(370));
		sprite0.addChild(sprite2);
		sprite2.setPosition(DP(70.0f), sprite0.getHeight() / 2 + DP(20.0f));
		NinePatchSprite sprite3 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.bb60),
				ResolutionIndependent.resolve(WYRect.make(30, 30, 1, 1)));
		sprite3.setContentSize(DP(130), DP(370));
		sprite0.addChild(sprite3);
		sprite3.setPosition(DP(730.0f), sprite0.getHeight() / 2 + DP(20.0f));

		// 显示标题
		Sprite s_title = Sprite.make(Texture2D.makePNG(R.drawable.title));
		sprite1.addChild(s_title);
		// The title's centre sits on the dialog's top edge, at half scale.
		s_title.setPosition(sprite1.getWidth() / 2, sprite1.getHeight());
		s_title.scale(0.5f);
		// 显示玩家

		psrite1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.vsinfo),
				ResolutionIndependent.resolve(WYRect.make(88, 110, 1, 1)));
		// The player's card inside the dialog. p1ShowInfo floats damage and heal numbers over it,
		// and the potion effect amsprite3 plays on it.
		psrite1.setContentSize(DP(200), DP(300));
		sprite1.addChild(psrite1);
		psrite1.setPosition(DP(130.0f), sprite1.getHeight() / 2 - DP(10.0f));
		Sprite t_sprite1 = Sprite.make(Texture2D.makePNG(R.drawable.tasktitle));
		psrite1.addChild(t_sprite1);
		t_sprite1.setPosition(psrite1.getWidth() / 2, DP(270.0f));
		// The player's name goes on the title strip, 10 dp below the strip's centre.
		Label playname = Label.make(XiuxianActivity.nPlay.nbaseinfo.name, 20);
		playname.setPosition(t_sprite1.getWidth() / 2, t_sprite1.getHeight() / 2 - DP(10.0f));
		t_sprite1.addChild(playname);
		playname.autoRelease();
		playname.setColor(new WYColor3B(245, 255, 20));

		// hpexpLayer's constructor works out max HP and MP again and stores them in baseinfo[16]
		// and [17]. It runs after the writes above, so its values are the ones left in place. It
		// then refreshes its bars once a second.
		hpexpLayer H1 = new hpexpLayer();

		psrite1.addChild(H1);
		H1.setAnchorPercent(0, 0);
		H1.setPosition(DP(50), DP(90));

		// The first 24-dp tile of R.drawable.def heads the attack-range row. The tile at x =
		// DP(24) heads the defence row.
		Sprite playbuf = Sprite.make(Texture2D.makePNG(R.drawable.def), WYRect.make(0, DP(0), DP(24), DP(24)));
		psrite1.addChild(playbuf);
		playbuf.setAnchorPercent(0, 0);
		playbuf.setPosition(DP(50), DP(65));
		// The range label is built once. Changes to g1 or g2 after this point do not update it.
		BitmapFontLabel play_buf = BitmapFontLabel.make(font, g1 + "-" + g2);
		play_buf.setPosition(DP(80), DP(65));
		psrite1.addChild(play_buf);
		play_buf.autoRelease();
		play_buf.setColor(new WYColor3B(245, 255, 20));
		play_buf.scale(0.4f);
		play_buf.setAnchorPercent(0, 0);

		Sprite playdef = Sprite.make(Texture2D.makePNG(R.drawable.def), WYRect.make(DP(24), DP(0), DP(24), DP(24)));
		psrite1.addChild(playdef);
		playdef.setAnchorPercent(0, 0);
		playdef.setPosition(DP(50), DP(35));
		BitmapFontLabel play_def = BitmapFontLabel.make(font, def + "");
		play_def.setPosition(DP(80), DP(35));
		psrite1.addChild(play_def);
		play_def.autoRelease();
		play_def.setColor(new WYColor3B(245, 255, 20));
		play_def.scale(0.4f);
		play_def.setAnchorPercent(0, 0);
		// The level is read when the fight starts. A level-up during the fight does not update
		// this label.
		BitmapFontLabel play_lv = BitmapFontLabel.make(font, "LV-" + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
		play_lv.setPosition(DP(50), DP(5));
		psrite1.addChild(play_lv);
		play_lv.autoRelease();
		play_lv.setColor(new WYColor3B(245, 255, 20));
		play_lv.scale(0.4f);
		play_lv.setAnchorPercent(0, 0);

		// npc
		psrite2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.vsinfo),
				ResolutionIndependent.resolve(WYRect.make(88, 110, 1, 1)));
		// The NPC's card is laid out like the player's, 250 dp to its right.
		psrite2.setContentSize(DP(200), DP(300));
		sprite1.addChild(psrite2);
		psrite2.setPosition(DP(380.0f), sprite1.getHeight() / 2 - DP(10.0f));
		Sprite t_sprite2 = Sprite.make(Texture2D.makePNG(R.drawable.tasktitle));
		psrite2.addChild(t_sprite2);
		t_sprite2.setPosition(psrite2.getWidth() / 2, DP(270.0f));
		// The NPC name is centred on its strip, unlike the player's, which is offset.
		Label npcname = Label.make(n_npclist.npcname[npcid], 20);
		npcname.setPosition(t_sprite2.getWidth() / 2, t_sprite2.getHeight() / 2);
		t_sprite2.addChild(npcname);
		npcname.autoRelease();
		npcname.setColor(new WYColor3B(245, 255, 20));

		// face is a grid two cells wide of 100-dp cells, so faceid 3 maps to column 1, row 1. npc
		// is five cells wide, so npcid 7 maps to column 2, row 1.
		int faceid = XiuxianActivity.nPlay.nbaseinfo.baseinfo[0];
		Sprite playsprite = Sprite.make(Texture2D.makePNG(R.drawable.face),
				frameAt(faceid % 2, faceid / 2, DP(100), DP(100)));
		playsprite.setPosition(DP(50.0f), DP(150.0f));
		playsprite.setAnchorPercent(0, 0);
		psrite1.addChild(playsprite);
		Sprite npcsprite = Sprite.make(Texture2D.makePNG(R.drawable.npc),
				frameAt(npcid % 5, npcid / 5, DP(100), DP(100)));
		npcsprite.setPosition(DP(50.0f), DP(150.0f));
		npcsprite.setAnchorPercent(0, 0);
		psrite2.addChild(npcsprite);

		// npchpLayer reads npchp and npcid from this outer layer every second.
		npchpLayer H2 = new npchpLayer();

		psrite2.addChild(H2);
		H2.setAnchorPercent(0, 0);
		H2.setPosition(DP(50), DP(90));
		Sprite npcbuf = Sprite.make(Texture2D.makePNG(R.drawable.def), WYRect.make(0, DP(0), DP(24), DP(24)));
		psrite2.addChild(npcbuf);
		npcbuf.setAnchorPercent(0, 0);
		npcbuf.setPosition(DP(50), DP(65));
		// The NPC range is shown as npcgj to npcgj × 1.5, truncated. It matches the roll in the
		// attack callback, npcgj + nextInt(npcgj / 2 + 1): for npcgj = 9 the label says "9-13" and
		// rolls fall in 9..13.
		BitmapFontLabel npc_buf = BitmapFontLabel.make(font, n_npclist.npcgj[npcid] + "-"
				+ (int) (n_npclist.npcgj[npcid] * 1.5f));
		npc_buf.setPosition(DP(80), DP(65));
		psrite2.addChild(npc_buf);
		npc_buf.autoRelease();
		npc_buf.setColor(new WYColor3B(245, 255, 20));
		npc_buf.scale(0.4f);
		npc_buf.setAnchorPercent(0, 0);

		Sprite npcdef = Sprite.make(Texture2D.makePNG(R.drawable.def), WYRect.make(DP(24), DP(0), DP(24), DP(24)));
		psrite2.addChild(npcdef);
		npcdef.setAnchorPercent(0, 0);
		npcdef.setPosition(DP(50), DP(35));
		// NPC defence comes straight from the table; it is passed as the target's defence when the
		// player hits.
		BitmapFontLabel npc_def = BitmapFontLabel.make(font, n_npclist.npcdef[npcid] + "");
		npc_def.setPosition(DP(80), DP(35));
		psrite2.addChild(npc_def);
		npc_def.autoRelease();
		npc_def.setColor(new WYColor3B(245, 255, 20));
		npc_def.scale(0.4f);
		npc_def.setAnchorPercent(0, 0);
		BitmapFontLabel npc_lv = BitmapFontLabel.make(font, "LV-" + n_npclist.npclv[npcid]);
		npc_lv.setPosition(DP(50), DP(5));
		psrite2.addChild(npc_lv);
		npc_lv.autoRelease();
		npc_lv.setColor(new WYColor3B(245, 255, 20));
		npc_lv.scale(0.4f);
		npc_lv.setAnchorPercent(0, 0);

		// 技能按钮资源
		Sprite mbt_an1 = Sprite.make(Texture2D.makePNG(R.drawable.an8));
		Sprite mbt_an2 = Sprite.make(Texture2D.makePNG(R.drawable.an9));

		// Eight skill icons, one per slot index. Each is built even if the skill is not learned,
		// then sized to 46 dp.
		NinePatchSprite[] mbt_jn = new NinePatchSprite[8];
		mbt_jn[0] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image001),
				ResolutionIndependent.resolve(WYRect.make(0, 0, 32, 32)));
		mbt_jn[1] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image002),
				ResolutionIndependent.resolve(WYRect.make(0, 0, 32, 32)));
		mbt_jn[2] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image003),
				ResolutionIndependent.resolve(WYRect.make(0, 0, 32, 32)));
		mbt_jn[3] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image004),
				ResolutionIndependent.resolve(WYRect.make(0, 0, 32, 32)));
		mbt_jn[4] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image005),
				ResolutionIndependent.resolve(WYRect.make(0, 0, 32, 32)));
		mbt_jn[5] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image006),
				ResolutionIndependent.resolve(WYRect.make(0, 0, 32, 32)));
		mbt_jn[6] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image007),
				ResolutionIndependent.resolve(WYRect.make(0, 0, 32, 32)));
		mbt_jn[7] = NinePatchSprite.make(Texture2D.makePNG(R.drawable.image008),
				ResolutionIndependent.resolve(WYRect.make(0, 0, 32, 32)));
		mbt_jn[0].setContentSize(DP(46), DP(46));
		mbt_jn[1].setContentSize(DP(46), DP(46));
		mbt_jn[2].setContentSize(DP(46), DP(46));
		mbt_jn[3].setContentSize(DP(46), DP(46));
		mbt_jn[4].setContentSize(DP(46), DP(46));
		mbt_jn[5].setContentSize(DP(46), DP(46));
		mbt_jn[6].setContentSize(DP(46), DP(46));
		mbt_jn[7].setContentSize(DP(46), DP(46));
		// 技能框
		for (int i = 0; i < 8; i++) {
			// Slots form two columns of four: i / 4 picks the column (moving left) and i % 4 the
			// row (moving down). For i = 5: x = 93 - 60 = 33 dp, y = 320 - 65 = 255 dp.
			Sprite spritebb = Sprite.make(Texture2D.makePNG(R.drawable.bb60));
			sprite3.addChild(spritebb);
			spritebb.setPosition(DP(93.0f) - DP(60.0f) * (i / 4), DP(320.0f) - i % 4 * DP(65.0f));

			// A button and cooldown timer exist only for skills with level above 0; otherwise
			// jnprs[i] stays null.
			if (XiuxianActivity.nPlay.nplayjn.jn[i] > 0) {
				// The TargetSelector passes the slot index to jnButtonClicked1, which uses it for
				// both the skill tables and jnprs.
				Button mbutton_jn = Button.make(mbt_jn[i], mbt_jn[i], null, null, new TargetSelector(this,
						"jnButtonClicked1(int)", new Object[] { i }));
				mbutton_jn.setPosition(spritebb.getWidth() / 2, spritebb.getHeight() / 2);
				spritebb.addChild(mbutton_jn);
				Sprite pspritebb = Sprite.make(Texture2D.makePNG(R.drawable.bb60));
				jnprs[i] = ProgressTimer.make(pspritebb);
				jnprs[i].setStyle(1);
				mbutton_jn.addChild(jnprs[i]);
				jnprs[i].setPosition(mbutton_jn.getWidth() / 2, mbutton_jn.getHeight() / 2);
				// A non-zero percentage blocks the button until the countdown thread sets it to 0.
				jnprs[i].setPercentage(1.0f);
			}
		}
		// 普通攻击按钮
		Button mbutton_gj0 = Button.make(mbt_an1, mbt_an2, null, null, new TargetSelector(this,
				"gButtonClicked1(int)", new Object[] { 0 }));
		// The normal-attack button sits at the bottom of the skill column and calls
		// gButtonClicked1(0).
		mbutton_gj0.setPosition(sprite3.getWidth() / 2, DP(45.0f));
		sprite3.addChild(mbutton_gj0);
		Sprite gbuf = Sprite.make(Texture2D.makePNG(R.drawable.def), WYRect.make(0, DP(0), DP(24), DP(24)));
		mbutton_gj0.addChild(gbuf);
		gbuf.setPosition(mbutton_gj0.getWidth() / 2, mbutton_gj0.getHeight() / 2);

		// gjprs is the normal-attack cooldown. It is zeroed only when the countdown ends, and
		// gButtonClicked1 fires only while it reads 0.
		gjprs = ProgressTimer.make(Sprite.make(Texture2D.makePNG(R.drawable.g111)));
		gjprs.setStyle(1);
		mbutton_gj0.addChild(gjprs);
		gjprs.setPosition(mbutton_gj0.getWidth() / 2, mbutton_gj0.getHeight() / 2);

		// 物品框
		upYaoPin();

		// Needed for wyKeyDown to receive the back key.
		setKeyEnabled(true);// 响应键盘操作
		// 动画资源
		amsprite1 = Sprite.make(Texture2D.makePNG(R.drawable.sword5), WYRect.make(3, 0, DP(192), DP(192)));
		// amsprite1 plays the player's attack and skill effects and amsprite2 the NPC's attack.
		// Both are sword5 sprites 30 dp either side of the centre; their first rects are replaced
		// once an Animate runs.
		addChild(amsprite1);
		amsprite1.setPosition(s.width / 2 - DP(30.0f), s.height / 2);

		amsprite2 = Sprite.make(Texture2D.makePNG(R.drawable.sword5), WYRect.make(2, 1, DP(192), DP(192)));
		addChild(amsprite2);
		amsprite2.setPosition(s.width / 2 + DP(30.0f), s.height / 2);

		amsprite3 = Sprite.make(Texture2D.makePNG(R.drawable.heal1), WYRect.make(3, 3, DP(192), DP(192)));
		// amsprite3 shows the potion effect over the player's card.
		psrite1.addChild(amsprite3);
		amsprite3.setPosition(psrite1.getWidth() / 2, psrite1.getHeight() / 2);

		// 设置技能动画
		jnanim1 = new Animation(0);
		// Animations list frames from a grid of 192-dp cells, where frameAt(x, y) is column x, row
		// y; each frame lasts 0.2 s. jnanim1 uses frames (0,0) to (2,0).
		jnanim1.addFrame(0.2f, frameAt(0, 0, DP(192), DP(192)), frameAt(1, 0, DP(192), DP(192)),
				frameAt(2, 0, DP(192), DP(192)));
		jnanim2 = new Animation(0);
		// jnanim2 plays the same five frames as anim1, the normal attack.
		jnanim2.addFrame(0.2f, frameAt(3, 0, DP(192), DP(192)), frameAt(4, 0, DP(192), DP(192)),
				frameAt(0, 1, DP(192), DP(192)), frameAt(1, 1, DP(192), DP(192)), frameAt(2, 1, DP(192), DP(192)));
		jnanim3 = new Animation(0);
		// jnanim3 runs from (2,2) across into row 3.
		jnanim3.addFrame(0.2f, frameAt(2, 2, DP(192), DP(192)), frameAt(3, 2, DP(192), DP(192)),
				frameAt(4, 2, DP(192), DP(192)), frameAt(0, 3, DP(192), DP(192)), frameAt(1, 3, DP(192), DP(192)));
		// 设置其它动画
		anim1 = new Animation(0);
		anim1.addFrame(0.2f, frameAt(3, 0, DP(192), DP(192)), frameAt(4, 0, DP(192), DP(192)),
				frameAt(0, 1, DP(192), DP(192)), frameAt(1, 1, DP(192), DP(192)), frameAt(2, 1, DP(192), DP(192)));
		anim2 = new Animation(0);
		// anim2 is the NPC's attack. Its four frames last 0.8 s before onStop applies the damage.
		anim2.addFrame(0.2f, frameAt(3, 1, DP(192), DP(192)), frameAt(4, 1, DP(192), DP(192)),
				frameAt(0, 2, DP(192), DP(192)), frameAt(1, 2, DP(192), DP(192)));
		anim3 = new Animation(0);
		// anim3 is the potion effect: twelve frames, 2.4 s in all.
		anim3.addFrame(0.2f, frameAt(3, 3, DP(192), DP(192)), frameAt(4, 3, DP(192), DP(192)),
				frameAt(0, 4, DP(192), DP(192)), frameAt(1, 4, DP(192), DP(192)), frameAt(2, 4, DP(192), DP(192)),
				frameAt(3, 4, DP(192), DP(192)), frameAt(4, 4, DP(192), DP(192)), frameAt(0, 5, DP(192), DP(192)),
				frameAt(1, 5, DP(192), DP(192)), frameAt(2, 5, DP(192), DP(192)), frameAt(3, 5, DP(192), DP(192)),
				frameAt(4, 5, DP(192), DP(192)));
		// The effect sprites stay hidden until an attack, skill or potion shows them; each
		// callback hides them again in onStop.
		amsprite1.setVisible(false);
		amsprite2.setVisible(false);
		amsprite3.setVisible(false);
		// The result overlay. Its visibility also serves as the "fight over" flag for the NPC loop
		// and the defeat callback, and the first result shown is not overwritten.
		mover = new overLayer();
		sprite1.addChild(mover, 9);
		mover.setPosition(sprite1.getWidth() / 2, sprite1.getHeight() / 2);
		mover.setVisible(false);
		// The countdown thread sets every cooldown to non-zero, so no button fires, then shows 3,
		// 2, 1 one second apart and "开始". After that it zeroes the cooldowns and starts the combat
		// threads.
		new Thread() {
			@Override
			public void run() {
				gjprs.setPercentage(1.0f);
				for (int i = 0; i < 8; i++) {
					if (jnprs[i] != null)
						jnprs[i].setPercentage(1.0f);
				}
				for (int i = 0; i < 8; i++) {
					if (ypprs[i] != null)
						ypprs[i].setPercentage(1.0f);
				}
				for (int i = 3; i > 0; i--) {
					// p4ShowInfo starts its own fading thread and returns at once; the one-second
					// sleep sets the pace.
					p4ShowInfo(i + "");
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				p4ShowInfo("开始");
				for (int i = 0; i < 8; i++) {
					if (jnprs[i] != null)
						jnprs[i].setPercentage(0);
				}
				for (int i = 0; i < 8; i++) {
					if (ypprs[i] != null)
						ypprs[i].setPercentage(0);
				}
				gjprs.setPercentage(0);// 普通攻击初始
				// The NPC attack loop plays anim2, and the damage lands in onStop. It then waits
				// up to 100 × 30 ms = 3 s before the next attack, returning at once when mover
				// becomes visible.
				new Thread() {
					@Override
					public void run() {
						// The loop runs while both sides have HP and no result is shown.
						while (npchp > 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0 && !mover.isVisible()) {// NPC血大于0
							amsprite2.setVisible(true);
							Animate a = (Animate) Animate.make(anim2).autoRelease();
							amsprite2.runAction(a);
							Action.Callback callback = new Action.Callback() {

								@Override
								public void onUpdate(int actionPointer, float dt) {
								}

								@Override
								public void onStart(int actionPointer) {
								}

								@Override
								public void onStop(int actionPointer) {
									amsprite2.setVisible(false);
									if (npchp > 0) {
										Random rm = new Random();
										// Raw NPC attack is npcgj plus 0 to npcgj / 2. For npcgj =
										// 9: 9 + nextInt(5), so 9 to 13.
										int s = n_npclist.npcgj[npcid] + rm.nextInt(n_npclist.npcgj[npcid] / 2 + 1);
										// funBuff takes the raw attack, the target's defence, the
										// attacker's level and the defender's level. The player's
										// level is passed as baseinfo[1] + 1 in both directions.
										int buff = XiuxianActivity.funBuff(s, def, n_npclist.npclv[npcid],
												XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] + 1);
										XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]
												- buff;
										p1ShowInfo("HP-" + buff, 2);
										// HP is clamped at 0 so the bars and the revive rule see a
										// clean zero. The defeat frame (0,0) of vsover is shown
										// only if no result is on screen yet.
										if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] <= 0) {
											XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = 0;
											if (!mover.isVisible()) {
												mover.setVisible(true);
												mover.spritevs.setDisplayFrame(SpriteFrame.make(0,
														frameAt(0, 0, DP(152), DP(133))));
												mover.info.setText(overinfo[rm.nextInt(overinfo.length)]);
											}
										}
									}
								}
							};
							a.setCallback(callback);
							// The 30 ms steps let a shown result stop the loop within about one
							// step rather than after a full 3 s wait.
							for (int i = 0; i < 100; i++) {
								try {
									if (!mover.isVisible()) {
										sleep(30);
									} else {
										return;
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
						}
					}
				}.start();
				// The auto-battle thread. Each pass may drink an HP potion, then an MP potion,
				// then casts the highest-index ready skill, then attacks, with 100 ms between
				// steps. It stops when either side's HP reaches 0.
				if (isauto) {
					new Thread() {
						@Override
						public void run() {
							try {
								while (npchp > 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0) {
									// All potions share a cooldown, so ypprs[0] stands for all of
									// them. It is null when no potion was in the pack at the last
									// rebuild, and then potions are skipped.
									if (ypprs[0] != null) {
										if (ypprs[0].getPercentage() == 0) {
											// Below half of max HP, the first HP potion (type 2)
											// is drunk. For max HP 200, HP 99 < 100 triggers it.
											if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] < (int) (0.5 * XiuxianActivity.nPlay.nbaseinfo.baseinfo[16])) {
												int p = getYPid(2);
												if (p >= 0)
													xyButtonClicked1(p);
											}
										}
										sleep(100);
										// The cooldown is checked again because an HP potion drunk
										// just before has restarted it, so at most one potion is
										// drunk per pass.
										if (ypprs[0].getPercentage() == 0) {
											if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] < (int) (0.5 * XiuxianActivity.nPlay.nbaseinfo.baseinfo[17])) {
												int p = getYPid(1);
												if (p >= 0)
													xyButtonClicked1(p);
											}
										}
									}
									sleep(100);
									// Skills are tried from 7 down to 0. The first one with enough
									// MP puts every skill on cooldown, so the lower indices then
									// fail their ready check.
									for (int i = 7; i > -1; i--) {
										if (jnprs[i] != null && jnprs[i].getPercentage() == 0)
											jnButtonClicked1(i);
									}
									sleep(100);
									// gButtonClicked1 does nothing while gjprs is still running.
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
	}

	/**
	 * Returns the pack index p = i × 7 + j of the first potion (vale[0] == 7) whose vale[1] / 7
	 * equals y; userbuf treats y = 1 as MP and y = 2 as HP. The loop order makes p match the
	 * pPack[p % 7][p / 7] decoding: j = 3, i = 1 gives p = 10. It returns -1 if there is none.
	 */
	public int getYPid(int y) {
		int p = 0;
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 7; j++) {
				if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 7
						&& XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1] / 7 == y) {
					return p;
				}
				p++;
			}
		}
		return -1;
	}

	/**
	 * Starts one NPC attack, like the loop body in the constructor's thread. Its onStop does not
	 * check npchp again or whether the overlay is already shown before applying damage.
	 */
	public void npcUpdate(float delta) {
		if (npchp > 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0) {// NPC血大于0
			amsprite2.setVisible(true);
			Animate a = (Animate) Animate.make(anim2).autoRelease();
			amsprite2.runAction(a);
			Action.Callback callback = new Action.Callback() {

				@Override
				public void onUpdate(int actionPointer, float dt) {
				}

				@Override
				public void onStart(int actionPointer) {
				}

				@Override
				public void onStop(int actionPointer) {
					amsprite2.setVisible(false);
					Random rm = new Random();
					int s = n_npclist.npcgj[npcid] + rm.nextInt(n_npclist.npcgj[npcid] / 2 + 1);
					int buff = XiuxianActivity.funBuff(s, def, n_npclist.npclv[npcid],
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] + 1);
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] - buff;
					p1ShowInfo("HP-" + buff, 2);
					if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] <= 0) {
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = 0;
						if (!mover.isVisible()) {
							mover.setVisible(true);
							mover.spritevs.setDisplayFrame(SpriteFrame.make(0, frameAt(0, 0, DP(152), DP(133))));
							mover.info.setText(overinfo[rm.nextInt(overinfo.length)]);
						}
					}
				}
			};
			a.setCallback(callback);
		}
	}

	/**
	 * Raises the level by one without spending exp, up to 100, and refills HP and MP. Max HP here
	 * includes slot 5 type 11 but no gem bonuses. up.up is indexed by the new level, so the table
	 * needs an entry at 100.
	 */
	public void wButtonClicked1(int index) {
		if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] < 100) {
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] + 1; // 角色等级+1
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] + 5;
			upline up = new upline();
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[15] = up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];// 升级经验
			int exphp = 50 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 5
					+ (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2
							+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[7] + XiuxianActivity.expbody - 2) * 5;
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2
					+ (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]
							+ XiuxianActivity.expIQ - 2) * 5;
			int hp = exphp;
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4] > 0)
				hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4] > 0)
				hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4] > 0)
				hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4] > 0)
				hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4] > 0)
				hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0] == 11)
				hp += XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = hp;
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];// 加满生命
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];// 加满魔法
		}
	}

	/**
	 * Fires only while both sides have HP and gjprs reads 0. It puts each ready skill on a 5 s
	 * cooldown and itself on a 3 s one, so a normal attack also delays skills.
	 */
	public void gButtonClicked1(int index) {// 普通攻击
		if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0 && npchp > 0 && gjprs.getPercentage() == 0) {
			for (int i = 0; i < 8; i++) {
				if (jnprs[i] != null && jnprs[i].getPercentage() == 0) {
					jnprs[i].setPercentage(1.0f);
					// ProgressTo.make(5, 100, 0) moves the overlay from 100 down to 0 over 5 s;
					// the skill is ready again once it reaches 0.
					jnprs[i].runAction((Action) ProgressTo.make(5.0f, 100, 0).autoRelease());
				}
			}
			// The overlay is set to 0 and then driven from 100 to 0 over 3 s by the action.
			gjprs.setPercentage(0);
			gjprs.runAction((Action) ProgressTo.make(3.0f, 100, 0).autoRelease());
			// The animation is started from a new thread; the damage is applied in onStop once
			// anim1 ends, 1 s later.
			new Thread() {
				@Override
				public void run() {
					amsprite1.setVisible(true);
					Animate a = (Animate) Animate.make(anim1).autoRelease();
					amsprite1.runAction(a);
					Action.Callback callback = new Action.Callback() {

						@Override
						public void onUpdate(int actionPointer, float dt) {
						}

						@Override
						public void onStart(int actionPointer) {
						}

						@Override
						public void onStop(int actionPointer) {
							amsprite1.setVisible(false);
							// Both sides are checked again because the fight may have ended during
							// the animation.
							if (npchp > 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0) {
								Random rm = new Random();
								// nextInt(d) gives 0 to g2 - g1, so the roll is g1 to g2
								// inclusive: 27 + nextInt(30) gives 27 to 56.
								int d = g2 + 1 - g1;
								int buff = XiuxianActivity.funBuff((g1 + rm.nextInt(d)),
										n_npclist.npcdef[npcid], XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] + 1,
										n_npclist.npclv[npcid]);
								setnpcbuf(buff);
							}
						}
					};
					a.setCallback(callback);
				}
			}.start();
		}
	}

	/**
	 * Applies damage to the NPC and shows it over the NPC card. On the killing blow it clamps
	 * npchp at 0 and builds the victory text. Below level 100 it also grants exp, levels up, may
	 * drop an item and counts task progress, then shows the victory frame.
	 */
	public void setnpcbuf(int buff) {
		Random rm = new Random();
		npchp = npchp - buff;
		p2ShowInfo("HP-" + buff, 2);
		if (npchp <= 0) {
			npchp = 0;
			String info = "您取得了最后的胜利！\n\n获得了" + n_npclist.npcexp[npcid] + "经验！";
			if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] < 100) {
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]
						+ n_npclist.npcexp[npcid];
				// A large reward can pass several thresholds, so it loops. Exp 90 + 130 = 220
				// against threshold 100: upplay leaves 120, then compares with the next level's
				// threshold.
				while (XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] >= XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]) {
					upplay();
				}
				// 判断是否自动获得物品
				if (rm.nextInt(10) == 9) {// 1/10概率
					switch (n_npclist.npcover[npcid]) {
					case 5: {
						// c = 4k + 3 with k from 0 to 3, so the item is one of nsrc ids 3, 7, 11
						// or 15.
						int c = rm.nextInt(4) * 4 + 3;
						xxgameLayer.mtask.NewZZ(5, c, 1);
						info = info + "\n\n获得了1个" + nsrc.name[c] + "！";
						break;
					}
					}
				}
				// 更新任务
				if (XiuxianActivity.nPlay.nplaytask.tasklist[npcid] >= 0) {
					XiuxianActivity.nPlay.nplaytask.tasklist[npcid] = XiuxianActivity.nPlay.nplaytask.tasklist[npcid] + 1;
				}
				if (XiuxianActivity.nPlay.nplaytask.tasklist[npcid] >= mtasklist.tasknpc[npcid]) {
					XiuxianActivity.nPlay.nplaytask.tasklist[npcid] = mtasklist.tasknpc[npcid];
					info = info + "\n\n完成了" + mtasklist.taskname[npcid] + "任务！";
				}
			}
			// The victory frame is (1,0) of vsover, next to the defeat frame (0,0).
			if (!mover.isVisible()) {
				mover.setVisible(true);
				mover.spritevs.setDisplayFrame(SpriteFrame.make(0, frameAt(1, 0, DP(152), DP(133))));
				mover.info.setText(info);
			}
		}
	}

	/**
	 * Spends one threshold of exp, raises the level by one, adds 5 to baseinfo[10] and loads the
	 * new threshold. It then works out max HP and MP with equipment and armour gems and refills
	 * both. Gem id 0 adds to the def field here as in the constructor.
	 */
	public void upplay() {// 升级
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[14]
				- XiuxianActivity.nPlay.nbaseinfo.baseinfo[15];
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] + 1; // 角色等级+1
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[10] + 5;
		upline up = new upline();
		// The threshold comes from upline at the new level; setnpcbuf's while loop compares
		// against it.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[15] = up.up[XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]];// 升级经验
		int exphp = 50 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 5
				+ (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2
						+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[7] + XiuxianActivity.expbody - 2) * 5;
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2
				+ (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]
						+ XiuxianActivity.expIQ - 2) * 5;
		int hp = exphp;
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4] > 0)
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4] > 0)
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4] > 0)
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4] > 0)
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4] > 0)
			hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
		if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0] == 11)
			hp += XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = hp;
		// Gem HP goes into local hp, which is stored below; MP gems add to baseinfo[17] directly.
		for (int y = 0; y < 5; y++) {
			for (int i = 0; i < XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[3]; i++) {
				int bid = XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[i + 18];
				switch (bid) {
				case 0:
					def = def + msrcBaoshi.expbuf[bid][0];
					break;
				case 1:
					hp = hp + msrcBaoshi.expbuf[bid][0];
					break;
				case 2:
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]
							+ msrcBaoshi.expbuf[bid][0];
					break;
				}
			}
		}
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = hp;
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];// 加满生命
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];// 加满魔法
	}

	/**
	 * Rebuilds the potion column from the pack, scanning in the same order as getYPid. pkid counts
	 * every pack slot, so each button passes its real pack index. p counts the potions shown, at
	 * most ten, in two columns of five, and empty frames fill the rest.
	 */
	public void upYaoPin() {
		// Old slots are dropped first so a used-up potion disappears. ypprs entries are replaced
		// only for the slots filled again.
		sprite2.removeAllChildren(true);
		int pkid = 0;
		int p = 0;
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 7; j++) {
				if (XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[0] == 7 && p < 10) {
					Sprite spritebb = Sprite.make(Texture2D.makePNG(R.drawable.bb60));
					sprite2.addChild(spritebb);
					spritebb.setPosition(DP(33.0f) + DP(60.0f) * (p / 5), DP(320.0f) - p % 5 * DP(65.0f));
					int ypid = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[1];
					Sprite mbt_xyao = Sprite.make(Texture2D.makePNG(R.drawable.yaopin),
							WYRect.make(0, DP(0), DP(54), DP(54)));
					// yaopin is a grid seven cells wide of 54-dp cells, so ypid 9 is column 2, row
					// 1. The row ypid / 7 is also what userbuf reads as the potion type.
					mbt_xyao.setDisplayFrame(SpriteFrame.make(0f, frameAt(ypid % 7, ypid / 7, DP(54), DP(54))));
					Button mbutton_x = Button.make(mbt_xyao, mbt_xyao, null, null, new TargetSelector(this,
							"xyButtonClicked1(int)", new Object[] { pkid }));
					mbutton_x.setPosition(spritebb.getWidth() / 2, spritebb.getHeight() / 2);
					spritebb.addChild(mbutton_x);
					mbutton_x.scale(0.85f);
					// vale[2] is the stack count shown in the corner of the button.
					int n1 = XiuxianActivity.nPlay.nplayPack.pPack[j][i].vale[2];
					BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
					BitmapFontLabel label = BitmapFontLabel.make(font, n1 + "");
					label.setPosition(DP(0.0f), DP(0.0f));
					mbutton_x.addChild(label);
					label.autoRelease();
					label.setAnchorPercent(0, 0);
					label.setColor(new WYColor3B(238, 145, 83));
					label.scale(0.3f);

					Sprite pspritebb = Sprite.make(Texture2D.makePNG(R.drawable.bb60));
					// The new timer's percentage is not set here. xyButtonClicked1 sets it right
					// after userbuf has rebuilt the column.
					ypprs[p] = ProgressTimer.make(pspritebb);
					ypprs[p].setStyle(1);
					spritebb.addChild(ypprs[p], 9);
					ypprs[p].setPosition(spritebb.getWidth() / 2, spritebb.getHeight() / 2);
					p++;
				}
				pkid++;
			}
		}
		// Fills the slots after the last potion with empty 60-dp frames, so the column always
		// shows ten.
		for (int i = p; i < 10; i++) {
			NinePatchSprite spritebb = NinePatchSprite.make(Texture2D.makePNG(R.drawable.bb60),
					ResolutionIndependent.resolve(WYRect.make(18, 18, 1, 1)));
			spritebb.setContentSize(DP(60), DP(60));
			sprite2.addChild(spritebb);
			spritebb.setPosition(DP(33.0f) + DP(60.0f) * (i / 5), DP(320.0f) - i % 5 * DP(65.0f));
		}
	}

	/**
	 * Drinking puts every potion slot on a shared 4s cooldown. Stack count drops by one first, so
	 * a slot emptied to 0 is cleared in userbuf.
	 */
	public void xyButtonClicked1(int index) {
		// The potion cooldown is read from ypprs[0], so this needs at least one potion slot built.
		// index is a pack index decoded as pPack[index % 7][index / 7].
		if (ypprs[0].getPercentage() == 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0 && npchp > 0) {// 药品CD中，不能再吃
			if (XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2] > 0)
				XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2] = XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2] - 1;
			// userbuf runs before the cooldown loop because it rebuilds ypprs through upYaoPin;
			// the loop then starts the 4 s cooldown on the new timers.
			userbuf(index);
			for (int i = 0; i < 10; i++) {
				if (ypprs[i] != null) {
					ypprs[i].setPercentage(0);
					ypprs[i].runAction((Action) ProgressTo.make(4.0f, 100, 0).autoRelease());
				}
			}
			// The heal effect plays over the player's card and hides itself in onStop.
			amsprite3.setVisible(true);
			Animate a = (Animate) Animate.make(anim3).autoRelease();
			amsprite3.runAction(a);

			Action.Callback callback = new Action.Callback() {
				@Override
				public void onUpdate(int actionPointer, float dt) {
				}

				@Override
				public void onStart(int actionPointer) {
				}

				@Override
				public void onStop(int actionPointer) {
					amsprite3.setVisible(false);
				}
			};
			a.setCallback(callback);
		}
	}

	/**
	 * Type t = vale[1] / 7: 1 restores MP and 2 restores HP, by nsrcYp.expbuf[vale[1]]. Other
	 * types restore nothing but still use up the stack. For vale[1] = 15, t = 2 and HP rises by
	 * expbuf[15].
	 */
	public void userbuf(int index) {
		int t = XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1] / 7;
		switch (t) {
		case 1:
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]
					+ nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]];
			p1ShowInfo("MP+"
					+ nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]], 1);
			break;
		case 2:
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]
					+ nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]];
			p1ShowInfo("HP+"
					+ nsrcYp.expbuf[XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[1]], 1);
			break;
		}
		// Both values are clamped to their maxima after the gain; the example rises by the full
		// amount and is then capped.
		if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > XiuxianActivity.nPlay.nbaseinfo.baseinfo[16])
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16];
		if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] > XiuxianActivity.nPlay.nbaseinfo.baseinfo[17])
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17];
		// A slot whose count reaches 0 is cleared: its name becomes "" and every vale entry -1, so
		// vale[0] no longer marks it as a potion.
		if (XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[2] == 0) {
			XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].name = "";
			for (int i = 0; i < XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale.length; i++) {
				XiuxianActivity.nPlay.nplayPack.pPack[index % 7][index / 7].vale[i] = -1;
			}
		}
		// Rebuilding drops the cleared slot and refreshes the count labels.
		upYaoPin();
	}

	/**
	 * Floats text over the player's card, rising 10 dp every 100 ms for ten steps, about 1 s. It
	 * is removed early once either side's HP is 0. Colour 1 is green, 2 red and 3 yellow; any
	 * other value keeps the label's default colour.
	 */
	public void p1ShowInfo(String str, int color) {
		new Thread() {
			@Override
			public void run() {
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel label1 = BitmapFontLabel.make(font, str);
				label1.setPosition(psrite1.getWidth() / 2, DP(5.0f));
				psrite1.addChild(label1, 9);
				label1.autoRelease();
				label1.scale(0.5f);
				switch (color) {
				case 1:
					label1.setColor(new WYColor3B(0, 255, 0));
					break;
				case 2:
					label1.setColor(new WYColor3B(255, 0, 0));
					break;
				case 3:
					label1.setColor(new WYColor3B(255, 255, 0));
					break;
				}
				// After an interrupted sleep the label still moves, so the loop always ends after
				// ten steps.
				for (int i = 0; i < 10; i++) {
					try {
						if (npchp > 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0) {
							sleep(100);
						} else {
							psrite1.removeChild(label1, true);
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					label1.setPosition(label1.getPositionX(), label1.getPositionY() + DP(10.0f));
				}
				psrite1.removeChild(label1, true);
			}

		}.start();
	}

	/**
	 * Same as p1ShowInfo but over the NPC's card; setnpcbuf calls it with red for damage.
	 */
	public void p2ShowInfo(String str, int color) {
		new Thread() {
			@Override
			public void run() {
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel label1 = BitmapFontLabel.make(font, str);
				label1.setPosition(psrite2.getWidth() / 2, DP(5.0f));
				psrite2.addChild(label1, 9);
				label1.autoRelease();
				label1.scale(0.5f);
				switch (color) {
				case 1:
					label1.setColor(new WYColor3B(0, 255, 0));
					break;
				case 2:
					label1.setColor(new WYColor3B(255, 0, 0));
					break;
				case 3:
					label1.setColor(new WYColor3B(255, 255, 0));
					break;
				}
				for (int i = 0; i < 10; i++) {
					try {
						if (npchp > 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0) {
							sleep(100);
						} else {
							psrite2.removeChild(label1, true);
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					label1.setPosition(label1.getPositionX(), label1.getPositionY() + DP(10));
				}
				psrite2.removeChild(label1, true);
			}

		}.start();
	}

	/**
	 * Shows a skill name in the dialog centre at double size. Its alpha falls from 200 to 20 over
	 * ten 200 ms steps, about 2 s.
	 */
	public void p3ShowInfo(String str) {
		new Thread() {
			@Override
			public void run() {
				Label label1 = Label.make(str, 32);
				label1.setPosition(sprite1.getWidth() / 2, sprite1.getHeight() / 2);
				sprite1.addChild(label1, 9);
				label1.autoRelease();
				label1.setColor(new WYColor3B(255, 255, 0));
				label1.scale(2.0f);
				for (int i = 0; i < 10; i++) {
					try {
						if (npchp > 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0) {
							sleep(200);
						} else {
							sprite1.removeChild(label1, true);
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Alpha is set after each sleep, so the first frame keeps the label's starting
					// alpha.
					label1.setAlpha(200 - (i * 20));
				}
				sprite1.removeChild(label1, true);
			}

		}.start();
	}

	/**
	 * Shows the countdown text at 2.5× size in red, fading over ten 100 ms steps. It disappears at
	 * once if a fight ends while it is shown.
	 */
	public void p4ShowInfo(String str) {
		new Thread() {
			@Override
			public void run() {
				BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
				BitmapFontLabel label1 = BitmapFontLabel.make(font, str);
				label1.setPosition(sprite1.getWidth() / 2, sprite1.getHeight() / 2);
				sprite1.addChild(label1, 9);
				label1.autoRelease();
				label1.setColor(new WYColor3B(255, 0, 0));
				label1.scale(2.5f);
				for (int i = 0; i < 10; i++) {
					try {
						if (npchp > 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0) {
							sleep(100);
						} else {
							sprite1.removeChild(label1, true);
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					label1.setAlpha(200 - (i * 20));
				}
				sprite1.removeChild(label1, true);
			}

		}.start();
	}

	/**
	 * Leaves the fight. A defeated player is revived at a tenth of max HP and MP, truncated (max
	 * HP 205 gives 20). The record is then saved and the scene popped.
	 */
	public void qButtonClicked1(int index) {
		if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] <= 0) {
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = (int) (0.1 * XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = (int) (0.1 * XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
		}
		XiuxianActivity.writefile();
		Director.getInstance().popScene();
	}

	/**
	 * Casts skill index if both sides have HP and its cooldown is 0. jnprs[index] must be
	 * non-null, which holds for every button built. Enough MP is also needed, or nothing happens
	 * and the skill stays ready.
	 */
	public void jnButtonClicked1(int index) {// 放技能
		if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0 && npchp > 0 && jnprs[index].getPercentage() == 0) {// 技能CD中，不能放其它技能
			// The MP cost grows 20% per skill level and is truncated: jnMp 10 at level 3 gives 10
			// × 1.6 = 16.
			int mp = (int) (njnobjet.jnMp[index] * (1 + (0.2 * XiuxianActivity.nPlay.nplayjn.jn[index])));
			if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] >= mp) {// 魔法大于mp
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] - mp;// 魔力减少
				// A successful cast puts every skill on a 5 s cooldown, not just this one.
				for (int i = 0; i < 8; i++) {
					if (jnprs[i] != null) {
						jnprs[i].setPercentage(1.0f);
						jnprs[i].runAction((Action) ProgressTo.make(5.0f, 100, 0).autoRelease());
					}
				}
				// The normal-attack cooldown is started only if it is ready, so one already
				// running keeps the time it has left.
				if (gjprs.getPercentage() == 0) {
					gjprs.setPercentage(0);
					gjprs.runAction((Action) ProgressTo.make(3.0f, 100, 0).autoRelease());
				}
				p3ShowInfo(njnobjet.jnname[index]);
				amsprite1.setVisible(true);

				Animate a1 = null;
				// Slot indices share three effects by index % 3: 0, 3 and 6 use jnanim1, 1, 4 and
				// 7 use jnanim2, and 2 and 5 use jnanim3.
				switch (index) {
				case 0:
				case 3:
				case 6:
					a1 = (Animate) Animate.make(jnanim1).autoRelease();
					break;
				case 1:
				case 4:
				case 7:
					a1 = (Animate) Animate.make(jnanim2).autoRelease();
					break;
				case 2:
				case 5:
				case 8:
					a1 = (Animate) Animate.make(jnanim3).autoRelease();
					break;
				}
				amsprite1.runAction(a1);
				Action.Callback callback1 = new Action.Callback() {

					@Override
					public void onUpdate(int actionPointer, float dt) {
					}

					@Override
					public void onStart(int actionPointer) {
					}

					@Override
					public void onStop(int actionPointer) {
						amsprite1.setVisible(false);
						Random rm = new Random();
						// Damage rolls g1 to g2 like a normal attack, plus jnexp[index] × skill
						// level. jnexp 5 at level 3 adds 15.
						int d = g2 + 1 - g1;
						int buff = XiuxianActivity.funBuff(
								(g1 + rm.nextInt(d) + njnobjet.jnexp[index] * XiuxianActivity.nPlay.nplayjn.jn[index]),
								n_npclist.npcdef[npcid], XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] + 1,
								n_npclist.npclv[npcid]);
						// As for a normal attack, a fight already over takes no more damage.
						if (npchp > 0 && XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] > 0)
							setnpcbuf(buff);
					}
				};
				a1.setCallback(callback1);
			}
		}
	}

	/**
	 * The back key leaves the fight the same way qButtonClicked1 does. true is returned for every
	 * key, so each key event is handled here.
	 */
	@Override
	public boolean wyKeyDown(KeyEvent keycode) {
		if (keycode.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] <= 0) {
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = (int) (0.1 * XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
				XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = (int) (0.1 * XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
			}
			XiuxianActivity.writefile();
			Director.getInstance().popScene();
		}
		return true;
	}

	@Override
	public void onAnimationFrameChanged(int tag, int frameIndex) {
	}

	@Override
	public void onAnimationEnded(int tag) {
	}

	/**
	 * Converts a dp length to pixels for this screen; all layout sizes go through it.
	 */
	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}

	/**
	 * Gives the rect of cell (x, y) in a grid of w × h cells: frameAt(2, 1, 192, 192) starts at
	 * (384, 192).
	 */
	private WYRect frameAt(int x, int y, float w, float h) {
		return WYRect.make(x * w, y * h, w, h);
	}

	Sprite sprite0;// 背景图
	NinePatchSprite sprite1, sprite2, psrite1, psrite2;// 底层对话框
	/**
	 * The normal-attack cooldown overlay on the attack button.
	 */
	ProgressTimer gjprs;
	Sprite amsprite1, amsprite2, amsprite3;
	npclist n_npclist;
	/**
	 * Built once in the constructor. Each use wraps them in a new Animate, so one animation can
	 * play many times.
	 */
	Animation jnanim1, jnanim2, jnanim3, anim1, anim2, anim3;
	overLayer mover;
	/**
	 * Kept so that "继续" restarts the fight with the same auto setting.
	 */
	boolean isauto;

	/**
	 * The result panel: a vsover frame (0,0 for defeat, 1,0 for victory), a centred message label
	 * and two buttons. The outer layer sets spritevs and info when the fight ends.
	 */
	public class overLayer extends Layer {
		Sprite spritevs;
		Label info;

		public overLayer() {
			Texture2D tex = Texture2D.makePNG(R.drawable.image10);
			Sprite sprit1 = Sprite.make(tex);

			addChild(sprit1);
			spritevs = Sprite
					.make(Texture2D.makePNG(R.drawable.vsover), WYRect.make(0, DP(0), DP(152), DP(133)));
			sprit1.addChild(spritevs);
			spritevs.setPosition(sprit1.getWidth() / 2, DP(300f));
			spritevs.setVisible(false);
			Sprite mbt_normal3 = Sprite.make(Texture2D.makePNG(R.drawable.btok2));
			Sprite mbt_normal4 = Sprite.make(Texture2D.makePNG(R.drawable.btok3));
			spritevs.setVisible(true);

			// Alignment 1 is used for the multi-line messages that setnpcbuf and overinfo build
			// with "\n\n".
			info = Label.make("", 18);
			info.setAlignment(1);
			sprit1.addChild(info);
			info.setPosition(sprit1.getWidth() / 2, sprit1.getHeight() / 2 - DP(30f));
			info.setColor(new WYColor3B(238, 145, 83));

			Button mbutton1 = Button.make(mbt_normal3, mbt_normal4, null, null, new TargetSelector(this,
					"okButtonClicked1(int)", new Object[] { 1 }));
			mbutton1.setPosition(DP(100f), DP(50f));
			sprit1.addChild(mbutton1);
			Label btinfo1 = Label.make("继续", 18);
			mbutton1.addChild(btinfo1);
			btinfo1.setPosition(mbutton1.getWidth() / 2, mbutton1.getHeight() / 2);
			btinfo1.setColor(new WYColor3B(255, 255, 100));

			Button mbutton2 = Button.make(mbt_normal3, mbt_normal4, null, null, new TargetSelector(this,
					"okButtonClicked1(int)", new Object[] { 2 }));
			mbutton2.setPosition(DP(200f), DP(50f));
			sprit1.addChild(mbutton2);
			Label btinfo2 = Label.make("返回", 18);
			mbutton2.addChild(btinfo2);
			btinfo2.setPosition(mbutton2.getWidth() / 2, mbutton2.getHeight() / 2);
			btinfo2.setColor(new WYColor3B(255, 255, 100));
		}

		/**
		 * Button 1 ("继续") revives, saves and replaces the scene with a new fight against the same
		 * NPC on the same map. Button 2 ("返回") revives, saves and pops back. Both revive only a
		 * defeated player, to a tenth of max HP and MP.
		 */
		public void okButtonClicked1(int index) {
			switch (index) {
			case 1: {
				new Thread() {
					@Override
					public void run() {
						if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] <= 0) {
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = (int) (0.1 * XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
							XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = (int) (0.1 * XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
						}
						XiuxianActivity.writefile();
						Scene scene = Scene.make();
						// The new layer works out every stat again from the saved record,
						// including any levels gained in this fight.
						gameVSLayer temp = new gameVSLayer(mapid, npcid,isauto);
						scene.addChild(temp, 0);
						Director.getInstance().replaceScene(scene);
						scene.autoRelease(true);
					}
				}.start();
				break;
			}
			case 2: {
				if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] <= 0) {
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] = (int) (0.1 * XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] = (int) (0.1 * XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
				}
				XiuxianActivity.writefile();
				Director.getInstance().popScene();
				break;
			}
			}
		}
	}

	// HP
	public class hpexpLayer extends Layer {
		/**
		 * A three-row status block for the player: HP bar pt1 at the top, MP bar pt2 in the middle
		 * and exp bar pt3 at the bottom, each with a number label. sprit1–3 are the row icons and
		 * sprit4–6 the translucent bar backgrounds. Update refreshes it every second from
		 * baseinfo.
		 */
		Sprite sprit1, sprit2, sprit3, sprit4, sprit5, sprit6, sprit7, sprit8, sprit9;
		SpriteFrame mFace1, mFace2, mFace3, mFace4, mFace5, mFace6, mFace7, mFace8, mFace9;
		ProgressTimer pt1, pt2, pt3;
		BitmapFontLabel playhp, playmp, playexp;

		public hpexpLayer() {
			Texture2D tex = Texture2D.makePNG(R.drawable.xt);
			// The rects given here are replaced by setDisplayFrame below; only the SpriteFrames
			// decide what each sprite shows.
			sprit1 = Sprite.make(tex, WYRect.make(0, 0, DP(22), DP(15)));
			sprit2 = Sprite.make(tex, WYRect.make(1, 0, DP(22), DP(15)));
			sprit3 = Sprite.make(tex, WYRect.make(2, 0, DP(22), DP(15)));
			sprit4 = Sprite.make(tex, WYRect.make(0, 1, DP(84), DP(13)));
			sprit5 = Sprite.make(tex, WYRect.make(0, 1, DP(84), DP(13)));
			sprit6 = Sprite.make(tex, WYRect.make(0, 1, DP(84), DP(13)));
			sprit7 = Sprite.make(tex, WYRect.make(0, 2, DP(83), DP(12)));
			sprit8 = Sprite.make(tex, WYRect.make(0, 3, DP(83), DP(12)));
			sprit9 = Sprite.make(tex, WYRect.make(0, 4, DP(83), DP(12)));
			sprit3.setAnchorPercent(0, 0);
			sprit3.setPosition(0, 0);
			sprit2.setAnchorPercent(0, 0);
			sprit2.setPosition(0, DP(15));
			sprit1.setAnchorPercent(0, 0);
			sprit1.setPosition(0, DP(30));
			sprit4.setAnchorPercent(0, 0);
			sprit4.setPosition(DP(22), 0);
			sprit4.setAlpha(120);
			sprit5.setAnchorPercent(0, 0);
			sprit5.setPosition(DP(22), DP(15));
			sprit5.setAlpha(120);
			sprit6.setAnchorPercent(0, 0);
			sprit6.setPosition(DP(22), DP(30));
			sprit6.setAlpha(120);
			addChild(sprit1);
			addChild(sprit2);
			addChild(sprit3);
			addChild(sprit4);
			addChild(sprit5);
			addChild(sprit6);
			mFace1 = SpriteFrame.make(0, frameAt(0, 0, DP(22), DP(15)));
			mFace2 = SpriteFrame.make(0, frameAt(1, 0, DP(22), DP(15)));
			mFace3 = SpriteFrame.make(0, frameAt(2, 0, DP(22), DP(15)));
			// frameAtx takes y in pixels, unlike frameAt's cell index. The bar strips sit at y =
			// 15, 30, 43 and 56 dp of the xt image.
			mFace4 = SpriteFrame.make(0, frameAtx(0, DP(15), DP(84), DP(15)));
			mFace7 = SpriteFrame.make(0, frameAtx(0, DP(30), DP(83), DP(13)));
			mFace8 = SpriteFrame.make(0, frameAtx(0, DP(43), DP(83), DP(13)));
			mFace9 = SpriteFrame.make(0, frameAtx(0, DP(56), DP(83), DP(13)));
			sprit1.setDisplayFrame(mFace1);
			sprit2.setDisplayFrame(mFace2);
			sprit3.setDisplayFrame(mFace3);
			sprit4.setDisplayFrame(mFace4);
			sprit5.setDisplayFrame(mFace4);
			sprit6.setDisplayFrame(mFace4);
			sprit7.setDisplayFrame(mFace7);
			sprit8.setDisplayFrame(mFace8);
			sprit9.setDisplayFrame(mFace9);
			// Style 3 is the one used for all three status bars; the percentages set later decide
			// how full they are.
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
			int exphp = 50 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 5
					+ (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2
							+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[7] + XiuxianActivity.expbody - 2) * 5;
			// Max HP and MP are worked out again and stored, overwriting the outer constructor's
			// values. Unlike that pass, slot 5 type 11 adds HP and armour gem id 0 adds nothing
			// here. A weapon HP gem adds to baseinfo[16] after hp has been stored.
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = 20 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2
					+ (XiuxianActivity.nPlay.nbaseinfo.baseinfo[1] * 2 + XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]
							+ XiuxianActivity.expIQ - 2) * 5;
			int hp = exphp;
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4] > 0)
				hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[0].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4] > 0)
				hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[1].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4] > 0)
				hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[2].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4] > 0)
				hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[3].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4] > 0)
				hp = hp + XiuxianActivity.nPlay.nplayzblist.pzblist[4].vale[4];
			if (XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[0] == 11)
				hp += XiuxianActivity.nPlay.nplayzblist.pzblist[5].vale[3];
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = hp;
			//判断宝石
			for(int y=0;y<5;y++){
				for (int i = 0; i < XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[3]; i++) {
					int bid = XiuxianActivity.nPlay.nplayzblist.pzblist[y].vale[i + 18];
					switch (bid) {
					case 1:
						hp = hp + msrcBaoshi.expbuf[bid][0];
						break;
					case 2:
						XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]
								+ msrcBaoshi.expbuf[bid][0];
						break;
					}
				}
			}
			XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = hp;
			int g = 0;
			//判断武器宝石
		    for (int i = 0; i < XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[3]; i++) {
				int bid = XiuxianActivity.nPlay.nplayzblist.pzblist[8].vale[i + 18];
				switch (bid) {
				case 0:
					g = g + msrcBaoshi.expbuf[bid][1];
					break;
				case 1:
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[16] + msrcBaoshi.expbuf[bid][1];
					break;
				case 2:
					XiuxianActivity.nPlay.nbaseinfo.baseinfo[17] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]
							+ msrcBaoshi.expbuf[bid][1];
					break;
				}
			}

			BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
			playhp = BitmapFontLabel.make(font, XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] + "/"
					+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
			playmp = BitmapFontLabel.make(font, XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] + "/"
					+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
			// The exp percentage is integer division: 45 × 100 / 150 = 30%. baseinfo[15] must not
			// be 0.
			playexp = BitmapFontLabel.make(font, XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] * 100
					/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[15] + "%");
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

			// The bar percentages are integer percentages of the maxima, so baseinfo[16] and [17]
			// must not be 0. HP 99 of 200 gives 49.
			pt1.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] * 100
					/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
			pt2.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] * 100
					/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
			pt3.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] * 100
					/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]);
			// The refresh runs once a second, so changes in HP or MP show within a second.
			this.schedule(new TargetSelector(this, "Update(float)", new Object[] { 0f }), 1.0f);
		}

		/**
		 * Reads the shared baseinfo values that combat and potion code change, and updates the
		 * labels and bars.
		 */
		public void Update(float delta) {
			playhp.setText(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] + "/"
					+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
			playmp.setText(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] + "/"
					+ XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
			playexp.setText(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] * 100
					/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[15] + "%");
			pt1.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[3] * 100
					/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[16]);
			pt2.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[4] * 100
					/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[17]);
			pt3.setPercentage(XiuxianActivity.nPlay.nbaseinfo.baseinfo[14] * 100
					/ XiuxianActivity.nPlay.nbaseinfo.baseinfo[15]);
		}

		/**
		 * Releases the nine sprites with autoRelease.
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

		/**
		 * Unlike frameAt, the values are used as they are: x and y are pixel offsets, not cell
		 * indices.
		 */
		private WYRect frameAtx(int x, float y, float w, float h) {
			return WYRect.make(x, y, w, h);
		}

	}

	// NPC HP
	public class npchpLayer extends Layer {
		/**
		 * The NPC's status block, laid out like hpexpLayer's top two rows. It shows npchp against
		 * the table's max HP, and its second bar always reads 100.
		 */
		Sprite sprit1, sprit2, sprit5, sprit6, sprit7, sprit8, sprit9;
		SpriteFrame mFace1, mFace2, mFace3, mFace4, mFace5, mFace6, mFace7, mFace8, mFace9;
		ProgressTimer pt1, pt2;
		BitmapFontLabel playhp;

		public npchpLayer() {
			Texture2D tex = Texture2D.makePNG(R.drawable.xt);
			sprit1 = Sprite.make(tex, WYRect.make(0, 0, DP(22), DP(15)));
			sprit2 = Sprite.make(tex, WYRect.make(1, 0, DP(22), DP(15)));
			sprit5 = Sprite.make(tex, WYRect.make(0, 1, DP(84), DP(13)));
			sprit6 = Sprite.make(tex, WYRect.make(0, 1, DP(84), DP(13)));
			sprit7 = Sprite.make(tex, WYRect.make(0, 2, DP(83), DP(12)));
			sprit8 = Sprite.make(tex, WYRect.make(0, 3, DP(83), DP(12)));
			sprit9 = Sprite.make(tex, WYRect.make(0, 4, DP(83), DP(12)));
			sprit2.setAnchorPercent(0, 0);
			sprit2.setPosition(0, DP(15));
			sprit1.setAnchorPercent(0, 0);
			sprit1.setPosition(0, DP(30));
			sprit5.setAnchorPercent(0, 0);
			sprit5.setPosition(DP(22), DP(15));
			sprit5.setAlpha(120);
			sprit6.setAnchorPercent(0, 0);
			sprit6.setPosition(DP(22), DP(30));
			sprit6.setAlpha(120);
			addChild(sprit1);
			addChild(sprit2);
			addChild(sprit5);
			addChild(sprit6);
			mFace1 = SpriteFrame.make(0, frameAt(0, 0, DP(22), DP(15)));
			mFace2 = SpriteFrame.make(0, frameAt(1, 0, DP(22), DP(15)));
			mFace3 = SpriteFrame.make(0, frameAt(2, 0, DP(22), DP(15)));
			mFace4 = SpriteFrame.make(0, frameAtx(0, DP(15), DP(84), DP(15)));
			mFace7 = SpriteFrame.make(0, frameAtx(0, DP(30), DP(83), DP(13)));
			mFace8 = SpriteFrame.make(0, frameAtx(0, DP(43), DP(83), DP(13)));
			mFace9 = SpriteFrame.make(0, frameAtx(0, DP(56), DP(83), DP(13)));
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
			// Both bars start full; npchp also starts at the table's max.
			pt1.setPercentage(100);
			pt2.setPercentage(100);
			BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
			// Reads npchp and npcid from the outer layer, so it must be built after both are set.
			playhp = BitmapFontLabel.make(font, npchp + "/" + n_npclist.npchp[npcid]);
			addChild(playhp);
			playhp.setAnchorPercent(0, 0);
			playhp.setPosition(DP(22), DP(32));
			playhp.scale(0.3f);
			this.schedule(new TargetSelector(this, "Update(float)", new Object[] { 0f }), 1.0f);
		}

		public void Update(float delta) {
			playhp.setText(npchp + "/" + n_npclist.npchp[npcid]);
			// Integer percentage: npchp 37 of max 120 gives 30. The table's max HP for the NPC
			// must not be 0.
			pt1.setPercentage(npchp * 100 / n_npclist.npchp[npcid]);
			pt2.setPercentage(100);
		}

		/**
		 * Releases the seven sprites with autoRelease.
		 */
		public void jOnExit() {
			sprit1.autoRelease();
			sprit2.autoRelease();
			sprit5.autoRelease();
			sprit6.autoRelease();
			sprit7.autoRelease();
			sprit8.autoRelease();
			sprit9.autoRelease();
		}

		/**
		 * Pixel-offset rect, the same as hpexpLayer.frameAtx.
		 */
		private WYRect frameAtx(int x, float y, float w, float h) {
			return WYRect.make(x, y, w, h);
		}

	}
}
