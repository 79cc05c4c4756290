package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

class BackButtonListener2 extends ClickListener {
	final PlaneSelectScreen2 screen;
	final ToggleButton button;

	BackButtonListener2(PlaneSelectScreen2 screen, ToggleButton button) {
		this.screen = screen;
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (!PlaneSelectScreen2.leaving && PlaneSelectScreen2.shownIndex == PlaneSelectScreen2.selectedIndex) {
			PlaneSelectScreen2.leaving = true;
			SoundManager.playSound("back.mp3");
			if (PlaneSelectScreen.unlocked[PlaneSelectScreen2.shownIndex]) {
				GameState.setLevel(0);
			}
			ScreenTransition transition = ScreenTransition.create(0.3f,
					2, 240,
					Interpolation.circleOut);
			if (StageManager2.getGameMode() == 1) {

				screen.changeScreen(GMain.createPauseScreen(), transition);
			} else {
				screen.changeScreen(GMain.createLoadScreen(), transition);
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
