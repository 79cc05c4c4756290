/*
 * Drives the story screen's single button. The first click fades the base page out over 0.5 s and,
 * after a 0.1 s delay, shows the detail page and fades it in. A click while the detail page is
 * visible fades to the plane unlock screen in 0.2 s. Pressing and releasing tint the button grey
 * and white.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

class CgToggleListener extends ClickListener {
	final CgScreen screen;
	final Button button;

	CgToggleListener(CgScreen screen, Button btn) {
		this.screen = screen;
		this.button = btn;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Visibility only turns true inside the delayed action, so a second click within the first
		// 0.1 s still takes this branch and queues the fades again.
		if (!screen.detailGroup.isVisible()) {
			screen.baseGroup.addAction(Actions.fadeOut(0.5f));
			screen.detailGroup.setLocked(false);
			screen.detailGroup.addAction(Actions.sequence(Actions.delay(0.1f), Actions.visible(true),
					Actions.fadeIn(0.5f)));

		} else {
			FadeTransition trans = FadeTransition.create(0.2f, 0);
			this.screen.changeScreen(GMain.createPlaneUnlockScreen(), trans);
		}
		super.clicked(event, x, y);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
	

}
