/*
 * Selects one of the twelve level pins. A click on a pin other than the current one makes that pin
 * the current level (index + 1), moves the shared highlight effect onto it and rebuilds the detail
 * panel with no delay.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LevelPickListener extends ClickListener {

  final RankSelectScreen screen;

  final int index;

  final EffectActor marker;

  LevelPickListener(final RankSelectScreen screen, final int index, final EffectActor marker) {
    this.screen = screen;
    this.index = index;
    this.marker = marker;
  }
  
  @Override
  public void clicked(final InputEvent event, final float x, final float y) {
    SoundManager.playSound("button.mp3");

    // Picking the current level again returns early, so the panel is not rebuilt and super.clicked
    // is skipped.
    if(RankSelectScreen.currentLevel == this.index + 1) return;

    RankSelectScreen.currentLevel = this.index + 1;
    this.marker.setPosition(this.screen.levelPositions[this.index][0], this.screen.levelPositions[this.index][1]);
    this.screen.detailGroup.clear();
    this.screen.buildDetailPanel(0.0f);
    
    super.clicked(event, x, y);
  }

}
