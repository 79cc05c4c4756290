/*
 * Handles the hangar's start button: it launches play with the shown plane, or blocks and offers a
 * purchase when that plane is locked or unbought, and it tints the button gray while pressed.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;

class StartButtonListener extends ClickListener {

	final HangarScreen screen;
	final ToggleButton button;

	StartButtonListener(HangarScreen screen, ToggleButton button) {
		this.screen = screen;
		this.button = button;
	}

	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The log entry and sound fire on every click, even when the launch is refused.
		GMain.dialog.recordLog("10014");
		SoundManager.playSound("sure.mp3");
		// Nothing happens while selectedIndex differs from shownIndex, that is, while a selection
		// is not yet committed by selectPlane.
		if (HangarScreen.shownIndex == HangarScreen.selectedIndex) {
			if (PlaneUnlockScreen.locked[HangarScreen.shownIndex]) {
				ShopPanels.showFadeMessage("Cyvidex Locked!");
				return;
			} else if (HangarScreen.shownIndex == 1 && !GMessage.isBuyed[1]) {
				ShopPanels.openSupplyDialog(13, null);
			} else if (HangarScreen.shownIndex == 3 && !GMessage.isBuyed[2]) {
				ShopPanels.openSupplyDialog(6, null);
			} 
			else {
				FadeTransition.create(0.5f,
						0);
				// Game mode 0 loads the story map, and any other mode loads straight into battle.
				if (LevelManager.getGameMode() == 0)
					LoadingScreen.load(LoadingScreen.STORY_MAP, screen);
				else
					LoadingScreen.load(LoadingScreen.BATTLE, screen);
				super.clicked(event, x, y);
			}
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}


}
