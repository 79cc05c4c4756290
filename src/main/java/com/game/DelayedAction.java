/*
 * Waits delay seconds, then calls startHits on the Bullet actor once. The action finishes as soon
 * as it has triggered, or earlier if the actor has no actions left. Once finished it keeps
 * returning true without counting time.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class DelayedAction extends Action {
	private float delay;
	private boolean finished;
	private boolean triggered;
	private float elapsed;

	public static DelayedAction create(final float delay) {
		final DelayedAction action = Actions.action(DelayedAction.class);
		action.setDelay(delay);

		action.finished = false;
		action.triggered = false;
		action.elapsed = 0f;
		return action;
	}

	@Override
	public boolean act(final float delta) {
		boolean result = true;
		if (!this.finished){
			this.elapsed += delta;
			final Bullet actor = (Bullet) this.actor;
			if (this.elapsed >= this.delay && !this.triggered) {
				this.triggered = true;
				actor.startHits();
			}
			// Ending when the actor has no other actions stops this wait from holding up an actor
			// with nothing else to do.
			this.finished = this.triggered || actor.getActions().size == 0;
			result = this.finished;
		}
		return result;
	}

	public void setDelay(final float delay) {
		this.delay = delay;
	}
}
