package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

// Told when an actor's animation has played to its end
public interface AnimationEndListener
{
	/**
	 * The actor is passed in, so one listener can serve several actors.
	 */
	void onEnd(Actor actor);
}
