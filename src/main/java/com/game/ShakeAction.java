/*
 * Shakes the groups of the given layers by random integer offsets between -3 and 3 on each frame
 * until duration has passed. lastX and lastY hold the total offset applied so far, so each frame
 * moves only by the difference. The last call moves the groups back by that total, returning them
 * to where they started.
 */
package com.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ShakeAction extends Action {
	float duration;
	float elapsed;
	int lastX;
	int lastY;
	Group[] targets;

	public static ShakeAction create(final float duration,
			final LayerType... targets) {
		final ShakeAction action = Actions.action(ShakeAction.class);
		action.duration = duration;
		action.targets = new Group[targets.length];
		for (int i = 0; i < targets.length; i++) {
			action.targets[i] = targets[i].getGroup();
		}
		action.elapsed = 0;
		return action;
	}

	public void resetOffsets() {
		lastX=lastY=0;
	}

	public void shiftTargets(final int shiftX, final int shiftY) {
		for (final Group target : this.targets) {
			target.moveBy(shiftX, shiftY);
		}
	}

	@Override
	public boolean act(float delta) {
		// A zero elapsed time marks the first frame of a new or reused action, so offsets left
		// from an earlier run are cleared.
		if (elapsed == 0) {
			this.resetOffsets();
		}

		boolean finished = false;
		if (elapsed >= duration) {
			// Undoes the current total offset before reporting the action finished.
			this.shiftTargets(-lastX, -lastY);
			finished = true;
		} else {
			int x = MathUtils.random(-3, 3);
			int y = MathUtils.random(-3, 3);
			// Moves by the difference from the last offset: from 2 to -1 the shift is -3, so the
			// net offset always equals the newest random value.
			final int dx = x - lastX;
			final int dy = y - lastY;
			shiftTargets(dx, dy);
			lastX = x;
			lastY = y;

			elapsed += delta;
		}
		return finished;
	}
}
