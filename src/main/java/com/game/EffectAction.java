/*
 * Swaps the effect on the Bullet it acts on: the name "Null" releases the effect, and any other
 * name replaces it and sets the offset from level and value, always returning true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class EffectAction implements ActorCallback
{
	final String name;
	final int level;
	final int value;

	EffectAction(String name,int level,int value)
	{
		this.name=name;
		this.level=level;
		this.value=value;
	}
	@Override
	public boolean act(float delta,Actor actor)
	{
		Bullet bullet=(Bullet)actor;
		if (name.equals("Null"))
			bullet.releaseEffect();
		else
		{
			bullet.replaceEffect(name);
			bullet.setEffectOffset(level,value);
		}
		return true;
	}

}
