/*
 * Uses a bomb the moment the button is pressed; returning true keeps the rest of that touch on
 * this listener.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BombButtonListener extends ClickListener {
    private final PlayHud hud;
    BombButtonListener(PlayHud hud) {
        this.hud = hud;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
    }
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
            int c) {

        hud.useBomb();
        return true;
    }
}
