/*
 * Actor callback that adds delta to elapsed on each call. While elapsed is below duration it
 * returns false. Once it reaches the duration it unlocks PlaneUnlockScreen's unlockLayer and
 * stageRoot and returns true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

class TimedWait implements ActorCallback {
   final PlaneUnlockScreen screen;
   final float duration;
   float elapsed;

   TimedWait(PlaneUnlockScreen screen, float duration) {
      super();
      this.screen = screen;
      this.duration = duration;
   }

   public boolean act(float delta, Actor actor) {
      boolean done = false;
      this.elapsed += delta;
      boolean waiting;
      // With a duration of 0.5 and frames of about 0.0167 seconds, this finishes after about 30
      // calls.
      if (this.elapsed < this.duration) {
         waiting = true;
      } else {
         waiting = false;
      }

      if (!waiting) {
         done = true;
         PlaneUnlockScreen.unlockLayer.setLocked(false);
         this.screen.stageRoot.setLocked(false);
      }

      return done;
   }
}
