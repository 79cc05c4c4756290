/*
 * Handles the back button on the hangar screen: a click leaves for the rank select screen or the
 * main menu screen, and the button is tinted gray while pressed.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

class HangarBackListener extends ClickListener {
	final HangarScreen screen;
	final ToggleButton button;

	HangarBackListener(HangarScreen screen, ToggleButton button) {
		this.screen = screen;
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Acts once per visit, because leaving stays true until the hangar's onEnter clears it; a
		// click is also ignored while selectedIndex differs from the committed shownIndex.
		if (!HangarScreen.leaving && HangarScreen.shownIndex == HangarScreen.selectedIndex) {
			HangarScreen.leaving = true;
			SoundManager.playSound("back.mp3");
			// A locked plane cannot stay chosen, so the saved plane falls back to 0.
			if (PlaneUnlockScreen.locked[HangarScreen.shownIndex]) {
				GameState.setPlane(0);
			}
			ScreenTransition transition = ScreenTransition.create(0.3f,
					2, 240,
					Interpolation.circleOut);
			if (LevelManager.getGameMode() == 1) {

				screen.changeScreen(GMain.createRankSelectScreen(), transition);
			} else {
				screen.changeScreen(GMain.createMainMenuScreen(), transition);
			}

			super.clicked(event, x, y);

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
