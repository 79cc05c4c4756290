/*
 * Shows the achievement list with a reward button on each achievement that is unlocked but not yet
 * claimed. onEnter builds the screen in a fixed order: loadAtlases creates the groups, loads the
 * three atlases and reads the achievement counts, and the header, counters, scrolling list and
 * back button are built from those. Each frame, update moves the list by its scroll speed, slows
 * the speed down and refreshes the money counter. dispose clears the ui layer, resets the current
 * scene and unloads the same three atlases. The static instance points at the screen from its
 * constructor until dispose.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;

// 用途: 成就/补给奖励面板 (显示成就列表，可领取奖励)
public class AchievementScreen extends BaseScreen {
    /**
     * Holds every row's actors and is moved up and down inside clipArea to scroll the list.
     */
    Group itemGroup;             // 列表项容器
    TextureAtlas achievementAtlas;
    TextureAtlas bgAtlas;
    int itemCount;
    /**
     * Set by the constructor and cleared by dispose, so it is null whenever no achievement screen
     * is alive.
     */
    public static AchievementScreen instance;
    Group overlayGroup;
    /**
     * The number of unlocked achievements, read in loadAtlases and drawn by buildCounters.
     */
    int currentIndex;
    Group counterGroup;
    ClipGroup clipArea;
    /**
     * The one counter that update() refreshes each frame, with the total money.
     */
    NumberLabel levelCounter;
    /**
     * Vertical scroll speed in units per second, shrunk by a tenth each frame in update().
     */
    float scrollVelocity;
    Image[] rowImages;           // 列表行图片

    TextureAtlas supplyAtlas;
    Group headerGroup;         // 顶部浮动组
    /**
     * Row i is placed at y = i * rowHeight inside itemGroup, and the lower scroll bound in
     * update() uses the same height.
     */
    int rowHeight = 70;        //列表行高

    /** 显示奖励提示弹窗 */
    // 逻辑: 弹窗从上方滑入，点任意处关闭后跳转到 HangarScreen
    public static void showRewardToast(String msg) {
        // A null or empty message shows no popup at all.
        if (msg == null || msg.equals(""))
            return;
        Group popup = new Group();
        DimBackground dim = new DimBackground();
        dim.setBounds(true, -480, -400, 1000, 1500);
        dim.setColor(0, 0, 0, 0.8f);
        popup.addActor(dim);
        // The popup starts at x 480, right of the 480-wide design, and slides to (15, designHeight
        // - 600) in 0.3 s.
        popup.setPosition(480, GMain.designHeight - 300);
        final Image dialog = new Image(MainMenuScreen.publicAtlas.findRegion("014"));
        // With the origin at the top-right corner, the dialog grows out of that corner as it
        // scales up from 0.
        dialog.setOrigin(dialog.getWidth(), dialog.getHeight());
        dialog.setScale(0);
        dialog.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.2f)));
        Image x = new Image(MainMenuScreen.publicAtlas.findRegion("001"));
        x.setPosition(dialog.getWidth() - 2, 135);
        x.setOrigin(x.getWidth(), x.getHeight());
        x.setScale(0);
        x.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.2f)));
        Image holder = new Image(MainMenuScreen.publicAtlas.findRegion("003-2"));
        holder.setPosition(170, 0);
        popup.addActor(holder);
        // Children are drawn in the order they are added: holder, then dialog, then text, with the
        // close mark on top.
        popup.addActor(dialog);
        Label textLabel = ShopPanels.createLabel(msg, Color.WHITE, 1);
        textLabel.setPosition(25, 48);
        textLabel.setColor(1, 1, 1, 0);
        // The text fades in at 0.3 s, once the dialog and close mark have finished their 0.1 s
        // delay and 0.2 s scale.
        textLabel.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeIn(0.1f)));
        popup.addActor(textLabel);
        popup.addActor(x);
        popup.addAction(Actions.sequence(
                Actions.moveTo(15, GMain.designHeight - 600, 0.3f)));
        StageManager.addToLayer(LayerType.ui, popup);
        popup.addListener(new PopupCloseListener(popup));
    }

    public AchievementScreen() {
        instance = this;
    }

    @Override
    public void onEnter() {
        // Matched by setCurrentScene(-1) in dispose.
        GMain.setCurrentScene(0);
        // 加载图集
        loadAtlases();
        // 构建顶部栏
        buildHeader();
        // 构建计数器
        buildCounters();
        // 构建列表布局
        buildLayout();
        // 构建返回按钮
        buildBackButton();
        ShopPanels.showHint();
    }

    @Override
    public void update() {
        // For example, a speed of 500 and a 0.016 s frame move the list 8 units, and the speed
        // then drops to 450. Past either bound only the speed is zeroed; the group stays where it
        // is. With 20 achievements the lower bound is 265 - 13 * 70 = -645.
        itemGroup.moveBy(0, scrollVelocity * Gdx.graphics.getDeltaTime());
        scrollVelocity = 9 * scrollVelocity / 10;
        if (itemGroup.getY() > 150) {
            scrollVelocity = 0;
        } else if (itemGroup.getY() < 265 - (itemCount - 7) * rowHeight) {
            scrollVelocity = 0;
        }
        levelCounter.setValue(GameState.getTotalMoney());
    }

    /** 构建所有行 */
    void buildRows() {
        // Each row gets a background, a number from 1 and up, a title, a description, an orange
        // reward text, and a claim button or done mark when its state calls for one.
        for (int i = 0; i < itemCount; i++) {
            rowImages[i] = new Image(achievementAtlas.findRegion("015"));
            rowImages[i].setPosition(0, i * rowHeight + 6);
            NumberLabel number = new NumberLabel(achievementAtlas.findRegion("021"), (i + 1), -3, (byte) 0);
            // Numbers of two digits (from the tenth row on) start 10 units further left than
            // single digits.
            if (i >= 9) {
                number.setPosition(10, i * rowHeight + 20 + 13);
            } else {
                number.setPosition(20, i * rowHeight + 20 + 13);

            }
            Label desc = ShopPanels.createLabel(Achievement.get(i).getDescription(), Color.WHITE, 0.8f);
            desc.setPosition(50, i * rowHeight + 33 + 15);
            Label title = ShopPanels.createLabel(Achievement.get(i).getTitle(), Color.WHITE, 1);
            title.setPosition(50, i * rowHeight + 8 + 15);
            Label reward = ShopPanels.createLabel("(" + Achievement.get(i).getRewardText() + ")", Color.ORANGE, 0.8f);
            reward.setPosition(215, i * rowHeight + 8 + 15);
            // The background goes in before the button and labels so that it is drawn under them.
            itemGroup.addActor(rowImages[i]);
            // 根据领取/解锁状态决定是否添加按钮
            if (Achievement.get(i).isClaimed()) {
                //已经领取了的
                Image done = new Image(achievementAtlas.findRegion("017"));
                done.setPosition(320, i * rowHeight);
                itemGroup.addActor(done);

            } else if (Achievement.get(i).isUnlocked()) {
                //完成 还没有领取
                Button claim = ButtonFactory.createButton(achievementAtlas.findRegion("018"));
                // Only the width is scaled; the button keeps its full height.
                claim.setScaleX(0.8f);
                claim.setPosition(315, i * rowHeight + 20);
                claim.addListener(new RewardClickListener(this, i, claim));
                itemGroup.addActor(claim);
            }
            itemGroup.addActor(number);
            itemGroup.addActor(desc);
            itemGroup.addActor(title);
            itemGroup.addActor(reward);
        }
    }

    /** 构建主布局 (列表/滚动/顶部浮动图) */
    void buildLayout() {
        // The clip is in clipArea's own coordinates, x 30 to 450 and y 155 to 805; rows that
        // scroll outside it are not drawn.
        clipArea.clip(30, 155, 420, 650);
        itemGroup.setPosition(30, 150);
        itemGroup.setHeight(450);
        itemGroup.setWidth(420);
        // The array must be sized before buildRows writes one image into it per achievement.
        rowImages = new Image[itemCount];
        buildRows();
        clipArea.addActor(itemGroup);
        bindScroll();
        StageManager.addToLayer(LayerType.ui, clipArea);
        // headerGroup is added to the layer after clipArea, so this fixed image is drawn over the
        // top of the list.
        Image topFloat = new Image(achievementAtlas.findRegion("026")); // 顶部固定图
        topFloat.setPosition(30, 733);
        headerGroup.addActor(topFloat);
        StageManager.addToLayer(LayerType.ui, headerGroup); // 将顶部图添加到层
    }

    @Override
    public void dispose() {
        StageManager.clearLayer(LayerType.ui);
        GMain.setCurrentScene(-1);
        instance = null;
        // These paths must match the ones loadAtlases loaded, or the atlases stay loaded.
        AtlasLoader.unload("ui/supply.pack");
        AtlasLoader.unload("ui/achievement.pack");
        AtlasLoader.unload("ui/014.pack");
    }

    /** 构建顶部栏 (标题/装饰) */
    void buildHeader() {
        // The panel's width and height place the mirrored decorations at its right edge and top.
        Image panel = new Image(bgAtlas.findRegion("014"));
        panel.setPosition(0, 0);
        StageManager.addToLayer(LayerType.ui, panel);
        float panelWidth = panel.getWidth(), panelHeight = panel.getHeight();
        Group headerContent = new Group();
        headerContent.setPosition(0, 18);
        AtlasRegion decoLeft = supplyAtlas.findRegion("002");
        Image leftDecoration = new Image(decoLeft);
        leftDecoration.setPosition(0, 7);
        headerContent.addActor(leftDecoration);
        // The region is copied before it is flipped, so the atlas's own region stays unflipped for
        // the left image and anyone else using it.
        AtlasRegion mirrorLeft = new AtlasRegion(decoLeft);
        mirrorLeft.flip(true, false);
        Image rightDecoration = new Image(mirrorLeft);
        rightDecoration.setPosition(panelWidth - rightDecoration.getWidth(), 7);
        headerContent.addActor(rightDecoration);
        AtlasRegion decoRight = supplyAtlas.findRegion("001");
        Image topLeftDeco = new Image(decoRight);
        topLeftDeco.setPosition(16, panelHeight - topLeftDeco.getHeight() - 24);
        headerContent.addActor(topLeftDeco);
        AtlasRegion mirrorRight = new AtlasRegion(decoRight);
        mirrorRight.flip(true, false);
        Image topRightDeco = new Image(mirrorRight);
        topRightDeco.setPosition(panelWidth - topRightDeco.getWidth() - 16, panelHeight - topRightDeco.getHeight() - 24);
        headerContent.addActor(topRightDeco);
        AtlasRegion titleBg = supplyAtlas.findRegion("004");
        Image titleLeft = new Image(titleBg);
        // The two halves overlap by 2 units at the centre. With a 480-wide panel and a 100-wide
        // half, the left half spans 141 to 241 and the right half 239 to 339.
        titleLeft.setPosition(panelWidth / 2 - titleLeft.getWidth() + 1, -15);
        headerContent.addActor(titleLeft);
        AtlasRegion titleBgMirror = new AtlasRegion(titleBg);
        titleBgMirror.flip(true, false);
        Image titleRight = new Image(titleBgMirror);
        titleRight.setPosition(panelWidth / 2 - 1, -15);
        headerContent.addActor(titleRight);
        Image title = new Image(achievementAtlas.findRegion("001"));
        title.setPosition(panelWidth / 2 - title.getWidth() / 2, 0);
        headerContent.addActor(title);
        AtlasRegion star = achievementAtlas.findRegion("019");
        Image starLeft = new Image(star);
        starLeft.setPosition(panelWidth / 2 - starLeft.getWidth() / 2, 50);
        headerContent.addActor(starLeft);
        AtlasRegion starRight2 = achievementAtlas.findRegion("024");
        Image rightStar = new Image(starRight2);
        // This star is placed from the first star's width, 20 units right of it and 25 units
        // higher.
        rightStar.setPosition(panelWidth / 2 - starLeft.getWidth() / 2 + 20, 75);
        headerContent.addActor(rightStar);
        StageManager.addToLayer(LayerType.ui, headerContent);
    }

    /** 构建返回按钮 */
    void buildBackButton() {
        TextureRegion[] regions = new TextureRegion[2];
        regions[0] = supplyAtlas.findRegion("003");
        // The same region serves for all four states, with "003-1" as the icon, which is centred
        // and then shifted 18 units left.
        ToggleButton back = ButtonFactory.createStyledWidget(regions[0], regions[0], regions[0], regions[0], supplyAtlas.findRegion("003-1"));
        back.setIconAlign(1);
        back.setIconOffsetX(-18f);
        // Centred on the 480-wide design, with the button's top edge at the top of the screen.
        back.setPosition(480 / 2 - back.getWidth() / 2, GMain.designHeight - back.getHeight());
        back.addListener(new BackClickListener(this, back));
        StageManager.addToLayer(LayerType.ui, back);
    }

    /** 创建左右四个计数器 */
    void buildCounters() {
        counterGroup = new Group();
        // The left column at x 164 shows the unlocked count and the kill count; the right column
        // at x 350 shows the money and the score. Only the money counter is kept, in levelCounter,
        // so that update() can refresh it.
        NumberLabel curIdx = new NumberLabel(achievementAtlas.findRegion("003"), currentIndex, -3, (byte) 0);
        curIdx.setPosition(164, 95);
        int rankLo = GameState.getKillCount();
        int rankHi = GameState.getTotalMoney();
        int levelVal = GameState.getScore();
        NumberLabel rankTens = new NumberLabel(achievementAtlas.findRegion("003"), rankLo, -3, (byte) 0);
        levelCounter = new NumberLabel(achievementAtlas.findRegion("003"), rankHi, -3, (byte) 0);
        NumberLabel levelTens = new NumberLabel(achievementAtlas.findRegion("003"), levelVal, -3, (byte) 0);
        rankTens.setPosition(164, 127);
        levelCounter.setPosition(350, 95);
        levelTens.setPosition(350, 127);
        counterGroup.addActor(curIdx);
        counterGroup.addActor(rankTens);
        counterGroup.addActor(levelCounter);
        counterGroup.addActor(levelTens);
        StageManager.addToLayer(LayerType.ui, counterGroup);
    }

    // 加载所有图集并初始化
    void loadAtlases() {
        // Must run before every other build step, since they all use these groups, atlases and
        // counts.
        headerGroup = new Group();
        overlayGroup = new Group();
        clipArea = new ClipGroup();
        itemGroup = new Group();
        supplyAtlas = AtlasLoader.load("ui/supply.pack");
        achievementAtlas = AtlasLoader.load("ui/achievement.pack");
        bgAtlas = AtlasLoader.load("ui/014.pack");
        // Sets the number of rows, the size of rowImages and the lower scroll bound.
        itemCount = Achievement.count();
        currentIndex = Achievement.countUnlocked();
    }

    /** 绑定手势滚动监听器 */
    void bindScroll() {
        itemGroup.addListener(new ScrollGestureListener(this));
    }

}
