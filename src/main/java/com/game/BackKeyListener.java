/*
 * Handles the device back key. If an ad is showing, the key closes it; otherwise scene 1 opens the
 * exit dialog and scene 7 opens the pause menu and pauses the battle. Any other scene is ignored.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;

public class BackKeyListener extends KeyHandler {
    final GMain main;

    public BackKeyListener(GMain main, boolean runOnce, boolean block) {
        super(runOnce, block);
        this.main = main;
    }

    @Override public void onPress() {
        Gdx.app.log("test", "runBackKey");

        if (GMain.adShowing) {
            GMain.dialog.endAd();
            GMain.adShowing = false;
        } else {
            switch (GMain.currentScene) {
                case 1:
                    // handled is cleared before the dialog or menu opens and set back to true only
                    // when no pause menu exists.
                    BackKeyState.handled = false;
                    ShopPanels.openExitDialog(0);
                    break;
                case 7:
                    BackKeyState.handled = false;
                    PlayHud.showPauseMenu();
                    if (PlayHud.pauseMenu != null) {
                        PlayHud.pauseMenu.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.elasticOut));
                        PlayHud.overlay.setVisible(true);
                        Battle.setPaused(true);
                    } else {
                        BackKeyState.handled = true;
                    }

                    break;
            }
        }
    }

    @Override public void onRelease() {

    }

}
