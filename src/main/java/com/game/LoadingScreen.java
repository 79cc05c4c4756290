package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;

// The loading screen: at start-up (showLoading; StartupLoadingTask loads everything, then opens the main menu) and
// before the story map or a battle (load; StageTransition fades the screen out, loads and opens the target).
// Both draw loadingGroup (picture, particles, percentage) above fadeMask on the top layer.
public class LoadingScreen extends BaseScreen
{
	static final int BATTLE = 0;
	static final int STORY_MAP = 2;

	static BaseScreen screenHost;
	static Group loadingGroup;
	static final DimBackground fadeMask = new DimBackground();
	static final Color maskColor = new Color(0, 0, 0, 0);
	static EffectActor backEffect;
	static EffectActor progressEffect;
	static NumberLabel percentLabel;
	/** Atlases loaded at start-up (the main menu's), without ".pack". */
	static final String[] atlasNames = { "ui/ui_public", "ui/menu", "ui/menu_bg", "ui/service", "ui/get", "ui/supply" };
	/** Sounds loaded at start-up. */
	static final String[] preloadNames = { "back.mp3", "bomb.mp3", "boom_l.mp3", "boom_m.mp3", "boom_s.mp3",
			"boom_user.mp3", "bullet1.mp3", "bullet2.mp3", "button.mp3", "count.mp3", "crystal.mp3", "entry.mp3",
			"laser.mp3", "levelmax1.mp3", "levelmax2.mp3", "life.mp3", "logo.mp3", "mission_complete.mp3",
			"mission_start.mp3", "pause.mp3", "planebigtosmall.mp3", "platrate.mp3", "powerup.mp3", "rush.mp3",
			"select.mp3", "shield.mp3", "sure.mp3", "transform.mp3", "unlockrank.mp3", "warning.mp3", "word.mp3" };
	/**
	 * -1 means no pending target. onEnter reads it once, then resets it.
	 */
	private static int target = -1;

	static
	{
		// The mask covers the full design screen: 480 wide, designHeight tall.
		fadeMask.setBounds(true, 0, 0, 480, GMain.designHeight);
	}

	private static int progressY()
	{
		// The progress elements sit 200 units below designHeight.
		return GMain.designHeight - 200;
	}

	public static void showLoading()
	{
		loadingGroup = new Group();
		StageManager.addToLayer(LayerType.top, loadingGroup);
		// Start-up and the stage transition both use the "loading" updater key.
		StageManager.putUpdater("loading", new StartupLoadingTask(progressY()));
	}

	/** Fades out the screen shown, then loads and opens the battle (target 0) or the story map (2). */
	public static void load(int target, BaseScreen from)
	{
		LoadingScreen.target = target;
		// The mask is reset to transparent black each time, so every fade starts from clear.
		fadeMask.setColor(maskColor);
		StageManager.addToLayer(LayerType.top, fadeMask);
		StageManager.putUpdater("loading", new StageTransition(progressY(), from, target));
	}

	static void switchScreen(int target)
	{
		// Any target other than BATTLE (0) opens the story map.
		screenHost.changeScreen(target == BATTLE ? GMain.createGameScreen() : GMain.createStoryMapScreen());
	}

	@Override
	public void onEnter()
	{
		// screenHost lets the static switchScreen change screens through this screen.
		screenHost = this;
		StageManager.addToLayer(LayerType.top, fadeMask);
		// Loads what the target screen needs. Clearing target afterwards means a later onEnter
		// loads nothing.
		if (target == BATTLE)
		{
			LevelManager.loadStageMap();
			PlayHud.loadPacks();
		}
		else if (target == STORY_MAP)
		{
			StoryMapScreen.loadResources();
		}
		target = -1;
	}
}
