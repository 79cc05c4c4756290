package com.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

// Opened after plane 2 unlocks (UnlockAction): the upgrades (the main menu's "009" card, whose back button comes
// back here: StrengthenScreen.fromMenu) and a way back to the main menu (GMessage.getOpenRankFailure)
public class MenuScreen extends BaseScreen
{
	public static boolean bonusEnabled;
	public static MenuScreen instance;

	/** Called as plane 2 or 3 unlocks; nothing in the game says what it changes here. */
	public static void applyLaunchRules()
	{
	}

	@Override
	public void onEnter()
	{
		// instance lets other code reach the open menu. dispose clears it.
		instance = this;
		TextureAtlas menuAtlas = AtlasLoader.load("ui/menu.pack");
		// The background is added first, so everything added later draws over it.
		StageManager.addToLayer(LayerType.ui, new Image(AtlasLoader.load("ui/menu_bg.pack").findRegion("001")));
		TextureRegion frame = menuAtlas.findRegion("007-1");
		// One frame region serves all four button states. The icon is placed at offset (22, 70).
		ToggleButton upgrade = ButtonFactory.createStyledWidget(frame, frame, frame, frame, menuAtlas.findRegion("009"));
		upgrade.setIconOffsetX(22);
		upgrade.setIconOffsetY(70);
		// Centred on the 480-wide screen: x = 240 - width / 2.
		upgrade.setPosition(240 - upgrade.getWidth() / 2, 370);
		upgrade.addListener(new StrengthenButtonListener(this, upgrade));
		StageManager.addToLayer(LayerType.ui, upgrade);
		Button back = ButtonFactory.createButton(MainMenuScreen.publicAtlas.findRegion("006"));
		back.setPosition(240 - back.getWidth() / 2, 530);
		back.addListener(new RankBackListener(this, back));
		StageManager.addToLayer(LayerType.ui, back);
	}

	@Override
	public void dispose()
	{
		// Unloads only the two atlases onEnter loaded. publicAtlas belongs to the main menu.
		AtlasLoader.unload("ui/menu.pack");
		AtlasLoader.unload("ui/menu_bg.pack");
		instance = null;
	}
}
