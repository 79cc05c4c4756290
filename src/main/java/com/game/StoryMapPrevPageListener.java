/*
 * On a tap, moves the shared page index back by one, floored at the first page, 0, and then has
 * the screen animate to it; a tap on page 0 leaves the view where it is.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StoryMapPrevPageListener extends ClickListener
{
    final StoryMapScreen screen;

    StoryMapPrevPageListener(StoryMapScreen screen)
    {
        this.screen = screen;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        StoryMapScreen.currentPage--;

        if (StoryMapScreen.currentPage <= 0)
        {
            StoryMapScreen.currentPage = 0;
        }

        screen.updatePage();
        super.clicked(event, x, y);
    }
}
