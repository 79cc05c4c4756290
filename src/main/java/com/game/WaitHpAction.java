/*
 * Callback whose result is whether the acted-on Bullet has reached the given hp value, rather than
 * a fixed true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class WaitHpAction implements ActorCallback
{
	final int value;

	WaitHpAction(int value)
	{
		this.value=value;
	}
	@Override
	public boolean act(float delta,Actor actor)
	{
		return ((Bullet)actor).reachedHp(value);
	}

}
