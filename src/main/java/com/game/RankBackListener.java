package com.game;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.sg.cyvidex.GMain;

// Leaves the ranking list: right after a story stage is cleared, for the screen between stages (or, the first
// time the whole story is cleared, the ending, which starts it over); else for the main menu
class RankBackListener extends MenuButtonListener {
   static final int ENDING_SHOWN = 14;

   RankBackListener(RankScreen2 screen, Button button) {
      super(screen, button);
   }

   void onClick() {
      if (!MenuScreen.bonusEnabled) {
         this.open(GMain.createLoadScreen());
      } else if (Achievement.get(3).isUnlocked() && !GameState.isUnlocked(ENDING_SHOWN)) {
         GameState.setUnlocked(ENDING_SHOWN, true);
         MenuScreen.bonusEnabled = false;
         this.open(GMain.createCreditScreen());
      } else {
         this.open(GMain.createRankScreen());
      }
   }
}
