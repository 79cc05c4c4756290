/*
 * Callback that runs the Enemy actor's onDeath once, then reports done.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class EnemyDeathCallback implements ActorCallback
{
    @Override
    public boolean act(float dt, Actor actor)
    {
        ((Enemy) actor).onDeath();
        return true;
    }
}
