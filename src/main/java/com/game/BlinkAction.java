package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// Flashes its actor: shown for showTime, hidden for hideTime, count times
public class BlinkAction {
	public static Action create(final float showTime, final float hideTime, final int count) {
		// Each cycle ends hidden. Three cycles of 0.1 s shown and 0.1 s hidden take 0.6 s.
		return Actions.repeat(count, Actions.sequence(Actions.visible(true), Actions.delay(showTime),
				Actions.visible(false), Actions.delay(hideTime)));
	}
}
