/*
 * Handles the story map's confirm button. A tap plays a sound, sets game mode 0 and starts loading
 * the battle from this screen. Pressing the button tints it gray and releasing it restores white.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StoryMapSureListener extends ClickListener
{
    final StoryMapScreen screen;
    final ToggleButton button;

    StoryMapSureListener(StoryMapScreen screen, ToggleButton button)
    {
        this.screen = screen;
        this.button = button;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        SoundManager.playSound("sure.mp3");
        LevelManager.setGameMode((byte) 0);

        // The static flag lets only the first tap start a load; later taps still play the sound
        // and set the mode. onEnter clears the flag on each visit to the screen.
        if (!StoryMapScreen.rankConfirmed)
        {
            StoryMapScreen.rankConfirmed = true;
            LoadingScreen.load(LoadingScreen.BATTLE, screen);
        }

        super.clicked(event, x, y);
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        // The touchDown result from ClickListener decides whether this listener also gets the
        // touchUp that restores the color.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
