/*
 * A one-step sequence callback that hides one image and shows another by queuing visibility
 * actions on each. act returns true at once, so a sequence continues straight to its next step.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class SwapVisibilityAction implements ActorCallback
{
    final StoryMapScreen screen;

    final Image fromImage;
    final Image toImage;

    SwapVisibilityAction(StoryMapScreen screen, final Image fromImage, final Image toImage)
    {
        this.screen = screen;
        this.fromImage = fromImage;
        this.toImage = toImage;
    }

    public boolean act(float delta, Actor actor)
    {
        this.fromImage.addAction(Actions.visible(false));
        this.toImage.addAction(Actions.visible(true));

        return true;
    }
}
