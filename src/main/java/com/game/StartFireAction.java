/*
 * A callback that starts the hits of the Bullet it runs on.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class StartFireAction implements ActorCallback {
   public boolean act(float delta, Actor actor) {
      ((Bullet)actor).startHits();
      return true;
   }
}
