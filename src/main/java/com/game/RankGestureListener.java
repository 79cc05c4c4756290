/*
 * Lets the player drag and fling the level strip. pan moves slideGroup with the finger, and fling
 * only changes pageIndex by direction, within 0 to 3. touchUp animates the strip, background and
 * page pointer to whatever page pageIndex holds and updates the arrows, so a drag without a fling
 * snaps back to the same page.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class RankGestureListener extends ActorGestureListener {

  final RankSelectScreen screen;

  RankGestureListener(final RankSelectScreen screen) {
    this.screen = screen;
  }
  
  @Override
  public void fling(final InputEvent event, final float velocityX, final float velocityY,
      final int button) {
    // A rightward fling (positive velocityX) goes back a page; a zero or negative velocity goes
    // forward.
    if (velocityX > 0.0f) {
      this.screen.pageIndex--;

      if (this.screen.pageIndex <= 0) {
        this.screen.pageIndex = 0;
      }
    } else {
      this.screen.pageIndex++;

      if (this.screen.pageIndex >= 4) {
        this.screen.pageIndex = 3;
      }
    }

    super.fling(event, velocityX, velocityY, button);
  }
  
  @Override
  public void pan(final InputEvent event, final float x, final float y, final float deltaX,
      final float deltaY) {
    this.screen.slideGroup.setX(this.screen.slideGroup.getX() + deltaX);

    super.pan(event, x, y, deltaX, deltaY);
  }
  
  @Override
  public void touchDown(final InputEvent event, final float x, final float y, final int pointer,
      final int button) {
    super.touchDown(event, x, y, pointer, button);
  }
  
  @Override
  public void touchUp(final InputEvent event, final float x, final float y, final int pointer,
      final int button) {
    this.screen.slideGroup.addAction(Actions.moveTo(-this.screen.pageIndex * 480, this.screen.slideGroup.getY(), 0.3f));
    // The background moves 35% as far as the strip, in integer math: page 1 gives -168 and page 3
    // gives -504.
    this.screen.backgroundGroup.addAction(Actions.moveTo(-this.screen.pageIndex * 480 * 35 / 100, this.screen.backgroundGroup.getY(), 0.3f));
    // No duration is given, so the pointer jumps straight to x = 199 + 24 * pageIndex.
    this.screen.pointer.addAction(Actions.moveTo(this.screen.pageIndex * 24 + 199, this.screen.pointer.getY()));
    
    if (this.screen.pageIndex == 0) {
      this.screen.leftArrow.setVisible(false);
    } else {
      this.screen.leftArrow.setVisible(true);
    }

    if (this.screen.pageIndex != 3) {
      this.screen.rightArrow.setVisible(true);
    } else {
      this.screen.rightArrow.setVisible(false);
    }

    super.touchUp(event, x, y, pointer, button);
  }

}
