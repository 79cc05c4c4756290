package com.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// How a new screen comes in: slid in from the left (direction 2) or the right by the given distance
public class ScreenTransition
{
	final float duration;
	private final int direction;
	private final float distance;
	private final Interpolation interpolation;

	ScreenTransition(float duration, int direction, float distance, Interpolation interpolation)
	{
		this.duration = duration;
		this.direction = direction;
		this.distance = distance;
		this.interpolation = interpolation;
	}

	public static ScreenTransition create(float duration, int direction, float distance, Interpolation interpolation)
	{
		return new ScreenTransition(duration, direction, distance, interpolation);
	}

	void apply(Group root)
	{
		root.setX(direction == 2 ? -distance : distance);
		root.addAction(Actions.moveTo(0, root.getY(), duration, interpolation));
	}
}
