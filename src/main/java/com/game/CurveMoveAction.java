/*
 * Moves the actor along a heading in degrees at a speed held in radius, changing speed by accel
 * and heading by speedRate as time passes. Actions come from a shared pool and are set to return
 * to it. In ranged mode the speed is clamped to [minRadius, maxRadius], and with reverse the
 * acceleration flips sign at each bound, so the speed swings back and forth. Subclasses extend
 * updateRelative and reuse the fields directly.
 */
package com.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;

public class CurveMoveAction extends RelativeTemporalAction {
	/**
	 * Shared pool sized for 800 actions; init and initRanged attach it so a finished action
	 * returns there.
	 */
	private static GPool<CurveMoveAction> pool = GPool.getPool(
			CurveMoveAction.class, 800);
	protected float angle;
	protected float speedRate;
	protected float accel;
	protected boolean reverse;
	protected float maxRadius;
	protected float minRadius;
	protected float radius;
	protected boolean ranged;

	public static CurveMoveAction create(final float radius,
			final float accel, final float angle, final float speedRate,
			final float duration, final Interpolation interpolation) {
		return CurveMoveAction.init(CurveMoveAction.pool.obtain(), radius,
				accel, angle, speedRate, duration, interpolation);
	}

	/**
	 * Shortcut with no acceleration and no turning, so the actor moves in a straight line at
	 * constant speed.
	 */
	public static CurveMoveAction create(final float radius, final float angle,
			final float duration, final Interpolation interpolation) {
		return CurveMoveAction.create(radius, 0, angle, 0, duration,
				interpolation);
	}

	public static CurveMoveAction init(final CurveMoveAction action,
			final float radius, final float accel, final float angle,
			final float speedRate, final float duration,
			final Interpolation interpolation) {
		action.setRadius(radius);
		action.setAccel(accel);
		action.setAngle(angle);
		action.setSpeedRate(speedRate);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		// Clearing ranged means any min and max radius left from a previous pooled use are
		// ignored.
		action.ranged = false;
		action.setPool(CurveMoveAction.pool);
		return action;
	}

	public static CurveMoveAction initRanged(final CurveMoveAction action,
			final float radius, final float accel, final float minRadius,
			final float maxRadius, final boolean reverse, final float angle,
			final float duration, final Interpolation interpolation) {
		action.setRadius(radius);
		action.setMinRadius(minRadius);
		action.setMaxRadius(maxRadius);
		action.setAccel(accel);
		action.setReverse(reverse);
		action.setAngle(angle);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		action.setSpeedRate(0);
		action.ranged = true;
		action.setPool(CurveMoveAction.pool);
		return action;
	}

	public void setAngle(final float angle) {
		this.angle = angle;
	}

	public void setReverse(final boolean reverse) {
		this.reverse = reverse;
	}

	public void setSpeedRate(final float speedRate) {
		this.speedRate = speedRate;
	}

	public void setAccel(final float accel) {
		this.accel = accel;
	}

	public void setMaxRadius(final float maxRadius) {
		this.maxRadius = maxRadius;
	}

	public void setMinRadius(final float minRadius) {
		this.minRadius = minRadius;
	}

	public void setRadius(final float radius) {
		this.radius = radius;
	}

	@Override
	protected void updateRelative(final float percentDelta) {
		// Converts the fraction of the duration into seconds: duration 2 and percentDelta 0.01
		// give dt 0.02.
		final float dt = this.getDuration() * percentDelta;
		// The step uses the speed from before this update's acceleration; y is negated, so angle
		// 90 moves the actor toward negative y.
		final float dx = this.radius * MathUtils.cosDeg(this.angle) * dt;
		final float dy = -this.radius * MathUtils.sinDeg(this.angle) * dt;
		this.radius += this.accel * dt;
		// At or past a bound, the speed is clamped back into range: with min 50, max 200 and
		// radius 210 it becomes 200.
		if (this.ranged && (this.radius >= this.maxRadius || this.radius <= this.minRadius)) {
			this.radius = Math.min(Math.max(this.radius, this.minRadius),this.maxRadius);
			if (this.reverse) {
				this.accel = -this.accel;
			}
		}
		// Adding 360 keeps the left operand positive for small negative turns, because Java's %
		// keeps the sign: angle 5 turned by -10 gives 355.
		this.angle = (this.angle + dt * this.speedRate + 360f) % 360f;
		this.actor.moveBy(dx, dy);
	}
}
