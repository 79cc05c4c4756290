/*
 * A callback that spawns its pool's particle effect at a fixed point in a fixed group, taking
 * neither position nor layer from the actor.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

final class SpawnEffectCallback implements ActorCallback {

  final ParticlePool effect;

  final Group group;

  final float x;

  final float y;
  
  SpawnEffectCallback(final ParticlePool effect, final Group group, final float x, final float y) {
    this.effect = effect;
    this.group = group;
    this.x = x;
    this.y = y;
  }

  @Override
  public boolean act(final float delta, final Actor actor) {
    // There is no ui-layer fallback as in ScaledEffectCallback: spawn adds the new actor to this
    // group directly, so the group must not be null.
    this.effect.spawn(this.group, this.x, this.y);
    return true;
  }

}
