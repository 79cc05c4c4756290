package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class FinishActorAction implements ActorCallback {
   public boolean tick(float delta, Actor actor) {
      ((Bullet)actor).startHits();
      return true;
   }
}
