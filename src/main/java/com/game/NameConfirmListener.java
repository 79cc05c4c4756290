package com.game;

import com.sg.cyvidex.GMain;

// The confirm button of the ranking's name card: keeps the nickname and opens the ranking list
class NameConfirmListener extends MenuButtonListener {
   NameConfirmListener(NicknameScreen screen, ToggleButton button) {
      super(screen, button);
   }

   void onClick() {
      // The name on the card is stored and saved before the ranking list opens.
      GameState.setUserName(NicknameScreen.nameLabel.getText().toString());
      SaveWriter.save(0, null);
      this.open(GMain.createRankUpScene());
   }
}
