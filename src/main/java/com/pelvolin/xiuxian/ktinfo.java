/*
 * Shows a dialog asking whether to spend 10 of the value at index 13 of nbaseinfo.baseinfo to turn
 * the map tile at (t1, t2) into tile id 3. On confirm with enough balance, ktButtonClicked1
 * updates the player's tile data and layer 0 of xxgameLayer.mMap, hides xxgameLayer.mktinfo,
 * clears xxgameLayer.isbtdown, saves, and sends handler message 25. Cancel only hides, clears the
 * flag and saves. t1 and t2 must hold valid grid indices before confirm is pressed.
 */
package com.pelvolin.xiuxian;

import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.tmx.TMXLayer;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class ktinfo extends Layer {
    
	/**
	 * Tile column and row to reclaim, used both as indices into yt and as coordinates for
	 * updateTileAt; nothing in this class assigns them.
	 */
	int t1,t2;

    public ktinfo() {
    	
  	    // dpInverse cancels the dp scaling, so the screen factors sw and sh set the final size of
  	    // the window by themselves.
  	    float dpInverse = 1.0f / DP(1.0f);
    	
  	    WYSize s = Director.getInstance().getWindowSize();
  	    
  	  	//画窗口
    	NinePatchSprite sprite = NinePatchSprite.make(Texture2D.makePNG(R.drawable.inbj),
           ResolutionIndependent.resolve(WYRect.make(50, 50,1, 1)));
    	// Size is set in dp and then scaled by sw*dpInverse, so dp scaling cancels out: with
    	// DP(1)=1.5, 290dp is 435px, and 435*sw/1.5 gives 290*sw.
    	sprite.setContentSize(DP(290), DP(200) );
    	sprite.setScaleX(XiuxianActivity.sw*dpInverse);
    	sprite.setScaleY(XiuxianActivity.sh*dpInverse);
    	sprite.setPosition(s.width/2,s.height/2);
        addChild(sprite);
  		
  		// 加载位图字
  		BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
  		
  		//开垦标题
  		BitmapFontLabel mLabel1 = BitmapFontLabel.make(font, "开垦");
  		// Positions are in the window sprite's local space, so children inherit its scale.
  		mLabel1.setPosition(sprite.getWidth()/2f,DP(150));
  		sprite.addChild(mLabel1);
  		mLabel1.autoRelease();
  		mLabel1.scale(0.8f);
  		
  		
  		//提示信息
  		BitmapFontLabel mLabel2 = BitmapFontLabel.make(font, "是否花费10元宝\n开垦新的灵田！");
  		mLabel2.setPosition(sprite.getWidth()/2f,DP(95));
  		sprite.addChild(mLabel2);
  		mLabel2.autoRelease();
  		mLabel2.scale(0.6f);
        mLabel2.setColor(new WYColor3B(0, 255, 0));
  		
  		// 创建按钮1
  		Sprite mbt_normal1 = Sprite.make(Texture2D.makePNG(R.drawable.btok0));
  		Sprite mbt_normal2 = Sprite.make(Texture2D.makePNG(R.drawable.btok1));
  		// Both buttons share the same two sprites and differ only by the index 1 or 2 passed to
  		// ktButtonClicked1.
  		Button mbutton1 = Button.make(mbt_normal1, mbt_normal2, null, null,
            new TargetSelector(this, "ktButtonClicked1(int)", new Object[]{1}));
        mbutton1.setPosition(DP(50), DP(20));
        sprite.addChild(mbutton1);
        
       
        
  		// 在菜单按钮1上加文字
        Label label1 = Label.make("确定", 20);
        label1.setPosition(mbutton1.getWidth()/2f,mbutton1.getHeight()/2f);
        label1.setColor(new WYColor3B(255, 255, 0));
        mbutton1.addChild(label1);
        label1.autoRelease();
        
        // 创建按钮2
        Button mbutton2 = Button.make(mbt_normal1, mbt_normal2, null, null,
            new TargetSelector(this, "ktButtonClicked1(int)", new Object[]{2}));
        mbutton2.setPosition(DP(150), DP(20));
        sprite.addChild(mbutton2);
        
        // 在菜单按钮2上加文字
        Label  labe2 = Label.make("取消", 20);
        // Centered using mbutton1's size, which equals mbutton2's because both are built from the
        // same sprites.
        labe2.setPosition(mbutton1.getWidth()/2f,mbutton1.getHeight()/2f);
        labe2.setColor(new WYColor3B(255, 255, 0));
        mbutton2.addChild(labe2);
        labe2.autoRelease();
        
        
        mLabel1.setColor(new WYColor3B(255, 20, 0));
        // A bottom-left anchor makes the DP(50)/DP(150), DP(20) positions refer to each button's
        // lower-left corner.
        mbutton1.setAnchorPercent(0.0f ,0.0f );
        mbutton2.setAnchorPercent(0.0f ,0.0f );

        
    }
    
    // 按钮响应
    public void ktButtonClicked1(int index) { 
    	  switch (index){
    	  case 1://开垦
          	// With a balance below 10, nothing happens and the dialog stays open.
          	if (XiuxianActivity.nPlay.nbaseinfo.baseinfo[13] >= 10) {
	          	XiuxianActivity.nPlay.nbaseinfo.baseinfo[13] = XiuxianActivity.nPlay.nbaseinfo.baseinfo[13] - 10;
	   			// The saved tile data and the drawn map layer are changed together so the display
	   			// matches the save.
	   			XiuxianActivity.nPlay.nytinfo.yt[t1][t2].tileid = 3;
		        TMXLayer	layer = xxgameLayer.mMap.getTMXLayerAt(0);
		        layer.updateTileAt(3, t1, t2);
		        xxgameLayer.isbtdown = false;
		        xxgameLayer.mktinfo.setVisible(false);
		        XiuxianActivity.writefile(); //保存存档      			
          		XiuxianActivity.myHandler.sendEmptyMessage(25);
          	}
    		  break;
    		  
    	 case 2://取消
    		 xxgameLayer.isbtdown = false;
    		 xxgameLayer.mktinfo.setVisible(false);
    		 XiuxianActivity.writefile(); //保存存档
   		 break;
    	}
    }
    
    
    
    // 从逻辑尺寸到绘制尺寸的转换方法
    public float DP(float dp) {
        // Converts a dp length to pixels for the current screen density.
        return ResolutionIndependent.resolveDp(dp);
    }

}
