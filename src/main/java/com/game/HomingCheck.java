/*
 * An action callback for a good's flight. It returns false while the player is dead, entering, or
 * out of range. Once the player is in range, it removes the good's bounce moveAction and returns
 * true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class HomingCheck implements ActorCallback
{
    final UserPlane target;
    final int range;

    HomingCheck(UserPlane plane, int range)
    {
        target = plane;
        this.range = range;
    }

    @Override
    public boolean act(float dt, Actor actor)
    {
        if (target.getHp() <= 0 || target.isEntering())
        {
            return false;
        }

        float dx = target.getX() - actor.getX();
        float dy = target.getY() - actor.getY();

        // a range of -1 means the item homes in regardless of distance
        if (range == -1 || !(dx * dx + dy * dy > range * range))
        {
            Goods goods = (Goods) actor;
            goods.removeAction(goods.moveAction);
            goods.moveAction = null;
            return true;
        }

        return false;
    }
}
