/*
 * A buy button for an upgrade. With less gold than the cost it opens supply dialog 5. Otherwise it
 * upgrades the selected part, also adds a shield with a message when part 4 is selected, and
 * refreshes the info panel. Pressing tints the button gray and releasing sets it back to white.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UpgradeClickListener
  extends ClickListener
{
  final StrengthenScreen screen;
  final int cost;
  final Button button;
  
  UpgradeClickListener(StrengthenScreen screen, int cost, Button button)
  {
    this.screen = screen;
    this.cost = cost;
    this.button = button;
  }
  
  @Override
  public void clicked(InputEvent event, float x, float y)
  {
    // The sound plays on every click, even when the gold falls short.
    SoundManager.playSound("shield.mp3");
    // The cost is fixed when the listener is made, and equal gold is enough: with gold 100 and
    // cost 100 the upgrade goes ahead.
    if (GameState.getGold() < this.cost)
    {
      ShopPanels.openSupplyDialog(5, null);
    }
    else
    {
      this.screen.upgradeSelected(StrengthenScreen.selectedPart);
      if (StrengthenScreen.selectedPart == 4)
      {
        GameState.addShield();
        ShopPanels.showFadeMessage("get Shield*1");
      }
      this.screen.refreshInfoPanel();
      // The base click handling runs only when the upgrade went ahead.
      super.clicked(event, x, y);
    }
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
