/*
 * Toggles sound for the main menu. A click plays the button sound and flips the one
 * GameState.muted flag. It then applies that flag to both music and sound effects, and swaps the
 * icon to region "016" when muted or "015" when unmuted. Touch down and touch up tint the button
 * gray and white as press feedback.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SoundToggleListener extends ClickListener {
   final MainMenuScreen dialog;
   final ToggleButton soundButton;

   SoundToggleListener(MainMenuScreen dialog, ToggleButton soundButton) {
      this.dialog = dialog;
      this.soundButton = soundButton;
   }

   public void clicked(InputEvent event, float x, float y) {
      // The sound is played before the flip, so it runs under the old mute setting.
      SoundManager.playSound("button.mp3");
      GameState.muted = !GameState.muted;
      SoundManager.setMusicMuted(GameState.muted);
      SoundManager.setSoundsMuted(GameState.muted);
      if (GameState.muted) {
         this.soundButton.setIcon(this.dialog.menuAtlas.findRegion("016"));
      } else {
         this.soundButton.setIcon(this.dialog.menuAtlas.findRegion("015"));
      }

      super.clicked(event, x, y);
   }

   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.soundButton.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, button);
   }

   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.soundButton.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, button);
   }
}
