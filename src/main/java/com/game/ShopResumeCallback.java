/*
 * After the shop, ignores the answer, shows the overlay, removes any pause menu and runs a
 * three-second resume countdown on a new empty group.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Group;

class ShopResumeCallback implements ResultCallback {
    final PlayHud hud;

    ShopResumeCallback(PlayHud hud) {
        this.hud = hud;
    }
    
    @Override
    public void onResult(boolean answer) {
        PlayHud.overlay.setVisible(true);            
        if(PlayHud.pauseMenu != null)
            PlayHud.pauseMenu.remove();
        Group group = new Group();
        StageManager.addToLayer(LayerType.ui, group);
        group.addAction(PlayHud.createCountdown(3.0f,PlayHud.pauseMenu));
    }
    
}
