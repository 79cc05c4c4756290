package com.game;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

// The close button of the main menu's service panel, undoing PanelOpenListener
class HidePanelListener extends MenuButtonListener {
   HidePanelListener(MainMenuScreen screen, Button button) {
      super(screen, button);
   }

   void onClick() {
      SoundManager.playSound("back.mp3");
      ((MainMenuScreen)this.screen).serviceGroup.setVisible(false);
      MainMenuScreen.dimmer.setVisible(false);
   }
}
