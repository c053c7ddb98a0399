/*
 * Shows two looping figure animations, one from the mp sheet and one from mp2, drawn at the same
 * spot on the left of the screen. Each sprite is cut from a grid of 167 by 127 dp cells, and
 * frameAt turns a column and row into the cell's source rect; the repeating animation alternates
 * between cells (0, 3) and (1, 3).
 */
package com.pelvolin.xiuxian;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

class ManPlay extends Layer {
	float ITEM_WIDTH = 0.f;
	float ITEM_HEIGHT = 0.f;
	Texture2D ptex1;
	Texture2D ptex2;
	WYSize s = Director.getInstance().getWindowSize();// 得到视图大小
	Sprite sprite1;
	Sprite sprite2;

	public ManPlay() {
		// Cell size of both sheets, in resolved dp.
		ITEM_WIDTH = ResolutionIndependent.resolveDp(167.f);
		ITEM_HEIGHT = ResolutionIndependent.resolveDp(127.f);
		ptex1 = Texture2D.makePNG(R.drawable.mp);
		ptex2 = Texture2D.makePNG(R.drawable.mp2);
		// Both sprites start on cell (0, 0) until the animation replaces the frame.
		sprite1 = Sprite.make(ptex1, WYRect.make(0, 0, ITEM_WIDTH, ITEM_HEIGHT));
		sprite2 = Sprite.make(ptex2, WYRect.make(0, 0, ITEM_WIDTH, ITEM_HEIGHT));
		addChild(sprite1);// 将精灵添加到布景中
		addChild(sprite2);// 将精灵添加到布景中
		// Bottom-left anchor puts each sprite's lower-left corner at 150 dp across and a third of
		// the window height up, taken from s at construction.
		sprite1.setAnchorPercent(0, 0);
		sprite2.setAnchorPercent(0, 0);

		sprite1.setPosition(DP(150), s.height/3);
		sprite2.setPosition(DP(150), s.height/3);
		

		Animation mAnim1_4 = new Animation(4);

		// Row 1 cells, columns 0 to 2, with 0.2 as the timing argument.
		mAnim1_4.addFrame(0.2f, frameAt(0, 1, ITEM_WIDTH, ITEM_HEIGHT),
				frameAt(1, 1, ITEM_WIDTH, ITEM_HEIGHT),
				frameAt(2, 1, ITEM_WIDTH, ITEM_HEIGHT));

		Animation mAnim2_4 = new Animation(4);

		mAnim2_4.addFrame(0.2f, frameAt(0, 1, ITEM_WIDTH, ITEM_HEIGHT),
				frameAt(1, 1, ITEM_WIDTH, ITEM_HEIGHT),
				frameAt(2, 1, ITEM_WIDTH, ITEM_HEIGHT));

		Animation mAnim1_1 = new Animation(4);

		mAnim1_1.addFrame(0.5f, frameAt(0, 3, ITEM_WIDTH, ITEM_HEIGHT),
				frameAt(1, 3, ITEM_WIDTH, ITEM_HEIGHT));

		Animation mAnim2_1 = new Animation(4);

		mAnim2_1.addFrame(0.5f, frameAt(0, 3, ITEM_WIDTH, ITEM_HEIGHT),
				frameAt(1, 3, ITEM_WIDTH, ITEM_HEIGHT));

		Animate a1 = (Animate) Animate.make(mAnim1_1).autoRelease();

		// RepeatForever keeps replaying the row-3 pair with no end.
		sprite1.runAction((Action) RepeatForever.make(a1).autoRelease());
		
		Animate a2 = (Animate) Animate.make(mAnim2_1).autoRelease();

		sprite2.runAction((Action) RepeatForever.make(a2).autoRelease());


	}

	/**
	 * Cell (x, y) maps to origin (x * width, y * height); cell (1, 3) gives (167, 381) dp.
	 */
	private WYRect frameAt(int x, int y, float frameWidth, float frameHeight) {
		return WYRect.make(x * frameWidth, y * frameHeight, frameWidth,
				frameHeight);
	}

	public float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}
}
