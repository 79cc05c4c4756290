/*
 * Laser beam drawn downward from the shot's position in three texture pieces: a scrolling top
 * piece, repeated middle tiles and a cut tail. A fire particle sits at the muzzle and a hit
 * particle at the beam end. Each update moves the beam onto its emitter's point on the owner. Hit
 * tests reset beamLength to the stage height: non-piercing beams shorten it to the nearest enemy
 * hit, which then takes damage, while piercing beams damage every overlapping enemy. Damage is
 * attack minus armor treated as a per-second rate and split across frames by elapsed time.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * 激光
 * 激光有三部分组成，分别发射端，身体部分，打击点部分
 */
public class LaserProjectile extends Projectile {
    /**
     * Counts non-piercing hits and wraps 1..9 then 0, so every tenth hit calls flashHit with true.
     */
    int shotCount;
    /**
     * 是否穿透
     */
    private boolean piercing;
    /**
     * 弹道长度
     */
    private float beamLength;
    private EffectActor fireEffect;
    private EffectActor hitEffect;
    private Bullet target;
    private BulletEmitter hitData;
    /**
     * Seconds accumulated by update since initFromShooter; computeDamage uses it to split damage
     * across frames.
     */
    private float elapsed;
    /**
     * [0] = upper portion
     * [1] = middle portion
     * [2] = lower portion
     */
    TextureAtlas.AtlasRegion[] segments = new TextureAtlas.AtlasRegion[3];
    /**
     * Pixels the texture scrolls per act call; setupBeam sets it per type.
     */
    int scrollSpeed = 5;
    /**
     * Current scroll position, kept within [0, middle region height) by act.
     */
    int scrollOffset = 0;

    /**
     * 测量目标距离
     *
     * @param enemy 目标
     * @param hitBox    包围盒
     * @return 返回目标距离
     */
    private float computeBeamDistance(Bullet enemy, int[] hitBox) {
        float dist;//默认距离
        // A muzzle inside the box gives the minimum distance.
        if (enemy.containsPoint(getX(), getY(), hitBox)) {//点是否相交
            dist = 1;
        } else {
            //子弹中心枪口到目标长度
            float[] f = enemy.transformCornersOffset(hitBox[2] / 2, hitBox[3] / 2, hitBox);
            float x = f[0] - getX();
            float y = f[1] - getY();
            dist = (float) Math.sqrt(x * x + y * y);
            // acos gives 0 to 180 degrees; mirroring when y > 0 covers the full circle before the
            // beam's rotation is added.
            float degree = MathUtils.radiansToDegrees * (float) Math.acos(x / dist);//角度
            if (y > 0) {
                degree = 360 - degree;
            }
            degree += getRotation();
            // Keeps only the part along the beam. With rotation 0, an enemy straight below (x 0, y
            // negative) gives 90 degrees and the full distance, while one straight above gives
            // 270, a negative value that is clamped to 1.
            dist *= MathUtils.sinDeg(degree);
            dist = Math.max(dist, 1);//至少为一
            dist = Math.min(dist, 10000);//最大长度为1w
        }
        return dist;
    }

    private void drawBeam(Batch batch) {
        int regionHeight = segments[1].getRegionHeight();
        int regionWidth = segments[1].getRegionWidth();
        int x = (int) (getX() - regionWidth / 2);
        // Example: beamLength 250, middle height 100 and scrollOffset 30 give a 30-pixel top
        // piece, two full tiles and a 20-pixel tail, 250 pixels in total.
        int numSegments = (int) ((beamLength - scrollOffset) / regionHeight);
        int lastSegmentLength = (int) ((beamLength - scrollOffset) % regionHeight);
        scrollOffset = Math.min(scrollOffset, (int) beamLength);
        if (scrollOffset >= 1) {
            // The top piece is the last scrollOffset rows of the middle tile, so the tiles appear
            // to move as scrollOffset grows.
            segments[0].setRegionY(segments[1].getRegionY() + regionHeight - scrollOffset);
            segments[0].setRegionHeight(scrollOffset);
            // Drawn downward from the muzzle, centred on getX() and scaled only horizontally.
            batch.draw(segments[0], x, getY() - scrollOffset, regionWidth / 2, regionHeight, regionWidth, scrollOffset, getScaleX(), 1, 0);
        }
        for (int i = 0; i < numSegments; i++) {
            batch.draw(segments[1], x, getY() - regionHeight - scrollOffset - i * regionHeight, regionWidth / 2, regionHeight, regionWidth, regionHeight, getScaleX(), 1, 0);
        }
        if (lastSegmentLength >= 1) {
            segments[2].setRegionHeight(lastSegmentLength);
            // The tail is cut to the length left after the full tiles.
            batch.draw(segments[2], x, getY() - scrollOffset - (numSegments * regionHeight) - lastSegmentLength, regionWidth / 2, regionHeight, regionWidth, lastSegmentLength, getScaleX(), 1, 0);
        }
    }

    private void copyRegion(TextureAtlas.AtlasRegion region) {
        for (int i = 0; i < segments.length; i++) {
            // The copies share the texture but not their bounds, so setRegionHeight on one leaves
            // the others unchanged.
            segments[i] = new TextureAtlas.AtlasRegion(region);
            segments[i].flip(false, true);
        }
    }

    private int computeDamage(Bullet bullet) {
        int flow = getAttack() - bullet.getArmor();
        // Attack minus armor is a per-second rate. Each frame takes the difference of the
        // truncated totals at this elapsed time and one frame earlier, so fractions carry over.
        // Example: rate 10, elapsed 0.1 and delta 0.016 give 1 - 0 = 1.
        return Math.max(((int) (elapsed * flow) - (int) (flow * (elapsed - StageManager.getDeltaTime()))), 0);
    }

    @Override
    public void onFire() {

    }

    /**
     * 敌机与子弹碰撞
     */
    @Override
    public void hitEnemies() {
        Bullet best = null;
        // Full stage height until a non-piercing collision shortens it, so after the loop it is
        // the visible beam length.
        beamLength = StageManager.getStageHeight();
        SnapshotArray<Actor> actors = Battle.getEnemyLayer().getChildren();
        clearTarget();
        // Every enemy is tested; piercing beams deal damage inside collidesWith, and the others
        // only record the closest enemy.
        for (int i = actors.size - 1; i >= 0; i--) {
            Creature enemy = (Creature) actors.get(i);
            collidesWith(enemy);
        }
        best = getTarget();
        if (!piercing) //非穿透：只打最近的目标
        {
            if (best == null) {
                hitEffect.setVisible(false);
            } else {
                shotCount = ++shotCount % 10;
                ((Creature) best).flashHit(shotCount == 0);
                best.damage(computeDamage(best));
                if (hitEffect != null) {
                    hitEffect.setVisible(true);
                    // Placed at the lower end of the beam.
                    hitEffect.setPosition(getX(), getY() - beamLength);
                }
            }
        }
    }

    @Override
    public void playFireSound() {
        SoundManager.loopSound("laser.mp3");
    }

    public Bullet getTarget() {
        return target;
    }

    /**
     * 按类型加载激光贴图，并创建发射与命中特效
     */
    public void setupBeam() {
        TextureAtlas atlas = AtlasLoader.load("sucai.pack");
        TextureAtlas.AtlasRegion body = null;
        String hit = null;
        // typeId picks the hit particle, body texture and scroll speed; any unlisted type gets the
        // red2 hit particle with laser3 at speed 15.
        switch (typeId) {
            case 17:
                hit = "laser_hited";
                body = atlas.findRegion("laser1");
                scrollSpeed = 25;
                break;
            case 18:
            case 22:
            case 26:
            case 27:
            case 28:
                hit = "laser_hited_red";
                body = atlas.findRegion("laser3");
                scrollSpeed = 15;
                break;
            case 29:
                hit = "laser_hited";
                body = atlas.findRegion("laser2");
                scrollSpeed = 25;
                break;
            default:
                hit = "laser_hited_red2";
                body = atlas.findRegion("laser3");
                scrollSpeed = 15;
                break;
        }
        this.copyRegion(body);
        // Fire particle goes at the muzzle on the top layer; the hit particle goes on the bottom
        // layer, hidden until a target is found.
        fireEffect = Battle.addParticle("laser_fire", Battle.getTopLayer(), getX(), getY(), true);
        hitEffect = Battle.addParticle(hit, Battle.getBottomLayer(), 0, 0, true);
        hitEffect.setVisible(false);
    }

    /**
     * 根据类型设置激光宽度缩放
     */
    public void applyScaleByType() {
        // Only types 25, 26, 27 and 37 narrow the beam; other types keep the current scaleX.
        switch (typeId) {
            case 25:
            case 37:
                setScaleX(0.25f);
                break;
            case 26:
                setScaleX(0.5f);
                break;
            case 27:
                setScaleX(0.75f);
                break;
            default:
                break;
        }
    }

    public void clearTarget() {
        target = null;
    }

    /**
     * 比较距离，看是否重新设置短距离目标
     *
     * @param enemy     目标
     * @param dist 距离
     */
    public void setTargetIfCloser(Bullet enemy, float dist) {
        // The first candidate is always taken; later ones are taken only when strictly closer than
        // the current length.
        if (target == null || dist < beamLength) {
            target = enemy;
            beamLength = dist;
        }
    }

    @Override
    public void initFromShooter(BulletEmitter hit) {
        // Starts at full stage height until a target shortens it.
        beamLength = StageManager.getStageHeight();
        super.initFromShooter(hit);
        setPiercing(hit.getShooterData().canThrough());
        hitData = hit;
        // Restarting elapsed makes damage accounting begin at zero for this firing.
        elapsed = 0;
        // Reads typeId, so the type has to be set before this call.
        setupBeam();
        applyScaleByType();
    }

    @Override
    public void applyConfig(BulletData config) {
        //Do nothing
    }

    /**
     * 激光子弹碰撞事件
     */
    @Override
    public boolean collidesWith(Bullet enemy) {
        boolean hit = false;
        //一个动画可以有多个包围盒，所以用数组保存
        if (enemy.isDying()) {
            return hit;
        }
        for (int[] hitBox : hitBoxes) {
            if (hitBox[2] <= 0 || hitBox[3] <= 0) {//如果宽高不大于0
                continue;
            }
            Geometry.transformHitBox(this, hitBox, corners);//转化包围盒顶点坐标，返回世界坐标系下的包围盒
            int[][] otherBoxes = enemy.getHitBoxes();
            for (int[] otherBox : otherBoxes) {
                if (otherBox[2] <= 0 || otherBox[3] <= 0) {
                    continue;
                }
                Geometry.transformHitBox(enemy, otherBox, otherCorners);//计算目标包围盒顶点坐标
                // Only overlapping pairs go on; a piercing beam damages at once and stops at the
                // first overlapping pair of this enemy.
                if (!overlaps(hitBox, enemy, otherBox)) {//判断包围盒是否相交
                    continue;
                }
                if (piercing) {//穿透：直接造成伤害
                    enemy.damage(computeDamage(enemy));
                    ((Creature) enemy).hitWithEffect();//标记碰撞信息
                    return true;
                }
                // Non-piercing: each overlapping box offers its distance, and the closest across
                // all enemies wins.
                setTargetIfCloser(enemy, computeBeamDistance(enemy, otherBox));
                hit = true;
            }
        }
        return hit;
    }

    /**
     * 激光贴图滚动
     */
    @Override
    public void act(float delta) {
        int size = segments[1].getRegionHeight();
        // Advances per call rather than by delta; with height 64 and speed 25 the offset goes 0,
        // 25, 50, 11.
        scrollOffset = (scrollOffset + scrollSpeed) % size;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Copied before tinting so the batch's previous colour can be put back.
        Color color = batch.getColor().cpy();
        batch.setColor(getColor());
        // Only the beam is drawn; super.draw is not called, so no animation frame or debug boxes
        // appear.
        drawBeam(batch);
        batch.setColor(color);
    }

    public void setPiercing(boolean piercing) {
        this.piercing = piercing;
    }

    /**
     * 销毁激光，销毁粒子
     */
    @Override
    public boolean destroy() {
        // Stops the looping sound started by playFireSound and both particles before the shared
        // cleanup.
        SoundManager.stopSound("laser.mp3");
        if (hitEffect != null) {
            hitEffect.stop();
            hitEffect = null;
        }
        if (fireEffect != null) {
            fireEffect.stop();
            fireEffect = null;
        }
        return super.destroy();
    }

    /**
     * 移动激光发射端
     */
    @Override
    public void update() {
        super.update();
        // Incremented after super.update, so the hit damage in this frame uses the previous
        // elapsed value.
        elapsed += StageManager.getDeltaTime();
        // World point of the emitter on its owner; moving by the difference keeps the beam and
        // both particles attached as the owner moves.
        float[] f = hitData.getOwner().transformCorners(hitData.getOffsetX(), hitData.getOffsetY());
        float x = f[0] - getX();
        float y = f[1] - getY();
        this.moveBy(x, y);
        if (hitEffect != null) {
            hitEffect.moveBy(x, y);
        }
        if (fireEffect != null) {
            fireEffect.moveBy(x, y);
        }
    }
}
