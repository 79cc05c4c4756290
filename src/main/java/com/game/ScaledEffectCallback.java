/*
 * Spawns a pooled particle effect once, at a fixed point in the given group or on the ui layer
 * when the group is null, and sets its scale. It then keeps returning false until the duration has
 * passed.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

final class ScaledEffectCallback implements ActorCallback {

	final Group group;
	final ParticlePool target;
	final float startX;
	final float startY;
	final float scaleX;
	final float scaleY;
	final float duration;
	float elapsed;

	ScaledEffectCallback(Group group, ParticlePool target, float startX, float startY, float scaleX, float scaleY,
			float duration) {
		this.group = group;
		this.target = target;
		this.startX = startX;
		this.startY = startY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.duration = duration;
		this.elapsed = 0f;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		// Spawn the effect only on the first tick, then wait out the duration
		if (elapsed == 0f) {
			EffectActor effectActor;
			if (group != null) {
				effectActor = target.spawn(group, startX, startY);
			} else {
				effectActor = target.spawn(StageManager.layerOf(LayerType.ui), startX, startY);
			}
			if (scaleX == 1f && scaleY == 1f) {
				effectActor.setScale(1f, 1f);
			} else {
				effectActor.setScale(scaleX, scaleY);
			}
		}
		boolean finished = false;
		// Example: duration 0.5 and delta 0.2 take elapsed to 0.2, 0.4, 0.6, and the fourth call
		// returns true; with duration 0 the first call spawns and returns true.
		if (elapsed < duration) {
			elapsed += delta;
		} else {
			finished = true;
		}
		return finished;
	}
}
