/*
 * Uses a shield as soon as the button is touched, not on click, and claims the touch by returning
 * true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShieldTouchListener extends ClickListener {
    private final PlayHud hud;
    ShieldTouchListener(PlayHud hud){
        this.hud = hud;
    }
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
            int c) {

        hud.useShield();
        return true;
    }
}
