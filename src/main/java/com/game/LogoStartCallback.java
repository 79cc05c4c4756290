package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

// Run once, as the main menu has come in: with no daily reward panel showing, the logo starts (else it starts
// when the panel closes, MainMenuScreen.hideDailyPanel)
class LogoStartCallback implements ActorCallback {
   final MainMenuScreen screen;

   LogoStartCallback(MainMenuScreen screen) {
      this.screen = screen;
   }

   public boolean act(float delta, Actor actor) {
      // A daily reward panel still on stage keeps the logo layer locked for now.
      if (!this.screen.dailyPanel.hasParent()) {
         MainMenuScreen.logoLayer.setLocked(false);
      }
      return true;
   }
}
