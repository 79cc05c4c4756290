/*
 * A pooled firing point fixed at an offset on its owner. start() replaces any running pattern with
 * a new action from the BulletPattern, and that action calls fire. fire spawns a projectile, or
 * reuses the current one for lasers, places it at the owner-transformed offset, scales its attack
 * and hands it to Battle. stop removes the action and ends a laser. release returns the emitter to
 * the pool.
 */
package com.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

/**
 * 子弹发射点
 */
public class BulletEmitter implements Pool.Poolable {
    static GPool<BulletEmitter> pool = GPool.getOrCreatePool(BulletEmitter.class, 150, false);
    /**
     * The pattern action now running on the owner, or null when stopped.
     */
    protected PatternFireAction action;
    protected BulletPattern shooterData;
    protected String hitTexture;//子弹与目标碰撞产生击打效果动画(爆炸)
    protected float cooldown;
    protected Bullet owner;
    /**
     * The last projectile fired; a laser keeps it from one fire to the next until stop destroys
     * it.
     */
    protected Projectile bullet;
    protected float offsetX;
    protected float offsetY;

    public static BulletEmitter create() {
        return pool.obtain();
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * 创建子弹
     */
    public void fire(float speed, float moveSpeed) {
        BulletType type = shooterData.getBulletType();
        // A laser that already exists is set up again instead of spawning a new one.
        if (!(type == BulletType.laser && bullet != null)) {
            bullet = (Projectile) Bullet.spawn(type);
        }
        bullet.init(shooterData.getModel());
        bullet.setFriendly(owner.isFriendly());
        // The spawn point is the offset turned by the owner's transform and read back through
        // Geometry.
        owner.transformCorners(offsetX, offsetY);
        float x = Geometry.getOffsetX();
        float y = Geometry.getOffsetY();
        bullet.setPosition(x, y);
        // The damage level is a percentage of the owner's attack; for example, attack 50 at level
        // 120 gives 50 * 120 / 100 = 60.
        bullet.setAttack(owner.getAttack() * bullet.getDamageLevel() / 100);
        bullet.setMoveSpeed(moveSpeed);
        bullet.setSpeed(speed);
        bullet.applyAutoRotation();
        bullet.initFromShooter(this);
        bullet.onFire();
        bullet.playFireSound();
        Battle.addBullet(bullet);// 发射子弹
    }

    public void setOwner(Bullet owner) {
        this.owner = owner;
    }

    public void setShooterData(BulletPattern shooterData) {
        this.shooterData = shooterData;
    }

    public void setHitTexture(String hitTexture) {
        /*
        hitTexture 击打特效
         */
        this.hitTexture = hitTexture;
    }

    public void clearAction() {
        action = null;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void addOffset(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public void spawnHitEffect() {
        // Without a hit texture no effect is made.
        if (this.hitTexture != null) {
            if (this.cooldown > 0) {//击打光亮停留时间
                this.cooldown -= StageManager.getDeltaTime();
            } else {
                this.cooldown = 0.05f;
            }
            BlendGroup layer = this.owner.getLayer();

            // Friendly hits put the particle at (0, 0) on the owner's layer, and enemy hits put it
            // at the emitter offset.
            if (this.owner.friendly)//生成命中特效
                Battle.addParticle(this.hitTexture, layer, 0, 0, false);
            else {
                Battle.addParticleIfFree(this.hitTexture, layer, getOffsetX(), getOffsetY(), false, true);
            }
        }
    }

    public void release() {
        pool.free(this);
    }

    public BulletPattern getShooterData() {
        return shooterData;
    }

    public Bullet getOwner() {
        return owner;
    }

    /**
     * 以角度为单位
     */
    public float getAimAngle() {
        // acos gives 0 to 180 degrees, and a player above the emitter flips it to 360 - angle.
        // From (0, 0), a player at (10, 0) gives 0, at (0, -10) gives 90 and at (0, 10) gives 270.
        // If both points are the same, the angle stays 0.
        float angle = 0f;
        UserPlane player = Battle.getPlayer();
        float[] f = owner.transformCorners(offsetX, offsetY);
        float x = f[0];
        float y = f[1];//发射点坐标
        float playerX = player.getX();
        float playerY = player.getY();

        //角度计算，得到子弹发出的位置与玩家飞机的角度
        float distance = (float) Math.sqrt((x - playerX) * (x - playerX) + (y - playerY) * (y - playerY));
        if (distance > 0)
            angle = (float) (Math.acos((playerX - x) / distance) * MathUtils.radiansToDegrees);
        if (playerY > y)
            angle = 360 - angle;
        return angle;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void start() {
        // Stopping first removes any running pattern, so two patterns never fire from the same
        // emitter at once.
        stop();
        //创建轨道子弹
        action = shooterData.createPattern(this);
        owner.addAction(action);//发射子弹
    }

    public void stop() {
        if (action != null) {
            owner.removeAction(action);
            action = null;
        }

        if (shooterData.getBulletType() == BulletType.laser && bullet != null) {//激光
            bullet.destroy();
            bullet = null;
        } else {
            this.cooldown = 0;
        }
    }

    @Override
    public void reset() {
        // Offsets, shooter data and the pattern are left as they were, so whoever takes an emitter
        // from create() sets them before start().
        owner = null;
        hitTexture = null;
        cooldown = 0;
    }
}
