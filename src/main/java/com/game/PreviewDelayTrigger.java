/*
 * Action callback that, when run, rebuilds the hangar preview with the delay it was created with,
 * then returns true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

class PreviewDelayTrigger implements ActorCallback {

	final HangarScreen screen;
	final float delay;

	PreviewDelayTrigger(HangarScreen screen, float delay) {
		this.screen = screen;
		this.delay = delay;

	}

	@Override
	public boolean act(float delta, Actor actor) {
		screen.showPreview(delay);
		return true;
	}

}
