/*
 * A projectile that follows a curve and dies at its end, or sooner once a positive burst time has
 * run out. initFromShooter sets that delay and the hit patterns from the emitter's pattern data,
 * so it has to run before onFire for them to apply.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ParentProjectile extends Projectile
{
	private float delay;

	@Override
	public void onFire()
	{
		CurveMoveAction curve = CurveMoveAction.create(moveSpeed, speed, accel, null);
		DieAction obtained = DieAction.obtain();
		Action seq = PooledSequenceAction.sequence(curve, obtained);
		addAction(seq);

		// A burst time of zero or below leaves the end of the curve as the only way the projectile
		// dies.
		if (delay > 0)
		{
			Action delayed = Actions.sequence(DelayedAction.create(delay), obtained);
			addAction(delayed);
		}
	}

	@Override
	public void onCollide()
	{
		// Marked inactive at once, while the removal itself is queued as an action behind a
		// zero-length delay instead of happening here.
		active = false;
		addAction(Actions.sequence(DelayedAction.create(0.0f), DieAction.obtain()));
	}

	@Override
	public void initFromShooter(BulletEmitter emitter)
	{
		super.initFromShooter(emitter);

		BulletPattern data = emitter.getShooterData();

		setDelay(data.getBurstTime());

		String path = data.getShooterPath();
		// With no shooter path the hit patterns stay as they were.
		if (path != null)
		{
			// the path carries a three-character suffix that is not part of the pattern name
			initHits(BulletPattern.getPatterns(path.substring(0, path.length() - 3)));
		}
	}

	public void setDelay(float val)
	{
		delay = val;
	}
}
