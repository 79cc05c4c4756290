/*
 * On firing, runs a pooled sequence: a CurveMoveAction built from moveSpeed, speed and accel, then
 * DieAction.
 */
package com.game;

/**
 * 普通弹
 */
public class CommonProjectile extends Projectile {

    @Override
    public void onFire() {//子弹发射
        addAction(PooledSequenceAction.sequence(
                CurveMoveAction.create(moveSpeed, speed, accel, null)
                ,DieAction.obtain()
        ));
    }
}
