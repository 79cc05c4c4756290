/*
 * Handles the five pause-menu options by index: 0 shrinks the menu and starts the three-second
 * resume countdown, 1 opens the exit dialog, 2 flips GameState.muted and applies it to music and
 * sounds, and 3 and 4 set the exit flag and open supply dialogs 2 and 3. Every click, whatever the
 * index, plays the confirm sound.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MenuOptionListener extends ClickListener {
	final int index;
	final Button button;

	MenuOptionListener(int opt, Button b) {
		super();
		this.index = opt;
		this.button = b;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		switch (index) {
		
		case 0:{
			PlayHud.pauseMenu.addAction(Actions.sequence(Actions.scaleTo(0.0f,0.0f,0.3f,Interpolation.elasticOut),PlayHud.createCountdown(3.0f, PlayHud.pauseMenu)));
			
		}
			break;
		case 1: {
			ShopPanels.openExitDialog(1);
		}
			break;
		case 2: {
			GameState.muted = !GameState.muted;
			System.out.println(GameState.muted);
			SoundManager.setMusicMuted(GameState.muted);
			SoundManager.setSoundsMuted(GameState.muted);
		}
			break;
		case 3: {
			PlayHud.exitRequested = true;
			ShopPanels.openSupplyDialog(2,null);
		}
			break;
		case 4: {
			PlayHud.exitRequested = true;
			ShopPanels.openSupplyDialog(3,null);
		}
			break;
		default:
		}
		SoundManager.playSound("sure.mp3");
		super.clicked(event, x, y);
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int c) {
		// Option 2, the sound toggle, is never tinted on press or release.
		if(index != 2)
		button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, c);
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int c) {
		if(index != 2)
		button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, c);
	}
}
