package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class ActorFlagAction implements ActorCallback
{
	final int value;

	ActorFlagAction(int value)
	{
		this.value=value;
	}
	@Override
	public boolean act(float delta,Actor actor)
	{
		return ((Bullet)actor).reachedHp(value);
	}

}
