/*
 * Each step measures the gap to the target again because the target keeps moving; follow() takes
 * the action from the Actions pool.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// Flies its actor to a point offset from a moving target at a fixed speed (px/s); done on arrival
public class FollowAction extends Action {
	private Actor target;
	private float offsetX;
	private float offsetY;
	private float speed;

	public static FollowAction follow(final Actor target, final float offsetX, final float offsetY, final int speed) {
		final FollowAction action = Actions.action(FollowAction.class);
		action.target = target;
		action.offsetX = offsetX;
		action.offsetY = offsetY;
		action.speed = speed;
		return action;
	}

	@Override
	public boolean act(final float delta) {
		final float dx = this.target.getX() + this.offsetX - this.actor.getX();
		final float dy = this.target.getY() + this.offsetY - this.actor.getY();
		final float distance = (float) Math.sqrt(dx * dx + dy * dy);
		final float step = this.speed * delta;
		// A gap that fits in this frame's step is closed exactly, so the actor never overshoots. A
		// zero gap also ends here, so the division below never sees zero. For example, speed 300
		// and delta 0.02 give a step of 6, so a 5 px gap finishes.
		if (distance <= step) {
			this.actor.moveBy(dx, dy);
			return true;
		}
		// Otherwise the actor moves one step along the unit direction: dx 30, dy 40 gives a
		// distance of 50, so a step of 6 moves it by 3.6 and 4.8.
		this.actor.moveBy(dx * step / distance, dy * step / distance);
		return false;
	}

	@Override
	public void reset() {
		super.reset();
		// Drops the target so a pooled action does not keep it reachable.
		this.target = null;
	}
}
