/*
 * Animation-end callback that casts the actor to Bullet and calls onRelease.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class RecycleListener implements AnimationEndListener {
    @Override
    public void onEnd(Actor actor) {
        ((Bullet) actor).onRelease();
    }
}
