package com.game;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.sg.cyvidex.GMain;

// The main menu's "019" button: the ranking list itself
class RankingButtonListener extends MenuButtonListener {
   RankingButtonListener(MainMenuScreen screen, Button button) {
      super(screen, button);
   }

   void onClick() {
      // Opens the ranking directly, without the nickname screen step.
      this.open(GMain.createRankingScreen(RankingScreen.RANKING));
   }
}
