/*
 * Builds a character-creation panel that shows the player's portrait, a name text box, derived
 * stats and eight skill icons, all read from and written to the shared
 * XiuxianActivity.nPlay.nbaseinfo record. The constructor lays out a tree of nine-patch boxes and
 * keeps the nine stat value labels, the two skill text labels and the text box in fields, so later
 * callbacks can rewrite them. When a name edit finishes, onEndEditing truncates the name, stores
 * it, rolls new random attributes, derives the dependent stats, refreshes the labels and calls
 * XiuxianActivity.writefile. The confirm button leaves for a new xxgameLayer scene only once a
 * non-empty name has been stored. initdata resets the display from whatever the record currently
 * holds.
 */
package com.pelvolin.xiuxian;

import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TextBox;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Random;

/**
 * Receives the text box's editing events through TextBox.ITextBoxCallback; the other layout nodes
 * are plain children and react only through their TargetSelector callbacks.
 */
public class regplayinfoLayer extends Layer implements TextBox.ITextBoxCallback
{
	/**
	 * Click guard shared by mButtonClicked1 and the scene-switching thread it starts; while it is
	 * true, further clicks on the two bottom buttons are ignored.
	 */
	boolean isBtDown=false;
	/**
	 * Supplies the jnname and jninfo arrays that jnButtonClickedzb reads by skill index, and the
	 * uplv array that is indexed by baseinfo[2].
	 */
	jnobjet njnobjet=new jnobjet();
	Sprite playface ;
	/**
	 * Kept as fields because onEndEditing and initdata rewrite their text; Label12 and Label13 sit
	 * in the portrait box, and Label14 to Label20 sit in the stats box.
	 */
	BitmapFontLabel Label12,Label13,Label14,Label15,Label16,Label17,Label18,Label19,Label20;
	/**
	 * Starts empty; when a skill icon is clicked, jnButtonClickedzb fills it with the skill name
	 * and fills jnabout with the description.
	 */
	Label jntitle;
	Label  jnabout;
	/**
	 * Name entry box whose events come back to this layer; its text is copied into nbaseinfo.name
	 * only when editing ends with a non-empty string.
	 */
	TextBox mBoxName;
public regplayinfoLayer() {
		NinePatchSprite mbtSprite;
		
		BitmapFontLabel Label1,Label2,Label3,Label4,Label5,Label6,Label7,Label8,Label9,Label10;
		// dpInverse is the inverse of the dp factor. Multiplying by it cancels the density scaling,
		// so the panel's final scale comes from the sw and sh factors only.
		float dpInverse=1.0f/DP(1);
		
		// ask director the the window size
		WYSize s = Director.getInstance().getWindowSize();
		// The 50,50 rectangle marks the stretchable middle of the nine-patch image and is resolved
		// for screen density, so the panel can be sized freely with setContentSize.
		mbtSprite = NinePatchSprite.make(
				Texture2D.makePNG(R.drawable.infobj), 
				ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1))
			);
			// it is very important to set the size
			mbtSprite.setContentSize(DP(700), DP(400));
			// Example: with sw 1.5 and a dp factor of 2, the scale is 1.5*0.5=0.75, so the DP(700)
			// wide panel (1400 px) draws at 1050 px, which is 700*sw.
			mbtSprite.setScaleX(XiuxianActivity.sw*dpInverse);
			mbtSprite.setScaleY(XiuxianActivity.sh*dpInverse);
			addChild(mbtSprite);
			// position the panel on the center of the screen
			
			mbtSprite.setPosition(s.width / 2, s.height / 2);
			
			//主页
			NinePatchSprite mbtplay = NinePatchSprite.make(
					Texture2D.makePNG(R.drawable.inbj), 
					ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1))
				);
				// it is very important to set the size
				mbtplay.setContentSize(DP(270), DP(340));
				// Left box for the portrait, level, cultivation and name box; once its bottom-left
				// anchor is set below, it spans x 10 to 280 DP inside the panel.
				mbtSprite.addChild(mbtplay);
				mbtplay.setPosition(DP(10), DP(15));
				
				//竖立框
				NinePatchSprite mbtback = NinePatchSprite.make(
						Texture2D.makePNG(R.drawable.inbj), 
						ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1))
					);
					// it is very important to set the size
					mbtback.setContentSize(DP(400), DP(340));
					// Right box holding the stats box, the skills box and the two bottom buttons;
					// it starts at DP(290), 10 DP after the left box ends, and ends at 690 of the
					// panel's 700 DP width.
					mbtSprite.addChild(mbtback);
					mbtback.setPosition(DP(290), DP(15));
				
				// With a bottom-left anchor, each box's position names its lower-left corner, and
				// the child coordinates used below assume this.
				mbtplay.setAnchorPercent(0.0f, 0);
				mbtback.setAnchorPercent(0.0f, 0);
			
				// Only a sub-region of the texture is used: it starts DP(35) into the image and is
				// DP(245) wide and DP(35) high.
				Sprite mbt_normal2= Sprite.make(
						Texture2D.makePNG(R.drawable.infotitle),
						WYRect.make(0, DP(35), DP(245), DP(35))
						);
				mbtSprite.addChild(mbt_normal2);
				// Placed at the horizontal centre of the panel's top edge.
				mbt_normal2.setPosition(mbtSprite.getWidth()/2, mbtSprite.getHeight());
				
				 playface= Sprite.make(
						Texture2D.makePNG(R.drawable.play1)
						);
				mbtplay.addChild(playface);
				// The y value subtracts half the sprite's own height, so with a centre anchor the
				// portrait's top sits DP(20) below the top of the left box.
				playface.setPosition(mbtplay.getWidth()/2,mbtplay.getHeight()-playface.getHeight()/2-DP(20));
				
				Sprite mbt_normal= Sprite.make(
						Texture2D.makePNG(R.drawable.btok0)
						);
				Sprite mbt_normal1= Sprite.make(
						Texture2D.makePNG(R.drawable.btok1)
						);
				
				//1按键
				Button mbutton = Button.make(
				mbt_normal,
				mbt_normal1,
				null,
				null,
				new TargetSelector(this, "mButtonClicked1(int)", new Object[] { 1 }));
				// Both bottom buttons sit on one row at y 5 in the right box, 100 DP apart. The
				// first sends 1 to mButtonClicked1, which hides the selectLayer panel. The second
				// sends 2, which starts the game if a name is stored.
				mbutton.setPosition(DP(200), DP(5));
				mbtback.addChild(mbutton);
				
				//2按键
				Button mbutton1 = Button.make(
						mbt_normal,
						mbt_normal1,
						null,
						null,
						new TargetSelector(this, "mButtonClicked1(int)", new Object[] { 2 }));
						mbutton1.setPosition(DP(300), DP(5));
						mbtback.addChild(mbutton1);
						//按键锚点为左下角
						mbutton.setAnchorPercent(0.0f, 0);
						mbutton1.setAnchorPercent(0.0f, 0);
				//后示文本
				Label label = Label.make("重选", 20);
				// Both captions are centred using mbutton's size; label1 reuses the same
				// coordinates on mbutton1, which works because both buttons are built from the
				// same two sprites.
				label.setPosition(mbutton.getWidth() / 2,
						mbutton.getHeight() / 2);
				label.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
				mbutton.addChild(label);
				label.autoRelease();
				Label label1 = Label.make("确定", 20);
				label1.setPosition(mbutton.getWidth() / 2,
						mbutton.getHeight() / 2);
				label1.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
				mbutton1.addChild(label1);
				label1.autoRelease();
				
//基础属性
			//基础属性框
				NinePatchSprite mbtgood = NinePatchSprite.make(
						Texture2D.makePNG(R.drawable.inbj), 
						ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1))
					);
					// it is very important to set the size
					mbtgood.setContentSize(DP(370), DP(160));
					// The stats box covers y 165 to 325 DP in the right box, and the skills box
					// below covers 45 to 165, so the two meet without overlapping.
					mbtback.addChild(mbtgood);
					mbtgood.setPosition(DP(10), DP(165));
					mbtgood.setAnchorPercent(0.0f, 0);
			//技能框
					NinePatchSprite mbtgood1 = NinePatchSprite.make(
							Texture2D.makePNG(R.drawable.inbj), 
							ResolutionIndependent.resolve(WYRect.make(50, 50, 1, 1))
						);
						// it is very important to set the size
						mbtgood1.setContentSize(DP(370), DP(120));
						mbtback.addChild(mbtgood1);
						mbtgood1.setPosition(DP(10), DP(45));
						mbtgood1.setAnchorPercent(0.0f, 0);
						
//技能
				//1按键
						Sprite mJn1= Sprite.make(
								Texture2D.makePNG(R.drawable.image001)
								);
						// Each skill icon uses one sprite for both its normal and pressed states
						// and passes its index, 0 to 7, to jnButtonClickedzb; that index must stay
						// within the jnname and jninfo arrays.
						Button mbuttondj1 = Button.make(
								mJn1,
								mJn1,
								null,
								null,
								new TargetSelector(this, "jnButtonClickedzb(int)", new Object[] { 0 }));
								// Icons step 45 DP to the right from x 10, so the eighth starts at
								// 325 DP inside the 370 DP wide skills box.
								mbuttondj1.setPosition(DP(10), DP(80));
								mbtgood1.addChild(mbuttondj1);
								
								Sprite mJn2= Sprite.make(
										Texture2D.makePNG(R.drawable.image002)
										);
								Button mbuttondj2 = Button.make(
										mJn2,
										mJn2,
										null,
										null,
										new TargetSelector(this, "jnButtonClickedzb(int)", new Object[] { 1 }));
										mbuttondj2.setPosition(DP(55), DP(80));
										mbtgood1.addChild(mbuttondj2);
								
								Sprite mJn3= Sprite.make(
										Texture2D.makePNG(R.drawable.image003)
										);
								
								Button mbuttondj3 = Button.make(
										mJn3,
										mJn3,
										null,
										null,
										new TargetSelector(this, "jnButtonClickedzb(int)", new Object[] { 2 }));
										mbuttondj3.setPosition(DP(100), DP(80));
										mbtgood1.addChild(mbuttondj3);
										
										Sprite mJn4= Sprite.make(
												Texture2D.makePNG(R.drawable.image004)
												);
										Button mbuttondj4 = Button.make(
												mJn4,
												mJn4,
												null,
												null,
												new TargetSelector(this, "jnButtonClickedzb(int)", new Object[] { 3 }));
												mbuttondj4.setPosition(DP(145), DP(80));
												mbtgood1.addChild(mbuttondj4);
												
												Sprite mJn5= Sprite.make(
														Texture2D.makePNG(R.drawable.image005)
														);
												
												Button mbuttondj5 = Button.make(
														mJn5,
														mJn5,
														null,
														null,
														new TargetSelector(this, "jnButtonClickedzb(int)", new Object[] { 4 }));
												mbuttondj5.setPosition(DP(190), DP(80));
														mbtgood1.addChild(mbuttondj5);
												
														Sprite mJn6= Sprite.make(
																Texture2D.makePNG(R.drawable.image006)
																);
														Button mbuttondj6 = Button.make(
																mJn6,
																mJn6,
																null,
																null,
																new TargetSelector(this, "jnButtonClickedzb(int)", new Object[] { 5 }));
														mbuttondj6.setPosition(DP(235), DP(80));
																mbtgood1.addChild(mbuttondj6);
																
																Sprite mJn7= Sprite.make(
																		Texture2D.makePNG(R.drawable.image007)
																		);
																Button mbuttondj7 = Button.make(
																		mJn7,
																		mJn7,
																		null,
																		null,
																		new TargetSelector(this, "jnButtonClickedzb(int)", new Object[] { 6 }));
																mbuttondj7.setPosition(DP(280), DP(80));
																		mbtgood1.addChild(mbuttondj7);
																		
																		Sprite mJn8= Sprite.make(
																				Texture2D.makePNG(R.drawable.image008)
																				);
																		Button mbuttondj8 = Button.make(
																				mJn8,
																				mJn8,
																				null,
																				null,
																				new TargetSelector(this, "jnButtonClickedzb(int)", new Object[] { 7 }));
																		mbuttondj8.setPosition(DP(325), DP(80));
																				mbtgood1.addChild(mbuttondj8);
//技能按键锚点
																mbuttondj1.setAnchorPercent(0.0f, 0);
																// These anchor calls follow the setPosition calls
																// above, so each icon's position becomes its
																// lower-left corner, as with the boxes.
																mbuttondj2.setAnchorPercent(0.0f, 0);
																mbuttondj3.setAnchorPercent(0.0f, 0);
																mbuttondj4.setAnchorPercent(0.0f, 0);
																mbuttondj5.setAnchorPercent(0.0f, 0);
																mbuttondj6.setAnchorPercent(0.0f, 0);
																mbuttondj7.setAnchorPercent(0.0f, 0);
																mbuttondj8.setAnchorPercent(0.0f, 0);
						//展板内容及文本																
				Label label2 = Label.make("输入名字后随机生成属性", 16);
				// Hint text centred near the bottom of the left box, DP(20) up.
				mbtplay.addChild(label2);
				label2.setColor(new WYColor3B(238, 145, 83));
				label2.setPosition(mbtplay.getWidth()/2, DP(20));
				
				// Both skill text labels start empty and sit below the icon row, which starts at y
				// 80 in the skills box.
				jntitle = Label.make("", 18);
				mbtgood1.addChild(jntitle);
				
				jntitle.setColor(new WYColor3B(238, 145, 83));
				jntitle.setPosition(mbtgood1.getWidth()/2, DP(70));
				
				
				jnabout = Label.make("", 16);
				mbtgood1.addChild(jnabout);
				
				jnabout.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
				jnabout.setPosition(mbtgood1.getWidth()/2, DP(45));
				
				
				
				// A single bitmap font loaded from a raw resource is shared by all the fixed
				// captions and value labels below.
				BitmapFont bitfont= BitmapFont.loadFont(R.raw.xiuxian);
				 Label1= BitmapFontLabel.make(bitfont, "玩家");
				Label1.setPosition(DP(30), DP(150));
				mbtplay.addChild(Label1);
				Label1.setAnchorPercent(0.0f, 0);
				Label1.setColor(new WYColor3B(238, 145, 83));
				
			 Label2= BitmapFontLabel.make(bitfont, "级别");
				Label2.setPosition(DP(30), DP(120));
				mbtplay.addChild(Label2);
				Label2.autoRelease();
				Label2.setAnchorPercent(0.0f, 0);
				Label2.setColor(new WYColor3B(238, 145, 83));
				
				
				Label3= BitmapFontLabel.make(bitfont, "修为");
				Label3.setPosition(DP(30), DP(90));
				mbtplay.addChild(Label3);
				Label3.autoRelease();
				Label3.setAnchorPercent(0.0f, 0);
				Label3.setColor(new WYColor3B(238, 145, 83));
				
			 Label4= BitmapFontLabel.make(bitfont, "血量");
				Label4.setPosition(DP(30), DP(120));
				mbtgood.addChild(Label4);
				Label4.autoRelease();
				Label4.setAnchorPercent(0.0f, 0);
				Label4.setColor(new WYColor3B(238, 145, 83));
				
			 Label5= BitmapFontLabel.make(bitfont, "真气");
				Label5.setPosition(DP(30), DP(100));
				mbtgood.addChild(Label5);
				Label5.autoRelease();
				Label5.setAnchorPercent(0.0f, 0);
				Label5.setColor(new WYColor3B(238, 145, 83));
				
			 Label6= BitmapFontLabel.make(bitfont, "攻击力");
				Label6.setPosition(DP(30), DP(80));
				mbtgood.addChild(Label6);
				Label6.autoRelease();
				Label6.setAnchorPercent(0.0f, 0);
				Label6.setColor(new WYColor3B(238, 145, 83));
				
			  Label7= BitmapFontLabel.make(bitfont, "防御值");
                Label7.setPosition(DP(30), DP(60));
                mbtgood.addChild(Label7);
                Label7.autoRelease();
                Label7.setAnchorPercent(0.0f, 0);
                Label7.setColor(new WYColor3B(238, 145, 83));
				
				 Label8= BitmapFontLabel.make(bitfont, "体质");
					// The right caption column at x 230 pairs with values at x 300, and the left
					// column pairs captions at x 30 with values at x 100. In the stats box, rows
					// step down 20 DP from 120.
					Label8.setPosition(DP(230), DP(120));
					mbtgood.addChild(Label8);
					Label8.autoRelease();
					Label8.setAnchorPercent(0.0f, 0);
					Label8.setColor(new WYColor3B(238, 145, 83));
					
				 Label9= BitmapFontLabel.make(bitfont, "智力");
						Label9.setPosition(DP(230), DP(100)); 
						mbtgood.addChild(Label9);
						Label9.autoRelease();
						Label9.setAnchorPercent(0.0f, 0);
						Label9.setColor(new WYColor3B(238, 145, 83));
						
				Label10= BitmapFontLabel.make(bitfont, "力量");
							Label10.setPosition(DP(230), DP(80));
							mbtgood.addChild(Label10);
							Label10.autoRelease();
							Label10.setAnchorPercent(0.0f, 0);
							Label10.setColor(new WYColor3B(238, 145, 83));
				
							
							// Captions are drawn at 40% size; the value labels get the same factor
							// below, so each caption and its number match.
							Label1.scale(0.4f);
							Label2.scale(0.4f);
							Label3.scale(0.4f);
							Label4.scale(0.4f);
							Label5.scale(0.4f);
							Label6.scale(0.4f);
							Label7.scale(0.4f);
							Label8.scale(0.4f);
							Label9.scale(0.4f);
							Label10.scale(0.4f);
							
						//	level	
						 Label12= BitmapFontLabel.make(bitfont, ""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
								// The level value shares row y 120 with the 级别 caption in the same
								// left box.
								Label12.setPosition(DP(100), DP(120));
								mbtplay.addChild(Label12);
								Label12.autoRelease();
								Label12.setAnchorPercent(0.0f, 0);
								Label12.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
						//	uplv	
								 Label13= BitmapFontLabel.make(bitfont, "");
										// Starts empty and gets text from njnobjet.uplv only when
										// onEndEditing or initdata runs.
										Label13.setPosition(DP(100), DP(90)); 
										mbtplay.addChild(Label13);
										Label13.autoRelease();
										Label13.setAnchorPercent(0.0f, 0);
										Label13.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
										
								//	blood	
										 Label14= BitmapFontLabel.make(bitfont, ""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]);
												// The stats values show baseinfo indices 3 to 9 as
												// they stand at construction time; onEndEditing
												// later rerolls or recomputes all of them.
												Label14.setPosition(DP(100), DP(120)); 
												mbtgood.addChild(Label14);
												Label14.autoRelease();
												Label14.setAnchorPercent(0.0f, 0);
												Label14.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
												
										//	magicg	
												 Label15= BitmapFontLabel.make(bitfont, ""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]);
														Label15.setPosition(DP(100), DP(100)); 
														mbtgood.addChild(Label15);
														Label15.autoRelease();
														Label15.setAnchorPercent(0.0f, 0);
														Label15.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
												//	hurtatt	
														 Label16= BitmapFontLabel.make(bitfont, ""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[5]);
																Label16.setPosition(DP(100), DP(80)); 
																mbtgood.addChild(Label16);
																Label16.autoRelease();
																Label16.setAnchorPercent(0.0f, 0);
																Label16.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
														//	denhurt	
																 Label17= BitmapFontLabel.make(bitfont, ""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[6]);
																		Label17.setPosition(DP(100), DP(60)); 
																		mbtgood.addChild(Label17);
																		Label17.autoRelease();
																		Label17.setAnchorPercent(0.0f, 0);
																		Label17.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
																//	physique	
																		 Label18= BitmapFontLabel.make(bitfont, ""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]);
																				Label18.setPosition(DP(300), DP(120)); 
																				mbtgood.addChild(Label18);
																				Label18.autoRelease();
																				Label18.setAnchorPercent(0.0f, 0);
																				Label18.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
																		//	intel	
																				 Label19= BitmapFontLabel.make(bitfont, ""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]);
																						Label19.setPosition(DP(300), DP(100)); 
																						mbtgood.addChild(Label19);
																						Label19.autoRelease();
																						Label19.setAnchorPercent(0.0f, 0);
																						Label19.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
																				//	strength	
																						 Label20= BitmapFontLabel.make(bitfont, ""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]);
																								Label20.setPosition(DP(300), DP(80)); 
																								mbtgood.addChild(Label20);
																								Label20.autoRelease();
																								Label20.setAnchorPercent(0.0f, 0);
																								Label20.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
							
																								Label12.scale(0.4f);
																								Label13.scale(0.4f);
																								Label14.scale(0.4f);
																								Label15.scale(0.4f);
																								Label16.scale(0.4f);
																								Label17.scale(0.4f);
																								Label18.scale(0.4f);
																								Label19.scale(0.4f);
																								Label20.scale(0.4f);
																				
				
					//名字显示
				
								Label labeltxt= Label.make("", 42);
								// Renders the typed text; its 42-point size is halved along with
								// the whole box by the later scale(0.5).
								labeltxt.setColor(new WYColor3B(0xFF, 0xFF, 0x0));
									
								NinePatchSprite mNormal = NinePatchSprite.make(
									Texture2D.makePNG(R.drawable.textbox_normal),
									ResolutionIndependent.resolve(WYRect.make(11, 21, 1, 1))
								);
								NinePatchSprite mPressed = NinePatchSprite.make(
									Texture2D.makePNG(R.drawable.textbox_pressed),
									ResolutionIndependent.resolve(WYRect.make(11, 21, 1, 1))
								);
								NinePatchSprite mFocused = NinePatchSprite.make(
									Texture2D.makePNG(R.drawable.textbox_focused),
									ResolutionIndependent.resolve(WYRect.make(11, 21, 1, 1))
								);
								// All three state images share one 250 by 50 DP size; after
								// scale(0.5), the box takes about 125 by 25 DP in the left box.
								mNormal.setContentSize(DP(250), DP(50));
								mPressed.setContentSize(DP(250), DP(50));
								mFocused.setContentSize(DP(250), DP(50));
								mNormal.setAlpha(100);
								mPressed.setAlpha(100);
								mFocused.setAlpha(100);
								mBoxName = TextBox.make(
									mNormal, mPressed, null, mFocused,
									labeltxt
								);
								mBoxName.setTitle("给自己起个好听的名字");
								mBoxName.setPositiveButton("确定");
								mBoxName.setNegativeButton("取消");
								mBoxName.setPadding(DP(0), DP(0), DP(0), DP(0));
								mBoxName.setPosition(DP(70), DP(150));
								mBoxName.setAnchorPercent(0.0f,0);
								mBoxName.scale(0.5f);
								mbtplay.addChild(mBoxName);
								// Routes editing events to onBeginEditing, onEndEditing and
								// onTextChanged below.
								mBoxName.setCallback(this);
								// Pre-fills the box with the stored name, which is the value
								// mButtonClicked1 checks before it starts the game.
								mBoxName.setText(XiuxianActivity.nPlay.nbaseinfo.name);
				 
				
}	

/**
 * Shows the name and description of skill xk in the two labels beneath the icons; xk comes from
 * the clicked icon's TargetSelector argument, 0 to 7.
 */
public void jnButtonClickedzb(int xk)
{
	jntitle.setText(njnobjet.jnname[xk]);
	jnabout.setText(njnobjet.jninfo[xk]);			
	}


/**
 * Handles the two bottom buttons. The isBtDown check makes a click do nothing until the flag is
 * cleared. Values 1, 3 and 4 clear it at once, the empty-name path of 2 clears it before
 * returning, and the thread clears it after the scene swap. Any other x leaves it set.
 */
public void mButtonClicked1(int x)
{
	if (isBtDown == false) {
		isBtDown = true;
	if(x==1)   //取消
	{
		// Clears selectLayer's own click guard and hides its mplay node; nothing in nbaseinfo is
		// changed.
		selectLayer.isBtDown = false;
		selectLayer.mplay.setVisible(false);
		isBtDown = false;
		}
		
	if(x==2)	{
 
		// isBtDown is reset before returning on an empty stored name, which leaves the buttons
		// usable; otherwise the thread below resets it.
		if(XiuxianActivity.nPlay.nbaseinfo.name.length()==0)
	   {
		isBtDown = false;
		return;
	   }
		
		// The scene change runs on a new thread; isBtDown stays true until after replaceScene, so
		// repeated confirm clicks are ignored meanwhile.
		new Thread() {
			public void run() {
				Scene xx = Scene.make();
				// create the game layer for the new scene
				xxgameLayer h = new xxgameLayer();
				xx.addChild(h, 0);

				
				// The new scene holds only a fresh xxgameLayer at z-order 0, and replaceScene
				// makes it the running scene.
				Director.getInstance().replaceScene(xx);
				xx.autoRelease(true);

				isBtDown = false;
			}
		}.start();
			
		}
	if(x==3)	{
			isBtDown = false;
			}
	if(x==4)	{
				isBtDown = false;}
		}
	
}

/**
 * Converts a density-independent length to pixels through ResolutionIndependent; every size and
 * position in the layout goes through it.
 */
public float DP(float dp)
{
	return ResolutionIndependent.resolveDp(dp);
}

/**
 * No work is done when editing starts; all handling happens in onEndEditing.
 */
@Override
public void onBeginEditing(int textBox) {
}

@Override
public void onEndEditing(int textBox) {
	// Names are cut to at most six UTF-16 characters; for example, "ABCDEFGH" becomes "ABCDEF"
	// both in the box and in the stored name.
	if(mBoxName.getText().length()>6)
	{
		mBoxName.setText(mBoxName.getText().substring(0, 6));
	}

	// An empty result leaves the stored name and all stats untouched, so a name accepted earlier
	// still satisfies the confirm button.
	if(mBoxName.getText().length()>0)
	{
		Random rm = new Random();
		XiuxianActivity.nPlay.nbaseinfo.name=mBoxName.getText();	

		
		// Indices 7, 9 and 8 are each rolled in the range 5 to 9, because nextInt(5) gives 0 to 4;
		// the derived values below depend on them, so these rolls must come first.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]=rm.nextInt(5)+5;
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]=rm.nextInt(5)+5;
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]=rm.nextInt(5)+5;

		// Example: with baseinfo[1]=1 and baseinfo[7]=7, this gives 50+5+(2+7-2)*5=90.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]=50+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*5+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]-2)*5; //血量
		// Example: with baseinfo[1]=1 and baseinfo[9]=6, this gives 20+2+(2+6-2)*5=52.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]=20+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+(XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]*2+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]-2)*5;	//真气
		// Four times baseinfo[8], so the result always lies in 20 to 36 after the roll above.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[5]=XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]*4;	//攻击
		// Rolled independently in the range 20 to 39.
		XiuxianActivity.nPlay.nbaseinfo.baseinfo[6]=rm.nextInt(20)+20;
		
		//显示基础属性
		Label12.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
		// baseinfo[2] is used as an array index, so it must lie within njnobjet.uplv's bounds or
		// this line throws.
		Label13.setText(njnobjet.uplv[XiuxianActivity.nPlay.nbaseinfo.baseinfo[2]]);
		Label14.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]);	
		Label15.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]);
		int g=XiuxianActivity.nPlay.nbaseinfo.baseinfo[5];
		// g equals baseinfo[5], so the label shows the same number twice, for example "24-24";
		// initdata shows it only once.
		Label16.setText(XiuxianActivity.nPlay.nbaseinfo.baseinfo[5]+"-"+g);
		
		Label17.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[6]);
		Label18.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]);
		Label19.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]);
		Label20.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]);
		// Persists the new name and stats each time an edit ends with non-empty text.
		XiuxianActivity.writefile();
	}
	
}

/**
 * Text is read only when editing ends, so intermediate typing needs no handling.
 */
@Override
public void onTextChanged(int textBox) {
	
}
/**
 * Blanks the skill texts and the text box, then redraws every value label from the current record
 * and persists it. The stored name itself is not cleared, so a previously accepted name still lets
 * the confirm button start the game.
 */
public void initdata()
{
	jntitle.setText("");
	jnabout.setText("");
	mBoxName.setText("");
	Label12.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[1]);
	Label13.setText(njnobjet.uplv[XiuxianActivity.nPlay.nbaseinfo.baseinfo[2]]);
	Label14.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[3]);	
	Label15.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[4]);
	Label16.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[5]);
	Label17.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[6]);
	Label18.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[7]);
	Label19.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[8]);
	Label20.setText(""+XiuxianActivity.nPlay.nbaseinfo.baseinfo[9]);
	XiuxianActivity.writefile();
}
}
