/*
 * Handles the back button of the strengthen screen. Pressing and releasing tints the button gray
 * and white. A click reads the screen's isExiting flag. While the flag is set, the first click
 * clears it and opens supply dialog 0 instead of leaving. Otherwise the click switches to the menu
 * or main-menu screen with a 0.3 s circleOut transition.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

class StrengthenBackListener
  extends ClickListener
{
  final StrengthenScreen screen;
  final ToggleButton partButton;
  
  StrengthenBackListener(StrengthenScreen screen, ToggleButton partButton)
  {
    this.screen = screen;
    this.partButton = partButton;
  }
  
  @Override
  public void clicked(InputEvent event, float x, float y)
  {
    SoundManager.playSound("back.mp3");
    // onEnter sets isExiting to true unless the tutorial for tip 8 is shown. So, outside the
    // tutorial, the first back click after entering shows the dialog and the second one leaves.
    if (this.screen.isExiting)
    {
      this.screen.isExiting = false;
      ShopPanels.openSupplyDialog(0, null);
    }
    else
    {
      ScreenTransition transition = ScreenTransition.create(0.3F, 2, 240, Interpolation.circleOut);
      // fromMenu picks the destination screen. The menu route also clears MenuScreen.bonusEnabled
      // before the switch.
      if (StrengthenScreen.fromMenu)
      {
        MenuScreen.bonusEnabled = false;
        this.screen.changeScreen(GMain.createMenuScreen(), transition);
      }
      else
      {
        screen.changeScreen(GMain.createMainMenuScreen(), transition);
      }
    }
    super.clicked(event, x, y);
  }
  
  @Override
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    this.partButton.setColor(Color.GRAY);
    return super.touchDown(event, x, y, pointer, button);
  }
  
  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    this.partButton.setColor(Color.WHITE);
    super.touchUp(event, x, y, pointer, button);
  }
}
