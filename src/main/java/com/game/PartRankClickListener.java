/*
 * Handles the part-rank button of the strengthen screen. Pressing tints the button gray and
 * releasing turns it white again. A completed click plays a sound and opens the supply dialog
 * chosen by the currently selected part.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PartRankClickListener
  extends ClickListener
{
  final StrengthenScreen screen;
  final Button button;
  
  PartRankClickListener(StrengthenScreen screen, Button button)
  {
    this.screen = screen;
    this.button = button;
  }
  
  @Override
  public void clicked(InputEvent event, float x, float y)
  {
    SoundManager.playSound("shield.mp3");
    // The dialog id is offset by the static selection. For example, part 2 opens dialog 9 and part
    // 0 opens dialog 7. The value is read at click time, so it follows any later change of
    // selection.
    ShopPanels.openSupplyDialog(7 + StrengthenScreen.selectedPart, null);
    super.clicked(event, x, y);
  }
  
  @Override
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    this.button.setColor(Color.GRAY);
    return super.touchDown(event, x, y, pointer, button);
  }
  
  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    this.button.setColor(Color.WHITE);
    super.touchUp(event, x, y, pointer, button);
  }
}
