/*
 * Fired shot: each update syncs the particle, destroys the shot once it leaves fixed bounds, and
 * otherwise runs hit processing and shot-versus-shot collision. Friendly shots test the enemy
 * layer and cancel enemy shots; hostile shots test only the player. init loads per-type BulletData
 * (visual, single hit box, damage level, auto-rotation) and clears the handled and fired flags.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * 子弹
 */
public abstract class Projectile extends Bullet {
    protected boolean handled;
    protected boolean autoRotate;
    protected boolean fired;

    public Projectile() {
        // One box of four ints; setHitBounds fills it from BulletData in init.
        hitBoxes = new int[1][4];//包围盒：x, y, 宽, 高
    }

    /**
     * Custom behaviour
     */
    public void onFire() {
    }

    /**
     * 子弹之间碰撞检测
     */
    public void collideWithProjectiles() {
        if (friendly && active) {
            SnapshotArray<Actor> actors = Battle.getEnemyBulletLayer().getChildren();
            // Back to front, because destroying the other shot removes it from this children array
            // without shifting the lower indices still to visit.
            for (int i = actors.size - 1; i >= 0; i--) {//从后往前判断子弹与子弹是否相交
                Projectile other = (Projectile) actors.get(i);
                // Each overlapping enemy shot is destroyed, and by default onCollide also destroys
                // this shot.
                if (active && collidesWith(other)) {
                    other.destroy();
                    onCollide();
                }
            }
        }
    }

    /**
     * 子弹是否击中敌机，
     */
    public void hitEnemies() {
        // No enemy is hit while the player cannot shoot.
        if (!Battle.getPlayer().isShootEnabled()) {
            return;
        }
        SnapshotArray<Actor> actors = Battle.getEnemyLayer().getChildren();//遍历敌机是否与子弹碰撞
        for (int i = actors.size - 1; i >= 0; i--) {
            Creature enemy = (Creature) actors.get(i);
            if (enemy.isActive() && collidesWith(enemy)) {
                handled = true;
                enemy.hitWithEffect();
                // Armor above attack gives zero, e.g. attack 10 against armor 12.
                enemy.damage(Math.max(getAttack() - enemy.getArmor(), 0));
                onHitEnemy();
            }
        }
    }

    /**
     * 命中处理，区分命中敌机
     */
    public void processHits() {
        // handled is set once the shot hits an enemy and cleared in init, so the shot's hits are
        // not processed again.
        if (!handled) {
            if (friendly) {
                //打敌机
                hitEnemies();
            } else {
                //打玩家
                tryHitPlayer();
            }
        }
    }

    public void tryHitPlayer() {
        UserPlane player = Battle.getPlayer();
        // Skipped while the shield is up or the player has no hp; when tryUseShield returns true,
        // the player survives and this shot stays.
        if (!player.hasShield() && player.getHp() > 0 && collidesWith(player)) {
            if (!player.tryUseShield()) {
                player.explode();
                onHitEnemy();
            }
        }
    }

    public void onHitEnemy() {
        destroy();
    }

    public void onCollide() {
        destroy();
    }

    public boolean isOnScreen() {
        // Fixed bounds: x from -100 to 780 inclusive, and y from -100 up to but not including 948.
        return (getX() >= -100) &&
                (getX() <= 780) &&
                (getY() >= -100) &&
                (getY() < 948);
    }

    @Override
    public void update() {
        super.update();
        if (isOnScreen()) {//根据子弹位置与屏幕位置判断，子弹在屏幕外，则销毁
            processHits();
            collideWithProjectiles();//子弹之间相互碰撞逻辑
        } else {
            this.destroy();
        }
    }

    public void playFireSound() {
        if (friendly) {//播放发射音效
            switch (this.typeId) {
                case 15:
                case 16:
                    SoundManager.playSound("bullet1.mp3");
                    break;
                case 22:
                    SoundManager.playSound("bullet2.mp3");
                    break;
                default:
                    break;
            }
        }
    }

    public void applyAutoRotation() {
        if (autoRotate) {
            // Bullet.setRotation negates the value; a friendly shot with speed 90 and a hostile
            // one with speed 270 both end at rotation 0.
            setRotation(getSpeed() - (friendly ? 90 : 270));
        }
    }

    public void setHitBounds(int x, int y, int width, int height) {//设置包围盒
        hitBoxes[0][0] = x;
        hitBoxes[0][1] = y;
        hitBoxes[0][2] = width;
        hitBoxes[0][3] = height;
    }

    public void initFromShooter(BulletEmitter actor) {
        // accel takes the emitter pattern's duration value.
        setAccel(actor.getShooterData().getDuration());//初始化状态
    }

    public void applyConfig(BulletData bullet) {
        String name = bullet.getName();
        // Type 0 loads an animation by the data's name, and type 1 attaches that name as a
        // particle; other types load nothing here.
        if (bullet.getType() == 0) {
            load(name, "g_0");
        }
        if (bullet.getType() == 1) {
            replaceEffect(name);
        }
    }

    /**
     * 子弹初始化
     */
    @Override
    public void init(int model) {
        // Sets typeId first, so the later steps and playFireSound see the new type.
        super.init(model);
        handled = false;
        fired = false;
        BulletData bullet = BulletData.get(model);
        applyConfig(bullet);
        setHitBounds(bullet.getOffsetX(), bullet.getOffsetY(), bullet.getHitWidth(), bullet.getHitHeight());
        setDamageLevel(bullet.getDamageLevel());
        setAutoRotate(bullet.isAutoRotate());
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }
}
