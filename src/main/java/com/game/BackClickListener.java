/*
 * Handles taps on the achievement screen's back button. Pressing tints the button grey and
 * releasing tints it white. A completed click plays a sound and switches to a newly created main
 * menu screen through a 0.3-second circleOut transition.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

// 用途: 成就界面返回按钮点击监听
class BackClickListener extends ClickListener {
	final AchievementScreen screen;
	final ToggleButton button;

	BackClickListener(AchievementScreen screen, ToggleButton btn) {
		this.screen = screen;
		this.button = btn;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundManager.playSound("back.mp3");
		ScreenTransition trans = ScreenTransition.create(0.3f, 2, 240, Interpolation.circleOut);
		this.screen.changeScreen(GMain.createMainMenuScreen(), trans);
		super.clicked(event, x, y);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// The grey tint is the only press feedback; touchUp resets it to white for this pointer,
		// so the tint never sticks after a release.
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
