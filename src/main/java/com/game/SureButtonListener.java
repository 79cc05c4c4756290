/*
 * Handles the confirm button beside the back button: it tints gray while pressed and white on
 * release. A click plays a sound, then either shows a Locked! message for a level beyond
 * GameState.getStage() when achievement 3 is not unlocked, or opens the difficulty popup through
 * showConfirmPopup.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SureButtonListener extends ClickListener {

  final RankSelectScreen screen;

  final ToggleButton button;

  SureButtonListener(final RankSelectScreen screen, final ToggleButton button) {
    this.screen = screen;
    this.button = button;
  }

  @Override
  public void clicked(final InputEvent event, final float x, final float y) {
    SoundManager.playSound("sure.mp3");

    if (RankSelectScreen.currentLevel > GameState.getStage() && !Achievement.get(3).isUnlocked()) {
      ShopPanels.showFadeMessage("Locked!");
    } else {
      this.screen.showConfirmPopup();
      super.clicked(event, x, y);
    }
  }

  @Override
  public boolean touchDown(final InputEvent event, final float x, final float y,
      final int pointer, final int button) {
    this.button.setColor(Color.GRAY);
    return super.touchDown(event, x, y, pointer, button);
  }

  @Override
  public void touchUp(final InputEvent event, final float x, final float y, final int pointer,
      final int button) {
    this.button.setColor(Color.WHITE);
    super.touchUp(event, x, y, pointer, button);
  }

}
