package com.game;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

// The lock over a main-menu card that opens later in the story
class LockedCardListener extends MenuButtonListener {
   LockedCardListener(MainMenuScreen screen, Button lock) {
      super(screen, lock);
   }

   void onClick() {
      // Only a sound and a fading message. Nothing opens.
      SoundManager.playSound("sure.mp3");
      ShopPanels.showFadeMessage("Locked!");
   }
}
