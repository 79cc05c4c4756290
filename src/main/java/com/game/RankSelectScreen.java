/*
 * Builds the level select screen: twelve level pins spread over a strip four 480-wide pages long,
 * a detail panel for the current level's boss, page arrows and pointer, back and confirm buttons,
 * and a difficulty popup. onEnter must call initState first, because it loads the atlases, creates
 * every group and derives currentLevel and pageIndex, which the build methods read. The listener
 * classes change currentLevel or pageIndex and then call buildDetailPanel, slidePage or
 * showConfirmPopup to redraw. A level counts as locked when it exceeds GameState.getStage() and
 * achievement 3 is not unlocked.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;

/**
 * 难度选择界面
 */
public class RankSelectScreen extends BaseScreen {
    
    /**
     * One-based selected level; a pin pick sets it to index + 1, and every per-level lookup uses
     * currentLevel - 1.
     */
    public static int currentLevel;
    public static RankSelectScreen instance;
    
    TextureAtlas rankAtlas;
    TextureAtlas bgAtlas;
    TextureAtlas planeAtlas;
    
    Group bottomGroup;
    Group headerGroup;
    Group levelGroup;
    Group numberGroup;
    Group slideGroup;
    Group detailGroup;
    Group backgroundGroup;
    Group popupGroup;
    
    DimBackground mask;
    
    /**
     * Current page of the strip; each page holds three levels and covers 480 pixels, and the
     * listeners keep it between 0 and 3.
     */
    int pageIndex;
    Image pointer;
    EffectActor leftArrow;
    EffectActor rightArrow;
    
    final int offsetX = 0;
    final int offsetY = 0;
    /**
     * Must stay declared above levelPositions: field initializers run in order, so moving it below
     * would build every y with 0 instead of 405.
     */
    int rowBaseY = 405;
    
    /**
     * Per-level placement of the boss actor in the detail panel, indexed by currentLevel - 1: an x
     * offset added to 270, a y offset added to 94, and a scale.
     */
    float[][] levelParams = new float[][] { 
        { 40.0f, 0.0f, 0.65f }, 
        { 30.0f, -10.0f, 0.8f }, 
        { 40.0f, -3.0f, 0.65f }, 
        { 30.0f, 10.0f, 0.8f }, 
        { 30.0f, -10.0f, 0.8f }, 
        { 30.0f, 0.0f, 0.65f }, 
        { 30.0f, -10.0f, 0.65f }, 
        { 30.0f, -10.0f, 0.8f }, 
        { 30.0f, 0.0f, 0.65f }, 
        { 40.0f, 10.0f, 0.6f }, 
        { 30.0f, -10.0f, 0.6f }, 
        { 30.0f, 0.0f, 0.65f } 
    };
    
    /**
     * Pin centres in strip coordinates; x runs past 480, so later pages come into view as
     * slideGroup moves left by 480 per page.
     */
    int[][] levelPositions = new int[][] {
        { 108, rowBaseY + 149 },
        { 248, rowBaseY + 30 },
        { 396, rowBaseY + 178 },
        { 563, rowBaseY + 62 },
        { 694, rowBaseY + 174 },
        { 855, rowBaseY + 30 },
        { 1053, rowBaseY + 180 },
        { 1196, rowBaseY + 36 },
        { 1358, rowBaseY + 187 },
        { 1527, rowBaseY + 33 },
        { 1682, rowBaseY + 207 },
        { 1836, rowBaseY + 30 }
    };
    
    public RankSelectScreen() {
        instance = this;
    }
    
    /**
     * Wraps the effect spawn in an ActionBuilder so it can run as the last step of an action
     * sequence rather than at once.
     */
    static ActionBuilder createScanAction(ParticlePool effect, float x, float y, Group group) {
        return ActionBuilder.build(new SpawnEffectCallback(effect, group, x, y));
    }
    
    public static void loadAssets() {
        GameResources.loadBossAssets();
        AtlasLoader.loadPack("ui/select_rank.pack");
        AtlasLoader.loadPack("ui/select_rank_bg.pack");
        AtlasLoader.loadPack("ui/select_plane.pack");
    }
    
    // Region names are zero-padded to three digits.
    static String twoDigits(int n) {
        // 4 gives "004" and 16 gives "016".
        return n >= 10 ? 0 + "" + n : 0 + "0" + n;
    }
    
    @Override
    public void onEnter() {
        GameResources.loadBossAssets();
        AtlasLoader.flush();
        GMain.setCurrentScene(4);
        // Order matters here. initState creates the groups and state the others use, and
        // buildArrows creates leftArrow and rightArrow, which slidePage reads. The detail panel
        // waits 0.8 seconds before scaling in.
        initState();
        buildLevelSelect(0, 0);
        buildBackground();
        buildSideButtons();
        addTouchListeners();
        buildSlidePanel();
        buildDetailPanel(0.8f);
        buildArrows();
    }
    
    /**
     * Rebuilds the panel for currentLevel from scratch and runs again after detailGroup.clear() on
     * each pin pick. The group starts at scale 0 and alpha 0. It fades in over 0.1 s while, in
     * parallel, it waits delay seconds, scales to 1 with a swing-out over 0.3 s, and only then
     * spawns the looping scan effect.
     */
    void buildDetailPanel(float delay) {
        detailGroup.setPosition(0.0f, 124.0f);
        detailGroup.setWidth(433.0f);
        detailGroup.setHeight(248.0f);
        detailGroup.setOrigin(detailGroup.getWidth() / 2.0f, detailGroup.getHeight() / 2.0f);
        detailGroup.setScale(0.0f);
        detailGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        AnimationData animData = AnimationData.getBoss(currentLevel - 1);
        ClipGroup clipGroup = new ClipGroup();
        AnimatedActor actor = new AnimatedActor(animData.getGroup() + "_2", "g_" + 0);
        actor.setScale(levelParams[currentLevel - 1][2]);
        actor.setPosition(270.0f + levelParams[currentLevel - 1][0], 94.0f + levelParams[currentLevel - 1][1]);
        actor.setOrigin(actor.getWidth() / 2.0f, actor.getHeight() / 2.0f);
        actor.setTouchable(Touchable.disabled);
        // A locked level shows its boss nearly black and swaps the second label for region "047".
        if (currentLevel > GameState.getStage() && !Achievement.get(3).isUnlocked()) {
            actor.setColor(0.1f, 0.1f, 0.1f, 1.0f);
        }
        Image planeImg = new Image(planeAtlas.findRegion("007"));
        DelayAction wait = Actions.delay(delay);
        ParticlePool scanEffect = Battle.findParticleTemplate("ui_rank_scan");
        scanEffect.setLoop(true);
        // Half the 433 width plus 24 gives x = 240.5, with y = 90 inside detailGroup.
        ActionBuilder scanAction = createScanAction(scanEffect, detailGroup.getWidth() / 2.0f + 24.0f, 90.0f, detailGroup);
        SequenceAction showAnim = Actions.sequence(wait, Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut), scanAction);
        planeImg.setOrigin(planeImg.getWidth() / 2.0f, planeImg.getHeight() / 2.0f);
        planeImg.setPosition(240.0f - planeImg.getWidth() / 2.0f, -55.0f);
        detailGroup.addActor(planeImg);
        // Label regions follow the level: level 1 uses "004" here and "029" below, and level 12
        // uses "015" and "040".
        Image labelImg1 = new Image(rankAtlas.findRegion(twoDigits(currentLevel - 1 + 4)));
        labelImg1.setPosition(40.0f, 135.0f);
        Image labelImg2 = new Image(rankAtlas.findRegion(twoDigits(currentLevel - 1 + 29)));
        if (!Achievement.get(3).isUnlocked() && currentLevel > GameState.getStage()) {
            labelImg2 = new Image(rankAtlas.findRegion("047"));
        }
        labelImg2.setPosition(33.0f, 160.0f);
        detailGroup.addActor(labelImg1);
        detailGroup.addActor(labelImg2);
        clipGroup.setWidth(433.0f);
        clipGroup.setHeight(260.0f);
        clipGroup.clip(0.0f, 8.0f, 433.0f, 260.0f);
        clipGroup.addActor(actor);
        detailGroup.addActor(clipGroup);
        detailGroup.setTouchable(Touchable.disabled);
        detailGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f), showAnim)));
        StageManager.addToLayer(LayerType.ui, detailGroup);
    }
    
    /**
     * Builds the scrolling strip: the background image goes into backgroundGroup, and pins go into
     * levelGroup with labels in numberGroup, both inside slideGroup. One highlight effect is
     * spawned at the current pin and handed to every LevelPickListener so a pick can move it. sx
     * and sy offset the background image, and sx also offsets the header.
     */
    void buildLevelSelect(int sx, int sy) {
        Image bgImg = new Image(bgAtlas.findRegion("002"));
        Image headerImg = new Image(rankAtlas.findRegion("041"));
        pointer = new Image(rankAtlas.findRegion("042"));
        headerImg.setPosition((float)(sx + 187), 838.0f);
        // Same pointer rule as slidePage: page 2 puts it at x = 247.
        pointer.setPosition(sx + 199 + pageIndex * 24, GMain.designHeight - 6);
        pointer.setOrigin(pointer.getWidth() / 2.0f, pointer.getHeight() / 2.0f);
        bgImg.setPosition((float)sx, (float)sy);
        bgImg.setScale(2.1f);
        backgroundGroup.addActor(bgImg);
        headerGroup.addActor(headerImg);
        headerGroup.addActor(pointer);
        ParticlePool pinTemplate = Battle.findParticleTemplate("ui_current_rank");
        EffectActor activePin = pinTemplate.spawn(levelGroup, levelPositions[currentLevel - 1][0], levelPositions[currentLevel - 1][1]);
        for (int i = 0; i < levelPositions.length; i++) {
            // Pin button regions run from "016" to "027" for i = 0 to 11.
            Button pinBtn = ButtonFactory.createButton(rankAtlas.findRegion("0" + (16 + i)));
            pinBtn.setPosition(levelPositions[i][0] - pinBtn.getWidth() / 2.0f, levelPositions[i][1] - pinBtn.getHeight() / 2.0f);
            String pinRegion;
            // An unlocked pin shows twoDigits(4 + i), the same region the detail panel uses for
            // its first label; a locked pin shows "003".
            if (Achievement.get(3).isUnlocked()) {
                pinRegion = twoDigits(4 + i);
            } else if (GameState.getStage() >= i + 1) {
                pinRegion = twoDigits(4 + i);
            } else {
                pinRegion = "003";
            }
            Image label = new Image(rankAtlas.findRegion(pinRegion));
            label.setPosition(levelPositions[i][0] - label.getWidth() / 2.0f, levelPositions[i][1] + pinBtn.getHeight() / 2.0f);
            levelGroup.addActor(activePin);
            levelGroup.addActor(pinBtn);
            numberGroup.addActor(label);
            pinBtn.addListener(new LevelPickListener(this, i, activePin));
        }
        slideGroup.addActor(levelGroup);
        slideGroup.addActor(numberGroup);
        // Initial scroll: page 2 moves the strip to x = -960 over 0.2 s and the background to -336
        // over 0.3 s.
        slideGroup.addAction(Actions.moveTo(pageIndex * -480, slideGroup.getY(), 0.2f));
        backgroundGroup.addAction(Actions.moveTo(-pageIndex * 480 * 35 / 100, backgroundGroup.getY(), 0.3f));
        StageManager.addToLayer(LayerType.ui, backgroundGroup);
    }
    
    void setupButton(Button btn, int index) {
        // Stacks the popup buttons by index, 0 at y 392, 1 at 468 and 2 at 564, all centred on x =
        // 240.
        btn.setPosition(240.0f - btn.getWidth() / 2.0f, index == 0 ? 392 : index == 1 ? 468 : 564);
        btn.addListener(new LevelConfirmListener(this, index, btn));
    }
    
    @Override
    public void update() {
    }
    
    /**
     * Only slideGroup goes into the clip panel; its clip call gets a 446-wide area from x = 17
     * over the full design height.
     */
    void buildSlidePanel() {
        ClipGroup clipPanel = new ClipGroup();
        clipPanel.setHeight(480.0f);
        clipPanel.setWidth((float)GMain.designHeight);
        clipPanel.clip(17.0f, 0.0f, 446.0f, (float)GMain.designHeight);
        clipPanel.addActor(slideGroup);
        StageManager.addToLayer(LayerType.ui, clipPanel);
    }
    
    @Override
    public void dispose() {
        // Unloads the same three packs that loadAssets requested, and clears instance so
        // RankSelectScreen.instance reads null once the screen is gone.
        StageManager.clearLayer(LayerType.ui);
        GameResources.unloadBossAssets();
        AtlasLoader.unload("ui/select_rank.pack");
        AtlasLoader.unload("ui/select_rank_bg.pack");
        AtlasLoader.unload("ui/select_plane.pack");
        GMain.setCurrentScene(-1);
        instance = null;
    }
    
    /**
     * Invisible 70 by 80 hit zones near the arrow effects. They stay active on the first and last
     * page even when the arrow is hidden; there the listeners' clamps leave pageIndex unchanged.
     */
    void addPageArrowTouch() {
        Actor leftZone = new Actor();
        leftZone.setPosition(20.0f, (float)(GMain.designHeight - 190));
        leftZone.setWidth(70.0f);
        leftZone.setHeight(80.0f);
        leftZone.addListener(new PrevPageListener(this));
        StageManager.addToLayer(LayerType.ui, leftZone);
        Actor rightZone = new Actor();
        rightZone.setPosition(390.0f, (float)(GMain.designHeight - 210));
        rightZone.setWidth(70.0f);
        rightZone.setHeight(80.0f);
        rightZone.addListener(new NextPageListener(this));
        StageManager.addToLayer(LayerType.ui, rightZone);
    }
    
    /**
     * Slides the decor in. The bottomGroup images start 168 below their rest place and rise by 168
     * over 0.5 s. headerGroup starts with its top strip just above the screen and drops by the
     * header image's height over 0.9 s.
     */
    void buildBackground() {
        Image deckImg = new Image(rankAtlas.findRegion("048-1"));
        deckImg.setPosition(0.0f, -238.0f);
        bottomGroup.addActor(deckImg);
        TextureAtlas.AtlasRegion planeRegion = planeAtlas.findRegion("001");
        Image leftPlane = new Image(planeRegion);
        leftPlane.setPosition(0.0f, -168.0f);
        bottomGroup.addActor(leftPlane);
        // The region is copied before flipping so the atlas region shared with leftPlane stays
        // unflipped; the mirrored copy sits right after the left half.
        TextureAtlas.AtlasRegion flippedRegion = new TextureAtlas.AtlasRegion(planeRegion);
        flippedRegion.flip(true, false);
        Image rightPlane = new Image(flippedRegion);
        rightPlane.setPosition(leftPlane.getWidth(), -168.0f);
        bottomGroup.addActor(rightPlane);
        Image hatchImg = new Image(MainMenuScreen.publicAtlas.findRegion("010"));
        hatchImg.setPosition((float)(240 - hatchImg.getWidth() / 2.0f), 13
                + hatchImg.getHeight() / 2.0f - 168);
        bottomGroup.addActor(hatchImg);
        Image headerImg = new Image(rankAtlas.findRegion("048"));
        float headerH = headerImg.getHeight();
        headerImg.setPosition(0.0f, (float) GMain.designHeight);
        headerGroup.addActor(headerImg);
        TextureAtlas.AtlasRegion topRegion = planeAtlas.findRegion("002");
        Image topLeft = new Image(topRegion);
        topLeft.setPosition(0.0f, GMain.designHeight - topLeft.getHeight() + headerH);
        headerGroup.addActor(topLeft);
        TextureAtlas.AtlasRegion topFlipRegion = new TextureAtlas.AtlasRegion(topRegion);
        topFlipRegion.flip(true, false);
        Image topRight = new Image(topFlipRegion);
        topRight.setPosition(480.0f - topRight.getWidth(), GMain.designHeight - topLeft.getHeight() + headerH);
        headerGroup.addActor(topRight);
        bottomGroup.addAction(Actions.moveBy(0.0f, 168.0f, 0.5f));
        StageManager.addToLayer(LayerType.ui, bottomGroup);
        headerGroup.addAction(Actions.moveBy(0.0f, -headerH, 0.9f));
        StageManager.addToLayer(LayerType.ui, headerGroup);
    }
    
    /**
     * Spawns the looping arrow effects and sets their visibility for the starting page with the
     * slidePage rule (no left arrow on page 0, no right arrow on page 3), then adds the touch
     * zones.
     */
    void buildArrows() {
        ParticlePool leftTemplate = Battle.findParticleTemplate("ui_leftarrow");
        ParticlePool rightTemplate = Battle.findParticleTemplate("ui_rightarrow");
        leftArrow = leftTemplate.spawn(48.0f, (float)(GMain.designHeight - 183));
        leftArrow.setLoop(true);
        rightArrow = rightTemplate.spawn(432.0f, (float)(GMain.designHeight - 183));
        rightArrow.setLoop(true);
        StageManager.addToLayer(LayerType.ui, leftArrow);
        StageManager.addToLayer(LayerType.ui, rightArrow);
        if (pageIndex == 0) {
            leftArrow.setVisible(false);
        } else {
            leftArrow.setVisible(true);
        }
        if (pageIndex != 3) {
            rightArrow.setVisible(true);
        } else {
            rightArrow.setVisible(false);
        }
        addPageArrowTouch();
    }
    
    /**
     * sideGroup starts at y = designHeight and moves down 192 over 0.5 s, so both buttons, placed
     * at y 85 within it, come to rest at designHeight - 107.
     */
    void buildSideButtons() {
        Group sideGroup = new Group();
        sideGroup.setPosition(0.0f, (float)GMain.designHeight);
        TextureRegion[] btnRegions = new TextureRegion[] { planeAtlas.findRegion("006") };
        ToggleButton backBtn = ButtonFactory.createStyledWidget(
            btnRegions[0], btnRegions[0], btnRegions[0],
            btnRegions[0], MainMenuScreen.publicAtlas.findRegion("065"));
        backBtn.setPosition(10.0f, 85.0f);
        backBtn.setIconOffsetY(35.0f);
        backBtn.setIconOffsetX(18.0f);
        backBtn.addListener(new BackButtonListener(this, backBtn));
        sideGroup.addActor(backBtn);
        // The copy is flipped so the back button's region is left as it is.
        TextureRegion flippedBtnRegion = new TextureRegion(planeAtlas.findRegion("006"));
        TextureRegion[] flippedBtnRegions = new TextureRegion[] { flippedBtnRegion };
        flippedBtnRegions[0].flip(true, false);
        ToggleButton nextBtn = ButtonFactory.createStyledWidget(
            flippedBtnRegions[0], flippedBtnRegions[0], flippedBtnRegions[0],
            flippedBtnRegions[0], MainMenuScreen.publicAtlas.findRegion("066"));
        nextBtn.setPosition(328.0f, 85.0f);
        nextBtn.setIconOffsetY(35.0f);
        nextBtn.setIconOffsetX(18.0f);
        nextBtn.addListener(new SureButtonListener(this, nextBtn));
        sideGroup.addActor(nextBtn);
        sideGroup.addAction(Actions.moveBy(0.0f, -192.0f, 0.5f));
        ShopPanels.addBigButtonEffect(nextBtn, sideGroup);
        StageManager.addToLayer(LayerType.ui, sideGroup);
        ShopPanels.addWealthButton(230, 120, sideGroup);
    }
    
    /**
     * Builds a new difficulty popup on each call and removes the previous one first, so repeated
     * confirms do not stack popups. The mask is added first, which places it beneath the buttons,
     * and the group scales from 0 to 1 about its centre over 0.2 s.
     */
    void showConfirmPopup() {
        if (popupGroup != null) {
            popupGroup.remove();
        }
        final Image donePopup;
        final Image doneBadge;
        popupGroup = new Group();
        popupGroup.setWidth(480.0f);
        popupGroup.setHeight((float)GMain.designHeight);
        popupGroup.setOrigin(popupGroup.getWidth() / 2.0f, popupGroup.getHeight() / 2.0f);
        popupGroup.setScale(0.0f);
        popupGroup.addActor(mask);
        donePopup = new Image(rankAtlas.findRegion("003"));
        doneBadge = new Image(rankAtlas.findRegion("003"));
        donePopup.setPosition(240.0f - donePopup.getWidth() / 2.0f + 30.0f, 498.0f);
        doneBadge.setPosition(240.0f - donePopup.getWidth() / 2.0f + 30.0f, 587.0f);
        donePopup.setVisible(false);
        doneBadge.setVisible(false);
        Button normalBtn = ButtonFactory.createButton(rankAtlas.findRegion("043"));
        Button altBtn = ButtonFactory.createButton(rankAtlas.findRegion("044"));
        Button hardBtn = ButtonFactory.createButton(rankAtlas.findRegion("045"));
        // The level's flag sets which buttons look usable. Flag 1 lights index 1 and shows only
        // doneBadge. Flag 2 or more lights both and hides both images. Any lower value darkens
        // indices 1 and 2 and shows both images. LevelConfirmListener gates touches with the same
        // flag.
        if (GameState.getFlag(currentLevel - 1) == 1) {
            altBtn.setColor(Color.WHITE);
            hardBtn.setColor(Color.DARK_GRAY);
            donePopup.setVisible(false);
            doneBadge.setVisible(true);
        } else if (GameState.getFlag(currentLevel - 1) >= 2) {
            donePopup.setVisible(false);
            doneBadge.setVisible(false);
            altBtn.setColor(Color.WHITE);
            hardBtn.setColor(Color.WHITE);
        } else {
            donePopup.setVisible(true);
            doneBadge.setVisible(true);
            altBtn.setColor(Color.DARK_GRAY);
            hardBtn.setColor(Color.DARK_GRAY);
        }
        setupButton(hardBtn, 2);
        setupButton(altBtn, 1);
        setupButton(normalBtn, 0);
        popupGroup.addActor(hardBtn);
        popupGroup.addActor(altBtn);
        popupGroup.addActor(normalBtn);
        popupGroup.addActor(donePopup);
        popupGroup.addActor(doneBadge);
        popupGroup.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
        StageManager.addToLayer(LayerType.ui, popupGroup);
    }
    
    /**
     * Animates to pageIndex over 0.3 s: the strip goes to -480 per page and the background to 35%
     * of that; the pointer jumps at once to 199 + 24 per page. Then it shows the left arrow except
     * on page 0 and the right arrow except on page 3.
     */
    void slidePage() {
        slideGroup.addAction(Actions.moveTo(-pageIndex * 480, slideGroup.getY(), 0.3f));
        backgroundGroup.addAction(Actions.moveTo(-pageIndex * 480 * 35 / 100, backgroundGroup.getY(), 0.3f));
        pointer.addAction(Actions.moveTo(pageIndex * 24 + 199, pointer.getY()));
        if (pageIndex == 0) {
            leftArrow.setVisible(false);
        } else {
            leftArrow.setVisible(true);
        }
        if (pageIndex != 3) {
            rightArrow.setVisible(true);
        } else {
            rightArrow.setVisible(false);
        }
    }
    
    /**
     * currentLevel is restored from GameState.getDifficulty(), and pageIndex follows as
     * (currentLevel - 1) / 3, so level 7 gives page 2. popupGroup starts as an empty group, so
     * listeners that scale it have a target before the first popup.
     */
    void initState() {
        rankAtlas = AtlasLoader.load("ui/select_rank.pack");
        bgAtlas = AtlasLoader.load("ui/select_rank_bg.pack");
        planeAtlas = AtlasLoader.load("ui/select_plane.pack");
        bottomGroup = new Group();
        headerGroup = new Group();
        levelGroup = new Group();
        numberGroup = new Group();
        slideGroup = new Group();
        detailGroup = new Group();
        backgroundGroup = new Group();
        popupGroup = new Group();
        currentLevel = GameState.getDifficulty();
        pageIndex = (currentLevel - 1) / 3;
        mask = new DimBackground();
        mask.setBounds(true, 0.0f, 0.0f, 480.0f, (float)GMain.designHeight);
        mask.setColor(0.0f, 0.0f, 0.0f, 0.5f);
        mask.addListener(new ConfirmPopupCloseListener(this));
    }
    
    /**
     * The gesture listener sits on slideGroup itself, so it also receives events from the pins
     * inside it; the separate touchZone over the strip area gets a SelectSwipeListener.
     */
    void addTouchListeners() {
        Actor touchZone = new Actor();
        touchZone.setPosition(15.0f, 372.0f);
        touchZone.setWidth(465.0f);
        touchZone.setHeight(300.0f);
        touchZone.addListener(new SelectSwipeListener(this));
        slideGroup.addListener(new RankGestureListener(this));
        StageManager.addToLayer(LayerType.ui, touchZone);
    }
}
