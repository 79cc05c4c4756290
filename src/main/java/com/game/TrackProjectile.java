/*
 * A homing projectile: onFire points a TrackActorAction at an actor from Battle.pickRandomActor,
 * called with the opposite of its friendly flag, and dies when the tracking ends. Types 18 and 33
 * start below the screen, explode on a hit and die 0.4 seconds later, and keep their effect
 * unattached. Type 18 also keeps a lock marker on its target on each update, and the marker is
 * stopped once the target is gone or the projectile is handled or destroyed.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class TrackProjectile extends Projectile
{
	TrackActorAction missile;
	protected EffectActor lockEffect;

	@Override
	public void onFire()
	{
		Bullet target = Battle.pickRandomActor(!friendly);
		if (typeId == 18 || typeId == 33)
		{
			// these types start below the screen at the player's x position
			missile = TrackActorAction.create(
					target,
					Battle.getPlayer().getX(),
					-100,
					moveSpeed,
					speed,
					timer,
					accel,
					null);
		}
		else
		{
			missile = TrackActorAction.create(
					target,
					moveSpeed,
					speed,
					timer,
					accel,
					null);
		}

		addAction(PooledSequenceAction.sequence(missile, DieAction.obtain()));
	}

	@Override
	public void onHitEnemy()
	{
		float cx = getX();
		float cy = getY();

		if (typeId == 18 || typeId == 33)
		{
			// Clearing the actions ends the tracking, so the projectile stays where it hit until
			// the delayed death.
			clearActions();

			effect.setLoop(false);
			addAction(Actions.sequence(Actions.delay(0.4f), DieAction.obtain()));

			BlendGroup layer = Battle.getBottomLayer();
			EffectActor explosion = Battle.addParticle(
					typeId == 18 ? "fireball_boom" : "user3boom",
					layer,
					cx,
					cy,
					false);
			// Example: a getSpeed() of 30 gives the explosion a rotation of 60.
			explosion.setRotation(90 - getSpeed());

			if (lockEffect != null)
			{
				lockEffect.stop();
				lockEffect = null;
			}
		}
		else
		{
			BlendGroup layer = Battle.getBottomLayer();
			// Only types 22 and 23 leave an impact particle; every type other than 18 and 33 is
			// destroyed at once.
			if (typeId == 22)
			{
				Battle.addParticle("lightball1_jz", layer, cx, cy, false);
			}
			else if (typeId == 23)
			{
				Battle.addParticle("lightball2_jz", layer, cx, cy, false);
			}

			destroy();
		}
	}

	/**
	 * Called from update before the base update, so the marker follows the target each frame.
	 */
	public void updateLock()
	{
		if (typeId != 18)
		{
			return;
		}
		Bullet target = missile.getTarget();
		if (target != null && !handled && target.isAlive())
		{
			float lockX = missile.getTargetX();
			float lockY = missile.getTargetY();
			// The marker is created once and then only moved.
			if (lockEffect == null)
			{
				lockEffect = Battle.addParticle("lock", Battle.getTopLayer(), lockX, lockY, false);
			}
			else
			{
				lockEffect.setPosition(lockX, lockY);
			}
		}
		else if (lockEffect != null)
		{
			lockEffect.stop();
			lockEffect = null;
		}
	}

	@Override
	public void initFromShooter(BulletEmitter emitter)
	{
		super.initFromShooter(emitter);

		BulletPattern data = emitter.getShooterData();
		// The tracking timer comes from the pattern's max delta degree.
		setTimer(data.getMaxDeltaDegree());
	}

	@Override
	public void replaceEffect(String name)
	{
		super.replaceEffect(name);
		// Set after the base replaces the effect, so the new effect is the one left unattached.
		if (typeId == 18 || typeId == 33)
		{
			effect.setAttached(false);
		}
	}

	@Override
	public boolean destroy()
	{
		// Stopping the marker before the base destroy keeps it from being left on screen.
		if (lockEffect != null)
		{
			lockEffect.stop();
			lockEffect = null;
		}
		return super.destroy();
	}

	@Override
	public void update()
	{
		updateLock();
		super.update();
	}
}
