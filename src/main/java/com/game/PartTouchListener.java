/*
 * Moves the selection on the strengthen screen when one of the six part buttons is touched. It
 * re-skins and repositions the shared selection frame, swaps the draw order of the old and new
 * part groups, and resets the scale of the unselected parts. It then asks the screen to rebuild
 * its info panel. All selection state lives in static fields of StrengthenScreen, so every
 * instance of this listener reads and writes the same selected index.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

class PartTouchListener
  extends InputListener
{
  final StrengthenScreen screen;
  final int partIndex;
  
  PartTouchListener(StrengthenScreen screen, int partIndex)
  {
    this.screen = screen;
    this.partIndex = partIndex;
  }
  
  @Override
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    System.out.println("j=" + this.partIndex + ",id=" + StrengthenScreen.selectedPart);
    SoundManager.playSound("button.mp3");
    // Touching the part that is already selected only plays the sound. Nothing is rebuilt.
    if (StrengthenScreen.selectedPart != this.partIndex)
    {
      // With no selection (-1), part 0 is treated as the previous one, so the swapActor call below
      // gets a valid array index.
      if (StrengthenScreen.selectedPart == -1) {
        StrengthenScreen.selectedPart = 0;
      }
      // Even indexes sit in the left column (x 0 in partPositions) and odd indexes in the right
      // column (x 320). The frame offsets (-20, +27) and (0, +50) match where buildPartSelection
      // places each column's button inside its group.
      if (this.partIndex % 2 == 0)
      {
        ((TextureRegionDrawable)StrengthenScreen.selectedFrame.getDrawable()).setRegion(this.screen.strengthenAtlas.findRegion("050-1"));
        StrengthenScreen.selectedFrame.setPosition(StrengthenScreen.partPositions[this.partIndex][0] - 20, StrengthenScreen.partPositions[this.partIndex][1] + 27);
      }
      else
      {
        // A copy of the atlas region is flipped, so the shared region stays unmirrored for the
        // even-column case and for other users.
        TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(this.screen.strengthenAtlas.findRegion("050-1"));
        region.flip(true, false);
        ((TextureRegionDrawable)StrengthenScreen.selectedFrame.getDrawable()).setRegion(region);
        StrengthenScreen.selectedFrame.setPosition(StrengthenScreen.partPositions[this.partIndex][0] + 0, StrengthenScreen.partPositions[this.partIndex][1] + 50);
      }
      // buildPartSelection adds the selected group after the others. Swapping gives the new part
      // that later slot, so it draws above the rest while the old one takes its place.
      StrengthenScreen.partsGroup.swapActor(StrengthenScreen.partGroups[StrengthenScreen.selectedPart], StrengthenScreen.partGroups[this.partIndex]);
      StrengthenScreen.selectedPart = this.partIndex;
      // Every other part returns to scale 1 at once, while the chosen part gets full opacity and a
      // short 0.1 s swing-out scale to 1.
      for (int i = 0; i < StrengthenScreen.partPositions.length; i++) {
        if (i != StrengthenScreen.selectedPart) {
          StrengthenScreen.partGroups[i].setScale(1.0F);
        }
      }
      StrengthenScreen.partGroups[this.partIndex].setColor(1.0F, 1.0F, 1.0F, 1.0F);
      StrengthenScreen.partGroups[this.partIndex].addAction(Actions.scaleTo(1.0F, 1.0F, 0.1F, Interpolation.swingOut));
      this.screen.refreshInfoPanel();
    }
    // Always returns true, even for a repeat touch, so the event is consumed and touchUp is routed
    // to this listener.
    return true;
  }
  
  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    super.touchUp(event, x, y, pointer, button);
  }
}
