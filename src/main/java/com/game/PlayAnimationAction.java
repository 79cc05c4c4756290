/*
 * Callback that makes the acted-on Bullet play the named animation with flag as its mode,
 * returning true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class PlayAnimationAction implements ActorCallback
{
	final String name;
	final byte flag;

	PlayAnimationAction(String name, byte flag)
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
