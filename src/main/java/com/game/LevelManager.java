/*
 * Runs one battle stage. loadStageMap picks the map file from the game mode, the stage or the
 * difficulty, and loads its atlases, waves, points and tiles. enter builds the scrolling
 * background, the tile layer and the bonus image from those assets. updateStage is called each
 * frame through update: it plays the start countdown, spawns waves as the scroll reaches them,
 * then drives updateEndSequence, which times the ending effects and changes screen. leave unloads
 * the same assets. Almost all state is static and shared, so loadStageMap must run before enter,
 * and tileLayer must already be built by loadTiles when enter runs.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;

public class LevelManager {
	/**
	 * Becomes true once every wave has spawned and no enemies remain; after that, countdown drives
	 * the ending timeline.
	 */
	static boolean stageEnding = false;
	static float countdown = 0.0f;
	/**
	 * Seconds left in the stage-start timeline; enter sets it to 6.
	 */
	public static float startCountdown = 0.0f;

	private static ScrollingBackground background;
	private static byte difficulty;
	private static byte gameMode;
	private static int killCount;
	private static TileLayer tileLayer;
	private static String mapFile;
	private static float elapsedTime;
	private static int enemyCount;
	private static MapObject[] waves;
	private static int stageIndex;
	private static BaseScreen currentScreen;
	private static float frameTime = 0.0f;
	private static AssetLoader tileLoader = new TileLoader();
	private static LevelManager instance = new LevelManager();
	private static int waveIndex = 0;
	public static int stageNumber = 0;

	private TextureAtlas bgAtlas;
	private Image bgBonusImage;
	private TextureAtlas decAtlas;
	private int scrollX;
	int[] layerHeights = new int[] { 2400, 2400, 2400, 800 };

	static {
		// Roughly 1/60 s, so scrollX advances about 60 units per second of elapsed time.
		frameTime = 0.01666667f;
	}

	/**
	 * Maps a non-negative stage index onto the four background sets 0..3: stage 1 gives 0, stage 4
	 * gives 3, stage 5 wraps back to 0.
	 */
	public static int wrapIndex(int index) {
		return (index + 3) % 4;
	}

	public static void countKill() {
		killCount++;
	}

	public static void setDifficulty(byte difficulty) {
		LevelManager.difficulty = difficulty;
	}

	public static void setVisible(boolean isVisible) {
		background.setVisible(isVisible);
		tileLayer.setVisible(isVisible);
	}

	public static void onStageEnd() {
		// Story mode unlocks achievements: one for killing every spawned enemy, plus one for each
		// listed stage. Other modes instead set an 8-second ending countdown.
		if (gameMode == 0) {
			if (killCount == enemyCount) {
				Achievement.unlock(4);
			}
			switch (GameState.getStage()) {
			case 1:
				Achievement.unlock(0);
				break;
			case 6:
				Achievement.unlock(2);
				break;
			case 5:
				Achievement.unlock(5);
				break;
			case 12:
				Achievement.unlock(3);
				break;
			}
		} else {
			countdown = 8.0f;
			GameState.applyFlag(GameState.getDifficulty() - 1, difficulty + 1);
		}
	}

	public static void setGameMode(byte gameMode) {
		LevelManager.gameMode = gameMode;
	}

	static void loadTiles(FileHandle file) {
		tileLayer = new TileLayer();
		tileLayer.parseTiles(file);
	}
	
	public static void updateEndSequence(){
		final UserPlane player = Battle.getPlayer();
		if (!stageEnding)
		{
			// The ending starts only when the wave list is exhausted and the enemy layer is empty.
			if ((waveIndex >= waves.length) && (Battle.getEnemyLayer().getChildren().size == 0))
			{
				stageEnding = true;
				if (gameMode == 0)
				{
					countdown = 23.0f;
				}
				else
				{
					// In modes other than 0, onStageEnd sets countdown to 8, so only the 3-second
					// fly-off and the zero-time screen change are ever crossed.
					LevelManager.onStageEnd();
				}
				player.setCanShoot(false);
			}
		}
		else {
			BlendGroup effects = Battle.getEffectsLayer();
			float vcy = GMain.designHeight / 2;

			float prevCountdown = countdown;
			countdown -= Gdx.graphics.getDeltaTime();

			// At zero, mode 1 goes to rank select. Every other mode advances the stage and goes to
			// the nickname screen, returning so no timed effect runs in that frame.
			if (countdown <= 0) {
				if (gameMode != 1) {
					GameState.incrementStage();
					Battle.setInBattle(false);
					MenuScreen.bonusEnabled = true;
					SoundManager.stopMusic();
					currentScreen.changeScreen(GMain.createNicknameScreen());
					return;
				} else {
					SoundManager.stopMusic();
					currentScreen.changeScreen(GMain.createRankSelectScreen());
				}
			}
			// Each event fires once, in the frame where the countdown crosses its threshold.
			// Starting from 23 in mode 0: 18.5 shows the stage-1 popup, 18 shows victory, 17
			// pauses on stages divisible by 3, 15 shows the bonus background, 13 starts boss mode,
			// 3 flies the player off, and 0 changes screen.
			if ((prevCountdown > 3.0f) && (countdown <= 3.0f)) {
				player.flyOffScreen();
			} else if ((prevCountdown > 13.0f) && (countdown <= 13.0f)) {
				Battle.setBossMode(true);
				Battle.spawnGoodsBurst();
				Battle.addParticle("super3", effects, 240.0f, vcy, true);
				SoundManager.playSound("rush.mp3");
			} else if ((prevCountdown > 15.0f) && (countdown <= 15.0f)) {
				LevelManager.showBonusBackground();
				Battle.addParticle("super2", effects, 240.0f, vcy, false);
			} else {
				if ((prevCountdown > 17.0f) && (countdown <= 17.0f)) {
					// not Stage 3 Multiple
					if (GameState.getStage() % 3 != 0) {
						return;
					}
					GMain.isPaused = true;
					PlayHud.showPauseMenu();
				}
				if ((prevCountdown > 18.0f) && (countdown <= 18.0f)) {
					player.dropAndReenter();
					SoundManager.stopMusic();
					Battle.addParticle("victory", effects, 240.0f, vcy, false);
					SoundManager.playSound("mission_complete.mp3");
					onStageEnd();
					// Account sync is skipped when the account id is the string "0".
					if (!"0".equals(GameState.getAccountId())) {
						AccountSync.sync(false, false);
					}
				} else if ((prevCountdown > 18.5f) && (countdown <= 18.5f)) {
					if (GameState.getStage() == 1) {
						MainMenuScreen.showPopup(9);
					}
				}
			}
		}
	}
	
	public static byte getGameMode() {
		return gameMode;
	}

	public static LevelManager getInstance() {
		return instance;
	}

	/**
	 * Mode 0 uses the current stage and resets it to 1 from stage 13 on. Other modes use the
	 * difficulty held by GameState as the index, with the static difficulty byte choosing the
	 * level name. Indexes below 10 get a leading zero: stage 7 gives "07.map", and index 2 with
	 * difficulty 1 gives "02normal.map".
	 */
	public static void loadStageMap() {
		mapFile = "";
		String[] levelNames;
		if (gameMode == 0) {
			stageIndex = GameState.getStage();
			if (stageIndex >= 13) {
				stageIndex = 1;
				GameState.setStage(1);
			}
			mapFile = stageIndex + ".map";
		} else {
			stageIndex = GameState.getDifficulty();
			levelNames = new String[] { "easy", "normal", "hard" };
			// difficulty must be 0..2, and stageIndex must be at least 1 for the boss name lookup.
			mapFile = stageIndex + levelNames[difficulty] + ".map";
			String avatarName = GameResources.bossNames[stageIndex - 1];
			GameResources.loadAssets(new String[] { avatarName });
		}
		if (stageIndex < 10) {
			mapFile = "0" + mapFile;
		}
		int mapIndex = wrapIndex(stageIndex);
		// enter and leave rebuild these same paths from stageIndex, so stageIndex must not change
		// in between.
		AtlasLoader.load("scene/bg" + mapIndex + ".pack");
		AtlasLoader.load("scene/dec" + mapIndex + ".pack");
		AtlasLoader.load("scene/bg_bonus.pack");
		AtlasLoader.load(FileResolver.mapPath(mapFile), MapObject.loader);

		// The points file and the MapPoint stage follow stageIndex parity: odd gives 1, even gives
		// 0.
		String filterLayerFile = FileResolver.pointsPath("" + (stageIndex % 2));
		MapPoint.setCurrentStage(stageIndex % 2);
		AtlasLoader.load(filterLayerFile, MapPoint.loader);
		AtlasLoader.load(FileResolver.tilesPath("" + mapIndex), tileLoader);
		AtlasLoader.loadMusic("bgm_boss.mp3");
	}

	public static void showBonusBackground() {
		// Negating the map layer's x places the image over the visible area, whatever offset the
		// layer has.
		float layerX = -StageManager.layerOf(LayerType.map).getX();
		instance.bgBonusImage.setPosition(layerX, 0);
		instance.bgBonusImage.setVisible(true);
		instance.bgBonusImage.setColor(1, 1, 1, 0);
		instance.bgBonusImage.addAction(Actions.fadeIn(1.0f));

		// While the image fades in over 1 s, the fade mask waits 0.7 s, shows, fades out over 0.5
		// s, then hides.
		SequenceAction seq = Actions.sequence();
		seq.addAction(Actions.delay(0.7f));
		seq.addAction(Actions.visible(true));
		seq.addAction(Actions.fadeOut(0.5f));
		seq.addAction(Actions.visible(false));
		Battle.getFadeMask().addAction(seq);
	}

	/**
	 * Resets the per-stage counters and builds the stage visuals from the assets named by
	 * loadStageMap. Children are added background first, then tiles, then the bonus image, so they
	 * draw in that back-to-front order.
	 */
	public void enter(BaseScreen screen) {
		currentScreen = screen;
		scrollX = 0;
		elapsedTime = 0.0f;
		waveIndex = 0;
		stageEnding = false;
		enemyCount = 0;
		killCount = 0;
		int mapIndex = wrapIndex(stageIndex);
		System.out.println("[GMap]mapIndex:" + mapIndex);
		bgAtlas = AtlasLoader.load("scene/bg" + mapIndex + ".pack");
		decAtlas = AtlasLoader.load("scene/dec" + mapIndex + ".pack");
		background = new ScrollingBackground(this, bgAtlas.findRegion("bg"));
		bgBonusImage = new Image(AtlasLoader.load("scene/bg_bonus.pack").findRegion("0"));
		bgBonusImage.setVisible(false);
		bgBonusImage.setWidth(480);
		bgBonusImage.setHeight(GMain.designHeight);
		waves = (MapObject[]) AtlasLoader.get(FileResolver.mapPath(mapFile), MapObject.loader);
		tileLayer.setAtlas(decAtlas);
		tileLayer.setScrollRange(layerHeights[mapIndex]);
		tileLayer.applyAtlas();
		StageManager.addToLayer(LayerType.map, background);
		StageManager.addToLayer(LayerType.map, tileLayer);
		StageManager.addToLayer(LayerType.map, bgBonusImage);
		startCountdown = 6.0f;
		SoundManager.resumeMusic();
	}

	/**
	 * Unloads paths rebuilt from stageIndex and mapFile, so both must still hold the values set by
	 * loadStageMap.
	 */
	public void leave() {
		StageManager.clearLayer(LayerType.map);
		StageManager.layerOf(LayerType.map).setPosition(0, 0);
		int mapIndex = wrapIndex(stageIndex);
		AtlasLoader.unload("scene/bg" + mapIndex + ".pack");
		AtlasLoader.unload("scene/dec" + mapIndex + ".pack");
		AtlasLoader.unload("scene/bg_bonus.pack");
		AtlasLoader.unload(FileResolver.mapPath(mapFile));
		AtlasLoader.unload(FileResolver.pointsPath("" + stageIndex % 2));
		AtlasLoader.unload(FileResolver.tilesPath("" + mapIndex));
		// unload boss
		if ((gameMode == 0) && (stageIndex == 12)) {
			for (int i = 6; i <= 12; i++) {
				AnimationCache.unload(GameResources.bossNames[i - 1]);
			}
		} else {
			AnimationCache.unload(GameResources.bossNames[stageIndex - 1]);
		}

		AtlasLoader.flush();
		waves = null;
	}

	public void update() {
		updateStage();
	}

	/**
	 * During the 6-second start phase, the first frame disables shooting. Crossing 3.5 shows the
	 * tutorial popups for story stages 1 to 3, crossing 3.0 re-enables shooting, and crossing 2.3
	 * shows the stage-start banner. The else-if chain fires at most one of these per frame.
	 */
	public void updateStage() {
		if (startCountdown > 0.0f)// check startCountDown
		{
			float prev = startCountdown;
			startCountdown -= Gdx.graphics.getDeltaTime();
			if (prev >= 6.0f) {
				Battle.getPlayer().setCanShoot(false);
			}

			if ((prev >= 3.5f) && (startCountdown < 3.5f)) {
				if (gameMode == 0) {
					switch (GameState.getStage()) {
					case 1:
						MainMenuScreen.showPopup(3);
						break;
					case 2:
						MainMenuScreen.showPopup(10);
						break;
					case 3:
						MainMenuScreen.showPopup(11);
						break;
					}
				}
			} else if ((prev >= 3.0f) && (startCountdown < 3.0f)) {
				Battle.getPlayer().setCanShoot(true);
				Battle.getPlayer().startHits();
			} else if ((prev >= 2.3f) && (startCountdown < 2.3f)) {
				PlayHud.showStageStart();
				if (gameMode == 0
						&& GameState.getStage() == 2) {
					Achievement.unlock(1);
				}
				SoundManager.playSound("mission_start.mp3");
			}
		}
		else if (Battle.getPlayer().getHp() > 0) {
			// scrollX follows elapsedTime, which stops advancing while a wave is held, so the map
			// position pauses with it.
			scrollX = (int) (elapsedTime / frameTime);

			boolean waitingForWave = false;
			// At most one wave is taken per frame, in array order, and only once the scroll has
			// reached its position. A later wave with a smaller position still waits its turn.
			if (waveIndex < waves.length
					&& waves[waveIndex].getPos() <= scrollX) {
				MapObject wave = waves[waveIndex];
				// A wait-previous wave is held while any enemy remains. Holding also freezes
				// elapsedTime and the end sequence.
				if (wave.isWaitPrev()
						&& Battle.getEnemyLayer().getChildren().size > 0) {
					waitingForWave = true;
				} else {
					int model = wave.getModel();
					EnemyData data = EnemyData.get(model);
					ActorType type = ActorType.enemy;
					if (data.isBoss()) {
						type = ActorType.boss;
					}
					// The running total is compared with killCount in onStageEnd for the all-kills
					// achievement.
					enemyCount += wave.getNum();

					// Counts of 0 or 1 spawn a single enemy directly; larger counts go through
					// Wave.
					if (wave.getNum() <= 1) {
						Creature enemy = (Creature) Bullet.spawn(type);
						enemy.init(model);
						enemy.setX(wave.getX() * 1.307692f);
						enemy.setY(wave.getY());
						// spawn enemy
						enemy.addAction(Actions.sequence(
								Actions.delay(wave.getDelay()),
								GameResources.getAction(wave.getAction())));

						Battle.addEnemy(enemy);
					} else {
						Wave wave2 = new Wave();
						wave2.spawn(type, wave);
					}
					// A boss wave shows a warning effect, switches to the boss music and disables
					// player shooting.
					if (data.isBoss()) {
						Battle.addParticle("ui_warning",
								Battle.getEffectsLayer(), 240.0f, 424.0f, false);
						SoundManager.playSound("warning.mp3");
						SoundManager.stopMusic();
						SoundManager.playMusic("bgm_boss.mp3");
						SoundManager.resumeMusic();
						Battle.getPlayer().setCanShoot(false);
					}
					waveIndex++;
				}
			}

			if (!waitingForWave) {
				elapsedTime += Gdx.graphics.getDeltaTime();
				updateEndSequence();
			}
		}
	}
}
