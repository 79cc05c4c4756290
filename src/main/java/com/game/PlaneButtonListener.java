/*
 * Handles the continue button on the plane unlock screen. A click plays a sound, fades to the
 * hangar screen over 0.5 seconds and clears PlaneUnlockScreen.firstEnter. Touch down and touch up
 * tint the button gray and white as press feedback.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

class PlaneButtonListener extends ClickListener {
   final PlaneUnlockScreen screen;
   final Button button;

   PlaneButtonListener(PlaneUnlockScreen screen, Button button) {
      this.screen = screen;
      this.button = button;
   }

   public void clicked(InputEvent event, float x, float y) {
      SoundManager.playSound("button.mp3");
      FadeTransition fade = FadeTransition.create(0.5F, 0);
      this.screen.changeScreen(GMain.createHangarScreen(), fade);
      // With firstEnter false, a later PlaneUnlockScreen.onEnter skips the unlock sequence and
      // goes straight to the hangar.
      PlaneUnlockScreen.firstEnter = false;
      super.clicked(event, x, y);
   }

   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, button);
   }

   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, button);
   }
}
