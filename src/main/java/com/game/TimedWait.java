package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

class TimedWait implements ActorCallback {
   final PlaneSelectScreen screen;
   final float duration;
   float elapsed;

   TimedWait(PlaneSelectScreen screen, float duration) {
      super();
      this.screen = screen;
      this.duration = duration;
   }

   public boolean act(float delta, Actor actor) {
      boolean done = false;
      this.elapsed += delta;
      boolean waiting;
      if (this.elapsed < this.duration) {
         waiting = true;
      } else {
         waiting = false;
      }

      if (!waiting) {
         done = true;
         PlaneSelectScreen.unlockLayer.setLocked(false);
         this.screen.stageRoot.setLocked(false);
      }

      return done;
   }
}
