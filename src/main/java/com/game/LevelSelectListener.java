package com.game;

import com.sg.cyvidex.GMain;

// The main menu's "008" card: the boss challenge, whose atlases start loading here
class LevelSelectListener extends MenuButtonListener {
   LevelSelectListener(MainMenuScreen screen, ToggleButton button) {
      super(screen, button);
   }

   void onClick() {
      // The rank screen's assets are loaded before the screen is created and opened.
      RankSelectScreen.loadAssets();
      this.open(GMain.createRankSelectScreen());
   }
}
