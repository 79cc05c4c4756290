package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NextPageListener2 extends ClickListener
{
    final RankSelectScreen2 screen;

    NextPageListener2(RankSelectScreen2 screen)
    {
        this.screen = screen;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        RankSelectScreen2.currentPage++;

        if (RankSelectScreen2.currentPage >= 4)
        {
            RankSelectScreen2.currentPage = 3;
        }

        screen.updatePage();
        super.clicked(event, x, y);
    }
}
