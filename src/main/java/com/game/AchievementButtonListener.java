package com.game;

import com.sg.cyvidex.GMain;

// The main menu's badge button: the achievements
class AchievementButtonListener extends MenuButtonListener {
   AchievementButtonListener(MainMenuScreen screen, ToggleButton button) {
      super(screen, button);
   }

   /**
    * Each click asks GMain for the achievement screen and opens it from the menu.
    */
   void onClick() {
      this.open(GMain.createAchievementScreen());
   }
}
