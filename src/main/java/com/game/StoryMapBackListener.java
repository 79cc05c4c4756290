package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

class StoryMapBackListener extends ClickListener
{
    final StoryMapScreen screen;
    final ToggleButton button;

    StoryMapBackListener(StoryMapScreen screen, ToggleButton button)
    {
        this.screen = screen;
        this.button = button;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        SoundManager.playSound("back.mp3");
        ScreenTransition transition = ScreenTransition.create(0.3F, 2, 240, Interpolation.circleOut);
        this.screen.changeScreen(GMain.createHangarScreen(), transition);
        int stage = GameState.getStage();
        // Stage 12 unloads entries 5 to 11, the same set loadResources loads for it. Any other
        // stage unloads bossNames[stage - 1]; for example, stage 5 unloads entry 4.
        if (stage != 12)
        {
            AnimationCache.unload(GameResources.bossNames[stage - 1]);
        }
        else
        {
            for (int i = 6; i <= 12; i++)
            {
                AnimationCache.unload(GameResources.bossNames[i - 1]);
            }
        }
        super.clicked(event, x, y);
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        // ClickListener's touchDown result decides whether this listener also receives the
        // matching touchUp, which restores the color.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
