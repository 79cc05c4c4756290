/*
 * Moves the page strip one page right on click, clamps pageIndex at 3 so the four pages 0 to 3 are
 * not overrun, and then lets slidePage animate and update the arrows.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NextPageListener extends ClickListener {

  final RankSelectScreen screen;

  NextPageListener(final RankSelectScreen screen) {
    this.screen = screen;
  }
  
  @Override
  public void clicked(final InputEvent event, final float x, final float y) {
    this.screen.pageIndex++;

    if (this.screen.pageIndex >= 4) {
      this.screen.pageIndex = 3;
    }

    this.screen.slidePage();

    super.clicked(event, x, y);
  }

}
