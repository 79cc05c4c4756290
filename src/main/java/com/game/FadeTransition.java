/*
 * A screen transition that fades the root group from fully transparent to opaque over the given
 * duration.
 */
package com.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// The new screen fades in from black
public class FadeTransition extends ScreenTransition
{
	FadeTransition(float duration)
	{
		super(duration, 0, 0, Interpolation.linear);
	}

	public static FadeTransition create(float duration, int mode)
	{
		return new FadeTransition(duration);
	}

	@Override
	void apply(Group root)
	{
		// Alpha is set to 0 first so the fade starts from invisible; fadeIn then takes it to 1.
		root.getColor().a = 0;
		root.addAction(Actions.fadeIn(duration));
	}
}
