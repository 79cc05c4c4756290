/*
 * Handles the gift button beneath the pause menu: a click sets PlayHud.exitRequested, clears
 * PlayHud.adShown and opens supply dialog 1, while touch down tints the button gray and touch up
 * restores white before each event goes on to ClickListener.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GiftButtonListener extends ClickListener {

	private final Button button;

	GiftButtonListener(Button b) {
		this.button = b;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		PlayHud.exitRequested = true;
		PlayHud.adShown = false;
		ShopPanels.openSupplyDialog(1,null);
		super.clicked(event, x, y);
	}
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int c) {
		button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, c);
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int c) {
		button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, c);
	}
}//GiftButtonListener
