/*
 * Click listener that marks the back key as handled and removes the shared exit group; pressing
 * greys the button and releasing turns it white.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class RemoveActorClickListener extends ClickListener
{
    final Button button;
    
    RemoveActorClickListener(final Button button) {
        this.button = button;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        // The flag is set before the group is removed, so it is already set even if the removal
        // fails.
        BackKeyState.handled = true;
        // exitGroup must be non-null here, or the click throws NullPointerException.
        ShopPanels.exitGroup.remove();
        super.clicked(event, x, y);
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
