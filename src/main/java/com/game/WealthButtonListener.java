/*
 * On a click, opens supply dialog 0. When the current scene is 2, it first copies the hangar's
 * selected index into its shown index, and the base click handling runs last.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

final class WealthButtonListener extends ClickListener
{
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        if (GMain.currentScene == 2) {
            HangarScreen.shownIndex = HangarScreen.selectedIndex;
        }
        ShopPanels.openSupplyDialog(0, null);
        super.clicked(event, x, y);
    }
}
