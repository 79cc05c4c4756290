/*
 * Callback that sets the acted-on Bullet's hit texture to animName with the given frames, then
 * returns true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class MuzzleAction implements ActorCallback
{
	final String animName;
	final int[] frames;

	MuzzleAction(String animName,int[] frames)
	{
		this.animName=animName;
		this.frames=frames;
	}
	@Override
	public boolean act(float delta,Actor actor)
	{
		((Bullet)actor).setHitTexture(animName,frames);
		return true;
	}

}
