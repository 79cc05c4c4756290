/*
 * Sets up the game at startup and acts as a shared hub. create() fits the design size to the
 * screen, installs back-key handling, calls SaveWriter.save and shows the loading screen, while
 * the static create*Screen factories build each screen on demand. Static fields hold state read
 * across the game, such as currentScene, which resumeGame checks before unpausing a battle, and
 * the dialog that GMessage uses to send purchase requests. dispose() releases pooled objects
 * before handing over to BaseGame.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.Gdx;
import com.game.BackKeyListener;
import com.game.BackKeyState;
import com.game.BaseGame;
import com.game.BaseScreen;
import com.game.Battle;
import com.game.CgScreen;
import com.game.GPool;
import com.game.GameScreen;
import com.game.IntroScreen;
import com.game.LetterboxRenderer;
import com.game.LoadingScreen;
import com.game.MainMenuScreen;
import com.game.MenuScreen;
import com.game.PlaneUnlockScreen;
import com.game.HangarScreen;
import com.game.RankingScreen;
import com.game.RankSelectScreen;
import com.game.StoryMapScreen;
import com.game.RankUpScene;
import com.game.ParticlePool;
import com.game.SaveWriter;
import com.game.StageManager;
import com.game.StrengthenScreen;
import com.game.AchievementScreen;
import com.sg.cyvidex.gameLogic.scene.DialogIntereface;


public class GMain extends BaseGame {
	/**
	 * Must be set through setDialog before GMessage.send runs, because send calls sendMessage on
	 * it with no null check.
	 */
	public static DialogIntereface dialog;
	public static boolean stateFlag = false;
	public static boolean debugDraw = false;
	
	public GMain(){
	}
	
	public static BaseScreen createAchievementScreen(){  return new AchievementScreen(); }
	
	public static BaseScreen createRankingScreen(int scene){ return new RankingScreen(scene); }
	
	public static BaseScreen createCgScreen(){ return new CgScreen(); }

	public static void setCurrentScene(int currentScene) {
		GMain.currentScene = currentScene;
	}
	
	/**
	 * Rounded view height in design units, set by setupScreenScale; with a positive
	 * width-to-height ratio the height stays at 848, so this becomes 848.
	 */
	public static int designHeight = 0;
	
	public static int sceneCounter = 0;
	/**
	 * Starts at -1 until a screen sets it; resumeGame unpauses Battle only when it is 7, and
	 * GMessage's handlers branch on 3, 4 and 5.
	 */
	public static int currentScene = -1;
	public static boolean firstRun = true;
	public static boolean adShowing  = false;
	public static boolean isPaused = false;
	public static boolean adOnFirstMenu= true;
	
	public static BaseScreen createMenuScreen(){ 		
	    return new MenuScreen(); 
	}
	public static BaseScreen createGameScreen(){  
	    
		return new GameScreen(); }
	
	public static BaseScreen createRankUpScene(){  
	    return new RankUpScene();
	}
	public static BaseScreen createNicknameScreen(){  
	   return new com.game.NicknameScreen();
	}
	
	public static BaseScreen createLoadingScreen(){  
	    return new LoadingScreen(); 
	}
	public static BaseScreen createPlaneUnlockScreen(){  
	    return new PlaneUnlockScreen(); 
	}
	
	public static BaseScreen createMainMenuScreen(){
	       
        return new MainMenuScreen(); 
    }
	
	public static BaseScreen createRankSelectScreen(){
        return new RankSelectScreen(); 
    }
	public static BaseScreen createHangarScreen(){
        return new HangarScreen(); 
    }
	
	public static BaseScreen createStoryMapScreen(){
        return new StoryMapScreen(); 
    }
	
	public static BaseScreen createStrengthenScreen(){
        return new StrengthenScreen();
    }
	
	public static BaseScreen createIntroScreen(){
        return new IntroScreen(); 
    }
	
    // Fits the 480x848 design size to the screen's aspect ratio.
    private void setupScreenScale() {
        
        // EMULATED_H works out to 848, so the design frame is 480 by 848 and only the width adapts
        // to the screen.
        final float EMULATED_W = 480, EMULATED_H = 480f * 848/480;
        
        float viewHeight = EMULATED_H;
        float viewWidth = Gdx.graphics.getWidth();
        float actualHeight = Gdx.graphics.getHeight();
        System.out.println("w:" + viewWidth + ",h:" + actualHeight);

        float scaleRatio = 0, offsetX = 0;
        
        
        // Example: a 1080x1920 screen gives 0.5625, so viewWidth = 848 * 0.5625 = 477 and offsetX
        // = (int)(480 - 477) / 2f = 1.5.
        scaleRatio = viewWidth/actualHeight;
        if (scaleRatio != 0) {
	        if (scaleRatio > 0) {
				viewWidth = EMULATED_H * scaleRatio;
				// The int cast truncates the gap before halving, so the result can end in .5; a
				// screen wider than 480:848 makes the gap negative, e.g. 1920x1080 gives viewWidth
				// about 1507 and offsetX -513.5.
				offsetX = (int)(EMULATED_W - viewWidth) / 2f;
				designHeight = (int)(0.5f + EMULATED_H);
	        } else {
				viewHeight = EMULATED_W/scaleRatio;
				designHeight = (int)(0.5f + viewHeight);
				viewWidth = EMULATED_W;
				offsetX = 0;
	        } 
        } else {
        	viewHeight = actualHeight;
        	offsetX = 0;
        }

        designHeight = (int)(0.5f + viewHeight);
        System.out.println("w:" + viewWidth + ",h:" + viewHeight);
        
    	StageManager.init(viewWidth, viewHeight, offsetX, 0f, new LetterboxRenderer(this));

		// Read here, before create() calls SaveWriter.save(0, null), so the flag reflects what
		// existed before that call.
		firstRun = !SaveWriter.saveExists(0);
    }

    public static void resumeGame() {
        // Only scene 7 touches Battle; in any other scene this does nothing.
        if (currentScene == 7) {
        	Battle.setPaused(false);
        }
    }      

	public static void setDialog(DialogIntereface dialog) {
		GMain.dialog = dialog;
	}
		
	
	@Override

	public void create() {

	    // Runs first so that StageManager.init has been called before any screen is set.
	    this.setupScreenScale();  
	    
        BackKeyState.install(new BackKeyListener(this, false, true));
		
	    SaveWriter.save(0, null);

	    setScreen(createLoadingScreen());
	    
        LoadingScreen.showLoading();


	}
	
    @Override
	public void dispose() {
		System.out.println("############## gmain dispose");
		// Pool info is dumped and particles released before super.dispose(), while the pools are
		// still reachable.
		GPool.dumpInfo();
		ParticlePool.release();
		super.dispose();
	}
}
