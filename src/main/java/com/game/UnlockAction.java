/*
 * Actor callback that finishes the plane unlock sequence and returns true on its first call. It
 * sets MainMenuScreen.loaded. The first time it shows story tip 2. After that it picks by stage:
 * stage 2 opens the menu with the bonus disabled, stage 11 shows a reward toast, and any other
 * stage opens the hangar.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;

class UnlockAction implements ActorCallback {
   final PlaneUnlockScreen screen;

   UnlockAction(PlaneUnlockScreen screen) {
      this.screen = screen;
   }

   public boolean act(float delta, Actor actor) {
      MainMenuScreen.loaded = true;
      if (!GameState.isTipShown(2)) {
         MainMenuScreen.showStoryDialog(this.screen, 2, RankData.unlockStory, null);
         GameState.setTipShown(2, true);
      } else if (GameState.getStage() == 2) {
         MenuScreen.bonusEnabled = false;
         // Both branches open the menu screen. The else branch goes through the static
         // PlaneUnlockScreen.instance instead of this.screen.
         if (GMessage.getIsBuyed(0)) {
            this.screen.changeScreen(GMain.createMenuScreen());
         } else {
            MenuScreen.bonusEnabled = false;
            PlaneUnlockScreen.instance.changeScreen(GMain.createMenuScreen());
         }
      } else if (GameState.getStage() == 11) {
         AchievementScreen.showRewardToast("恭喜你，魔装机神成功开启！");
      } else {
         this.screen.changeScreen(GMain.createHangarScreen());
      }

      return true;
   }
}
