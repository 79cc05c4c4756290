/*
 * Homing movement: each update moves the projectile like CurveMoveAction, then turns its heading
 * toward a point, by at most turnSpeed times the elapsed seconds. With a target, the point is the
 * center of one randomly chosen hit box, transformed to world space. Without a target, a random
 * actor is picked only while searching, which requires a target point to have been given. Once the
 * target is dead or the player cannot shoot, the target is dropped and the heading stops changing.
 * Actions come from a pool of 100.
 */
package com.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

public class TrackActorAction extends CurveMoveAction {
	private static GPool<TrackActorAction> pool = GPool.getPool(
			TrackActorAction.class, 100);
	protected Bullet target;
	protected boolean searching;
	protected float targetX;
	protected float targetY;
	/**
	 * Chosen once in begin as one row of [x, y, width, height] from the target's hit boxes.
	 */
	protected int[] targetHitBox;
	protected float turnSpeed;

	public static TrackActorAction init(final TrackActorAction action,
			final Bullet target, final float targetX, final float targetY,
			final float radius, final float angle, final float turnSpeed,
			final float duration, final Interpolation interpolation) {
		action.setTarget(target);
		action.setRadius(radius);
		action.setAngle(angle);
		action.setTurnSpeed(turnSpeed);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		action.targetX = targetX;
		action.targetY = targetY;
		action.setPool(TrackActorAction.pool);
		return action;
	}

	public static TrackActorAction create(final Bullet target,
			final float targetX, final float targetY, final float radius,
			final float angle, final float turnSpeed, final float duration,
			final Interpolation interpolation) {
		return TrackActorAction.init(TrackActorAction.pool.obtain(), target,
				targetX, targetY, radius, angle, turnSpeed, duration,
				interpolation);
	}

	public static TrackActorAction create(final Bullet target,
			final float radius, final float angle, final float turnSpeed,
			final float duration, final Interpolation interpolation) {
		// Float.MIN_VALUE in both coordinates marks "no target point"; turnTowardTarget then does
		// nothing while no target is set.
		return TrackActorAction.create(target, Float.MIN_VALUE,
				Float.MIN_VALUE, radius, angle, turnSpeed, duration,
				interpolation);
	}

	public Bullet getTarget() {
		return this.target;
	}

	public void setTarget(final Bullet target) {
		this.target = target;
	}

	public float getTargetX() {
		return this.targetX;
	}

	@Override
	public void begin() {
		super.begin();
		// Searching is allowed only when the action starts without a target; locking onto a target
		// later turns it off for good.
		this.searching = this.target == null;
		// With no target, the hit box is chosen from the moving actor's own boxes, so targetHitBox
		// is set before any target is picked.
		final int[][] hitBoxes = (this.target != null ? this.target : (Bullet)this.actor).getHitBoxes();
		this.targetHitBox = hitBoxes[MathUtils.random(hitBoxes.length - 1)];
	}

	public float getTargetY() {
		return this.targetY;
	}

	public void setTurnSpeed(final float turnSpeed) {
		this.turnSpeed = turnSpeed;
	}

	protected void turnTowardTarget(final float percent) {
		final Projectile bullet = (Projectile) this.actor;
		float destX = this.targetX;
		float destY = this.targetY;
		float angle = this.angle;
		if (this.target == null) {
			// Returns when no target point was given, or when a target was already locked and then
			// lost, so the heading stays fixed.
			if (this.targetX == Float.MIN_VALUE
					&& this.targetY == Float.MIN_VALUE || !this.searching) {
				return;
			}
			// Passes the negation of the projectile's friendliness to pick an actor; this update
			// still steers toward the stored targetX and targetY.
			this.target = Battle.pickRandomActor(!bullet.isFriendly());
		}else{
			final boolean playerCanShoot = Battle.getPlayer().isShootEnabled();
			if (!this.target.isAlive() || !playerCanShoot) {
				this.target = null;
				return;
	
			}
			// aim at the center of the chosen hit box of the target
			final int x = this.targetHitBox[0] + (this.targetHitBox[2] / 2);
			final int y = this.targetHitBox[1] + (this.targetHitBox[3] / 2);
			float[] transformed = this.target.transformCorners(x, y);
			destX = transformed[0];
			destY = transformed[1];
			this.targetX = destX;
			this.targetY = destY;
			this.searching = false;
		}
		// center of this actor's first hit box
		final int[][] pos = bullet.getHitBoxes();
		final int[] bbox = pos[0];
		final int centerX = bbox[0] + bbox[2] / 2;
		final int centerY = bbox[1] + bbox[3] / 2;
		float[] transformed = bullet.transformCorners(centerX, centerY);
		final float x = transformed[0];
		final float y = transformed[1];
		final float dist = (float)Math.sqrt((x-destX)*(x-destX)+(y-destY)*(y-destY));
		if (dist == 0) {
			// already at the target point
			return;
		}
		// acos gives 0 to 180 degrees from the x direction; when the destination is higher, the
		// angle becomes 360 minus it, matching CurveMoveAction's downward-positive angles: a point
		// straight above gives 270.
		float newAngle = (float)(MathUtils.radiansToDegrees*Math.acos(((destX - x)/dist)));
		if (destY > y) {
			newAngle = 360f - newAngle;
		}
		float deltaAngle = newAngle - angle;
		// Wraps the turn into -180..180 so the shorter way round is taken: new 10 and current 350
		// give -340, then +20.
		if (Math.abs(deltaAngle) > 180) {
			if (deltaAngle <= 0) {
				deltaAngle += 360;
			} else {
				deltaAngle -= 360;
			}
		}
		// Largest turn allowed this step: turnSpeed 90 degrees per second with dt 0.02 allows 1.8
		// degrees.
		final float angleChange = this.turnSpeed * this.getDuration()
				* percent;
		if (Math.abs(deltaAngle) > angleChange) {
			if (deltaAngle <= 0) {
				deltaAngle = -angleChange;
			} else {
				deltaAngle = angleChange;
			}
		}
		angle += deltaAngle;
		this.angle = angle;
		// Gives the new heading to the projectile and reapplies its auto-rotation.
		bullet.setSpeed(angle);
		bullet.applyAutoRotation();
	}

	@Override
	protected void updateRelative(final float percent) {
		super.updateRelative(percent);
		this.turnTowardTarget(percent);
	}
}
