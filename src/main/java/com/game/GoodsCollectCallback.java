/*
 * Ends a good's flight: the item is handed to the player's pickUp and then destroyed. Returns
 * false.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class GoodsCollectCallback implements ActorCallback
{
    @Override
    public boolean act(float dt, Actor actor)
    {
        Goods goods = (Goods) actor;
        UserPlane player = Battle.getPlayer();
        player.pickUp(goods);
        goods.destroy();
        return false;
    }
}
