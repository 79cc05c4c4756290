package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class ActorByteAction implements ActorCallback
{
	final String name;
	final byte flag;

	ActorByteAction(String name, byte flag)
	{
		this.name=name;
		this.flag=flag;
	}
	@Override
	public boolean act(float delta,Actor actor)
	{
		((Bullet)actor).playWithMode(name,flag);
		return true;
	}

}
