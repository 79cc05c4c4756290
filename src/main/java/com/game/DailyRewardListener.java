/*
 * Turns a click on the daily-reward button into that day's reward. The branch is picked by the
 * static MainMenuScreen.todayCount. Values 0 through 5 give fixed rewards, and any other value
 * gives a random item. Each path credits GameState, shows the reward text through
 * MainMenuScreen.showStoryDialog, saves with SaveWriter.save(0, null) and then hands the click to
 * ClickListener. The click is logged and a confirm sound plays before the switch runs.
 */
package com.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

class DailyRewardListener extends ClickListener {
   final MainMenuScreen dialog;

   DailyRewardListener(MainMenuScreen dialog) {
      this.dialog = dialog;
   }

   /**
    * The order is grant, then dialog, then save, so the saved state already holds the reward. For
    * example, todayCount 3 adds a bomb, a shield and a life, and then shows the two-line message.
    */
   public void clicked(InputEvent event, float x, float y) {
      String[] messages;
      GMain.dialog.recordLog("10010");
      SoundManager.playSound("sure.mp3");
      // Cases 0, 4 and 5 take their text from RankData arrays, while the other fixed days build it
      // inline.
      switch(MainMenuScreen.todayCount) {
      case 0:
         GameState.addGold(500);
         messages = RankData.dayOneReward;
         break;
      case 1:
         messages = new String[]{"Congratulations! ", "You've got Freshman's Gift, ", "Shield*1,Bomb*1"};
         GameState.addBomb();
         GameState.addShield();
         break;
      case 2:
         GameState.addGold(1000);
         messages = new String[]{"Congratulations! You've got 1000 Gems!"};
         break;
      case 3:
         messages = new String[]{"Shield*1,Bomb*1，", "Life*1"};
         GameState.addBomb();
         GameState.addShield();
         GameState.increaseLives();
         break;
      case 4:
         GameState.addGold(1500);
         messages = RankData.dayFiveReward;
         break;
      case 5:
         GameState.addGold(2000);
         messages = RankData.daySixReward;
         break;
      // Days past the fixed table draw an item at random, and each branch returns early with the
      // same dialog, save and super call as the shared tail below.
      default:
         int value;
         // MathUtils.random(0, 2) includes both ends. Case 0 grants a shield and shows
         // itemLabels[0], case 1 a bomb with itemLabels[1], and case 2 a life with itemLabels[2].
         switch(MathUtils.random(0, 2)) {
         case 1:
            GameState.addBomb();
            value = 1;
            messages = new String[]{"Congratulations!You've got " + this.dialog.itemLabels[value] + "！"};
            MainMenuScreen.showStoryDialog(this.dialog, 0, messages, null);
            SaveWriter.save(0, null);
            super.clicked(event, x, y);
            return;
         case 2:
            GameState.increaseLives();
            value = 2;
            messages = new String[]{"Congratulations!You've got " + this.dialog.itemLabels[value] + "！"};
            MainMenuScreen.showStoryDialog(this.dialog, 0, messages, null);
            SaveWriter.save(0, null);
            super.clicked(event, x, y);
            return;
         default:
            value = MathUtils.random(500, 1000);
            messages = new String[]{"Congratulations!You've got " + value + " Gems!"};
            GameState.addGold(value);
            MainMenuScreen.showStoryDialog(this.dialog, 0, messages, null);
            SaveWriter.save(0, null);
            super.clicked(event, x, y);
            return;
         case 0:
            GameState.addShield();
            value = 0;
            messages = new String[]{"Congratulations!You've got " + this.dialog.itemLabels[value] + "！"};
            MainMenuScreen.showStoryDialog(this.dialog, 0, messages, null);
            SaveWriter.save(0, null);
            super.clicked(event, x, y);
            return;
         }
      }

      // Shared ending for the fixed days 0 to 5. The random branches never reach it because each
      // returns first.
      MainMenuScreen.showStoryDialog(this.dialog, 0, messages, null);
      SaveWriter.save(0, null);
      super.clicked(event, x, y);
   }
}
