/*
 * Opens the shop panel with the given callback on click. When GMain's current scene is 7 it first
 * plays the pause sound, pauses the battle and pauses all sounds. Pressing tints the image gray
 * and releasing sets it back to white.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

final class ShopButtonListener extends ClickListener {
	final ResultCallback callback;
	final Image image;

	ShopButtonListener(ResultCallback callback, Image image) {
		this.callback = callback;
		this.image = image;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Unlike the other buttons here, the base click handling runs before the shop opens.
		super.clicked(event, x, y);
		if (GMain.currentScene == 7) {
			SoundManager.playSound("pause.mp3");
			Battle.setPaused(true);
			SoundManager.pauseAll();
		}
		ShopPanels.openShopPanel(callback);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		image.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		image.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
