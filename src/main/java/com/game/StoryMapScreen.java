/*
 * Builds the story-mode map screen: a horizontally paged row of twelve rank slots over a
 * slower-moving background, a header and footer that slide in, a card showing the current stage's
 * boss animation, page arrows, and back and confirm buttons. onEnter assembles everything in a
 * fixed order. loadAtlases must run first because it creates every group and sets the starting
 * page; the build methods then fill the groups and add them to the UI layer. The static
 * currentPage, 0 to 3, is shared with the gesture and tap listeners, which change it and then call
 * updatePage or repeat its snapping.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;

public class StoryMapScreen extends BaseScreen
{
    /**
     * Static preload of this screen's atlases and the current stage's boss assets. The stage is
     * taken modulo 12, so stage 5 loads bossNames[4], while 12, 24 or 0 take the branch below.
     */
    public static void loadResources()
    {
        AtlasLoader.load("ui/select_rank.pack");
        AtlasLoader.load("ui/select_rank_bg.pack");
        AtlasLoader.load("ui/select_plane.pack");

        int stage = GameState.getStage() % 12;

        if (stage != 0)
        {
            GameResources.loadAssets(new String[] { GameResources.bossNames[stage - 1] });
        }
        else
        {
            // the last stage needs the assets of stages 6 to 12
            for (int i = 6; i <= 12; i++)
            {
                GameResources.loadAssets(new String[] { GameResources.bossNames[i - 1] });
            }
        }
    }

    /**
     * Set once the confirm button has started a battle load, so that later taps do not start
     * another one.
     */
    static boolean rankConfirmed = false;

    /**
     * Index of the page being shown, 0 to 3, with three rank slots per page. It is static so the
     * listeners can read and change it.
     */
    static int currentPage = 0;

    public static StoryMapScreen instance;

    TextureAtlas rankAtlas;
    TextureAtlas planeAtlas;
    TextureAtlas bgAtlas;

    Group cardGroup;
    Group footerGroup;
    Group headerGroup;
    Group rankGroup;
    Group shadowGroup;
    Group scrollGroup;
    Group pageGroup;

    EffectActor leftArrow;
    EffectActor rightArrow;

    Image currentMarker;

    final int baseX = 0;
    final int baseY = 0;

    public StoryMapScreen()
    {
        instance = this;
    }

    /**
     * Builds a three-digit region name for indexes 0 to 99: 5 gives "005" and 12 gives "012".
     */
    static String formatRankName(int index)
    {
        return index >= 10 ? "0" + index : "00" + index;
    }

    /**
     * Per-stage placement of the boss animation on the card, indexed by stage - 1. Each entry
     * holds an x offset and a y offset added to (270, 94), then a scale. Stage 2 uses {30, -10,
     * 0.8}, which places the animation at (300, 84) at 0.8 scale.
     */
    float[][] rankOffsets = { { 40, 0, 0.65F }, { 30, -10, 0.8F }, { 40, -3, 0.65F }, { 30, 10, 0.8F }, { 30, -10, 0.8F }, { 30, 0, 0.65F }, { 30, -10, 0.65F }, { 30, -10, 0.8F }, { 30, 0, 0.65F }, { 40, 10, 0.8F }, { 30, -10, 0.8F }, { 30, 0, 0.65F } };

    /**
     * Centre of each of the twelve rank slots in the scrolling row. The x values span about four
     * 480-wide pages, three slots per page.
     */
    int[][] rankPositions = { { 108, 554 }, { 248, 435 }, { 396, 583 }, { 563, 467 }, { 694, 579 }, { 855, 435 }, { 1053, 585 }, { 1196, 441 }, { 1358, 592 }, { 1527, 438 }, { 1682, 612 }, { 1836, 435 }, };

    Action fadeSwapAction(Image fromImage, Image toImage)
    {
        return ActionBuilder.build(new SwapVisibilityAction(this, fromImage, toImage));
    }

    /**
     * The sequence holding this action waits duration seconds while the effect flies from slot
     * index to slot index + 1.
     */
    Action flyIconAction(ParticlePool icon, int index, float duration)
    {
        return ActionBuilder.build(new FlyIconAction(this, icon, index, duration));
    }

    @Override
    public void onEnter()
    {
        GMain.setCurrentScene(3);
        loadAtlases();
        buildRankRow(0, 0);
        addSwipeListener();
        buildScanEffect(0.2F);
        buildTopBottomPanels();
        buildConfirmButtons();
        setupArrows();
        ShopPanels.createShopButton(390.0F, 280.0F, null);
        rankConfirmed = false;
    }

    @Override
    public void update()
    {
    }

    @Override
    public void dispose()
    {
        StageManager.clearLayer(LayerType.ui);
        AtlasLoader.unload("ui/select_rank.pack");
        AtlasLoader.unload("ui/select_rank_bg.pack");
        AtlasLoader.unload("ui/select_plane.pack");

        GMain.setCurrentScene(-1);
        instance = null;
    }

    void buildScanEffect(float delay)
    {
        // Zero-based stage index. It indexes rankOffsets, which has twelve entries, so
        // GameState.getStage() is 1 to 12 here.
        int stage = GameState.getStage() - 1;

        cardGroup.setPosition(0.0F, 124.0F);
        cardGroup.setWidth(433.0F);
        cardGroup.setHeight(248.0F);
        cardGroup.setOrigin(cardGroup.getWidth() / 2, cardGroup.getHeight() / 2);
        // The card starts invisible at zero scale around its centre. The action built below fades
        // it in over 0.1 s while, after the delay, it swings up to full size over 0.3 s and then
        // runs the scan effect.
        cardGroup.setScale(0);
        cardGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        AnimationData rankData = AnimationData.getBoss(stage);
        ClipGroup clip = new ClipGroup();
        AnimatedActor anim = new AnimatedActor(rankData.getGroup(), rankData.getAnimation());
        anim.setScale(this.rankOffsets[stage][2]);
        anim.setPosition(270.0F + this.rankOffsets[stage][0], 94.0F + this.rankOffsets[stage][1]);
        anim.setOrigin(anim.getWidth() / 2.0F, anim.getHeight() / 2.0F);
        anim.setTouchable(Touchable.disabled);

        Image scanImage = new Image(planeAtlas.findRegion("007"));
        DelayAction delayAction = Actions.delay(delay);
        ActionBuilder scanEffect = ShopPanels.moveActorAction(Battle.findParticleTemplate("ui_rank_scan"), cardGroup.getWidth() / 2.0F + 24.0F, 90.0F, cardGroup, 0.0F);
        SequenceAction sequence = Actions.sequence(delayAction, Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.swingOut), scanEffect);

        scanImage.setOrigin(scanImage.getWidth() / 2, scanImage.getHeight() / 2);
        scanImage.setPosition(240.0F - scanImage.getWidth() / 2.0F, -55.0F);

        this.cardGroup.addActor(scanImage);

        // This is the same region the rank row gives this stage's icon, formatRankName(i + 4) with
        // i equal to stage. The second image uses indexes 29 to 40.
        Image rankImage1 = new Image(this.rankAtlas.findRegion(formatRankName(stage + 4)));
        rankImage1.setPosition(40, 135);

        Image rankImage2 = new Image(this.rankAtlas.findRegion(formatRankName(stage + 29)));
        rankImage2.setPosition(33, 160);

        this.cardGroup.addActor(rankImage1);
        this.cardGroup.addActor(rankImage2);
        clip.setWidth(433.0F);
        clip.setHeight(260.0F);
        // The clip keeps the boss animation inside the card and lets it reach 20 units below the
        // card's bottom. It is added last, so it draws above the scan and rank images.
        clip.clip(0.0F, -20.0F, 433.0F, 260.0F);
        clip.addActor(anim);
        this.cardGroup.addActor(clip);

        Action addAction = Actions.sequence(Actions.parallel(new Action[] { Actions.fadeIn(0.1F), sequence }));
        this.cardGroup.addAction(addAction);
        StageManager.addToLayer(LayerType.ui, this.cardGroup);
    }

    /**
     * Fills the scrolling row with a badge and an icon for each rank, puts the divider and page
     * marker in the header, and queues the unlock sequence for the current stage's slot. The x and
     * y parameters offset only the background, the divider and the marker.
     */
    void buildRankRow(int x, int y)
    {
        Image backImage = new Image(this.bgAtlas.findRegion("002"));
        backImage.setPosition(x, y);
        backImage.setScale(2.1F);
        this.pageGroup.addActor(backImage);

        Image dividerImage = new Image(this.rankAtlas.findRegion("041"));
        this.currentMarker = new Image(this.rankAtlas.findRegion("042"));

        dividerImage.setPosition(x + 187, GMain.designHeight - 10);
        // The marker's x is 199 plus 24 per page, the same formula updatePage and the gesture
        // listeners use, so the marker stays aligned with them.
        this.currentMarker.setPosition(x + 199 + currentPage * 24, GMain.designHeight - 6);
        this.currentMarker.setOrigin(this.currentMarker.getWidth() / 2.0F, this.currentMarker.getHeight() / 2.0F);
        this.headerGroup.addActor(dividerImage);
        this.headerGroup.addActor(this.currentMarker);

        for (int i = 0; i < this.rankPositions.length; ++i)
        {
            Image rankBadge = new Image(this.rankAtlas.findRegion("0" + (i + 16)));
            rankBadge.setPosition((float) this.rankPositions[i][0] - rankBadge.getWidth() / 2.0F, (float) this.rankPositions[i][1] - rankBadge.getHeight() / 2.0F);

            // Slots before the current stage show their own rank region, and so does every slot
            // once achievement 3 is unlocked; all other slots show region "003".
            String regionName = Achievement.get(3).isUnlocked() ? formatRankName(i + 4) : (GameState.getStage() > i + 1 ? formatRankName(i + 4) : "003");

            Image rankIcon = new Image(this.rankAtlas.findRegion(regionName));
            // This hidden copy always shows the rank's own region. Only the current stage's copy
            // is placed above its badge, and the swap action later shows it in place of rankIcon.
            Image rankIconHidden = new Image(this.rankAtlas.findRegion(formatRankName(i + 4)));
            rankIconHidden.setVisible(false);

            if (GameState.getStage() == i + 1)
            {
                rankIconHidden.setPosition(this.rankPositions[i][0] - rankIconHidden.getWidth() / 2.0F, (float)this.rankPositions[i][1] + rankBadge.getHeight() / 2.0F);
            }

            rankIcon.setPosition(this.rankPositions[i][0] - rankIcon.getWidth() / 2.0F, (float)this.rankPositions[i][1] + rankBadge.getHeight() / 2.0F);

            // Only the current stage's slot gets the unlock sequence. After 0.8 s, the shine flies
            // in from the previous slot, then the icons swap, a sound plays, and the shard,
            // choose-text and current-rank effects follow.
            if (GameState.getStage() > 0 && i + 1 == GameState.getStage())
            {
                ParticlePool currentRank = Battle.findParticleTemplate("ui_current_rank");
                ParticlePool rankShard = Battle.findParticleTemplate("ui_rank_suipian");
                ParticlePool chooseText = Battle.findParticleTemplate("ui_choose_text");
                ParticlePool shine = Battle.findParticleTemplate("ui_rank_shine");

                float posX = this.rankPositions[i][0];
                float posY = this.rankPositions[i][1];

                float offsetY = 15.0F + rankBadge.getHeight() / 2;

                ActionBuilder currentRankAction = ShopPanels.moveActorAction(currentRank, posX, posY, this.rankGroup, 0.0F);
                ActionBuilder shardAction = ShopPanels.moveActorAction(rankShard, posX, posY + offsetY, this.rankGroup, 0.3F);
                ActionBuilder chooseAction = ShopPanels.moveActorAction(chooseText, posX, posY + offsetY, this.rankGroup, 0.4F);
                Action swapAction = fadeSwapAction(rankIcon, rankIconHidden);
                Action soundAction = ShopPanels.playSoundAction("unlockrank.mp3");

                // The first slot has no previous slot for flyIconAction to start from, so its
                // sequence omits the shine.
                if (i != 0)
                {
                    Action shineAction = this.flyIconAction(shine, i - 1, 0.5F);

                    SequenceAction rankSequence = Actions.sequence(Actions.delay(0.8F), shineAction, swapAction, soundAction, shardAction, chooseAction, currentRankAction);

                    this.rankGroup.addAction(rankSequence);
                }
                else
                {
                    SequenceAction rankSequence = Actions.sequence(Actions.delay(0.8F), swapAction, soundAction, shardAction, chooseAction, currentRankAction);

                    this.rankGroup.addAction(rankSequence);
                }
            }

            // The badge is added before the icon so the icon draws on top. shadowGroup is added to
            // scrollGroup after rankGroup, so the revealed icons draw above the whole row.
            this.rankGroup.addActor(rankBadge);
            this.shadowGroup.addActor(rankIconHidden);
            this.rankGroup.addActor(rankIcon);
        }

        this.scrollGroup.addActor(this.rankGroup);
        this.scrollGroup.addActor(this.shadowGroup);
        // Scrolls to the starting page. With currentPage 2, the row moves to -960 and the
        // background to -336 (960 * 35 / 100).
        this.scrollGroup.addAction(Actions.moveTo((float)(currentPage * -480), this.scrollGroup.getY(), 0.2F));
        this.pageGroup.addAction(Actions.moveTo((float)(-currentPage * 480 * 35 / 100), this.pageGroup.getY(), 0.3F));
        StageManager.addToLayer(LayerType.ui, this.pageGroup);
        StageManager.addToLayer(LayerType.ui, this.scrollGroup);
    }

    /**
     * Sets the starting page from the stage, three ranks per page. Stage 7 gives (7 - 1) / 3 = 2
     * and stage 12 gives 3; stage 0 gives 0 because integer division truncates toward zero.
     */
    void loadAtlases()
    {
        this.rankAtlas = AtlasLoader.load("ui/select_rank.pack");
        this.bgAtlas = AtlasLoader.load("ui/select_rank_bg.pack");
        this.planeAtlas = AtlasLoader.load("ui/select_plane.pack");

        this.cardGroup = new Group();
        this.footerGroup = new Group();
        this.headerGroup = new Group();
        this.rankGroup = new Group();
        this.shadowGroup = new Group();
        this.scrollGroup = new Group();
        this.pageGroup = new Group();
        currentPage = (GameState.getStage() - 1) / 3;
    }

    void addSwipeListener()
    {
        // An actor with nothing to draw, used only as a hit area for swipes over the row.
        // scrollGroup also gets its own listener with the same handling.
        Actor swipeArea = new Actor();
        swipeArea.setPosition(15.0F, 372.0F);
        swipeArea.setWidth(465.0F);
        swipeArea.setHeight(300.0F);
        swipeArea.addListener(new PageFlingListener(this));
        this.scrollGroup.addListener(new ScrollFlingListener(this));
        StageManager.addToLayer(LayerType.ui, swipeArea);
    }

    /**
     * Adds 70-by-80 tap areas that contain the arrows spawned at x 48 and 432, y designHeight -
     * 183. The prev area covers x 20 to 90 and the next area x 390 to 460, both rising 80 units
     * from designHeight - 210. The areas stay active when an arrow is hidden, because the
     * listeners clamp the page themselves.
     */
    void addSwipeButtons()
    {
        Actor prevButton = new Actor();
        prevButton.setPosition(20.0F, GMain.designHeight - 210);
        prevButton.setWidth(70.0F);
        prevButton.setHeight(80.0F);
        prevButton.addListener(new StoryMapPrevPageListener(this));
        StageManager.addToLayer(LayerType.ui, prevButton);

        Actor nextButton = new Actor();
        nextButton.setPosition(390.0F, GMain.designHeight - 210);
        nextButton.setWidth(70.0F);
        nextButton.setHeight(80.0F);
        nextButton.addListener(new StoryMapNextPageListener(this));
        StageManager.addToLayer(LayerType.ui, nextButton);
    }

    void buildTopBottomPanels()
    {

        // Footer parts start below the screen, and the whole group slides up 168 units over 0.5 s
        // at the end of this method.
        Image bottomImage = new Image(this.rankAtlas.findRegion("048-1"));
        bottomImage.setPosition(0.0F, -238.0F);
        this.footerGroup.addActor(bottomImage);

        TextureAtlas.AtlasRegion region = this.planeAtlas.findRegion("001");
        Image footerLeft = new Image(region);
        footerLeft.setPosition(0.0F, -168.0F);
        this.footerGroup.addActor(footerLeft);

        // A copy of the region is flipped, so the right half mirrors the left without flipping the
        // atlas region that the left image uses.
        TextureAtlas.AtlasRegion region1 = new TextureAtlas.AtlasRegion(region);
        region1.flip(true, false);

        Image footerRight = new Image(region1);
        footerRight.setPosition(footerLeft.getWidth(), -168.0F);
        this.footerGroup.addActor(footerRight);

        Image footerCenter = new Image(MainMenuScreen.publicAtlas.findRegion("010"));
        footerCenter.setPosition(240.0F - footerCenter.getWidth() / 2.0F, footerCenter.getHeight() / 2.0F + 13.0F - 168.0F);
        this.footerGroup.addActor(footerCenter);

        Image headerImage = new Image(this.rankAtlas.findRegion("048"));
        float height = headerImage.getHeight();
        // The header art starts just above the top edge. The whole headerGroup, including the
        // divider and marker from buildRankRow, later slides down by this image's height over 0.9
        // s.
        headerImage.setPosition(0, GMain.designHeight);
        this.headerGroup.addActor(headerImage);

        TextureAtlas.AtlasRegion region2 = this.planeAtlas.findRegion("002");
        Image headerLeft = new Image(region2);
        // Each side piece's top is placed at designHeight + height, level with the top of the
        // header image, so both end at designHeight after the slide.
        headerLeft.setPosition(0, GMain.designHeight - headerLeft.getHeight() + height);
        this.headerGroup.addActor(headerLeft);
        TextureAtlas.AtlasRegion region3 = new TextureAtlas.AtlasRegion(region2);
        region3.flip(true, false);

        Image headerRight = new Image(region3);
        headerRight.setPosition(480 - headerRight.getWidth(), GMain.designHeight - headerLeft.getHeight() + height);
        this.headerGroup.addActor(headerRight);

        this.footerGroup.addAction(Actions.moveBy(0.0F, 168.0F, 0.5F));
        StageManager.addToLayer(LayerType.ui, this.footerGroup);

        this.headerGroup.addAction(Actions.moveBy(0.0F, -height, 0.9F));
        StageManager.addToLayer(LayerType.ui, this.headerGroup);
    }

    void setupArrows()
    {
        ParticlePool leftTemplate = Battle.findParticleTemplate("ui_leftarrow");
        ParticlePool rightTemplate = Battle.findParticleTemplate("ui_rightarrow");

        // These looping effects sit inside the tap areas that addSwipeButtons creates at the end
        // of this method.
        this.leftArrow = leftTemplate.spawn(48.0F, GMain.designHeight - 183);
        this.leftArrow.setLoop(true);
        this.rightArrow = rightTemplate.spawn(432.0F, GMain.designHeight - 183);
        this.rightArrow.setLoop(true);

        StageManager.addToLayer(LayerType.ui, this.leftArrow);
        StageManager.addToLayer(LayerType.ui, this.rightArrow);

        if (currentPage == 0)
        {
            this.leftArrow.setVisible(false);
        }
        else
        {
            this.leftArrow.setVisible(true);
        }

        if (currentPage != 3)
        {
            this.rightArrow.setVisible(true);
        }
        else
        {
            this.rightArrow.setVisible(false);
        }

        addSwipeButtons();
    }

    void buildConfirmButtons()
    {
        // The buttons share one group that starts at designHeight and slides down 192 units over
        // 0.5 s.
        Group group = new Group();
        group.setPosition(0.0F, GMain.designHeight);
        TextureRegion[] regions = { this.planeAtlas.findRegion("006") };

        ToggleButton leftButton = ButtonFactory.createStyledWidget(regions[0], regions[0], regions[0], regions[0], MainMenuScreen.publicAtlas.findRegion("065"));
        leftButton.setPosition(10.0F, 85.0F);
        leftButton.setIconOffsetY(35.0F);
        leftButton.setIconOffsetX(18.0F);
        leftButton.addListener(new StoryMapBackListener(this, leftButton));
        group.addActor(leftButton);

        // A new TextureRegion copy of "006" is flipped for the right button, so the region used by
        // the left button stays unflipped.
        TextureRegion[] flippedRegions = { new TextureRegion(this.planeAtlas.findRegion("006")) };
        flippedRegions[0].flip(true, false);

        ToggleButton rightButton = ButtonFactory.createStyledWidget(flippedRegions[0], flippedRegions[0], flippedRegions[0], flippedRegions[0], MainMenuScreen.publicAtlas.findRegion("066"));
        rightButton.setPosition(328.0F, 85.0F);
        rightButton.setIconOffsetY(35.0F);
        rightButton.setIconOffsetX(18.0F);
        rightButton.addListener(new StoryMapSureListener(this, rightButton));
        group.addActor(rightButton);
        group.addAction(Actions.moveBy(0.0F, -192.0F, 0.5F));

        ShopPanels.addBigButtonEffect(rightButton, group);
        StageManager.addToLayer(LayerType.ui, group);
        ShopPanels.addWealthButton(230, 120, group);
    }

    /**
     * Snaps the row, background and marker to currentPage after a tap listener changes it. For
     * page 1, the row moves to -480 over 0.3 s, the background moves to -168, and the marker jumps
     * to x 223.
     */
    void updatePage()
    {
        this.scrollGroup.addAction(Actions.moveTo((float)(-currentPage * 480), this.scrollGroup.getY(), 0.3F));
        this.pageGroup.addAction(Actions.moveTo((float)(-currentPage * 480 * 35 / 100), this.pageGroup.getY(), 0.3F));
        this.currentMarker.addAction(Actions.moveTo((float)(199 + currentPage * 24), this.currentMarker.getY()));

        if (currentPage == 0)
        {
            this.leftArrow.setVisible(false);
        }
        else
        {
            this.leftArrow.setVisible(true);
        }

        if (currentPage == 3)
        {
            this.rightArrow.setVisible(false);
        }
        else
        {
            this.rightArrow.setVisible(true);
        }
    }
}
