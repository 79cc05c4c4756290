/*
 * Runs the plane-selection hangar: a row of four plane images spaced one screen width apart, a
 * clipped preview window where the shown plane fires in a live battle, arrows and swipes to change
 * plane, and back and start buttons. onEnter must call loadAtlases before buildScreen, because
 * buildScreen reads the groups, atlases and indices that loadAtlases sets, and dispose unloads the
 * same atlases. Arrows and swipes move the static selectedIndex, and selectPlane then commits it
 * to shownIndex through updateChooseText; the buttons and the preview read shownIndex. The
 * companion listeners work on this screen's fields and statics directly.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;

import java.util.Comparator;

public class HangarScreen extends BaseScreen {
	static Comparator<Actor> scaleComparator;
	/**
	 * Guards the back button: HangarBackListener sets it on its first accepted click, and onEnter
	 * clears it.
	 */
	static boolean leaving;

	public static HangarScreen instance;

	Group rootGroup;
	EffectActor leftArrow;
	EffectActor rightArrow;
	Group arrowGroup;
	ClipGroup preview;
	Group backgroundGroup;

	/**
	 * Plane committed to the UI and game state; it is assigned only in loadAtlases and
	 * updateChooseText.
	 */
	public static int shownIndex;
	/**
	 * Plane targeted by arrows and swipes, kept in 0..3; it runs ahead of shownIndex until
	 * selectPlane runs.
	 */
	public static int selectedIndex;

	public Image[] planeImages;
	Image selectedImage;
	TextureAtlas mainAtlas;
	TextureAtlas bgAtlas;
	Group planeGroup;
	Group carouselGroup;
	TextureAtlas gaodaAtlas;
	TextureAtlas supplyAtlas;
	float touchStartX;
	String[] planeNames = RankData.planeNames;
	String[] planeIconIds = { "010", "011", "012", "013" };
	String[] planeImageIds = { "015", "016", "017", "018" };
	static float[] tmpValues = new float[3];
	/**
	 * Horizontal drag distance summed by PlaneSwipeListener; it is reset to 0 on release.
	 */
	float dragOffset = 0;
	ParticlePool chooseText;

	public HangarScreen() {
		instance = this;
	}

	/**
	 * Commits shownIndex as the game's plane with a fixed weapon level of 3 and power level of 6,
	 * then restarts the battle so the preview shows that plane firing.
	 */
	public static void startSelectedPlane() {
		GameState.setPlane(shownIndex);
		UserPlane player = Battle.getPlayer();
		int weaponLevel = 3;
		int powerLevel = 6;

		GameState.setWeaponLevel(weaponLevel);
		GameState.setPowerLevel(powerLevel);
		player.selectPlane(shownIndex);
		player.setCanShoot(true);
		player.startHits();
		Battle.start();
	}

	/**
	 * Hides the left arrow on plane 0 and the right arrow on plane 3; planes 1 and 2 show both
	 * arrows.
	 */
	private void updateArrows(int index) {
		if (index == 0) {
			leftArrow.setVisible(false);
		} else
			leftArrow.setVisible(true);

		if (index != 3)
			rightArrow.setVisible(true);
		else
			rightArrow.setVisible(false);
	}

	private void buildTitle() {
		Group titleGroup = new Group();
		Image image = new Image(bgAtlas.findRegion("001"));
		image.setPosition(0, 0);
		titleGroup.addActor(image);
		StageManager.addToLayer(LayerType.ui, image);

		image = new Image(mainAtlas.findRegion("stage"));
		image.setPosition(20, 600);
		titleGroup.addActor(image);
		StageManager.addToLayer(LayerType.ui, titleGroup);
	}

	Action showPreviewAction(float delay) {
		return ActionBuilder.build(new PreviewDelayTrigger(this, delay));
	}

	@Override
	public void onEnter() {
		GMain.dialog.recordLog("10013");
		if (!PlaneUnlockScreen.locked[3]) {
			Achievement.get(8).setUnlocked(true);
		}
		GMain.setCurrentScene(2);
		// Order matters here, because buildScreen uses the groups, atlases and indices created in
		// loadAtlases.
		loadAtlases();
		buildScreen();
		ShopPanels.showHint();
		ShopPanels.createShopButton(390, 280, null);
		SaveWriter.save(0, null);
		// Cleared last so the back button accepts a click again on this visit.
		leaving = false;
	}

	@Override
	public void update() {
		Battle.updateBullets();
		UserPlane player = Battle.getPlayer();
		player.getLayer().setPosition(player.getX(), player.getY());
	}

	void showPreview(float delay) {

		if (preview != null)
			preview.remove();

		// Starts transparent and fades in after the delay; only the 413x238 area at (10, 5) inside
		// it is drawn.
		preview = new ClipGroup();
		preview.setColor(1, 1, 1, 0);
		preview.setPosition(25, 90);
		preview.clip(10, 5, 413, 238);
		// Added in this order so player bullets draw lowest and the player layer draws on top.
		preview.addActor(Battle.getPlayerBulletLayer());
		preview.addActor(Battle.getEnemyLayer());
		preview.addActor(Battle.getTopLayer());
		preview.addActor(Battle.getPlayerLayer());

		Battle.getPlayer().setPosition(216, 150);
		preview.addAction(Actions.sequence(Actions.delay(delay),
				Actions.fadeIn(0.5f)));
		Battle.getPlayer().setCanShoot(true);
		// Restarts the battle with shownIndex, so the preview matches the committed plane.
		startSelectedPlane();
		backgroundGroup.addActor(preview);
	}

	void createComparator() {
		scaleComparator = new ActorScaleComparator(this);
	}

	public void selectPlane(int which) {

		// Feedback for selectedIndex: an unlocked but unbought plane 1 opens supply dialog 13. A
		// locked plane shows its name plus Unlock, with no suffix for plane 1, except plane 3 past
		// stage 1. A locked, unbought plane 3 also opens dialog 6.
		if (!PlaneUnlockScreen.locked[selectedIndex]) {
			if (selectedIndex == 1 && !GMessage.isBuyed[1]) {
				ShopPanels.openSupplyDialog(13, null);
			}
		} else {
			if (selectedIndex != 3 || GameState.getStage() <= 1)
				ShopPanels.showFadeMessage(planeNames[selectedIndex]
						+ ((selectedIndex == 1) ? "" : "Unlock"));
			if (selectedIndex == 3 && !GMessage.isBuyed[2]) {
				ShopPanels.openSupplyDialog(6, null);
			}
		}

		for (int i = 0; i < planeImages.length; i++) {
			// locked planes are drawn dimmed
			if (PlaneUnlockScreen.locked[i])
				planeImages[i].setColor(0.2f, 0.2f, 0.2f, 1f);
			else
				planeImages[i].setColor(1, 1, 1, 1f);

			// Image which is centred on x 240, the others sit 480 apart, and all are centred on y
			// 490; with which at 1, image 2 is centred at x 720, one page to the right.
			planeImages[i].setPosition(
					(i - which) * 480 + 240
							- planeImages[i].getWidth() / 2, 490
							- planeImages[i].getHeight() / 2);
		}
		// Must come before the badge update, since it copies selectedIndex into shownIndex.
		updateChooseText();
		// The region name is 0 followed by 10 + shownIndex, so plane 2 gives 012.
		selectedImage.setDrawable(new TextureRegionDrawable(mainAtlas
				.findRegion("0" + (10 + shownIndex))));
		if (preview != null)
			preview.remove();
		showPreview(0);
		updateArrows(which);
	}

	@Override
	public void dispose() {
		// Stops the preview player's hits and clears the UI layer before unloading the four
		// atlases that loadAtlases loaded.
		Battle.getPlayer().stopHits();
		StageManager.clearLayer(LayerType.ui);
		AtlasLoader.unload("ui/gaoda.pack");
		AtlasLoader.unload("ui/select_plane.pack");
		AtlasLoader.unload("ui/select_plane_bg.pack");
		AtlasLoader.unload("ui/supply.pack");
		GMain.setCurrentScene(-1);
		chooseText = null;
		instance = null;
	}

	void addPlatformLight() {
		ParticlePool effect = Battle.findParticleTemplate("ui_plat_light");
		// Spawned at y 970 inside the carousel, which moves from y 20 down by 370, so the light
		// settles near y 620.
		effect.spawn(carouselGroup, 240, 1000 - 30);
	}

	void setupArrows(int index) {
		ParticlePool leftArrowEffect = Battle.findParticleTemplate("ui_leftarrow");
		ParticlePool rightArrowEffect = Battle.findParticleTemplate("ui_rightarrow");
		leftArrow = leftArrowEffect.spawn(48, GMain.designHeight - 183);
		leftArrow.setLoop(true);
		rightArrow = rightArrowEffect.spawn(432, GMain.designHeight - 183);
		rightArrow.setLoop(true);
		StageManager.addToLayer(LayerType.ui, leftArrow);
		StageManager.addToLayer(LayerType.ui, rightArrow);
		if (index == 0)
			leftArrow.setVisible(false);
		else
			leftArrow.setVisible(true);
		if (index == 3)
			rightArrow.setVisible(false);
		else
			rightArrow.setVisible(true);
		addArrowTouchAreas();
	}

	/**
	 * Builds the bottom panel with the back and start buttons; it starts at y designHeight and
	 * slides down 192 over 0.9 s.
	 */
	void buildPlaneCards() {
		Group bottomGroup = new Group();
		bottomGroup.setPosition(0, GMain.designHeight);
		AtlasRegion bottomArea = mainAtlas.findRegion("002");
		// Flipping a copy leaves the atlas's shared region unmirrored, and the mirrored copy forms
		// the panel's right half.
		AtlasRegion bottomAreaFlipped = new AtlasRegion(bottomArea);
		bottomAreaFlipped.flip(true, false);
		Image frontImage = new Image(bottomArea);
		Image rearImage = new Image(bottomAreaFlipped);
		frontImage.setPosition(0, 80);
		rearImage.setPosition(frontImage.getX() + frontImage.getWidth(), 80);
		bottomGroup.addActor(frontImage);
		bottomGroup.addActor(rearImage);

		AtlasRegion btn_prev = mainAtlas.findRegion("006");
		TextureRegion[] buttonRegions = new TextureRegion[1];
		buttonRegions[0] = btn_prev;
		// One region serves for every button state; only the public-atlas icon differs between the
		// back and start buttons.
		ToggleButton backButton = ButtonFactory.createStyledWidget(buttonRegions[0],
				buttonRegions[0], buttonRegions[0], buttonRegions[0],
				MainMenuScreen.publicAtlas.findRegion("065"));
		backButton.setPosition(8, 90);
		backButton.setIconOffsetY(35);
		backButton.setIconOffsetX(18);
		backButton.addListener(new HangarBackListener(this, backButton));
		bottomGroup.addActor(backButton);

		buttonRegions = new TextureRegion[1];
		buttonRegions[0] = new AtlasRegion(btn_prev);
		buttonRegions[0].flip(true, false);
		ToggleButton startButton = ButtonFactory.createStyledWidget(buttonRegions[0],
				buttonRegions[0], buttonRegions[0], buttonRegions[0], MainMenuScreen.publicAtlas.findRegion("066"));
		startButton.setPosition(325, 90);
		startButton.setIconOffsetY(35);
		startButton.setIconOffsetX(18);
		startButton.addListener(new StartButtonListener(this, startButton));
		bottomGroup.addActor(startButton);

		MoveByAction moveAction = Actions.moveBy(0, -192, 0.9f);
		bottomGroup.addAction(moveAction);
		ShopPanels.addBigButtonEffect(startButton, bottomGroup);

		StageManager.addToLayer(LayerType.ui, bottomGroup);

		ShopPanels.addWealthButton(230, 120, bottomGroup);
	}

	void buildPreview() {
		AtlasRegion background1 = mainAtlas.findRegion("001");
		AtlasRegion background2 = new AtlasRegion(background1);

		background2.flip(true, false);
		Image bg1 = new Image(background1);
		Image bg2 = new Image(background2);

		Image pedestal = new Image(mainAtlas.findRegion("007"));
		// Scaled from 0 about its centre, so the pedestal grows out of its middle over 0.9 s.
		pedestal.setOrigin(pedestal.getWidth() / 2, pedestal.getHeight() / 2);
		pedestal.setPosition(25, 67);
		pedestal.setScale(0);
		pedestal.addAction(Actions.scaleTo(1, 1, 0.9f));
		backgroundGroup.addActor(pedestal);

		Image border = new Image(mainAtlas.findRegion("008"));

		border.setPosition(330, 92);
		border.setScale(0);
		// The preview is built only after the border's 1.2 s scale-up ends.
		border.addAction(Actions.sequence(Actions.scaleTo(1, 1, 1.2f),
				showPreviewAction(0)));
		backgroundGroup.addActor(border);

		bg1.setPosition(0, 0);
		bg2.setPosition(240, 0);
		backgroundGroup.addActor(bg1);
		backgroundGroup.addActor(bg2);
		Image tunnel = new Image(MainMenuScreen.publicAtlas.findRegion("009"));
		tunnel.setPosition(240 - tunnel.getWidth() / 2, 13 + tunnel.getHeight()
				/ 2);
		backgroundGroup.addActor(tunnel);
		StageManager.addToLayer(LayerType.ui, backgroundGroup);
	}

	void updateChooseText() {
		// The early return makes the choose-text effect play only when the committed plane
		// changes.
		if (selectedIndex == shownIndex)
			return;

		shownIndex = selectedIndex;
		chooseText = Battle.findParticleTemplate("ui_choose_text");
		chooseText.spawn(carouselGroup, selectedImage.getX() + 50,
				selectedImage.getY() + 15);
	}

	void buildScreen() {
		createComparator();
		buildTitle();
		buildPreview();
		addPlatformLight();
		selectedImage = new Image(
				mainAtlas.findRegion(planeIconIds[shownIndex]));
		selectedImage.setPosition(190, 1030);
		carouselGroup.addActor(selectedImage);
		carouselGroup.setPosition(0, 20);
		// After a sound, the carousel drops 370 over 1 s, then bobs 5 up and down every 0.7 s
		// forever.
		MoveByAction moveAction = Actions.moveBy(0, -370, 1);
		RepeatAction shakeAction = Actions.forever(Actions.sequence(
				Actions.moveBy(0, 5, 0.7f), Actions.moveBy(0, -5, 0.7f)));
		SequenceAction allActions = Actions.sequence(ShopPanels.playSoundAction("platrate.mp3"), moveAction, shakeAction);
		carouselGroup.addAction(allActions);
		StageManager.addToLayer(LayerType.ui, carouselGroup);
		for (int i = 0; i < planeImages.length; i++) {
			planeImages[i] = new Image(gaodaAtlas.findRegion(planeImageIds[i]));
			planeImages[i].setPosition(
					(i - selectedIndex) * 480 + 240
							- planeImages[i].getWidth() / 2, 490
							- planeImages[i].getHeight() / 2);
			planeGroup.addActor(planeImages[i]);
			if (PlaneUnlockScreen.locked[i])
				planeImages[i].setColor(0.2f, 0.2f, 0.2f, 1f);
			else
				planeImages[i].setColor(1, 1, 1, 1f);
		}
		// Hidden, then faded in after 1.2 s; PlaneSwipeListener ignores input while this action
		// runs.
		planeGroup.setColor(1, 1, 1, 0);
		SequenceAction action = Actions.sequence(Actions.delay(1.2f),
				Actions.alpha(1, 0.3f));
		planeGroup.addAction(action);
		StageManager.addToLayer(LayerType.ui, planeGroup);

		AtlasRegion buttonUp = mainAtlas.findRegion("006_n");
		AtlasRegion buttonDown = new AtlasRegion(buttonUp);

		buttonDown.flip(true, false);

		planeGroup.addListener(new PlaneSwipeListener(this));

		buildPlaneCards();
		BlendGroup bgroup = new BlendGroup();
		Battle.addPooledParticle("ui_selectplane", bgroup, 240, 500, true,
				true);

		StageManager.addToLayer(LayerType.ui, bgroup);
		setupArrows(shownIndex);
		updateArrows(shownIndex);
	}

	void loadAtlases() {
		backgroundGroup = new Group();
		rootGroup = new Group();
		arrowGroup = new Group();
		carouselGroup = new Group();
		planeGroup = new Group();
		// Both indices start at the saved plane, so no selection is pending on entry.
		shownIndex = GameState.getPlane();
		selectedIndex = shownIndex;
		mainAtlas = AtlasLoader.load("ui/select_plane.pack");
		bgAtlas = AtlasLoader.load("ui/select_plane_bg.pack");
		supplyAtlas = AtlasLoader.load("ui/supply.pack");
		gaodaAtlas = AtlasLoader.load("ui/gaoda.pack");
		planeImages = new Image[planeImageIds.length];
	}

	void addArrowTouchAreas() {
		// Invisible hit areas sit 220 below the top: the left one is 70x100 at x 25 and the right
		// one is 80x100 at x 412, each wired to its arrow listener.
		Actor leftArea = new Actor();
		leftArea.setPosition(25, GMain.designHeight - 220);
		leftArea.setWidth(70);
		leftArea.setHeight(100);
		leftArea.addListener(new LeftArrowListener(this));
		StageManager.addToLayer(LayerType.ui, leftArea);

		Actor rightArea = new Actor();
		rightArea.setPosition(412, GMain.designHeight - 220);
		rightArea.setWidth(80);
		rightArea.setHeight(100);
		rightArea.addListener(new RightArrowListener(this));
		StageManager.addToLayer(LayerType.ui, rightArea);
	}

}
