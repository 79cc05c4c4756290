/*
 * On a tap, moves the shared page index forward by one, capped at the last page, 3, and then has
 * the screen animate to it; a tap on page 3 leaves the view where it is.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StoryMapNextPageListener extends ClickListener
{
    final StoryMapScreen screen;

    StoryMapNextPageListener(StoryMapScreen screen)
    {
        this.screen = screen;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        StoryMapScreen.currentPage++;

        if (StoryMapScreen.currentPage >= 4)
        {
            StoryMapScreen.currentPage = 3;
        }

        screen.updatePage();
        super.clicked(event, x, y);
    }
}
