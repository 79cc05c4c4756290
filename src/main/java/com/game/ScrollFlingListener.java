package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class ScrollFlingListener extends ActorGestureListener
{
    final StoryMapScreen screen;

    ScrollFlingListener(StoryMapScreen screen2)
    {
        this.screen = screen2;
    }

    public void fling(InputEvent event, float velocityX, float velocityY, int button)
    {
        // Rightward velocity steps back a page and clamps at 0. Any other velocity, zero included,
        // steps forward and clamps at 3.
        if (velocityX > 0.0F)
        {
            StoryMapScreen.currentPage--;
            if (StoryMapScreen.currentPage <= 0)
            {
                StoryMapScreen.currentPage = 0;
            }
        }
        else
        {
            StoryMapScreen.currentPage++;
            if (StoryMapScreen.currentPage >= 4)
            {
                StoryMapScreen.currentPage = 3;
            }
        }

        super.fling(event, velocityX, velocityY, button);
    }

    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY)
    {
        this.screen.scrollGroup.setX(this.screen.scrollGroup.getX() + deltaX);
        super.pan(event, x, y, deltaX, deltaY);
    }

    public void touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        super.touchDown(event, x, y, pointer, button);
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        // The row moves 480 per page and the background 35% of that after integer division, so
        // page 2 gives -960 and -336. The marker moves without a duration, so it jumps straight to
        // 199 + 24 * page.
        this.screen.scrollGroup.addAction(Actions.moveTo((float)(-StoryMapScreen.currentPage * 480), this.screen.scrollGroup.getY(), 0.3F));
        this.screen.pageGroup.addAction(Actions.moveTo((float)(-StoryMapScreen.currentPage * 480 * 35 / 100), this.screen.pageGroup.getY(), 0.3F));
        this.screen.currentMarker.addAction(Actions.moveTo((float)(199 + StoryMapScreen.currentPage * 24), this.screen.currentMarker.getY()));

        if (StoryMapScreen.currentPage == 0)
        {
            this.screen.leftArrow.setVisible(false);
        }
        else
        {
            this.screen.leftArrow.setVisible(true);
        }

        if (StoryMapScreen.currentPage == 3)
        {
            this.screen.rightArrow.setVisible(false);
        }
        else
        {
            this.screen.rightArrow.setVisible(true);
        }

        super.touchUp(event, x, y, pointer, button);
    }
}
