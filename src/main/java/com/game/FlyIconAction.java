/*
 * Plays a one-shot effect inside an action sequence. On its first call it spawns an effect from
 * the given pool at one rank slot on the map and sends it gliding to the next slot. It then
 * reports itself unfinished until the glide time has passed, so later steps of the same sequence
 * wait for it.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class FlyIconAction implements ActorCallback
{
    final StoryMapScreen screen;

    final ParticlePool sourceIcon;
    final int index;
    final float duration;
    EffectActor icon;
    float elapsed;

    FlyIconAction(StoryMapScreen screen, final ParticlePool sourceIcon, final int index, final float duration)
    {
        this.screen = screen;
        this.sourceIcon = sourceIcon;
        this.index = index;
        this.duration = duration;
    }

    /**
     * index must be 0 to 10 because the method also reads rankPositions[index + 1]. With index 3
     * and duration 0.5, the effect travels from (563, 467) to (694, 579) in half a second, and
     * this method returns false until about 0.5 seconds of deltas have added up.
     */
    public boolean act(float delta, Actor actor)
    {
        boolean result = true;

        if (elapsed == 0.0F)
        {
            icon = sourceIcon.spawn(screen.rankGroup, screen.rankPositions[index][0], screen.rankPositions[index][1]);

            int x = screen.rankPositions[index + 1][0];
            int y = screen.rankPositions[index + 1][1];

            icon.addAction(Actions.moveTo(x, y, duration));
            screen.rankGroup.addActor(icon);
        }

        elapsed += delta;

        if (elapsed >= duration)
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }
}
