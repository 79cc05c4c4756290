/*
 * Click listener for a dialog button. It plays the button sound, shows a failure message only in
 * mode 4, disposes the open dialogs, ends shop mode and, if a callback was given, reports false to
 * it. Pressing greys the button until release.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DialogButtonListener extends ClickListener
{
    final int mode;
   final ResultCallback callback;
    final Button button;
    
    DialogButtonListener(int mode, ResultCallback callback, Button button)
    {
        this.mode = mode;
        this.callback = callback;
        this.button = button;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        SoundManager.playSound("button.mp3");
        switch (this.mode) {
            case 4: {
                // Only mode 4 has extra work; every other mode goes straight to the shared
                // teardown below.
                ShopPanels.showMessageDialog("Fail!", (byte)3);
                break;
            }
        }
        // Dialogs are disposed and shop mode is ended before the callback runs, so the callback
        // runs with the shop already closed.
        ShopPanels.disposeDialogs();
        ShopPanels.endShopMode();
        // A null callback is allowed; when one is present it always gets false, whichever mode was
        // clicked.
        if (this.callback != null) {
            this.callback.onResult(false);
        }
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
