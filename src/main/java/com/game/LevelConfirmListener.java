/*
 * Drives one of the three difficulty buttons in the confirm popup, with index 0, 1 or 2. A button
 * is usable when its index does not exceed GameState.getFlag for the current level, or when
 * achievement 3 is unlocked. Unusable buttons take touches without tinting or clicking. A click
 * stores the choice, then either reports a locked level and shrinks the popup or opens the hangar
 * screen.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

class LevelConfirmListener extends ClickListener {

  final RankSelectScreen screen;

  final int index;

  final Button button;
  
  LevelConfirmListener(final RankSelectScreen screen, final int index, final Button button) {
    this.screen = screen;
    this.index = index;
    this.button = button;
  }
  
  @Override
  public void clicked(final InputEvent event, final float x, final float y) {
    SoundManager.playSound("sure.mp3");
    // Both values are stored before the lock check, so they are saved even when the level turns
    // out to be locked.
    LevelManager.setDifficulty((byte) this.index);
    LevelManager.setGameMode((byte) 1);
    GameState.setDifficulty(RankSelectScreen.currentLevel);

    if (RankSelectScreen.currentLevel > GameState.getStage() && !Achievement.get(3).isUnlocked()) {
      ShopPanels.showFadeMessage("Locked!");
      this.screen.popupGroup.addAction(Actions.scaleTo(0.0f, 0.0f, 0.3f));
    } else {
      if (GameState.getFlag(RankSelectScreen.currentLevel - 1) >= this.index) {
        final FadeTransition transition = FadeTransition.create(0.2f, 0);
        this.screen.changeScreen(GMain.createHangarScreen(), transition);
      }

      super.clicked(event, x, y);
    }
  }
  
  @Override
  public boolean touchDown(final InputEvent event, final float x, final float y,
      final int pointer, final int button) {
    
    // Returning true without calling super keeps the touch but never marks it pressed, so clicked
    // cannot fire; e.g. flag 1 with index 2 leaves the hard button inert.
    if(this.index > GameState.getFlag(RankSelectScreen.currentLevel - 1) && !Achievement.get(3).isUnlocked()){
      return true;
    } else{
      this.button.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, button);
    }
  }
  
  @Override
  public void touchUp(final InputEvent event, final float x, final float y,
      final int pointer, final int button) {

    if(RankSelectScreen.currentLevel > GameState.getStage() && !Achievement.get(3).isUnlocked()){

    }

    if(this.index <= GameState.getFlag(RankSelectScreen.currentLevel - 1) || Achievement.get(3).isUnlocked()){
      this.button.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, button);
    }
  }

}
