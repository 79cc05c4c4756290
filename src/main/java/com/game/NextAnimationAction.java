/*
 * Actor callback that casts its actor to Bullet, sets the stored animation name as that bullet's
 * next animation, and reports itself finished after a single call; an actor that is not a Bullet
 * throws ClassCastException.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class NextAnimationAction implements ActorCallback
{
    final String text;
    
    NextAnimationAction(final String text) {
        this.text = text;
    }
    
    @Override
    public boolean act(final float delta, final Actor actor) {
        ((Bullet)actor).setNextAnimation(this.text);
        return true;
    }
}
