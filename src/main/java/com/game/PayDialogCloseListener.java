/*
 * Click listener for the pay dialog's close button. It removes the pay panel, drops the pay atlas
 * reference and unloads the pay background pack. If ranking is not yet enabled, it also selects
 * plane 0 in the hangar, turns ranking on and saves. Pressing greys the button until release.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PayDialogCloseListener extends ClickListener {
    final Button button;
    
    PayDialogCloseListener(final Button button) {
        super();
        this.button = button;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        super.clicked(event, x, y);
        ShopPanels.payPanel.remove();
        ShopPanels.payPanel = null;
        ShopPanels.payAtlas = null;
        // The shared atlas field is cleared before the unload, so no static reference points at
        // the released pack.
        AtlasLoader.unload("ui/pay_bg.pack");
        // This branch runs only once: after ranking is set to true, later closes skip it.
        if (!GameState.isRankingEnabled()) {
            // Plane 0 is both stored in selectedIndex and selected in the hangar instance before
            // the new ranking flag is saved with 0 and null.
            HangarScreen.selectedIndex = 0;
            HangarScreen.instance.selectPlane(HangarScreen.selectedIndex);
            GameState.setRankingEnabled(true);
            SaveWriter.save(0, null);
            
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
