package com.game;

import com.sg.cyvidex.GMain;

// The main menu's "025" card: the ranking (the nickname card first, while the player has no account)
class RankListButtonListener extends MenuButtonListener {
   RankListButtonListener(MainMenuScreen screen, ToggleButton button) {
      super(screen, button);
   }

   void onClick() {
      // Always opens the nickname screen, which moves on to the ranking.
      this.open(GMain.createNicknameScreen());
   }
}
