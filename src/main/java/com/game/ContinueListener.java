/*
 * Click listener for a continue button. When gold covers the second entry of the gem price table,
 * it sends message 8 and tears down the shared pay panel. Otherwise it opens supply dialog 5 with
 * a callback that checks gold again. Pressing greys the button and releasing turns it white again.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GMessage;

final class ContinueListener extends ClickListener
{
    final Button button;
    
    ContinueListener(final Button button) {
        super();
        this.button = button;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        super.clicked(event, x, y);
        if (GameState.getGold() >= ShopPanels.gemPrices[1]) {
            GMessage.send(8);
            // The panel is removed from its parent, cleared and the shared field nulled, so later
            // code finds no pay panel open.
            ShopPanels.payPanel.remove();
            ShopPanels.payPanel.clear();
            ShopPanels.payPanel = null;
        }
        else {
            // The callback keeps this listener as its parent and reruns the gold check once the
            // supply dialog reports back.
            ShopPanels.openSupplyDialog(5, new ContinueCallbackImpl(this));
        }
    }
    
    @Override
    public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }
    
    @Override
    public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
