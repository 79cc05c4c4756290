/*
 * Callback that stops the acted-on Bullet's hits and returns true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class StopFireAction implements ActorCallback
{
	@Override
	public boolean act(float delta,Actor actor)
	{
		((Bullet)actor).stopHits();
		return true;
	}

}
