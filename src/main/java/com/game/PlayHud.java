/*
 * Runs the in-battle HUD, largely through static fields shared with its listeners and actions.
 * show loads three UI atlases and builds the top bar, counters, fire, shield and pause buttons,
 * both bars, the tip, the hidden overlay and the shop button; update refreshes counters, fires a
 * one-time supply prompt and clips the boss health and energy bars. showPauseMenu pauses play and
 * builds the menu that a CountdownAction from createCountdown later removes. dispose clears the UI
 * layer and unloads the atlases, so show must run before the builders again.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;

public class PlayHud {

	public static DimBackground overlay;
	
	public static NumberLabel bombCounter;

	public static NumberLabel goldCounter;

	public static NumberLabel scoreCounter;

	public static NumberLabel shieldCounter;

	public static NumberLabel livesCounter;
	
	public static boolean adShown;
	
	static boolean inStage;
	
	/**
	 * Set true by the gift button, menu options 3 and 4 and the end of the health bar intro just
	 * before they open a supply dialog.
	 */
	static boolean exitRequested;
	private static String[] iconRegionsC = { "018", "017", "016", "014", "014" };
	static boolean barVisible;

	/**
	 * Assigned in show; every findRegion call here needs them, so nothing can be built before
	 * show.
	 */
	static TextureAtlas pauseAtlas;

	public static Group pauseMenu;

	static TextureAtlas playAtlas;

	public static BaseScreen screen;

	static TextureAtlas supplyAtlas;

	public static Group tipGroup;
	
	/**
	 * Wraps a CountdownAction; the group given is removed when the countdown ends, and null skips
	 * that removal.
	 */
	public static ActionBuilder createCountdown(final float duration, final Group group) {
	      return ActionBuilder.build(new CountdownAction(duration, group));
    
    }
	static String[] iconRegionsA = { "001", "002", "020", "031", "031" };
	static String[] iconRegionsB = { "005", "006", "007", "012", "012" };
	public static void useBomb () {
		 SoundManager.playSound("sure.mp3");
		// skip while a bomb is already active
		if(PlayerBomb.areBombsActive())  
			return;
		// With bombs in stock one is spent and the bomb started; the tip appears when the count is
		// exactly 1 past stage 1, that is when the last bomb is used. With none, supply dialog 3
		// opens.
		if(GameState.getBombs()>0) {
			if(GameState.getBombs()==1&&GameState.getStage()>1) {

				tipGroup.setVisible(true);
			}			
			GameState.setBombs(GameState.getBombs()-1);
			PlayerBomb.activate();
			GameState.countBombUse();
		} else {
			// show panel to buy lives
			ShopPanels.openSupplyDialog(3,null);
			
		}
		
	}

    /**
     * Single shared HUD; getInstance sets GMain.currentScene to 7 on every call.
     */
    private static PlayHud instance = new PlayHud();
	boolean timerRunning = true;
	float elapsed = 0;
	public static void refreshLives() {
		livesCounter.setValue(GameState.getLives());
	}
	static void showTip(){
		tipGroup=new Group();
		if(GameState.getBombs()==0&&GameState.getStage()>1) {
			tipGroup.setVisible(true);
		}else {
			tipGroup.setVisible(false);
		}
		Image img=new Image(playAtlas.findRegion("026"));
		img.setPosition(3f, GMain.designHeight-105);
		EffectActor p = Battle.findParticleTemplate("tishi").spawn(tipGroup, 33, GMain.designHeight-3-29);
		p.setLoop(true);
		tipGroup.addActor(p);
		tipGroup.addActor(img);
		StageManager.addToLayer(LayerType.ui, tipGroup);
	}
	public static PlayHud getInstance() {
		GMain.currentScene = 7;
		return instance;
	}
	
	/**
	 * Refuses while already paused or with the player at zero HP, so repeated presses do not stack
	 * menus.
	 */
	public static void showPauseMenu() {
		if(Battle.isPaused()||Battle.getPlayer().getHp()<=0)
			return;
		
		pauseMenu=new Group();
		if(pauseMenu.getActions().size>0){
			pauseMenu.remove();
			return;
		}
		pauseMenu.setPosition(0, 150);
		pauseMenu.setWidth(480f);
		pauseMenu.setHeight(415f);
		// A centred origin plus scale 0 makes the final scale-to-1 action grow the 480x415 panel
		// from its middle.
		pauseMenu.setOrigin(pauseMenu.getWidth() / 2, pauseMenu.getHeight() / 2);
		pauseMenu.setScale(0f);
		// An ad starts only if none is showing, but the five-second AdCloseRunnable is queued on
		// every call.
		if(!GMain.adShowing) {			
		    GMain.adShowing=true;
			GMain.dialog.startAd();
		}
		Gdx.app.log("test", "startAd");	
		pauseMenu.addAction(Actions.sequence(Actions.delay(5f),Actions.run(new AdCloseRunnable())));
		Button b = ButtonFactory.createButton(pauseAtlas.findRegion("007"));
		b.setPosition(240 - b.getWidth()/2,  - 60);
		b.addListener(new GiftButtonListener(b));
		pauseMenu.addActor(b);
		ShopPanels.addEffect(b, "ui_libao",pauseMenu);
		
		for (int i = 0; i < 5; i++) {
			TextureRegion icon[] = null;
			// Option 2, the sound toggle, gets the same four regions in one of two orders, chosen
			// by GameState.muted.
			if(i == 2){
				if(!GameState.muted){
					icon = new TextureRegion[]{
							pauseAtlas.findRegion("00" + (i + 1)+"-3"),
							pauseAtlas.findRegion("00" + (i + 1)+"-4"),
							pauseAtlas.findRegion("00" + (i + 1)),
							pauseAtlas.findRegion("00" + (i + 1)+"-2"),
							};
				}
				else
				{
					icon = new TextureRegion[]{
							pauseAtlas.findRegion("00" + (i + 1)),
							pauseAtlas.findRegion("00" + (i + 1)+"-2"),
							pauseAtlas.findRegion("00" + (i + 1)+"-3"),
							pauseAtlas.findRegion("00" + (i + 1)+"-4")
							};
				}
			}
			else
			{
			   icon = new TextureRegion[] { pauseAtlas.findRegion("00" + (i + 1)) };
			   System.out.println(""+pauseAtlas.findRegion("00" + (i + 1)));

			}
			b = ButtonFactory.createButton(icon);
			// Rows are 84 apart with 25 extra before the fourth: i = 0 gives y 130, i = 2 gives
			// 298, i = 3 gives 155 + 252 = 407, i = 4 gives 491.
			b.setPosition(240 - b.getWidth()/2, (i<3?130:155) + i * 84);
			b.addListener(new MenuOptionListener(i, b));
			pauseMenu.addActor(b);
		}
		
		
		pauseMenu.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f,Interpolation.elasticOut));
		
		overlay.setVisible(true);
		
		Battle.setPaused(true);
		SoundManager.pauseAll();
	StageManager.addToLayer(LayerType.ui, pauseMenu);
	}

	public static void loadPacks() {
		AtlasLoader.loadPack("ui/supply.pack");
		AtlasLoader.loadPack("ui/pause.pack");
		AtlasLoader.loadPack("ui/play.pack");
	}
	
	public static void showStageStart() {
		int cy = GMain.designHeight / 2 - 50;
		BlendGroup group=Battle.getEffectsLayer();
		Battle.addParticle("mission", group, 240, cy, false);
		
			int mode = GameState.getDifficulty();
			if(LevelManager.getGameMode() == 0) mode = GameState.getStage();
			final NumberLabel counter = new NumberLabel(playAtlas.findRegion("14"), mode, -15);
			
			
			counter.setScale(0.2f);
			counter.setAlign(4);
			// Starts transparent at 0.2 scale; the sequence waits 0.1 s, rises 150 while fading in
			// and growing to full size over 0.5 s, holds 1.1 s, slides 300 right over 0.5 s and
			// removes itself, 2.2 s in all.
			counter.setColor(1.0f, 1.0f, 1.0f, 0.0f);
			counter.setPosition(340, cy - 150);
			group.addActor(counter);
			SequenceAction sequence = Actions.sequence();
			sequence.addAction(Actions.delay(0.1f));
	        sequence.addAction(Actions.parallel(Actions.moveBy(0, 150,0.5f, Interpolation.pow3Out), Actions.fadeIn(0.5f),Actions.scaleTo(1.0f, 1.0f,0.5f)));
	        sequence.addAction(Actions.delay(1.1f));
	        sequence.addAction(Actions.moveBy(300,  0, 0.5f));
			sequence.addAction(Actions.removeActor());
			counter.addAction(sequence);
			
	}

	public static void refreshCounters() {
		if(scoreCounter != null)
		    scoreCounter.setValue(GameState.getScore());
		if(goldCounter != null)
		    goldCounter.setValue(GameState.getGold());
		if(bombCounter != null)
		    bombCounter.setValue(GameState.getBombs());
		if(shieldCounter != null)
		    shieldCounter.setValue(GameState.getShields());
		if(livesCounter != null)
		    livesCounter.setValue(GameState.getLives());
	}

	public static void useShield() {
		SoundManager.playSound("shield.mp3");
		// A shield is spent, the player shaken, LevelManager hidden, a one-second bullet-clear
		// timer set and the useshield particle played at the player; without shields supply dialog
		// 2 opens, though the sound above plays either way.
		if(GameState.getShields()>0) {
			GameState.useShield();
			ShakeAction shake=ShakeAction.create(0.5f, LayerType.sprite);
			UserPlane player = Battle.getPlayer();
			LevelManager.setVisible(false);
			player.addAction(shake);

			player.setBulletClearTimer(1.0f);
			player.updateShield();
			Battle.addParticle("useshield", Battle.getBottomLayer(), player.getX(), player.getY(), false);
		} else {
			// show panel to buy shield
			ShopPanels.openSupplyDialog(2, null);
		}

	}

	public PlayHud(){
		
	}
	
	private void buildHud() {
		Image top = new Image(playAtlas.findRegion("top"));
		top.setPosition(240-top.getWidth()/2, 0);
		Image go = new Image(playAtlas.findRegion("10"));		

		Button pause = ButtonFactory.createButton(playAtlas.findRegion("13-2"));
		Button fire = ButtonFactory.createButton(playAtlas.findRegion("5"));
		Button shield = ButtonFactory.createButton(playAtlas.findRegion("7"));		

		scoreCounter = new NumberLabel(playAtlas.findRegion("16"), GameState.getScore(), 0);
		goldCounter = new NumberLabel(playAtlas.findRegion("11"), GameState.getTotalMoney(), 0);
		bombCounter= new NumberLabel(playAtlas.findRegion("11"), GameState.getBombs(), 0,(byte)0);
		shieldCounter= new NumberLabel(playAtlas.findRegion("11"), GameState.getShields(), 0,(byte)0);
		livesCounter = new NumberLabel(playAtlas.findRegion("11"), GameState.getLives(), 0);
		go.setScale(0.5f);
		go.setPosition(210-go.getWidth()*0.5f, 27);

		scoreCounter.setScaleX(0.8f);
		scoreCounter.setScaleY(0.8f);
		scoreCounter.setRotation(0.2f);
		
		scoreCounter.setPosition(215,27);
		goldCounter.setPosition(50, 15);
		pause.setPosition(430, 0);
		fire.setPosition(2, GMain.designHeight - 70);
		// Right edge minus a 2-pixel margin of the 480-wide layout, mirroring fire at x 2.
		shield.setPosition(480 - shield.getWidth() - 2, GMain.designHeight - 70);
		
		
		// The region name follows the plane index: plane 0 gives "022-2", plane 3 gives "025-2".
		Image weapon = new Image(playAtlas.findRegion("0"+(GameState.getPlane()+22)+"-2"));
		weapon.setPosition(355, 6);
		Image weaponX= new Image(playAtlas.findRegion("X"));
		weaponX.setPosition(390, 10);

		weapon.setPosition(360, 6);	
		bombCounter.scaleBy(0.3f, 0.3f);
		shieldCounter.scaleBy(0.3f, 0.3f);
		livesCounter.scaleBy(0.3f, 0.3f);
		bombCounter.setPosition(60+fire.getX(), GMain.designHeight-40);
		shieldCounter.setPosition(95 + shield.getX(), GMain.designHeight-40);
		livesCounter.setPosition(408, 12);
		
		StageManager.addToLayer(LayerType.ui, top);
		StageManager.addToLayer(LayerType.ui, weapon);		
		StageManager.addToLayer(LayerType.ui, go);
		StageManager.addToLayer(LayerType.ui, weaponX);

		StageManager.addToLayer(LayerType.ui, scoreCounter);
		StageManager.addToLayer(LayerType.ui, goldCounter);
		StageManager.addToLayer(LayerType.ui, livesCounter);
		
		StageManager.addToLayer(LayerType.ui, pause);
		StageManager.addToLayer(LayerType.ui, fire);
		StageManager.addToLayer(LayerType.ui, shield);
		StageManager.addToLayer(LayerType.ui, bombCounter);
		StageManager.addToLayer(LayerType.ui, shieldCounter);
		
		pause.addListener(new PauseClickListener(this,pause));	
		fire.addListener(new BombButtonListener(this));
		shield.addListener(new ShieldTouchListener(this));
		
	}
	/**
	 * Adds frame time until it passes five seconds, then opens supply dialog 1 if gold is under
	 * 1000, shields under 5 or bombs under 5, and stops the timer whether or not it did, so it
	 * fires at most once per show.
	 */
	private void checkStartWarning() {
		if(timerRunning) {
			elapsed += Gdx.graphics.getDeltaTime();						
			if(elapsed > 5) {
					if(GameState.getGold()<1000) {
						ShopPanels.openSupplyDialog(1,null);
					} else if(GameState.getShields()<5) {
						ShopPanels.openSupplyDialog(1, null);
					} else if(GameState.getBombs()<5) {
						ShopPanels.openSupplyDialog(1, null);
					}
					timerRunning = false;
			}
			
		}

	}
	ClipGroup healthBar;
	ClipGroup energyBar;
	ActionBuilder createProgressAction(float duration, ClipGroup bar) {
	      return ActionBuilder.build(new ProgressAction(this,duration, bar));
    }
	/**
	 * Atlases load before buildHud and buildBars read regions from them; barReset, the warning
	 * timer and the pause flag are reset so every show starts from the same state.
	 */
	public void show(BaseScreen s) {
		supplyAtlas = AtlasLoader.load("ui/supply.pack");
		pauseAtlas = AtlasLoader.load("ui/pause.pack");
		playAtlas = AtlasLoader.load("ui/play.pack");
		barReset = true;
		timerRunning = true;
		elapsed = 0f;
		Battle.setPaused(false);
		screen = s;
		buildHud();
		
		overlay=new DimBackground();
		overlay.setBounds(true, 0, 0, 480, GMain.designHeight);
		overlay.setColor(0, 0, 0, 0.8f);
		overlay.setVisible(false);
		
		buildBars();
		refreshLives();
		
		StageManager.addToLayer(LayerType.ui, barGroup);
		showTip();
		
		StageManager.addToLayer(LayerType.ui, overlay);
		ShopPanels.showHint();
		ShopPanels.createShopButton(390, 50, new ShopResumeCallback(this));
	}
	Group barGroup;
	Image healthFrame;
	Image healthFill;
	boolean barReset;
	Image energyFrame;
	public void dispose() {

		StageManager.clearLayer(LayerType.ui);
		AtlasLoader.unload("ui/supply.pack");
		AtlasLoader.unload("ui/pause.pack");
		AtlasLoader.unload("ui/play.pack");
		AtlasLoader.flush();
		GameState.setBoss(null);
		playAtlas = null;
		GMain.setCurrentScene(-1);
	}
	/**
	 * healthFill starts as a hidden child of barGroup centred on x 240 and healthBar as a hidden
	 * clip group sized to the frame; ProgressAction and update move the fill and frame between
	 * them. The energy image sits in its own clip group 8 pixels right of its frame.
	 */
	void buildBars() {
		barGroup=new Group();
		healthFrame = new Image(playAtlas.findRegion("2-2"));
		 healthFill = new Image(playAtlas.findRegion("2"));
		healthFill.setPosition(240 - healthFill.getWidth()/2, 0);
		healthFill.setVisible(false);
		healthBar = new ClipGroup();
		healthBar.setPosition(240 - healthFill.getWidth()/2, 0);
		healthBar.setWidth(healthFrame.getWidth());
		healthBar.setHeight(healthFrame.getHeight());
		healthBar.setVisible(false);

		barGroup.addActor(healthFill);
		barGroup.addActor(healthBar);
		energyFrame = new Image(playAtlas.findRegion("3"));
		energyFrame.setPosition(112, GMain.designHeight-35);
		Image bar = new Image(playAtlas.findRegion("4"));
		energyBar = new ClipGroup();
		energyBar.setVisible(false);
		energyBar.setPosition(120, GMain.designHeight-33f);
		energyBar.setWidth(bar.getWidth());
		energyBar.setHeight(bar.getHeight());
		energyBar.addActor(bar);
		StageManager.addToLayer(LayerType.ui, energyFrame);
		StageManager.addToLayer(LayerType.ui, energyBar);
	}
	/**
	 * Returns the fill to barGroup, hidden, and takes the frame out of the clip group, the layout
	 * ProgressAction's first half starts from.
	 */
	void resetHealthBar () {
		healthFill.setPosition(66, 47);
		healthFill.setVisible(false);
		barGroup.addActor(healthFill);
		healthBar.removeActor(healthFrame);
		
	}
	
	public void update() {
		refreshCounters();
		checkStartWarning();
		
		BossEnemy layer = GameState.getBoss();
		if(layer != null) {
			inStage = true;
			// barReset is true on the first boss frame after show or after a boss-free frame; it
			// queues a 4-second wait then a 2-second ProgressAction on healthBar and stays false
			// until the boss is gone.
			if(barReset) {
				resetHealthBar();
				DelayAction delay = Actions.delay(4f);
				SequenceAction sequence = Actions.sequence(delay,createProgressAction(2,healthBar));
				healthBar.addAction(sequence);
				refreshLives();

				barReset = false;
			}
			
			healthBar.setVisible(true);
			BossEnemy bossEnemy = GameState.getBoss();
			// the bar shows the HP left in the current phase
			if(bossEnemy.getHp() <= bossEnemy.getPhaseHp()) {
				// At or below the phase threshold the bar spans 0 to getPhaseHp: HP 200 under a
				// 400 threshold clips to half the width; anything under 1 becomes 1.
				float percent = (bossEnemy.getHp() * healthBar.getWidth()) / bossEnemy.getPhaseHp();
				if(percent<1) {
					percent=1;
				}
				// On the first such frame the fill is moved into the clip group at its origin.
				if(healthFill.getParent() != healthBar) {
					healthFill.setPosition(0, 0);
					healthBar.addActor(healthFill);
				}
				healthBar.clip(0,0,percent, healthBar.getHeight());
			} else {
				
			// Above it, the bar measures HP past the threshold: max 1000, threshold 400, HP 700
			// gives (300 × width) / 600, half the width.
			float percent = ((bossEnemy.getHp()-bossEnemy.getPhaseHp()) * healthBar.getWidth()) / (bossEnemy.getMaxHp()-bossEnemy.getPhaseHp());
			if(percent<1) {
				percent=1;
			}
				healthBar.clip(0,0,percent, healthBar.getHeight());
				
			}
			
		} else {
			// With no boss the bar hides and barReset is set, so the next boss replays the intro;
			// lives refresh only when barReset was still false.
			inStage = false;
			if(!inStage) {
				if(!barReset) {
				refreshLives();
				}
				healthBar.setVisible(false);
				barReset = true;
			}
		}
		
		// Energy width is the progress ratio over max power times bar width: ratio 30 of 60 on a
		// 200-wide bar clips to 100, never under 1; the bar hides while the ratio is zero or less.
		float percent = GameState.getProgressRatio() * energyBar.getWidth() / GameState.getMaxPower();
		if(percent<1) percent=1;
		if(GameState.getProgressRatio() <= 0) {
			barVisible = false;
		} else { 
			barVisible=true;}
		if(!barVisible) {
			energyBar.setVisible(false);
		} else {
			energyBar.clip(0,0,percent, energyBar.getHeight());
			energyBar.setVisible(true);
		}
		

	}

}
