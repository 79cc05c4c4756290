package com.game;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

// The dice on the ranking's name card: makes up a nickname
class GenerateTextListener extends MenuButtonListener {
   GenerateTextListener(NicknameScreen screen, Button button) {
      super(screen, button);
   }

   void onClick() {
      SoundManager.playSound("button.mp3");
      // Writes into NicknameScreen's static name label.
      NicknameScreen.nameLabel.setText(NicknameText.randomName());
   }
}
