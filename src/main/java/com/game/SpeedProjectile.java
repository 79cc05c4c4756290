/*
 * A projectile moved by a ranged CurveMoveAction and then removed. initFromShooter copies the
 * pattern's delta speed, min speed, max speed and delta-speed-change flag into radius, pivot x,
 * depth and locked, which onFire passes to the curve.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;

public class SpeedProjectile extends Projectile
{
	GPool<CurveMoveAction> pool3;

	public SpeedProjectile()
	{
		pool3 = GPool.getPool(CurveMoveAction.class, 400);
	}

	@Override
	public void onFire()
	{
		// The curve is drawn from the pool looked up in the constructor and filled by initRanged.
		CurveMoveAction curve = pool3.obtain();

		curve = CurveMoveAction.initRanged(curve, moveSpeed, radius, pivotX, depth, locked, speed, accel, null);

		Action obtained = DieAction.obtain();
		Action seq = PooledSequenceAction.sequence(curve, obtained);
		addAction(seq);
	}

	@Override
	public void initFromShooter(BulletEmitter emitter)
	{
		super.initFromShooter(emitter);

		BulletPattern data = emitter.getShooterData();
		setRadius(data.getDeltaSpeed());
		setPivotX(data.getMinSpeed());
		setDepth(data.getMaxSpeed());
		setLocked(data.isDeltaSpeedChange());
	}
}
