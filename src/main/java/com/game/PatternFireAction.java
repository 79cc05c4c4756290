/*
 * A pooled action that fires bullets from a BulletEmitter in loops of evenly timed steps. Each
 * step fires at the current angle and speed, then turns the angle by angleStep and adds
 * speedDelta. After a loop's last step it waits loopTimeDelay more, turns the base angle by
 * loopAngleDelta and resets the speed. The angle and speed are read from the emitter's pattern
 * data on the first act, and when it finishes it clears the emitter's action.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;

public class PatternFireAction extends Action {
	private static GPool<PatternFireAction> pool = GPool.getOrCreatePool(
			PatternFireAction.class, 200, true);
	private float angle;
	private float angleStep;
	private float baseDegree;
	private float baseSpeed;
	private BulletEmitter emitter;
	private float elapsed;
	private boolean finished;
	private int loops;
	private float loopAngleDelta;
	private float loopTimeDelay;
	private boolean recalcAngle;
	private float speed;
	private float speedDelta;
	private float timeUntilStep;
	private int stepsPerLoop;
	private int stepsLeft;
	private float stepTime;

	/**
	 * Resetting finished and elapsed lets a reused pooled action start over; the angle, speed and
	 * step count are set later, by initLoop on the first act.
	 */
	public static PatternFireAction init(final PatternFireAction action,
			final BulletEmitter emitter, final int loops,
			final float loopTimeDelay, final float loopAngleDelta,
			final int stepsPerLoop, final float stepTime,
			final float angleStep, final float speedDelta,
			final float timeUntilStep) {
		action.emitter = emitter;
		action.finished = false;
		action.elapsed = 0f;
		action.setLoops(loops);
		action.setLoopTimeDelay(loopTimeDelay);
		action.setLoopAngleDelta(loopAngleDelta);
		action.setStepsPerLoop(stepsPerLoop);
		action.setStepTime(stepTime);
		action.setAngleStep(angleStep);
		action.setSpeedDelta(speedDelta);
		action.setTimeUntilStep(timeUntilStep);
		// With the pool set, libGDX returns the action to it once the action is removed from its
		// actor.
		action.setPool(PatternFireAction.pool);
		return action;
	}

	public static PatternFireAction obtain(final BulletEmitter emitter,
			final int loops, final float loopTimeDelay,
			final float loopAngleDelta, final int stepsPerLoop,
			final float stepTime, final float angleStep,
			final float speedDelta, final float timeUntilStep) {
		return PatternFireAction.init(PatternFireAction.pool.obtain(), emitter, loops,
				loopTimeDelay, loopAngleDelta, stepsPerLoop, stepTime,
				angleStep, speedDelta, timeUntilStep);
	}

	protected void initLoop() {
		final BulletPattern data = this.emitter.getShooterData();
		this.baseDegree = data.getDegree();
		this.angle = (this.baseDegree + this.computeAngleOffset() + 360f) % 360f;
		this.speed = this.baseSpeed = data.getSpeed();
		this.stepsLeft = this.stepsPerLoop;
		this.recalcAngle = false;
	}

	public void setTimeUntilStep(final float timeUntilStep) {
		this.timeUntilStep = timeUntilStep;
	}

	public void setLoops(final int loops) {
		this.loops = loops;
	}

	@Override
	public boolean act(final float delta) {
		// An elapsed of zero marks the first act after init, so the pattern data is read here and
		// not when the action is obtained.
		if (this.elapsed == 0) {
			this.initLoop();
		}
		this.elapsed += delta;
		this.timeUntilStep -= delta;
		boolean render = true;
		// With zero loops and zero steps per loop the action finishes at once without firing.
		if (this.loops == 0 && this.stepsLeft == 0) {
			this.finished = true;
			render = true;
		}
		// Every step whose time has come fires in this call: with timeUntilStep 0, stepTime 0.1
		// and delta 0.25 the counter goes -0.25, -0.15, -0.05, 0.05, giving three shots.
		while (!this.finished && !(this.timeUntilStep > 0)) {
			if (this.recalcAngle) {
				this.angle = (this.baseDegree + this.computeAngleOffset() + 360f) % 360f;
				this.recalcAngle = false;
			}
			this.emitter.fire(this.angle, this.speed);
			// The hit effect comes only with the first shot of each act.
			if (render) {
				this.emitter.spawnHitEffect();
				render = false;
			}
			// Adding 360 before the modulo keeps the angle in 0 to 360: an angle of 350 with
			// angleStep 20 gives (350 + 20 + 360) % 360 = 10.
			this.angle = (this.angle + this.angleStep + 360f) % 360f;
			this.speed += this.speedDelta;
			this.timeUntilStep += this.stepTime;

			if (this.stepsLeft > 0) {
				this.stepsLeft--;

				if (this.stepsLeft == 0) {
					// A loops of 0 or 1 gives one loop and 3 gives three; a negative value is
					// never counted down, so the loops repeat.
					if (this.loops > 0) {
						this.loops--;
					}
					if (this.loops == 0) {
						this.finished = true;
					} else {
						this.timeUntilStep += this.loopTimeDelay;
						this.baseDegree = (this.baseDegree + this.loopAngleDelta + 360f) % 360f;
						this.speed = this.baseSpeed;
						this.stepsLeft = this.stepsPerLoop;
						// The new angle is worked out at the next shot, from the turned base and a
						// fresh aim offset.
						this.recalcAngle = true;
					}
				}
			}
		}
		if (this.finished) {
			this.clearAction();
		}
		return this.finished;
	}

	protected void clearAction() {
		this.emitter.clearAction();
	}

	public void setAngleStep(final float angleStep) {
		this.angleStep = angleStep;
	}

	public void setStepsPerLoop(final int stepsPerLoop) {
		this.stepsPerLoop = stepsPerLoop;
	}

	protected float computeAngleOffset() {
		float offset = 0;
		final BulletPattern data = this.emitter.getShooterData();

		// for hostile bullets, degrees of 640 and above are taken relative to the aim angle
		if (!((Bullet) this.actor).isFriendly() && data.getDegree() >= 640) {
			// Example: a degree of 650 with an aim angle of 90 gives an offset of -550, so the
			// shot angle is (650 - 550 + 360) % 360 = 100.
			offset = this.emitter.getAimAngle() - 640f;
		}
		return offset;
	}

	public void setLoopAngleDelta(final float loopAngleDelta) {
		this.loopAngleDelta = loopAngleDelta;
	}

	public void setLoopTimeDelay(final float loopTimeDelay) {
		this.loopTimeDelay = loopTimeDelay;
	}

	public void setSpeedDelta(final float speedDelta) {
		this.speedDelta = speedDelta;
	}

	public void setStepTime(final float stepTime) {
		this.stepTime = stepTime;
	}
}
