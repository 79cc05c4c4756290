/*
 * Closes the difficulty popup when its dim mask is clicked, by scaling the screen's current
 * popupGroup to zero over 0.3 seconds; the group stays attached until showConfirmPopup removes it
 * before building the next one.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConfirmPopupCloseListener extends ClickListener {

  final RankSelectScreen screen;

  ConfirmPopupCloseListener(final RankSelectScreen screen) {
    this.screen = screen;
  }
  
  @Override
  public void clicked(final InputEvent event, final float x, final float y) {
    this.screen.popupGroup.addAction(Actions.scaleTo(0.0f, 0.0f, 0.3f));
    super.clicked(event, x, y);
  }

}
