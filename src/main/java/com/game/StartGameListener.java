package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

class StartGameListener extends ClickListener {
   final MainMenuScreen dialog;
   final ToggleButton startButton;

   StartGameListener(MainMenuScreen dialog, ToggleButton startButton) {
      this.dialog = dialog;
      this.startButton = startButton;
   }

   public void clicked(InputEvent event, float x, float y) {
      GMain.dialog.recordLog("10012");
      SoundManager.playSound("sure.mp3");
      // Mode is set before the screen change so the next screen starts with it.
      LevelManager.setGameMode((byte)0);
      // 0.2-second fade, shorter than the half-second fades used elsewhere.
      FadeTransition fade = FadeTransition.create(0.2F, 0);
      // A pending intro sends the player to the CG screen first; otherwise straight to plane
      // unlock.
      if (MainMenuScreen.introPending) {
         this.dialog.changeScreen(GMain.createCgScreen(), fade);
      } else {
         this.dialog.changeScreen(GMain.createPlaneUnlockScreen(), fade);
      }

      super.clicked(event, x, y);
   }

   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.startButton.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, button);
   }

   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // Back to opaque white after the gray pressed tint.
      this.startButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      super.touchUp(event, x, y, pointer, button);
   }
}
