/*
 * Click handling for the intro start button. Pressing the button tints it gray and releasing it
 * restores white. A completed click sets the stage to 1 and switches the owning screen to the
 * hangar screen with a 0.2 fade.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

class IntroStartListener extends ClickListener {
	final IntroScreen screen;
	final Button button;

	IntroStartListener(IntroScreen screen, Button button) {
		this.screen = screen;
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		FadeTransition trans = FadeTransition.create(0.2f, 0);
		GameState.setStage(1);
		screen.changeScreen(GMain.createHangarScreen(), trans);
		super.clicked(event, x, y);
	}
	
	@Override
	public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		// Returning the superclass result keeps ClickListener tracking the press, which is what
		// lets the later touchUp and clicked calls arrive.
		return super.touchDown(event, x, y, pointer, button);
	}
	
	@Override
	public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
