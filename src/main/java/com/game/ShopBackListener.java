/*
 * Click listener for the shop's back button. It plays the back sound and starts a 0.3-second
 * screen transition with circleOut easing. It then removes the dim background and shop panel,
 * unloads the shop pack and reports true to the callback if one is given. Pressing greys the
 * separate shop toggle button rather than the background.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

final class ShopBackListener extends ClickListener
{
    final DimBackground button;
        final ResultCallback callback;
    final ToggleButton shopButton;
    
    ShopBackListener(final DimBackground button, final ResultCallback callback, final ToggleButton shopButton) {
        super();
        this.button = button;
        this.callback = callback;
        this.shopButton = shopButton;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        SoundManager.playSound("back.mp3");
        ScreenTransition.create(0.3f, 2, 240, Interpolation.circleOut);
        this.button.remove();
        ShopPanels.shopPanel.remove();
        // Nulling the shared field marks the shop as closed for any code that checks shopPanel.
        ShopPanels.shopPanel = null;
        // The pack is unloaded only after the panel is removed, so no shown actor is still drawing
        // from it.
        AtlasLoader.unload("ui/shop.pack");
        if (this.callback != null) {
            this.callback.onResult(true);
        }
        // Prints the current scene id to standard output on every back press.
        System.out.print("Current Screen Id:" + GMain.currentScene + "\n");
        super.clicked(event, x, y);
    }
    
    @Override
    public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Touch feedback goes to shopButton, not to the DimBackground held in button.
        this.shopButton.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }
    
    @Override
    public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.shopButton.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
