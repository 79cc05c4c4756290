package com.game;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.sg.cyvidex.GMain;

// Back to the main menu; the first time after the last story stage is cleared, the ending (IntroScreen, which
// starts the story over) comes first
class RankBackListener extends MenuButtonListener {
   /**
    * Tip slot used as a once-only flag for the ending. It must not be shared with another tip id.
    */
   static final int ENDING_SHOWN = 14;

   RankBackListener(BaseScreen screen, Button button) {
      super(screen, button);
   }

   void onClick() {
      if (Achievement.get(3).isUnlocked() && !GameState.isTipShown(ENDING_SHOWN)) {
         // Marked before opening, so the ending shows only once.
         GameState.setTipShown(ENDING_SHOWN, true);
         this.open(GMain.createIntroScreen());
      } else {
         this.open(GMain.createMainMenuScreen());
      }
   }
}
