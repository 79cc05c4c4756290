/*
 * Animates the boss health bar intro over duration seconds, one call per frame. The first half
 * widens the clip over the fill image; the second half, which does nothing while the battle is
 * paused, moves the fill behind the clip group and reveals the frame inside it. At the end it may
 * open a supply dialog, then reports done.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ProgressAction implements ActorCallback {
    final PlayHud hud;
    final float duration;
    float elapsed;
    final ClipGroup bar;
    ProgressAction (PlayHud hud, float duration, ClipGroup bar) {
        this.hud = hud;
        this.duration = duration;
        this.bar = bar;
    }
    @Override
    public boolean act(float delta, Actor actor) {
        boolean done = false;
        elapsed += delta;
        // first half fills the bar, second half fills it again over the frame
        if(elapsed <= duration/2) {
            if(hud.healthFill.getParent() != bar) {
                hud.healthFill.setVisible(true);
                hud.healthFill.setPosition(0, 0);
                hud.refreshLives();
                bar.addActor(hud.healthFill);
            }
            // With duration 2, elapsed 0.5 clips to half the width.
            bar.clip(0, 0, (elapsed * bar.getWidth()) / (duration/2), bar.getHeight());
        } else {
            if(!Battle.isPaused() ) {
                if(hud.healthFill.getParent() == bar) {
                 hud.healthFill.setPosition(240 - hud.healthFill.getWidth()/2, 0);    
                 hud.barGroup.addActor(hud.healthFill);
                 bar.addActor(hud.healthFrame);
                 hud.barGroup.swapActor(hud.healthFill, bar);
                }
                float percent = ((elapsed-(duration/2)) * bar.getWidth()) / (duration/2);
                if(percent<1)
                    percent=1;
                bar.clip(0, 0, percent, bar.getHeight());
                if(elapsed < duration) return false;
                elapsed = 0;
                // After setting the exit flag, opens dialog 1 when both bombs and shields are out,
                // 2 when only shields are, and 3 when only bombs are.
                if(GameState.getBombs()<=0||GameState.getShields()<=0) {
                    PlayHud.exitRequested = true;
                if(GameState.getBombs()<=0&&GameState.getShields()<=0) {
                    ShopPanels.openSupplyDialog(1,null);

                }else if(GameState.getShields()<=0) {
                     ShopPanels.openSupplyDialog(2,null);    

                }else {
                    ShopPanels.openSupplyDialog(3,null);    

                }
                }
                done  = true;
            }
        }

        return done;
    }

}
