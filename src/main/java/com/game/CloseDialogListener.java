package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// A tap on a battle tip (MainMenuScreen.showPopup) closes it and the battle goes on
class CloseDialogListener extends ClickListener {
   public void clicked(InputEvent event, float x, float y) {
      MainMenuScreen.popup.remove();
      Battle.setPaused(false);
      super.clicked(event, x, y);
   }
}
