package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

// Called each frame for an actor by an ActionBuilder; returns true once it is done
public interface ActorCallback
{
	boolean act(float delta, Actor actor);
}
