/*
 * Actor callback that plays the stored sound once and reports itself done on that first call.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class PlaySoundAction implements ActorCallback {

	final String sound;

	PlaySoundAction(String sound) {
		this.sound = sound;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		SoundManager.playSound(sound);
		return true;
	}
}
