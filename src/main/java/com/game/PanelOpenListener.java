/*
 * Handles the button that opens the service panel. A click makes the panel's serviceGroup and the
 * shared dimmer visible, scales the group to full size over half a second and plays the button
 * sound. Touch down and touch up tint the button gray and back to white as press feedback.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PanelOpenListener extends ClickListener {
   final MainMenuScreen dialog;
   final ToggleButton panelButton;

   PanelOpenListener(MainMenuScreen dialog, ToggleButton panelButton) {
      this.dialog = dialog;
      this.panelButton = panelButton;
   }

   public void clicked(InputEvent event, float x, float y) {
      this.dialog.serviceGroup.setVisible(true);
      MainMenuScreen.dimmer.setVisible(true);
      // scaleTo only animates if the group starts below scale 1, so the group must begin scaled
      // down for the pop-in to show.
      this.dialog.serviceGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.5F));
      SoundManager.playSound("button.mp3");
      super.clicked(event, x, y);
   }

   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.panelButton.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, button);
   }

   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.panelButton.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, button);
   }
}
