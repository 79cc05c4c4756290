/*
 * Kinds of projectile, each with an id, a label, a pool size and the Projectile subclass to
 * instantiate. As a Spawnable, a kind tells Bullet.spawn which class its GPool creates. Every kind
 * uses a pool size of 150.
 */
package com.game;

/**
 * Bullet type info
 *
 * 子弹类型信息
 */
public enum BulletType implements Spawnable<Projectile> {
    common(0, "common", 150, CommonProjectile.class),
    track(1, "track", 150, TrackProjectile.class),
    parent(2, "parent", 150, ParentProjectile.class),
    bomb(3, "bomb", 150, BombProjectile.class),
    laser(4, "laser", 150, LaserProjectile.class),
    speed(5, "speed", 150, SpeedProjectile.class);

    int id;
    String label;
    int poolSize;
    Class<Projectile> projectileClass;

    BulletType(int id, String label, int poolSize, Class cls) {
        this.id = id;
        this.label = label;
        this.poolSize = poolSize;
        this.projectileClass = cls;
    }

    @Override
    public final Class<Projectile> getProjectileClass() {
        return projectileClass;
    }

    @Override
    public int getPoolSize() {
        return poolSize;
    }
}
