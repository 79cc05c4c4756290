/*
 * Builds and runs the main menu screen. onEnter loads the UI atlases, puts the background, the
 * menu cards, the corner buttons, the logo, the dimmer and a hidden service panel on the UI layer,
 * then shows either the daily reward grid or a one-time story dialog, based on the day streak. The
 * static popup helpers (showPopup, showPopupFrame, showTip, showStoryDialog) all build into the
 * single static popup group, and showTip spawns into whatever group popup holds at that moment.
 * The streak uses the static fields lastDay, todayCount, startYear, startMonth and the shared
 * calendar. dispose clears the UI layer and unloads the five screen-specific atlases, leaving
 * publicAtlas loaded.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;

import java.util.Calendar;

public class MainMenuScreen extends BaseScreen
{
	
	public static boolean introPending = true;
	/**
	 * lastDay is the start day passed to calcDayDiff. todayCount is the streak that selects the
	 * highlighted slot of the daily grid; starting from 0, updateDayCounter keeps it within 0..7.
	 */
	public static int lastDay=17,todayCount=0;
	/**
	 * Holds the time at which the class was first initialized; nothing in this file refreshes it,
	 * so every streak check compares against that moment.
	 */
	public static Calendar calendar =Calendar.getInstance();
	/**
	 * startMonth is 1-based (1 = January), matching the +1 that calcDayDiff applies to
	 * Calendar.MONTH.
	 */
	public static int startYear=2014,startMonth=2;
	
	/**
	 * dailyShown tells onEnter to skip the daily grid; it is set when the grid is built or when
	 * the streak check finds the same day.
	 */
	static boolean dailyShown,loaded;
	/**
	 * Set by the constructor and cleared in dispose.
	 */
	public static MainMenuScreen instance;
	public static TextureAtlas publicAtlas;
	
	public MainMenuScreen()
	{
		instance=this;
	}
	
	// Days elapsed since the start date; 100 once the dates are two or more months apart.
	static int calcDayDiff(Calendar dt,int startYear,int startMonth,int startDay){
		int thisYear = dt.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to compare with the 1-based startMonth.
		int thisMonth = dt.get(Calendar.MONTH)+1;
		int thisDay =dt.get(Calendar.DAY_OF_MONTH); 
		// Covers year gaps under two, including a negative gap when dt is earlier than the start
		// year.
		if((thisYear-startYear)<2){
			// Month distance across years, e.g. start 2014/2 and dt 2014/3 give 1; dt 2015/1 gives
			// 11.
			int diff=(thisYear-startYear)*12+thisMonth-startMonth;
			// 100 works as a sentinel, larger than any streak step, so updateDayCounter treats it
			// as a break.
			if(diff>=2){
				return 100;
			}
			else {
				// The month length is chosen from startMonth, not the current month. E.g. start
				// 2014/2/17 and dt 2014/3/5: diff 1, month 2 falls to the 28 branch, result
				// 28+5-17 = 16. A dt earlier than the start in the same month gives a negative
				// result.
				if(startMonth==1||startMonth==3||startMonth==5||startMonth==7||startMonth==8||startMonth==10||startMonth==12){
					return diff*31 + thisDay-startDay;
				}
				else if(startMonth==4||startMonth==6||startMonth==8||startMonth==9||startMonth==11){
					return diff*30 + thisDay-startDay;
				}
				else{
					return diff*28 + thisDay-startDay;
				}
			}
		}
		// Reached when the years differ by two or more.
		return 100;
	}
	
	/**
	 * Shared by every static popup helper; each helper that builds a popup reassigns it, and
	 * showTip spawns effects into whatever it currently holds.
	 */
	static Group popup;
	
	/**
	 * Precondition: popup must already hold the group to draw into. The first effect is set to
	 * loop, but for ids 7, 8, 9 and 12 the reference is replaced by a second template's effect,
	 * and only the current reference is added to popup below.
	 */
	static void showTip(int x,int y,int i,Group parent){
		EffectActor arrow=Battle.findParticleTemplate("tishi").spawn(popup, x, y);
		arrow.setLoop(true);
		if(i==7){
			arrow=Battle.findParticleTemplate("ui_tishi2").spawn(popup,x,y);
		}
		else if(i==8){
			arrow=Battle.findParticleTemplate("ui_tishi1").spawn(popup,x+3,y+10);
		}
		else if(i==9 || i==12){
			arrow=Battle.findParticleTemplate("ui_tishi3").spawn(popup,x+8,y);
		}
		Actor a=new Actor();
		a.setWidth(92);a.setHeight(64);
		// Centers the 92x64 hit area on (x, y); e.g. x=340, y=140 puts its corner at (294, 108).
		// Taps on it go to TutorialTipListener with the id and parent.
		a.setPosition(x-a.getWidth()/2, y-a.getHeight()/2);
		a.addListener(new TutorialTipListener(i,parent));
		popup.addActor(a);
		popup.addActor(arrow);
		StageManager.addToLayer(LayerType.ui, popup);
	}
	
	static void showPopupFrame(int id,Group parent){
		// Removes the previous popup from the stage before the static reference is overwritten.
		if(popup!=null)popup.remove();
		popup=new Group();
		DimBackground dim=new DimBackground();
		// 1000x1500 starting at (-480, -200), so the dim extends well past the 480-wide design
		// area on all sides.
		dim.setBounds(true,-480, -200, 1+999, 1+1299+200);
		dim.setColor(0,0,0, .3f);
		popup.addActor(dim);
		switch(id){
			case 4:
				Battle.setPaused(true);
				showTip(340,140,4,parent);
				break;
			case 5:
				Battle.setPaused(true);
				showTip(391,GMain.designHeight-42,5,parent);
				break;
			case 7:
				// addActor moves parent out of its current group into popup, so it draws above the
				// dim.
				popup.addActor(parent);
				showTip(95,570,7,parent);
				break;
			case 8:
				// Hides the second part group so only the reparented parent stands out under the
				// tip.
				StrengthenScreen.partGroups[1].setVisible(false);
				popup.addActor(parent);
				showTip(360,195,8,parent);
				break;
			case 9:
				// Moves the strengthen screen's info group into the popup, above the dim.
				popup.addActor(StrengthenScreen.instance.infoGroup);
				showTip(402,GMain.designHeight-138,9,parent);
				break;
			case 12:
				// Builds a separate button from the strengthen screen's plane atlas at the
				// top-left; it has no listener here, so taps reach only the tip's hit actor. Any
				// id not listed leaves just the dim overlay.
				TextureRegion icon=StrengthenScreen.instance.planeAtlas.findRegion("006");
				ToggleButton planeButton=ButtonFactory.createStyledWidget(icon,icon,icon,icon,publicAtlas.findRegion("065"));
				planeButton.setPosition(8, GMain.designHeight-102);
				planeButton.setIconOffsetY(35);
				planeButton.setIconOffsetX(18);
				popup.addActor(planeButton);
				showTip(70,GMain.designHeight-72,12,parent);
				break;
		}
		
		StageManager.addToLayer(LayerType.ui,popup);
	}

	public static void showPopup(final int id)
	{
		// Runs at most once per id: the flag is set at once, so a repeat call for the same id does
		// nothing.
		if(!GameState.isTipShown(id)){
			Image p=null;
			popup=new Group();
			String[] text=null;int yy;
			GameState.setTipShown(id, true);
			DimBackground dim=new DimBackground();
			dim.setBounds(true,-480, -200, 1+999, 1+1299+200);
			dim.setColor(0,0,0, .4f);
			popup.addActor(dim);
			// Ids 3, 9, 10 and 11 show text closed by a tap anywhere on the popup. Ids 4 and 5
			// also grant a shield or a bomb and add a tip arrow with a null parent. All six pause
			// the battle. Callers must pass one of these ids, since text is read below.
			switch(id){
				case 3:
					text=RankData.popup3Lines;
					Battle.setPaused(true);
					popup.addListener(new CloseDialogListener());
					break;
				case 10:
					text=RankData.popup10Lines;
					Battle.setPaused(true);
					popup.addListener(new CloseDialogListener());
					break;
					
				case 4:
					GameState.addShield();
					Battle.setPaused(true);
					text=RankData.popup4Lines;
					showTip(405,GMain.designHeight-42,4,null);
					break;
				case 9:
					text=RankData.popup9Lines;
					Battle.setPaused(true);
					popup.addListener(new CloseDialogListener());
					break;
				case 5:
					text=RankData.popup5Lines;
					GameState.addBomb();
					Battle.setPaused(true);
					
					showTip(40,GMain.designHeight-42,5,null);
					break;
				case 11:
					text=RankData.popup11Lines;
					Battle.setPaused(true);
					popup.addListener(new CloseDialogListener());
					break;
			}
			TextureRegion[] tr={publicAtlas.findRegion("003")};
			// The panel slides up from y=-200 to y=5 over 0.3s.
			p=new Image(tr[0]);p.setPosition(5,-200);p.addAction(Actions.moveTo(5,5,0.3f));popup.addActor(p);
			// Vertical start so the block stays roughly centered on the panel; e.g. 3 lines give
			// yy=70 and rows at 70, 92 and 114.
			yy=(115-15*text.length);
			for(int i=0;i<text.length;++i){
				Label l=ShopPanels.createLabel(text[i], Color.WHITE, 1);
				l.setPosition(155, yy+i*22);l.setVisible(false);
				// Lines appear after 0.5s, once the 0.3s slide has finished.
				l.addAction(Actions.sequence(Actions.delay(.5f),Actions.visible(true)));
				popup.addActor(l);
			}
			
			
			StageManager.addToLayer(LayerType.ui,popup);
		}
	}
	
	static void showStoryDialog(final BaseScreen screen,final int id,final String[] text,final Group parent){
		// Removes any existing popup even when this id was already shown, in which case nothing
		// replaces it.
		if(popup!=null)popup.remove();
		if(!GameState.isTipShown(id)){
			popup=new Group(); 
			DimBackground dim=new DimBackground();
			// The y offset of -248 matches the group position set below, so at that start position
			// the dim's lower-left corner sits on the stage origin.
			dim.setBounds(true,-480, -248, 1+999, 1+1299+200);
			dim.setColor(0,0,0, .8f);
			popup.addActor(dim);
			popup.setPosition(480,248);
			Image p2,p3;
			TextureAtlas ui=publicAtlas;
			p2=new Image(ui.findRegion("014"));
			// Scaled from zero about its top-right corner, it grows to full size 0.5s in, over
			// 0.2s.
			p2.setOrigin(p2.getWidth(),p2.getHeight());p2.setScale(0);
			p2.addAction(Actions.sequence(Actions.delay(.5f), Actions.scaleTo(1, 1, 0.2f)));
			p3=new Image(ui.findRegion("001"));
			// Placed just right of p2 at y=135 and grown the same way.
			p3.setPosition(p2.getWidth()-2,135);
			p3.setOrigin(p3.getWidth(),p3.getHeight());p3.setScale(0);
			p3.addAction(Actions.sequence(Actions.delay(.5f), Actions.scaleTo(1, 1, 0.2f)));
			Image p=new Image(ui.findRegion("003-2"));
			p.setPosition(170,0);popup.addActor(p);popup.addActor(p2);
			
			String[] texts = text;
			// A null text falls back to a single built-in line.
			if(texts==null)texts=new String[]{"swip your  younger sister"};
			int i;
			Label l;
			SequenceAction page=Actions.sequence();
			// Centers the lines around y=68; e.g. 3 lines give posY=38 and rows at 38, 68 and 98.
			int posY=68-15*(texts.length-1);
			for(i=0;i<texts.length;++i){
				l = ShopPanels.createLabel(texts[i],Color.WHITE,1);
				l.setPosition(25,posY+i*30);
				l.setColor(1,1,1,0);
				// Labels start transparent and fade in at 0.9s, after the group's slide has ended.
				l.addAction(Actions.sequence(Actions.delay(.9f),Actions.fadeIn(0.1f)));
				popup.addActor(l);
			}
			// Added after the labels so it draws on top of them.
			popup.addActor(p3);
			// Waits 0.5s, then slides the whole group to (15, designHeight minus the panel height)
			// over 0.3s.
			popup.addAction(Actions.sequence(Actions.delay(.5f),Actions.moveTo(25-10,GMain.designHeight-p.getHeight(),0.3f),page));
			StageManager.addToLayer(LayerType.ui,popup);
			// The listener receives the id, screen and parent; the tip flag is not set here.
			popup.addListener(new StoryDialogListener(id,screen,parent));
		}
	}
	
	// Consecutive-day streak: after the sixth day it alternates between 6 and 7.
	static void updateDayCounter(){
		// Measures days from the stored lastDay in startYear/startMonth to the shared calendar
		// date.
		int i = calcDayDiff(calendar, startYear, startMonth, lastDay);
		if(calcDayDiff(calendar, startYear, startMonth, lastDay)==1){ 
			// A gap of exactly one day extends the streak.
			todayCount++;
			if(todayCount>=6){
				// Worked numbers: 5→6 stays 6; 6→7 gives 6+1=7; 7→8 gives 6+0=6.
				todayCount =6 + (todayCount%2);
			}
		}
		else{
			
			// Same day as lastDay: the streak is kept and dailyShown makes onEnter skip the grid.
			if(i==0){dailyShown=true;
				return;
			}
			// Any other gap, including negative values and the 100 sentinel, resets the streak;
			// lastDay is not changed here.
			todayCount = 0; 
		}
	}
	
	Layer buttonLayer;
	Layer mainLayer;
	Group serviceGroup;
	/**
	 * Seven name stems, one per day slot; buildDailyGrid appends "-2" to each.
	 */
	String[] dayNames={"005","006","007","008","009","010","011",};
	String[] dayBadges={"017","020-2","017","020-2","017","017","020-2"};
	/**
	 * Only six entries, read only for the first six days.
	 */
	String[] dayLabels={"013","022","014","021","015","016"};
	String[] itemLabels={"Shield*1","Bomb*1","Life*1"};
	Image dayImages[];
	Group rewardGroup;
	TextureAtlas menuAtlas,menuBgAtlas,serviceAtlas,getAtlas,supplyAtlas;
	Group dailyPanel;
	static Layer logoLayer;
	static DimBackground dimmer;
	/**
	 * Horizontal shift applied to the daily grid cells and the card decorations.
	 */
	int offsetX=0+22;
	
	/**
	 * Needs getAtlas, supplyAtlas, dailyPanel and dimmer, so it must run after initScreen and
	 * buildDimmer, as onEnter orders it.
	 */
	private void buildDailyGrid(){
		GMain.dialog.recordLog("10009");
		dimmer.setVisible(true);
		dayImages=new Image[7];
		Image p=new Image(getAtlas.findRegion("001"));
		p.setPosition(0,0);
		dailyPanel.setWidth(480);dailyPanel.setHeight(GMain.designHeight);
		dailyPanel.setOrigin(dailyPanel.getWidth()/2f, dailyPanel.getHeight()/2f);
		dailyPanel.setPosition(10, 140);
		dailyPanel.addActor(p);
		float dpw=p.getWidth(),dph=p.getHeight();
		p=new Image(getAtlas.findRegion("001-3"));
		p.setPosition(dpw/2f-p.getWidth()/2f, -p.getHeight()+30);
		dailyPanel.addActor(p);
		TextureAtlas.AtlasRegion trr=supplyAtlas.findRegion("002");Image p3=new Image(trr);p3.setPosition(-10, -10);dailyPanel.addActor(p3);
		// The region is copied before flipping, so the atlas's own region stays unflipped for
		// other users; the copy makes the mirrored corner.
		TextureAtlas.AtlasRegion trr2=new TextureAtlas.AtlasRegion(trr); trr2.flip(true, false);p3=new Image(trr2);p3.setPosition(dpw-p3.getWidth(), -10);dailyPanel.addActor(p3);
		trr=supplyAtlas.findRegion("001");p3=new Image(trr);p3.setPosition(0, dph-45);dailyPanel.addActor(p3);
		trr2=new TextureAtlas.AtlasRegion(trr); trr2.flip(true, false);p3=new Image(trr2);p3.setPosition(dpw-p3.getWidth()-5, dph-45);dailyPanel.addActor(p3);
		trr=supplyAtlas.findRegion("004");p3=new Image(trr);p3.setPosition(dpw/2f-p3.getWidth(), -p3.getHeight()/2f);dailyPanel.addActor(p3);
		trr2=new TextureAtlas.AtlasRegion(trr); trr2.flip(true, false);p3=new Image(trr2);p3.setPosition(dpw/2f, -p3.getHeight()/2f);dailyPanel.addActor(p3);
		p3=new Image(getAtlas.findRegion("001-2"));
		p3.setPosition(dpw/2f-p3.getWidth()/2f, -p3.getHeight()/2f-4);dailyPanel.addActor(p3);
		Image p2=null;
		// The first six days form 3 columns by 2 rows, 132 px and 150 px apart; e.g. i=4 is column
		// 1, row 1, with its frame at (30+132+22, 10+150+30) = (184, 190).
		for(int i=0;i<dayNames.length;++i){
			Image dayLabel=null;
			if(i<6){
				p3=new Image(getAtlas.findRegion("003"));p3.setPosition(
						30+(i%3)*132+offsetX,10+(i/3)*150+30);
				
				p2=new Image(getAtlas.findRegion(dayNames[i]+"-2"));p2.setPosition(50+(i%3)*132+offsetX,20+(i/3)*150+30);
				p=new Image(getAtlas.findRegion(dayBadges[i]));
				if(i==1||i==3)p.setPosition(35+(i%3)*132+offsetX,35+(i/3)*150+30);
				else p.setPosition(48+(i%3)*132+offsetX,45+(i/3)*150+30);
				
				dayLabel=new Image(getAtlas.findRegion(dayLabels[i]));
				if(i==3||i==1){
					// Days 1 and 3 have their label squeezed to 70% width and are centered using
					// that scaled width.
					dayLabel.setScaleX(0.7f);
					dayLabel.setPosition(77+(i%3)*132+offsetX-dayLabel.getWidth()*0.7f/2,114+(i/3)*150+30);
				}
				else dayLabel.setPosition(77+(i%3)*132+offsetX-dayLabel.getWidth()/2,114+(i/3)*150+30);
			}
			else{
				p3=new Image(getAtlas.findRegion("004"));
				// The seventh day is centered horizontally; i/3 is 2, so the frame sits at y =
				// 20+340+30 = 390.
				p3.setPosition(dpw/2f-p3.getWidth()/2f, 20+(i/3)*170+30);
				p=new Image(getAtlas.findRegion(dayBadges[i]));
				p.setPosition(dpw/2f-p.getWidth()/2f, 40+(i/3)*170+30);
				p2=new Image(getAtlas.findRegion(dayNames[i]+"-2"));p2.setPosition(dpw/2f-p2.getWidth()/2f, (i/3)*170+15);
			}
			dailyPanel.addActor(p3);
			dailyPanel.addActor(p);
			dailyPanel.addActor(p2);
			if(dayLabel!=null)
				dailyPanel.addActor(dayLabel);
			// Days before todayCount get a claimed mark, but only in the six-slot grid; for the
			// seventh slot p9 stays null.
			if(i<todayCount){
				Image p9=null;
				if(i<6){
					p9 = new Image(getAtlas.findRegion("012"));
					p9.setPosition(
						40+(i%3)*132+offsetX,50+(i/3)*152+30);
					
				}
				
				if(p9!=null)
					dailyPanel.addActor(p9);
			}
		}
		// Highlight frame on the current day; e.g. todayCount=4 lands at (28+132+22, 10+150+30) =
		// (182, 190).
		if(todayCount<6)p2=new Image(getAtlas.findRegion("003-1"));
		else p2=new Image(getAtlas.findRegion("004-1"));
		if(todayCount<6)
			p2.setPosition(28+(todayCount%3)*132+offsetX,10+(todayCount/3)*150+30);
		else p2.setPosition(dpw/2f-p3.getWidth()/2f-2, 388);
		dailyPanel.addActor(p2);
		TextureRegion[] tr2={supplyAtlas.findRegion("003")};
		ToggleButton b=ButtonFactory.createStyledWidget(tr2[0],tr2[0],tr2[0],tr2[0],getAtlas.findRegion("002"));
		b.setIconAlign(1);
		b.setIconOffsetX(-18);
		b.setPosition(dpw/2f-b.getWidth()/2,dph-b.getHeight()/2);
		b.addListener(new DailyRewardListener(this));
		// Starts at scale zero and grows to full size over 0.5s.
		dailyPanel.setScale(0);dailyPanel.addActor(b);
		dailyPanel.addAction(Actions.scaleTo(1,1, 0.5f));
		// Marks the grid as shown, so a later onEnter in the same process skips it.
		dailyShown=true;
		StageManager.addToLayer(LayerType.ui, dailyPanel);
	}
	
	@Override
	public void onEnter()
	{
		GMain.dialog.recordLog("10011");
		SaveWriter.save(0, null);	
		GameState.refreshAllStats();
		GMain.setCurrentScene(1);
		
		// Reads the mute state from the platform dialog and applies it to both music and sounds
		// before any music starts.
		GameState.muted = GMain.dialog.IsMute();
		SoundManager.setMusicMuted(GameState.muted);
		SoundManager.setSoundsMuted(GameState.muted);
		
		// Must come first: it loads the atlases and creates the layers that every build step below
		// uses.
		initScreen();	
		
		buildCardButtons();
		buildMenuButtons();
		buildLogo();
		buildRewardBadge();
		buildDimmer();

		ShopPanels.createShopButton(390,630-350,null);
		
		// Must run before the dailyShown check, since it can set that flag.
		updateDayCounter();
		
		System.out.print("2========lastDay"+lastDay+"\ttoday"+todayCount+"\n");
		System.out.print("isFirstRun"+GMain.firstRun);
		// Without a new day to reward, story dialog 13 appears once, and only from stage 2 on.
		if(dailyShown){
			if(!GameState.isTipShown(13)&&GameState.getStage()>=2){
				showStoryDialog(this,13,RankData.storyLines,null);
			}
		}
		else{
			buildDailyGrid();
		}
		// After 0.8s, LogoStartCallback runs on this screen.
		mainLayer.addAction(Actions.sequence(Actions.delay(.8f),ActionBuilder.build(new LogoStartCallback(this))));
		buildServicePanel();
		ShopPanels.createHintGroup();
		// The flag is cleared at once, so the ad starts only on the first menu entry; AdCloseTask
		// is scheduled 5s later on mainLayer.
		if(GMain.adOnFirstMenu){
			
			GMain.adOnFirstMenu=false;
			GMain.adShowing=true;
			GMain.dialog.startAd();
			Gdx.app.log("test", "startAd");
			mainLayer.addAction(Actions.sequence(Actions.delay(5f),Actions.run(new AdCloseTask())));
		}
	}

	@Override
	public void update()
	{
	}
	
	/**
	 * Shrinks and fades the panel in parallel over 0.5s; the panel remains in its layer at scale
	 * zero. It also unlocks the logo layer locked by buildLogo and hides the dimmer.
	 */
	void hideDailyPanel(){
		AlphaAction ac2=Actions.alpha(0,.5f);
		ParallelAction pp=Actions.parallel(Actions.scaleTo(0f, 0f, 0.5f), ac2);
		dailyPanel.addAction(pp);
		logoLayer.setLocked(false);
		dimmer.setVisible(false);
	}

	@Override
	public void dispose()
	{
		// Clears the UI layer before unloading the atlases its actors draw from.
		StageManager.clearLayer(LayerType.ui);
		AtlasLoader.unload("ui/menu.pack");
		AtlasLoader.unload("ui/menu_bg.pack");
		AtlasLoader.unload("ui/get.pack");
		AtlasLoader.unload("ui/service.pack");
		AtlasLoader.unload("ui/supply.pack");
		GMain.setCurrentScene(-1);
		SaveWriter.save(0, null);
		instance=null;
	}
	
	void buildServicePanel(){
		
		Image p;
		serviceGroup=new Group();
		// Built hidden, 320x448, centered in the 480-wide design area; other code has to make it
		// visible.
		serviceGroup.setVisible(false);
		serviceGroup.setHeight(448);serviceGroup.setWidth(320);
		serviceGroup.setPosition((480f-serviceGroup.getWidth())/2f, (GMain.designHeight-serviceGroup.getHeight())/2f);
		serviceGroup.setOrigin(480f/2, GMain.designHeight/2);
		p=new Image(serviceAtlas.findRegion("servicebg"));p.setScale(1f);p.setPosition(0, 0);
		serviceGroup.addActor(p);
		
		Label usr=ShopPanels.createLabel("",Color.WHITE,0.9f);
		// The user id line is filled only when the platform returns a non-empty id.
		if(!GMain.dialog.getUserId().isEmpty())usr.setText("user id:"+GMain.dialog.getUserId());
		usr.setPosition(25, 390);
		serviceGroup.addActor(usr);
		Label l;
		l=ShopPanels.createLabel("",Color.WHITE,0.9f);
		l.setPosition(20, 430-196);
		
		Button b=ButtonFactory.createButton(publicAtlas.findRegion("006"));
		// The top-centered button closes the panel through HidePanelListener.
		b.setPosition(serviceGroup.getWidth()/2-b.getWidth()/2, serviceGroup.getHeight()-b.getHeight());
		b.addListener(new HidePanelListener(this,b));
		
		serviceGroup.addActor(b);
		
		serviceGroup.addActor(l);
		StageManager.addToLayer(LayerType.ui, serviceGroup);
	}
	
	public void buildRewardBadge(){
		// Nothing is built when no rewards are unclaimed; otherwise a number badge with the count
		// is shown at the top.
		if(Achievement.countUnclaimed()!=0){rewardGroup=new Group();
		rewardGroup.setPosition(265,GMain.designHeight-120);
		Image p=new Image(menuAtlas.findRegion("1"));
		rewardGroup.addActor(p);
		NumberLabel badge=new NumberLabel(menuAtlas.findRegion("2"),Achievement.countUnclaimed(),-3,(byte) 4);badge.setPosition(15,15);
		rewardGroup.addActor(badge);buttonLayer.addActor(rewardGroup);
		}
	}
	
	void buildMenuButtons()
	{
		TextureRegion[] tr;
		ToggleButton p;
		tr=new TextureRegion[]{menuAtlas.findRegion("013-3")};
		p=ButtonFactory.createStyledWidget(tr[0], tr[0], tr[0], tr[0], menuAtlas.findRegion("013-2"));

		p.setPosition(170,GMain.designHeight-120-10);
	
		p.setIconOffsetY(45);
		p.setIconOffsetX(25);

		p.addListener(new AchievementButtonListener(this,p));
		
		buttonLayer.addActor(p);
		
		TextureRegion tr2;
		tr2=new TextureAtlas.AtlasRegion(menuAtlas.findRegion("015-3"));
		// The icon is chosen from the mute state at build time, so onEnter must set
		// GameState.muted first.
		ToggleButton sound=ButtonFactory.createStyledWidget(tr2, tr2, tr2, tr2, GameState.muted?menuAtlas.findRegion("016"):menuAtlas.findRegion("015"));
		sound.setPosition(30, (GMain.designHeight-sound.getHeight()-10));
		sound.setIconOffsetY(42);
		sound.setIconOffsetX(25);
		buttonLayer.addActor(sound);
		sound.addListener(new SoundToggleListener(this,sound));
		tr=new TextureRegion[]{menuAtlas.findRegion("014")};
		// A horizontally flipped copy of the sound button's frame, so the two corner buttons
		// mirror each other.
		tr2=new TextureAtlas.AtlasRegion(menuAtlas.findRegion("015-3"));tr2.flip(true, false);
		ToggleButton tb=ButtonFactory.createStyledWidget(tr2,  tr2, tr2, tr2, tr[0]);
		tb.setIconOffsetY(50);
		tb.setIconOffsetX(25);
		
		// Placed right after the achievement button, at the sound button's height.
		tb.setPosition(p.getWidth()+p.getX(), sound.getY());
		tb.addListener(new PanelOpenListener(this,tb));
		buttonLayer.addActor(tb);
		
		buildRewardBadge();
		StageManager.addToLayer(LayerType.ui,buttonLayer);
	}
	
	void buildCardButtons()
	{ 
		TextureRegion[] tr;
		Image p;
		// The layer starts 20 px up; the entry animation below moves it down 5 px.
		mainLayer.setPosition(0,20);
		p=new Image(menuAtlas.findRegion("002"));p.setPosition(0,GMain.designHeight-p.getHeight());	
		p.setColor(1,1,1,0);p.addAction(Actions.fadeIn(.4f));
		StageManager.addToLayer(LayerType.ui,p);
		
		p=new Image(menuAtlas.findRegion("007-1"));p.setPosition((480-p.getWidth())/2+offsetX, 250);
		Image pl,pr;ToggleButton p3;Button p4;pl=new Image(menuAtlas.findRegion("007-2"));pl.setPosition(88+offsetX, 250-23);
		// This flipped copy is shared by the right-side decorations of the first three rows; the
		// fourth row makes its own.
		TextureAtlas.AtlasRegion trr=new TextureAtlas.AtlasRegion(menuAtlas.findRegion("007-2"));trr.flip(true,false);
		
		pr=new Image(trr);pr.setPosition(p.getWidth()+88-pr.getWidth()/2+15+offsetX, 250-23);
		
		tr=new TextureRegion[]{menuAtlas.findRegion("007-1")};
		TextureAtlas.AtlasRegion ar=menuAtlas.findRegion("007");
		p3=ButtonFactory.createStyledWidget(tr[0],tr[0],tr[0],tr[0],ar);
		p3.setPosition(480/2-p3.getWidth()/2, 250-8);
		p3.setIconOffsetX(22);p3.setIconOffsetY(55);
		p3.addListener(new StartGameListener(this,p3));
		mainLayer.addActor(pl);
		mainLayer.addActor(pr);
		mainLayer.addActor(p3);
		
		// Each card row is 120 px above the previous one: 250, 370, 490 and 610.
		float height=250+120;
		p=new Image(menuAtlas.findRegion("007-1"));p.setPosition((480-p.getWidth())/2+offsetX,height);
		pl=new Image(menuAtlas.findRegion("007-2"));pl.setPosition(88+offsetX,height-23);pr=new Image(trr);pr.setPosition(p.getWidth()+88-pr.getWidth()/2+15+offsetX, height-23);
		tr=new TextureRegion[]{menuAtlas.findRegion("007-1")};
		p3=ButtonFactory.createStyledWidget(tr[0],tr[0],tr[0],tr[0],menuAtlas.findRegion("008"));
		p3.setIconOffsetX(22);p3.setIconOffsetY(58);
		p3.setPosition(480/2-p3.getWidth()/2, height+p3.getHeight()/2-48);
		p3.addListener(new LevelSelectListener(this,p3));
		
		mainLayer.addActor(pl);
		mainLayer.addActor(pr);
		mainLayer.addActor(p3);
		
		// While stage is at most 1 and achievement 3 is locked, a lock overlay covers this card
		// and the next one, with LockedCardListener handling taps.
		if(GameState.getStage()<=1&&!Achievement.get(3).isUnlocked()){
			tr=new TextureRegion[]{menuAtlas.findRegion("024")};
			p4=ButtonFactory.createButton(tr[0]);p4.setPosition(480/2-p4.getWidth()/2, height+p4.getHeight()/2-40);p4.addListener(new LockedCardListener(this,p4));
			mainLayer.addActor(p4);
		}
		height+=120;
		p=new Image(menuAtlas.findRegion("007-1"));p.setPosition((480-p.getWidth())/2+offsetX, height);
		pl=new Image(menuAtlas.findRegion("007-2"));pl.setPosition(88+offsetX,height-23);
		pr=new Image(trr);pr.setPosition( p.getWidth()+88-pr.getWidth()/2+15+offsetX, height-23);
		tr=new TextureRegion[]{menuAtlas.findRegion("007-1")};
		p3=ButtonFactory.createStyledWidget(tr[0],tr[0],tr[0],tr[0],menuAtlas.findRegion("009"));
		p3.setPosition(480/2-p3.getWidth()/2, height+p3.getHeight()/2-48);p3.setIconOffsetX(22);p3.setIconOffsetY(70);
		p3.addListener(new StrengthenButtonListener(this,p3));
		mainLayer.addActor(pl);
		mainLayer.addActor(pr);
		mainLayer.addActor(p3);
		
		if(GameState.getStage()<=1&&!Achievement.get(3).isUnlocked()){
			System.out.println("1111");
			tr=new TextureRegion[]{menuAtlas.findRegion("024")};
			p4=ButtonFactory.createButton(tr[0]);p4.setPosition(480/2-p4.getWidth()/2, height+p3.getHeight()/2-42);p4.addListener(new LockedCardListener(this,p4));
			mainLayer.addActor(p4);
		}
		height+=120; 
		p=new Image(menuAtlas.findRegion("007-1"));p.setPosition((480-p.getWidth())/2+offsetX, height);
		pl=new Image(menuAtlas.findRegion("007-2"));pl.setPosition(88+offsetX, height-23);trr=new TextureAtlas.AtlasRegion(menuAtlas.findRegion("007-2"));trr.flip(true, false);
		pr=new Image(trr);pr.setPosition(p.getWidth()+88-pr.getWidth()/2+15+offsetX, height-23);
		tr=new TextureRegion[]{menuAtlas.findRegion("007-1")};
		p3=ButtonFactory.createStyledWidget(tr[0],tr[0],tr[0],tr[0],menuAtlas.findRegion("025"));
		p3.setPosition(480/2-p3.getWidth()/2, height-8);p3.setIconOffsetX(22);p3.setIconOffsetY(35);
		p3.addListener(new RankListButtonListener(this,p3));
		mainLayer.addActor(pl);
		mainLayer.addActor(pr);
		mainLayer.addActor(p3);
		// After 0.8s the layer fades in and drifts 5 px down over 0.4s.
		SequenceAction ac0=Actions.sequence(Actions.parallel(Actions.fadeIn(.4f), Actions.moveBy(0, -5,.4f)));
		mainLayer.addAction(Actions.sequence(Actions.delay(.8f),ac0));
		StageManager.addToLayer(LayerType.ui,mainLayer);
		
	}
	
	void buildLogo(){
		Image p;
		logoLayer.setPosition(0,0);
		// Locked while the logo shows; hideDailyPanel unlocks it.
		logoLayer.setLocked(true);
		p=new Image(menuAtlas.findRegion("logo006"));
		p.setPosition(45,100);
		// The logo sound plays as an action, when the stage runs the image's actions.
		p.addAction(ShopPanels.playSoundAction("logo.mp3"));
		logoLayer.addActor(p);
	}
	
	void buildDimmer()
	{
		dimmer=new DimBackground();
		// 480x848 from the origin; static, so buildDailyGrid and hideDailyPanel reach it.
		dimmer.setBounds(true,0,0,1+479,1+847);
		dimmer.setVisible(false);
		dimmer.setColor(0, 0, 0, .5f);
		StageManager.addToLayer(LayerType.ui,dimmer);
	}

	void initScreen()
	{
		// Static, because the static popup helpers draw from this atlas too.
		publicAtlas=AtlasLoader.load("ui/ui_public.pack");
		Group particleGroup1;
		menuAtlas=AtlasLoader.load("ui/menu.pack");	
		menuBgAtlas=AtlasLoader.load("ui/menu_bg.pack");
		serviceAtlas=AtlasLoader.load("ui/service.pack");
		getAtlas=AtlasLoader.load("ui/get.pack");
		supplyAtlas=AtlasLoader.load("ui/supply.pack");
		particleGroup1=new Group();
		
		mainLayer=new Layer();
		dailyPanel=new Group();
		logoLayer=new Layer();
		buttonLayer=new Layer();
		Group logo2ParticleGroup=new Group();
		ShopPanels.loadHintImages();
		Image p=new Image(menuBgAtlas.findRegion("001"));p.setPosition(0, 0);
		// Stops any current track and starts the menu music.
		SoundManager.stopMusic();SoundManager.playMusic("bgm_menu.mp3");SoundManager.resumeMusic();
		
		// Order of addToLayer sets draw order: background, particles, logo layer, logo effect,
		// then everything onEnter adds later, on top.
		StageManager.addToLayer(LayerType.ui,p);
		Battle.addParticle("menu1", particleGroup1,480/2,GMain.designHeight/2f,true);
		StageManager.addToLayer(LayerType.ui,particleGroup1);
		StageManager.addToLayer(LayerType.ui,logoLayer);
		p=new Image(menuAtlas.findRegion("001"));
		p.setPosition(0,0);
		logo2ParticleGroup.addActor(p);
		Battle.addParticle("ui_logo2", logo2ParticleGroup,480/2,-20,true);
		StageManager.addToLayer(LayerType.ui,logo2ParticleGroup);
	
		Button b=ButtonFactory.createButton(menuAtlas.findRegion("019"));
		
		b.setPosition(480-b.getWidth()-10, -b.getHeight());
		// Starts just below the bottom edge and rises by 30 plus its height, ending at y=30 after
		// 0.5s.
		b.addAction(Actions.moveBy(0, 30+b.getHeight(),0.5f));
		b.addListener(new RankingButtonListener(this,b));
		StageManager.addToLayer(LayerType.ui, b);
	}
}
