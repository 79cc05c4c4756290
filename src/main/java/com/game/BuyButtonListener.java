/*
 * Sends the message id it was given through GMessage when its button is clicked, after playing the
 * back sound and building a 0.3 s transition. The button turns gray on press and white again on
 * release.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GMessage;

final class BuyButtonListener extends ClickListener
{
    final int messageId;
   
    final ToggleButton button;
    
    BuyButtonListener(final int messageId, final ToggleButton button) {
        super();
        this.messageId = messageId;
        this.button = button;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        SoundManager.playSound("back.mp3");
        ScreenTransition.create(0.3f, 2, 240, Interpolation.circleOut);
      
      
        GMessage.send(this.messageId);
        super.clicked(event, x, y);
    }
    
    @Override
    public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Both overrides pass on to ClickListener, so its press tracking still decides whether
        // clicked runs.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }
    
    @Override
    public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
