/*
 * Builds the title screen: background, logo, optional background music, and three menu buttons
 * that stay hidden while the save loads. One thread preloads textures. A second thread starts a
 * loader that reads the save, then reveals the buttons and hides the progress bar. Meanwhile it
 * polls XiuxianActivity.prt every 100 ms to move the progress timer until prt reaches 0. Every
 * button routes through mButtonClicked1, which uses isBtDown to ignore clicks while one is being
 * handled.
 */
package com.pelvolin.xiuxian;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class logoLayer extends Layer {
	 /**
	  * Set on entry to mButtonClicked1. Cases 2 and 3 clear it at once; case 1 clears it only on
	  * the new-game path.
	  */
	 boolean isBtDown = false;
	  Sprite prsd,prst;
	  ProgressTimer prs1;
	  Button mbutton1;
	  Button mbutton2;
	  Button mbutton3;
	  /**
	   * Kept as a field so the music toggle can change its text later.
	   */
	  BitmapFontLabel labe3;
	
      public logoLayer() {
    	
    	float dpInverse = 1.0f / DP(1.0f);
    	
  	    WYSize s = Director.getInstance().getWindowSize();
  	    
  		//加入背景
        Sprite	sprite1 = Sprite.make(Texture2D.makePNG(R.drawable.jm));
        sprite1.setScaleX(XiuxianActivity.sw*dpInverse);
        sprite1.setScaleY(XiuxianActivity.sh*dpInverse);
        addChild(sprite1);
        sprite1.setPosition(s.width/2,s.height/2);
        
      	//加入logo
        Sprite sprite2 = Sprite.make(Texture2D.makePNG(R.drawable.title));
    	// The logo is a child of the background, so it inherits the background's screen scaling.
    	sprite1.addChild(sprite2);
    	sprite2.setPosition(DP(250),DP(350)); 

      	//背景音乐
  	    boolean isound1 = XiuxianActivity.sp.getBoolean("sound1", true);
  		// The preference defaults to true, so music plays when the key has never been written.
  		if (isound1) {
  			AudioManager.preloadBackgroundMusic(R.raw.gamemisc);
  			AudioManager.playBackgroundMusic(R.raw.gamemisc);
  		}
    	
    	// 添加场景，菜单和退出按钮
  		NinePatchSprite mbt_normal1 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.bt1),
               ResolutionIndependent.resolve(WYRect.make(0f, 0f, 110f, 23f)));
  		NinePatchSprite mbt_normal2 = NinePatchSprite.make(Texture2D.makePNG(R.drawable.bt3),
                ResolutionIndependent.resolve(WYRect.make(0,0, 110, 23)));
  		// The nine-patch images are stretched to 250x65 dp. All three buttons share these two
  		// sprite instances.
  		mbt_normal1.setContentSize(DP(250), DP(65));
  		mbt_normal2.setContentSize(DP(250), DP(65));
  		
  		// 创建按钮1
         mbutton1 = Button.make(mbt_normal1, mbt_normal2, null, null,
            new TargetSelector(this, "mButtonClicked1(int)", new Object[]{1}));
        // Coordinates are in the background's unscaled local space and scale with it.
        mbutton1.setPosition(DP(600), DP(210));
        sprite1.addChild(mbutton1);
        
        // 加载位图字
        BitmapFont font = BitmapFont.loadFont(R.raw.xiuxian);
  		
  		// 在菜单按钮1上加文字
        BitmapFontLabel label1 = BitmapFontLabel.make(font, "开始游戏");
        label1.setPosition(mbutton1.getWidth()/2f,mbutton1.getHeight()/2f);
        label1.setColor(new WYColor3B(128, 0, 255));
        mbutton1.addChild(label1);
        label1.autoRelease();
        label1.scale(0.7f);
        
        
        // 创建按钮2
         mbutton2 = Button.make(mbt_normal1, mbt_normal2, null, null,
            new TargetSelector(this, "mButtonClicked1(int)", new Object[]{2}));
        mbutton2.setPosition(DP(600), DP(70));
        sprite1.addChild(mbutton2);
        
        // 在菜单按钮2上加文字
        BitmapFontLabel labe2 = BitmapFontLabel.make(font, "退出游戏");
        labe2.setPosition(mbutton1.getWidth()/2f,mbutton1.getHeight()/2f);
        labe2.setColor(new WYColor3B(128, 0, 255));
        mbutton2.addChild(labe2);
        labe2.autoRelease();
        labe2.scale(0.7f);
 
        
      //创建按钮3
        mbutton3 = Button.make(mbt_normal1, mbt_normal2, null, null,
           new TargetSelector(this, "mButtonClicked1(int)", new Object[]{3}));
        mbutton3.setPosition(DP(600), DP(140));
        sprite1.addChild(mbutton3);
        
        // 在菜单按钮3上加文字
        labe3 = BitmapFontLabel.make(font, "");
        labe3.setPosition(mbutton3.getWidth()/2f,mbutton3.getHeight()/2f);
        labe3.setColor(new WYColor3B(128, 0, 255));
        mbutton3.addChild(labe3);
        labe3.autoRelease();
        labe3.scale(0.7f);
        
        boolean sound1 = XiuxianActivity.sp.getBoolean("sound1", true);
        if (sound1) {
        	labe3.setText("音乐-关");
		} else {
			labe3.setText("音乐-开");
		}
        
        //加入进度条
         prsd = Sprite.make(Texture2D.makePNG(R.drawable.jd1));
     	 prst = Sprite.make(Texture2D.makePNG(R.drawable.jd2));
     	 prs1 = ProgressTimer.make(prst);	

     	 prs1.setStyle(3);
         // A bottom-left anchor places the fill at the origin of the prsd bar.
         prs1.setAnchorPercent(0.0f ,0.0f );

     	//加入进度条
  		prsd.addChild(prs1);
  		prsd.setPosition(sprite1.getWidth()/2f,DP(20)); 	
     	
    	sprite1.addChild(prsd);
    	// Hidden until the loader thread finishes readfile, so a start click cannot read an
    	// unloaded save.
    	mbutton1.setVisible(false);
    	mbutton2.setVisible(false);
    	mbutton3.setVisible(false);
    	
      	  
          	//开始线程，加载图片资源
  			new Thread(){
  				 // Runs alongside the save loading. Nothing waits for it, so the buttons can
  				 // appear before these loads finish.
  				 public void run(){
  					 Texture2D.makePNG(R.drawable.image10).loadTexture();
  					 Texture2D.makePNG(R.drawable.vsover).loadTexture();
					 Texture2D.makePNG(R.drawable.sword5).loadTexture();
					 Texture2D.makePNG(R.drawable.heal1).loadTexture();
					 Texture2D.makePNG(R.drawable.npc).loadTexture();
					 Texture2D.makePNG(R.drawable.gametitle).loadTexture();
					 Texture2D.makePNG(R.drawable.gamebj).loadTexture();
					 Texture2D.makePNG(R.drawable.zb540).loadTexture();		
					 Texture2D.makePNG(R.drawable.cl540).loadTexture();
					 Texture2D.makePNG(R.drawable.yuanshi).loadTexture();
				 }

  			}.start(); 
  			
  			//开始另外一个线程，读取存档
			new Thread() {
				public void run() {
					// Nested thread, so the outer thread is free to poll progress while readfile
					// blocks.
					new Thread() {
						public void run() {
							XiuxianActivity.readfile(); // 读取存档
							mbutton1.setVisible(true);
							mbutton2.setVisible(true);
							mbutton3.setVisible(true);
							prsd.setVisible(false);
						}
					}.start();
					// 循环更新进度条
					while (XiuxianActivity.prt!= 0) {
						try {
							sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						prs1.setPercentage(XiuxianActivity.prt);
					}
				
				}
			}.start();
    	  
        // Needed for wyKeyDown to receive key presses.
        setKeyEnabled(true);

    }

     
    @Override
    public boolean wyKeyDown(KeyEvent event) {
        // Back sends the same message 0 as the exit button. Returning true consumes every key, not
        // only back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	XiuxianActivity.myHandler.sendEmptyMessage(0);
        }
        return true;
    }
    
   
    // 按钮响应
    public void mButtonClicked1(int index) {
    	if (!isBtDown) {
    		 isBtDown = true;
    	  switch (index){
    	  case 1://开始游戏
    		  // Chooses the scene by save state. An empty name opens selectLayer. Otherwise it
    		  // opens xxgameLayer and sets islink to 1, and on that path isBtDown stays true.
    		  new Thread() {
    				public void run() {
    	          	if (XiuxianActivity.nPlay.nbaseinfo.name.length() == 0) {//新游戏
    	              	 Scene scene = Scene.make(); 
    	         	  	 scene.addChild(new selectLayer(), 0);
    	         		 Director.getInstance().replaceScene(scene);
    	         		 scene.autoRelease(true); //加上节约内存
    	         		 isBtDown = false;
    	         		 } else {
    	              	 Scene scene = Scene.make(); 
    		       	  	 scene.addChild(new xxgameLayer(), 0);
    		      		 Director.getInstance().replaceScene(scene);
    		      		 scene.autoRelease(true); //加上节约内存
    		      		 XiuxianActivity.islink = 1;
    	         	}
    		  
    			}}.start();
    	 break;
    	 case 2://退出游戏
    		    isBtDown = false;
        		XiuxianActivity.myHandler.sendEmptyMessage(0);
    		 break;
    	 case 3://音乐开关
    		 isBtDown = false;
    	     // Reads the current setting and writes its opposite. commit saves it synchronously,
    	     // so the next read sees the new value.
    	     boolean isound = XiuxianActivity.sp.getBoolean("sound1", true);
  	         if (isound) {
  	        	labe3.setText("音乐-开");
  	        	AudioManager.stopBackgroundMusic();
  	        	SharedPreferences.Editor editor = XiuxianActivity.sp.edit();
  	        	editor.putBoolean("sound1", false);
  	        	editor.commit();
  	         }else{
  	        	labe3.setText("音乐-关");
  	        	AudioManager.playBackgroundMusic(R.raw.gamemisc);
  	        	SharedPreferences.Editor editor = XiuxianActivity.sp.edit();
  	        	editor.putBoolean("sound1", true);
  	        	editor.commit();
  	         }
    		 break;
    	  }
    	}
    }
    

    
      // 从逻辑尺寸到绘制尺寸的转换方法
    public float DP(float dp) {
        // Converts a dp length to pixels for the current screen density.
        return ResolutionIndependent.resolveDp(dp);
    }

}
