/*
 * Handles the crystal button on the strengthen screen. Pressing tints the button gray and
 * releasing restores white. A completed click plays a sound and opens supply dialog 5 with a null
 * second argument.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CrystalClickListener
  extends ClickListener
{
  final StrengthenScreen screen;
  final ToggleButton button;
  
  CrystalClickListener(StrengthenScreen screen, ToggleButton button)
  {
    this.screen = screen;
    this.button = button;
  }
  
  @Override
  public void clicked(InputEvent event, float x, float y)
  {
    SoundManager.playSound("crystal.mp3");
    // The dialog id is fixed here, unlike the part-rank listener, whose id depends on the selected
    // part.
    ShopPanels.openSupplyDialog(5, null);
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
