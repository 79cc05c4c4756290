/*
 * Gameplay screen. onEnter binds the LevelManager, Battle and PlayHud singletons to this screen,
 * and update ticks all three unless the battle is paused. Touch handling drags the player plane by
 * the distance since the pointer's last recorded position, but only in boss mode while unpaused
 * and once the plane has finished entering. dispose saves, tears down the three parts, frees the
 * particle pool and then reloads the loading packs and particle types.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GameScreen extends BaseScreen {
   LevelManager levelManager;
   Battle battle;
   PlayHud hud;
   ParticlePool resourceCache;
   /**
    * Static arrays are shared by every GameScreen and hold the last position for each of up to 10
    * pointers. Higher pointer indices are ignored.
    */
   private static float[] touchStartX = new float[10];
   private static float[] touchStartY = new float[10];

   private void recordTouch(int pointer, float x, float y) {
      if (pointer < touchStartX.length) {
         touchStartX[pointer] = x;
         touchStartY[pointer] = y;
      }

   }

   public void onEnter() {
      this.levelManager = LevelManager.getInstance();
      this.levelManager.enter(this);
      this.battle = Battle.getInstance();
      this.battle.enter(this);
      this.hud = PlayHud.getInstance();
      this.hud.show(this);
   }

   public void onTouchDragged(int x, int y, int pointer) {
      if (pointer < touchStartX.length) {
         float value = (float)x;
         // A 48-pixel horizontal move gives dx 68, while dy stays unscaled.
         float rawDx = value - touchStartX[pointer];
         // horizontal movement is scaled by 680/480
         float dx = 680.0F * rawDx / 480.0F;
         value = (float)y;
         float dy = value - touchStartY[pointer];
         // The position is stored after the deltas are taken, so the next drag event measures only
         // its own step.
         this.recordTouch(pointer, (float)x, (float)y);
         if (Battle.isBossMode() && !Battle.isPaused()) {
            UserPlane player = Battle.getPlayer();
            if (!player.isEntering()) {
               // Parallax is applied only outside an active battle, but the plane moves in either
               // case.
               if (!Battle.isInBattle()) {
                  Battle.applyParallax((Actor)player);
               }

               player.moveClamped(dx, dy);
            }
         }
      }

   }

   /**
    * A touch is recorded and reported as handled only when a drag could move the plane. Otherwise
    * it returns false.
    */
   public boolean onTouchDown(int x, int y, int pointer, int button) {
      boolean handled = false;
      if (Battle.isBossMode() && !Battle.isPaused()) {
         UserPlane player = Battle.getPlayer();
         if (!player.isEntering()) {
            this.recordTouch(pointer, (float)x, (float)y);
            handled = true;
         }
      }

      return handled;
   }

   public void update() {
      if (!Battle.isPaused()) {
         this.levelManager.update();
         this.battle.update();
         this.hud.update();
      }
   }

   public void onTouchUp(int x, int y, int pointer, int button) {
      if (Battle.isBossMode()) {
         UserPlane player = Battle.getPlayer();
         if (!player.isEntering()) {
            // On release the plane gets a zero move.
            player.moveClamped(0.0F, 0.0F);
         }
      }

   }

   /**
    * Every key-down is reported as consumed.
    */
   public boolean onKeyDown(int keycode) {
      return true;
   }

   public boolean onKeyUp(int keycode) {
      return false;
   }

   public void dispose() {
      SaveWriter.save(0, null);
      Battle.getPlayer().stopHits();
      this.levelManager.leave();
      this.battle.destroy();
      this.hud.dispose();
      this.resourceCache = null;
      System.gc();
      // The heap is sampled around the particle pool release, and the difference is printed in
      // kilobytes, for example 204800 bytes freed prints 200.
      long heapBefore = Gdx.app.getJavaHeap();
      ParticlePool.releaseAll();
      System.gc();
      long freed = heapBefore - Gdx.app.getJavaHeap();
      System.out.println("________________heap : " + freed / 1024L);
      Battle.loadLoadingPacks();
      Battle.loadParticleTypes();
   }

   public void pause() {
      PlayHud.showPauseMenu();
      super.pause();
   }

   public void resume() {
      // super.resume runs only while MainMenuScreen.popup exists and is attached to a parent.
      if (MainMenuScreen.popup != null && MainMenuScreen.popup.getParent() != null) {
         super.resume();
      }

   }
}
