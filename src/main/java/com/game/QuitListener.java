/*
 * A click listener for a quit button. Mode 1 changes to a new main menu screen and then saves to
 * slot 0 with no callback; any other mode calls the dialog's exit. Pressing tints the button gray
 * and releasing sets it back to white.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

final class QuitListener extends ClickListener
{
   final int mode;
    final Button button;
    
    QuitListener(final int mode, final Button button) {
        this.mode = mode;
        this.button = button;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        // Set before either branch, so the flag is raised whatever the mode.
        BackKeyState.handled = true;
        if (this.mode == 1) {
            PlayHud.screen.changeScreen(GMain.createMainMenuScreen());
            SaveWriter.save(0, null);
            
        }
        else {
            GMain.dialog.exit();
        }
        // The base listener's click handling runs only after the quit action has been started.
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
