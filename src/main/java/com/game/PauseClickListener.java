/*
 * Opens the pause menu from the HUD's pause button and grays the button while it is held.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PauseClickListener extends ClickListener {
    private final Button button;
    private final PlayHud hud;
    PauseClickListener(PlayHud hud, Button hand){
        this.hud = hud;
        this.button = hand;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) {
         SoundManager.playSound("pause.mp3");
        // showPauseMenu returns early when the battle is already paused or the player has no HP;
        // the lines after still re-run the pop-in, show the overlay and pause battle and sounds,
        // which showPauseMenu also does when it builds the menu.
        hud.showPauseMenu();
        PlayHud.pauseMenu.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f,Interpolation.elasticOut));
        PlayHud.overlay.setVisible(true);
        
        Battle.setPaused(true);
        SoundManager.pauseAll();
        super.clicked(event, x, y);
    }
    
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
            int c) {
        button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, c);
    }
    
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int c) {
        button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, c);
    }
}
