package com.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// A tap on a tutorial pointer (MainMenuScreen.showTip): in battle it uses the shield (tip 4) or the bomb (5)
// it points at; in the upgrades it goes on to the next pointer (7, 8, 9, 12), the last ending the tutorial
class TutorialTipListener extends ClickListener {
   final int tip;
   final Group parent;

   TutorialTipListener(int tip, Group parent) {
      this.tip = tip;
      this.parent = parent;
   }

   public void clicked(InputEvent event, float x, float y) {
      // The popup is removed for every tip; a tip with no case here only closes it.
      MainMenuScreen.popup.remove();
      switch(this.tip) {
      case 4:
         // Battle tips unpause the game after using the item.
         PlayHud.useShield();
         Battle.setPaused(false);
         break;
      case 5:
         PlayHud.useBomb();
         Battle.setPaused(false);
         break;
      case 7:
         MainMenuScreen.showPopupFrame(8, this.parent);
         break;
      case 8:
         MainMenuScreen.showPopupFrame(9, this.parent);
         break;
      case 9:
         MainMenuScreen.showPopupFrame(12, this.parent);
         break;
      case 12:
         // Last upgrade tip: marked as shown, part group 1 revealed, and the info group added to
         // partsGroup.
         GameState.setTipShown(12, true);
         StrengthenScreen.partGroups[1].setVisible(true);
         StrengthenScreen.partsGroup.addActor(StrengthenScreen.instance.infoGroup);
      }
      super.clicked(event, x, y);
   }
}
