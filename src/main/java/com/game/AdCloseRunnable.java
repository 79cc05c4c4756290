/*
 * Ends the pause ad by clearing GMain.adShowing and calling endAd; if GMain.isPaused is set, it
 * clears it and shrinks the menu into a three-second resume countdown.
 */
package com.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;

final class AdCloseRunnable implements Runnable {
	
	@Override
	public void run() {
		GMain.adShowing=false;
		GMain.dialog.endAd();
		if(GMain.isPaused) {
		GMain.isPaused=false;
		PlayHud.pauseMenu.addAction(Actions.sequence(Actions.scaleTo(0,0,0.3f,Interpolation.elasticOut),PlayHud.createCountdown(3.0f, PlayHud.pauseMenu)));
		}
		
	}
}
