package com.game;

/**
 * 普通弹
 */
public class CommonProjectile extends Projectile {

    @Override
    public void onFire() {//子弹发射
        addAction(SequenceAction2.sequence(
                CurveMoveAction.create(moveSpeed, speed, accel, null)
                ,ObtainedAction.obtain()
        ));
    }
}
