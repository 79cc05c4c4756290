package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

class PreviewDelayTrigger implements ActorCallback {

	final PlaneSelectScreen2 screen;
	final float delay;

	PreviewDelayTrigger(PlaneSelectScreen2 screen, float delay) {
		this.screen = screen;
		this.delay = delay;

	}

	@Override
	public boolean act(float delta, Actor actor) {
		screen.showPreview(delay);
		return true;
	}

}
