package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SureButtonListener2 extends ClickListener
{
    final RankSelectScreen2 screen;
    final ToggleButton button;

    SureButtonListener2(RankSelectScreen2 screen, ToggleButton button)
    {
        this.screen = screen;
        this.button = button;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        SoundManager.playSound("sure.mp3");
        StageManager2.setGameMode((byte) 0);

        if (!RankSelectScreen2.rankConfirmed)
        {
            RankSelectScreen2.rankConfirmed = true;
            LoadingScreen.load(0, screen);
        }

        super.clicked(event, x, y);
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
