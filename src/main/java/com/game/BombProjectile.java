package com.game;

/**
 * 炸弹
 */
public class BombProjectile extends Projectile {
    /**
     * 空实现
     */
    @Override
    public void update() {

    }
}
