/*
 * A callback that adds a named particle effect to the battle's bottom layer at a bullet's position
 * plus a fixed offset; the actor it runs on must be a Bullet, or the cast fails.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class ParticleAction implements ActorCallback
{
	final String actorName;
	final int offsetX;
	final int offsetY;
	final boolean centered;


	ParticleAction(String actorName, int offsetX, int offsetY, boolean centered)
	{
		this.actorName = actorName;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.centered = centered;
	}

	@Override
	public boolean act(float delta, Actor actor)
	{
		Bullet b = (Bullet) actor;
		BlendGroup bottomLayer = Battle.getBottomLayer();
		Battle.addParticle(this.actorName, bottomLayer, b.getX() + this.offsetX, b.getY() + this.offsetY,
				this.centered);
		return true;
	}
}
