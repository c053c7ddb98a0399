package com.pelvolin.xiuxian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import offerwall.PointsWall;

/**
 * The start: hosts the engine, shows the title screen and holds what every screen shares (the
 * player, the preferences, the message handler and the save).
 */
public class XiuxianActivity extends Activity {
	/**
	 * File in the app's private storage; readfile and writefile both name it only through this
	 * constant.
	 */
	private static final String SAVE = "xiuxian.sav";

	public static playinfo nPlay = new playinfo();
	public static SharedPreferences sp;
	public static Handler myHandler;
	/**
	 * Scale from the 800 by 480 layout to the real window; a 1280 by 720 window gives 1.6 and 1.5.
	 */
	public static float sw, sh;
	public static volatile int expbody, expIQ, expPow;
	// Seconds online, one added each second while the activity is resumed.
	public static volatile int linktime;
	public static volatile int islink;
	public static volatile int selectindex = -1, selectzz = -1;
	// Load progress: logoLayer polls it until readfile() sets it to 0.
	public static volatile int prt;

	private static Context app;

	private final Runnable online = new Runnable() {
		public void run() {
			linktime++;
			myHandler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = getApplicationContext();
		sp = getSharedPreferences("xiuxian", MODE_PRIVATE);
		myHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				message(msg.what);
			}
		};

		FrameLayout view = new FrameLayout(this);
		setContentView(view);
		Director.getInstance().attachInView(view);
		WYSize s = Director.getInstance().getWindowSize();
		sw = s.width / 800f;
		sh = s.height / 480f;

		// Must be non-zero before logoLayer is added, or its polling would take the load as
		// already done.
		prt = 1;
		Scene scene = Scene.make();
		scene.addChild(new logoLayer(), 0);
		Director.getInstance().runWithScene(scene);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause removes this post, so the ticker counts only while resumed and never runs twice
		// at once.
		myHandler.postDelayed(online, 1000);
	}

	@Override
	protected void onPause() {
		myHandler.removeCallbacks(online);
		super.onPause();
	}

	// Keys go to the layers; Back never falls through to the default finish.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The layers see every key first; an unhandled Back is still consumed so the activity
		// stays.
		if (Director.getInstance().onKeyDown(event) || keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void message(int what) {
		switch (what) {
		case 0:
			new AlertDialog.Builder(this).setTitle("提示").setMessage("确定退出游戏吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							AudioManager.stopBackgroundMusic();
							finish();
						}
					}).setNegativeButton("取消", null).show();
			break;
		case 3: toast("金币不足！"); break;
		case 5: toast("材料不足！"); break;
		case 6: toast("等级不足，无法装备！"); break;
		case 7: toast("力量不足，无法装备！"); break;
		case 8: toast("背包已满！"); break;
		case 11: toast("购买成功！"); break;
		case 12: toast("锻造成功！"); break;
		case 15: toast("兑换成功！"); break;
		case 16:
			// The points go into baseinfo[13] and are saved at once, so they survive even if the
			// player quits now.
			int points = PointsWall.takePoints();
			nPlay.nbaseinfo.baseinfo[13] += points;
			writefile();
			toast("获得免费元宝" + points + "个");
			break;
		case 17: toast("强化成功！"); break;
		case 18: toast("强化失败！"); break;
		case 19: toast("没有幻灵石！"); break;
		case 20: toast("强化失败，装备消失了！"); break;
		case 21: toast("镶嵌成功！"); break;
		case 22: toast("取消镶嵌！"); break;
		case 23: toast("没有空余的镶嵌孔！"); break;
		case 24: toast("请选择要镶嵌的装备！"); break;
		case 25: toast("开垦成功！"); break;
		case 26: toast("合成成功！"); break;
		case 28: toast("装备等级不足！"); break;
		case 30: toast("暂未开放！"); break;
		case 31: toast("没有可领取的奖励！"); break;
		}
	}

	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	// Wall-clock seconds.
	public static long getSysTime() {
		return System.currentTimeMillis() / 1000;
	}

	// Whole calendar days from the stored "yyyy-MM-dd HH:mm:ss" time to now, which becomes the
	// new stored time.
	public static long getChaTime(String logtime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		// Now is stored before the parse, so an unreadable stored time is replaced and counts as 0
		// days.
		sp.edit().putString("logtime", format.format(now)).commit();
		try {
			return day(now) - day(format.parse(logtime));
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	private static long day(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Adding the zone and DST offsets makes the division count local midnights: 23:00 and
		// 01:00 the next local day are 1 day apart.
		return (c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
	}

	// Damage of one hit: at least 1, up with attack and the attacker's level, down with defence
	// and the defender's level.
	public static int funBuff(int attack, int defence, int attackerLv, int defenderLv) {
		// Multiplying before dividing keeps integer precision: attack 40, defence 20, both levels
		// 0 give 40 * 10 / 10 - 5 = 35; defence 1000 against that gives 1.
		return Math.max(1, attack * (10 + attackerLv) / (10 + defenderLv) - defence / 4);
	}

	// Reads the save into nPlay; with no save, or one that can't be read, a new player.
	public static synchronized void readfile() {
		// Six lines in a fixed order, one per part of the player; it must match the order getdata
		// writes.
		nPlay.reset();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(app.openFileInput(SAVE), "UTF-8"));
			try {
				nPlay.nbaseinfo.setdata(in.readLine());
				nPlay.nplayjn.setdata(in.readLine());
				nPlay.nplayzblist.setdata(in.readLine());
				nPlay.nplaytask.setdata(in.readLine());
				nPlay.nplayPack.setdata(in.readLine());
				nPlay.nytinfo.setdata(in.readLine());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A fresh object, so a half-read save leaves nothing behind; arrays taken from the old
			// nPlay no longer belong to the player.
			nPlay = new playinfo();
			nPlay.reset();
		}
		// Set on both paths, so the title screen stops waiting even after a failed read.
		prt = 0;
	}

	public static synchronized void writefile() {
		try {
			// Opening replaces the old save; a write that fails part way is only logged.
			FileOutputStream out = app.openFileOutput(SAVE, MODE_PRIVATE);
			try {
				out.write(nPlay.getdata().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
