package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PrevPageListener2 extends ClickListener
{
    final RankSelectScreen2 screen;

    PrevPageListener2(RankSelectScreen2 screen)
    {
        this.screen = screen;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        RankSelectScreen2.currentPage--;

        if (RankSelectScreen2.currentPage <= 0)
        {
            RankSelectScreen2.currentPage = 0;
        }

        screen.updatePage();
        super.clicked(event, x, y);
    }
}
