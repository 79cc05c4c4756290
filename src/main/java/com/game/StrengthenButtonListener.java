package com.game;

import com.sg.cyvidex.GMain;

// The "009" card of the main menu and of MenuScreen: the upgrades, which go back to the screen they came from
class StrengthenButtonListener extends MenuButtonListener {
   StrengthenButtonListener(BaseScreen screen, ToggleButton button) {
      super(screen, button);
   }

   void onClick() {
      // Set before opening, since StrengthenBackListener reads it to choose the screen to return
      // to.
      StrengthenScreen.fromMenu = this.screen instanceof MenuScreen;
      this.open(GMain.createStrengthenScreen());
   }
}
