/*
 * Nickname entry before the ranking. An account id that is set and not "0" sends the screen
 * straight to the rank-up scene with nothing loaded. Otherwise it loads the rank and supply
 * atlases and builds a card holding the name label, a dice button and a confirm button. Those
 * buttons' listeners read and write the static nameLabel. Whichever path ran decides what dispose
 * unloads.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;

// 用途: 名字输入界面, 输入玩家昵称
// 逻辑: 显示补给面板包装 -> 点击卡片输入名字
public class NicknameScreen extends BaseScreen {
	public static BaseScreen instance;
	boolean nameInputBusy; // 为 true 时点击名字只提示等待
	static Label nameLabel; // 名字显示标签
	private boolean ownsAtlases = true; // 是否拥有图集 (true=自身加载, false=跳转商店)
	protected TextureAtlas rankAtlas;
	protected TextureAtlas supplyAtlas;

	public NicknameScreen() {
		nameInputBusy = false;
	}

	/** 构建名字输入面板 (补给纸卡片 + 昵称 + 按钮) */
	private void buildPanel() {
		Group panel = new Group();
		// The panel grows from scale 0 to full size through the scaleTo action added at the end,
		// about the centre origin set below.
		panel.setScale(0);
		Image bg = new Image(supplyAtlas.findRegion("000"));
		float panelW = bg.getWidth(), panelH = bg.getHeight();
		panel.setWidth(panelW);
		panel.setHeight(panelH);
		// Centres the panel horizontally on x 240 and vertically on half the design height.
		panel.setPosition(240 - panelW / 2, GMain.designHeight / 2 - panelH / 2);
		panel.setOrigin(panelW / 2, panelH / 2);
		panel.addActor(bg);
		AtlasRegion decoLeft = supplyAtlas.findRegion("002");
		Image leftDeco = new Image(decoLeft);
		leftDeco.setPosition(-18, -10);
		panel.addActor(leftDeco);
		// The right piece is a flipped copy of the left region, so one atlas image serves both
		// sides; the top and bottom pairs are built the same way.
		AtlasRegion decoRightRegion = new AtlasRegion(decoLeft);
		decoRightRegion.flip(true, false);
		Image rightDeco = new Image(decoRightRegion);
		rightDeco.setPosition(280, -10);
		panel.addActor(rightDeco);
		AtlasRegion decoTop = supplyAtlas.findRegion("001");
		Image topLeft = new Image(decoTop);
		topLeft.setPosition(-10, 305);
		panel.addActor(topLeft);
		AtlasRegion decoTopRight = new AtlasRegion(decoTop);
		decoTopRight.flip(true, false);
		Image topRight = new Image(decoTopRight);
		topRight.setPosition(240, 305);
		panel.addActor(topRight);
		AtlasRegion decoBottom = supplyAtlas.findRegion("004");
		Image bottomLeft = new Image(decoBottom);
		// The two bottom halves meet at the panel's centre line and hang half their height below
		// its bottom edge.
		bottomLeft.setPosition(panelW / 2 - bottomLeft.getWidth(), -bottomLeft.getHeight() / 2);
		panel.addActor(bottomLeft);
		AtlasRegion decoBottomRight = new AtlasRegion(decoBottom);
		decoBottomRight.flip(true, false);
		Image bottomRight = new Image(decoBottomRight);
		bottomRight.setPosition(panelW / 2, -bottomLeft.getHeight() / 2);
		panel.addActor(bottomRight);
		Image title = new Image(rankAtlas.findRegion("9"));
		title.setPosition(panelW / 2 - title.getWidth() / 2, -title.getHeight() / 2 - 4);
		panel.addActor(title);
		Image tips = new Image(rankAtlas.findRegion("11"));
		tips.setPosition(panelW / 2 - tips.getWidth() / 2, 40);
		panel.addActor(tips);
		Image cardIcon = new Image(rankAtlas.findRegion("10"));
		cardIcon.setScale(0.7f);
		// setScale leaves getWidth unchanged, so centring uses the width times 0.7.
		cardIcon.setPosition(panelW / 2 - cardIcon.getWidth() / 2 * cardIcon.getScaleX(), 85);
		panel.addActor(cardIcon);
		// Kept static so GenerateTextListener and NameConfirmListener can reach the label.
		nameLabel = ShopPanels.createLabel(NicknameText.defaultName(), new Color(0.396f, 0.769f, 0.784f, 1), 1.2f);
		nameLabel.setPosition(cardIcon.getX() + 15, 102);
		panel.addActor(nameLabel);
		// Taps go to the card icon under the label, not to the label itself.
		cardIcon.addListener(new NameInputListener(this, cardIcon));
		TextureRegion nameBtnRegion = rankAtlas.findRegion("8");
		Button generateBtn = ButtonFactory.createButton(new TextureRegion[] { nameBtnRegion }[0]);
		generateBtn.setPosition(panelW / 2 - generateBtn.getWidth() / 2, 160);
		panel.addActor(generateBtn);
		generateBtn.addListener(new GenerateTextListener(this, generateBtn));
		TextureRegion[] btnRegions = { supplyAtlas.findRegion("003") };
		ToggleButton copyBtn = ButtonFactory.createStyledWidget(btnRegions[0], btnRegions[0], btnRegions[0],
				btnRegions[0], supplyAtlas.findRegion("003-1"));
		copyBtn.setIconAlign(1);
		copyBtn.setIconOffsetX(-18f);
		// The confirm button sits centred on the panel's top edge, with half of it above that
		// edge.
		copyBtn.setPosition(panelW / 2 - copyBtn.getWidth() / 2, panelH - copyBtn.getHeight() / 2);
		copyBtn.addListener(new NameConfirmListener(this, copyBtn));
		panel.addActor(copyBtn);
		float btnX = copyBtn.getX();
		// The effect is centred on the confirm button, 10 px below its middle.
		ShopPanels.addEffectAt(copyBtn, "ui_get", panel, 1, 1, btnX + copyBtn.getWidth() / 2,
				copyBtn.getY() + copyBtn.getHeight() / 2 - 10);
		panel.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
		StageManager.addToLayer(LayerType.ui, panel);
	}

	private void loadAtlases() {
		rankAtlas = AtlasLoader.load("ui/rank.pack");
		supplyAtlas = AtlasLoader.load("ui/supply.pack");
	}

	@Override
	public void onEnter() {
		instance = this;
		GMain.setCurrentScene(10);
		// A null id and "0" both count as having no account.
		if(GameState.getAccountId() != null && !"0".equals(GameState.getAccountId())){
			// Cleared first, so dispose does not unload atlases this path never loaded.
			ownsAtlases = false;
			//如果已经登录了 就直接跳到商城界面
			this.changeScreen(GMain.createRankUpScene());
		} else {
			// Must come before buildPanel, which reads both atlas fields.
			this.loadAtlases();
			this.buildPanel();
		}
	}

	@Override
	public void update() {
	}

	@Override
	public void dispose() {
		if (ownsAtlases) {
			AtlasLoader.unload("ui/rank.pack");
			AtlasLoader.unload("ui/supply.pack");
		}
		// Clears the current-scene mark set in onEnter.
		GMain.setCurrentScene(-1);
	}

}
