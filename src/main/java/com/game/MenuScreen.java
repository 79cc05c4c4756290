package com.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

// Between two stages of the story: go on (the main menu's start card) or upgrade the plane (its "009" card, which
// comes back here). Entered right after a story stage is cleared (bonusEnabled), it first offers the stage bonus,
// which a tap collects (ShopPanels.showMessageDialog, choice 1: GMessage.getOpenRankSuccess).
public class MenuScreen extends BaseScreen
{
	public static boolean bonusEnabled;
	public static MenuScreen instance;
	TextureAtlas menuAtlas;

	/** Called as plane 2 or 3 unlocks; nothing in the game says what it changes here. */
	public static void applyLaunchRules()
	{
	}

	@Override
	public void onEnter()
	{
		instance = this;
		menuAtlas = AtlasLoader.load("ui/menu.pack");
		StageManager.addToLayer(LayerType.ui, new Image(AtlasLoader.load("ui/menu_bg.pack").findRegion("001")));
		ToggleButton start = addCard("007", 300);
		start.addListener(new StartGameListener(this, start));
		ToggleButton upgrade = addCard("009", 420);
		upgrade.addListener(new StageEnterListener(this, upgrade));
		if (bonusEnabled)
		{
			bonusEnabled = false;
			ShopPanels.showMessageDialog("Stage bonus: Gem*1000,Bomb*1,Shield*1", (byte) 1);
		}
	}

	ToggleButton addCard(String icon, float y)
	{
		TextureRegion frame = menuAtlas.findRegion("007-1");
		ToggleButton card = ButtonFactory.createStyledWidget(frame, frame, frame, frame, menuAtlas.findRegion(icon));
		card.setIconOffsetX(22);
		card.setIconOffsetY(55);
		card.setPosition(240 - card.getWidth() / 2, y);
		StageManager.addToLayer(LayerType.ui, card);
		return card;
	}

	@Override
	public void dispose()
	{
		AtlasLoader.unload("ui/menu.pack");
		AtlasLoader.unload("ui/menu_bg.pack");
		instance = null;
	}
}
