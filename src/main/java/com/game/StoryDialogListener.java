package com.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// A tap on a story dialog (MainMenuScreen.showStoryDialog) closes it, marks a story as told (the daily reward
// message, 0, comes back every day) and goes on with what the dialog interrupted
class StoryDialogListener extends ClickListener {
   final int id;
   final BaseScreen screen;
   final Group parent;

   StoryDialogListener(int id, BaseScreen screen, Group parent) {
      this.id = id;
      this.screen = screen;
      this.parent = parent;
   }

   public void clicked(InputEvent event, float x, float y) {
      // The popup closes first, so case 8 can open the next frame.
      MainMenuScreen.popup.remove();
      if (this.id != 0) {
         GameState.setTipShown(this.id, true);
      }
      switch(this.id) {
      // screen must be a MainMenuScreen for id 0 and a PlaneUnlockScreen for ids 1 and 2, or the
      // cast throws.
      case 0:
         ((MainMenuScreen)this.screen).hideDailyPanel();
         break;
      case 1:
         PlaneUnlockScreen select = (PlaneUnlockScreen)this.screen;
         // Without an aide group, id 1 only closes the dialog.
         if (select.aideGroup != null) {
            select.aideGroup.addAction(select.timedAction(0.5F));
         }
         break;
      case 2:
         new UnlockAction((PlaneUnlockScreen)this.screen).act(0.0F, null);
         break;
      case 8:
         // Other ids only close the dialog and mark it told.
         MainMenuScreen.showPopupFrame(7, this.parent);
      }
      super.clicked(event, x, y);
   }
}
