/*
 * Pooled scene2d actor that shots and the things they hit build on. It holds hit points, attack
 * and armor, oriented hit boxes, one particle effect and a list of BulletEmitter children. spawn
 * takes an instance from a GPool built from a Spawnable and remembers that pool. destroy detaches
 * the actor, returns it to the pool or resets it, stops its particle and releases its emitters.
 * Collision tests share two static corner buffers: collidesWith fills them through
 * Geometry.transformHitBox and overlaps reads them, so those calls must follow each other on one
 * thread.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.sg.cyvidex.GMain;

/**
 * 子弹
 */
public abstract class Bullet extends AnimatedActor implements Pool.Poolable {
    static Pool<AnimatedActor> actorPool = Pools.get(AnimatedActor.class);
    /**
     * Shared by every Bullet; it only calls onRelease on the actor it is given, so one instance
     * serves all.
     */
    private static AnimationEndListener recycler = new RecycleListener();
    /**
     * Scratch vector that containsPoint reuses so that no allocation happens on each call.
     */
    private static Vector2 tempPoint = new Vector2();
    /**
     * The four world-space corners of this actor's current hit box as x,y pairs, written by
     * Geometry.transformHitBox and read by overlaps; all instances share this buffer.
     */
    protected static final float[] corners = new float[8];
    /**
     * Same layout, holding the other actor's box during a collision test.
     */
    protected static final float[] otherCorners = new float[8];
    protected float pivotX;
    protected short typeId;
    /**
     * Animation queued to play once through playNextAnimation, which clears it afterward.
     */
    protected String nextAnimation;
    /**
     * Particle attached by replaceEffect; syncEffectPosition keeps it at the actor position plus
     * effectOffsetX and effectOffsetY.
     */
    protected EffectActor effect;
    protected float effectOffsetX;
    protected float effectOffsetY;
    protected short damageLevel;
    protected float moveSpeed;
    /**
     * Pool this instance came from; spawn sets it and recycleOrReset clears it after freeing.
     */
    private Pool<Bullet> pool;
    protected int attack;

    protected String deathParticle;

    protected boolean active;

    protected int armor;
    protected float speed;
    protected float radius;
    protected boolean locked;
    protected String[] animationNames;
    protected float accel;
    protected BlendGroup layer;
    /**
     * Each entry is {x, y, width, height} in local units; a width or height of zero or less
     * disables that box in collision tests.
     */
    protected int[][] hitBoxes;
    /**
     * Centre of the last overlap region found while this actor was the target passed to overlaps.
     */
    protected float centerX;
    protected float centerY;
    protected int hp;
    protected int maxHp;
    protected boolean friendly;
    protected float timer;
    protected float depth;
    /**
     * -1 means not dying; any value of zero or more makes isDying true and excludes the actor from
     * collision tests.
     */
    protected int dyingState = -1;
    /**
     * Emitters owned by this actor; clearHits stops and releases them.
     */
    protected Array<BulletEmitter> hits = new Array<BulletEmitter>();

    /**
     * Obtains an instance from the GPool for the given Spawnable, remembers that pool for
     * recycleOrReset, and drops any actions left from an earlier use.
     */
    public static Bullet spawn(Spawnable<? extends Bullet> shot) {
        //获得子弹对象池
        GPool<Bullet> bullets = GPool.createPool(shot);
        Bullet bullet = bullets.obtain();
        bullet.setPool(bullets);
        bullet.clearActions();
        return bullet;
    }

    private void setPool(Pool<Bullet> bullets) {
        this.pool = bullets;
    }

    /**
     * 同步特效位置
     */
    public void syncEffectPosition() {
        if (effect != null) {
            effect.setPosition(getX() + effectOffsetX, getY() + effectOffsetY);
        }
    }

    public void recycle() {
        // Installs the shared RecycleListener, so when the current animation ends, onRelease runs
        // and plays any queued nextAnimation.
        setListener(recycler);
    }

    public void startHits() {
        for (int i = 0; i < hits.size; i++) {
            hits.get(i).start();
        }
    }

    public void stopHits() {
        for (int i = 0; i < hits.size; i++) {
            hits.get(i).stop();
        }
    }

    public void playNextAnimation() {
        if (nextAnimation != null) {
            play(nextAnimation);
            nextAnimation = null;
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setHitBox(int index, int[] hitBox) {
        hitBoxes[index] = hitBox;
    }

    public void setHitTexture(String texture, int... i) {
        for (int type : i) {
            // Each index is a position in hits; an index at or beyond hits.size makes Array.get
            // throw.
            hits.get(type).setHitTexture(texture);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void startHitsAt(int... indices) {
        for (int index : indices) {
            hits.get(index).start();
        }
    }

    /**
     * A null array leaves the current emitters untouched. Otherwise every old emitter is released
     * and one new emitter is created per pattern, owned by this actor and placed at the pattern's
     * offsets, so an empty array removes them all.
     */
    public void initHits(BulletPattern[] shooterDatas) {
        if (shooterDatas != null) {
            clearHits();
            for (int i = 0; i < shooterDatas.length; i++) {
                BulletEmitter hit = BulletEmitter.create();
                hit.setOwner(this);
                hit.setShooterData(shooterDatas[i]);
                hit.setOffsetX(shooterDatas[i].getOffX());//偏移
                System.out.println("shooterData[i]=" + shooterDatas[i] + ",shooterData[i].getX()=" + shooterDatas[i].getOffX() + ",shooterData[i].getY()=" + shooterDatas[i].getOffY());
                hit.setOffsetY(shooterDatas[i].getOffY());
                hits.add(hit);
            }
        }
    }

    public void setAnimationNames(String[] animationNames) {
        this.animationNames = animationNames;
    }

    public void setHitBoxes(int[][] hitBoxes) {
        this.hitBoxes = hitBoxes;
    }

    public boolean reachedHp(int threshold) {
        // Inclusive check: hp 0 against threshold 0 gives true.
        if (hp <= threshold) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否与目标碰撞
     *
     * @param target 目标
     * @return 是否碰撞
     */
    public boolean collidesWith(Bullet target) {
        boolean hit = false;
        //一个动画可以有多个包围盒，所以用数组保存
        if (target.isDying()) {
            return hit;
        }

        //转化包围盒顶点坐标，返回世界坐标系下的包围盒
        for (int[] hitBox : hitBoxes) {
            // On both sides, boxes with zero or negative width or height are skipped; the first
            // overlapping pair returns true.
            if (hitBox[2] <= 0 || hitBox[3] <= 0)
                continue;
            // Fills the shared corners buffer that overlaps reads next, so no other collision test
            // may run between these calls.
            Geometry.transformHitBox(this, hitBox, corners);
            int[][] otherBoxes = target.getHitBoxes();
            for (int i = 0; i < otherBoxes.length; i++) {
                int[] otherBox = otherBoxes[i];
                if (otherBox[2] <= 0 || otherBox[3] <= 0)
                    continue;
                Geometry.transformHitBox(target, otherBox, otherCorners);
                if (overlaps(hitBox, target, otherBox))//判断包围盒是否相交
                    return true;
            }
        }
        return hit;
    }

    protected boolean overlaps(int[] hitBox1, Bullet target, int[] otherBox) {
        // First step: take the axis-aligned bounds of both rotated boxes, seeded from their first
        // corner and widened over all four corners.
        float maxX = corners[0];//得到包围盒的4个点
        float maxY = corners[1];
        float otherMaxX = otherCorners[0];
        float otherMaxY = otherCorners[1];
        float minY = maxY;
        float minX = maxX;
        float otherMinY = otherMaxY;
        float otherMinX = otherMaxX;
        for (int i = 0; i < corners.length; i += 2) {
            minX = Math.min(minX, corners[i]);//逐个取包围盒点，计算包围盒四个边界
            maxX = Math.max(maxX, corners[i]);
            minY = Math.min(minY, corners[i + 1]);
            maxY = Math.max(maxY, corners[i + 1]);
            otherMinX = Math.min(otherMinX, otherCorners[i]);
            otherMaxX = Math.max(otherMaxX, otherCorners[i]);
            otherMinY = Math.min(otherMinY, otherCorners[i + 1]);
            otherMaxY = Math.max(otherMaxY, otherCorners[i + 1]);
        }
        boolean hitBox = false;
        // Strict comparisons, so boxes that only touch along an edge do not count. Example: this
        // box spans x 0..10 and the other x 5..20, both y 0..10, which gives the target a centre
        // of (7.5, 5).
        if (minX < otherMaxX && maxX > otherMinX && minY < otherMaxY && maxY > otherMinY) {//判断两包围盒是否相交
            // Written as soon as the bounds overlap, even when the finer tests below then return
            // false.
            target.centerX = (Math.max(minX, otherMinX) + Math.min(maxX, otherMaxX)) / 2;//获得中心坐标
            target.centerY = (Math.max(minY, otherMinY) + Math.min(maxY, otherMaxY)) / 2;
            boolean pointHit = false;
            // Second step: any corner of either box inside the other box counts as a hit;
            // containsPoint tests in each actor's own local space.
            for (int i = 0; i < corners.length; i += 2) {//逐个点判断
                if (!pointHit && containsPoint(otherCorners[i], otherCorners[i + 1], hitBox1))
                    pointHit = true;
                if (!pointHit && target.containsPoint(corners[i], corners[i + 1], otherBox))
                    pointHit = true;
            }
            if (pointHit) {//相交
                return true;
            }


            //点不相交，判断边相交咯
            for (int i = 0; i < 4; i += 2) {
                //取两条对边中心点
                float lx1 = (corners[i] + corners[i + 2]) / 2;
                float ly1 = (corners[i + 1] + corners[i + 3]) / 2;
                // Third step: for i = 0, the midpoints of corner0-corner1 and corner2-corner3 form
                // one centre line; for i = 2, those of corner1-corner2 and corner3-corner0 form
                // the other. The % 8 wraps index 8 back to corner 0.
                float lx2 = (corners[(i + 4) % 8] + corners[(i + 6) % 8]) / 2;
                float ly2 = (corners[(i + 5) % 8] + corners[(i + 7) % 8]) / 2;
                //分别判断两条中线是否相交
                for (int j = 0; j < 4; j += 2) {
                    float ox1 = (otherCorners[j] + otherCorners[j + 2]) / 2;
                    float oy1 = (otherCorners[j + 1] + otherCorners[j + 3]) / 2;
                    float ox2 = (otherCorners[(j + 4) % 8] + otherCorners[(j + 6) % 8]) / 2;
                    float oy2 = (otherCorners[(j + 5) % 8] + otherCorners[(j + 7) % 8]) / 2;
                    // Each centre line of this box is tested against each centre line of the
                    // target; a crossing counts only if the point Geometry then reports lies
                    // inside this box.
                    boolean intersect = Geometry.segmentsIntersect(lx1, ly1, lx2, ly2, ox1, oy1, ox2, oy2);
                    if (intersect && containsPoint(Geometry.getOffsetX(), Geometry.getOffsetY(), hitBox1)) {
                        return true;
                    }
                }
            }
            return false;
        }
        // Reached only when the bounding rectangles do not overlap, so the result is false.
        return hitBox;
    }

    public float[] transformCorners(float x, float y) {
        // The local point reaches Geometry through a static offset. The origin is zeroed so the
        // transform pivots at the actor position, then restored.
        Geometry.setOffset(x, y);
        float originX = getOriginX();
        float originY = getOriginY();
        setOrigin(0, 0);
        float[] f = Geometry.worldOffset(this);
        setOrigin(originX, originY);
        return f;
    }

    public float[] transformCornersOffset(float x, float y, int[] hitBox) {
        // Shifts the point by the box's own x and y, so passing (w/2, h/2) gives the box centre.
        return transformCorners(hitBox[0] + x, hitBox[1] + y);
    }

    public BulletEmitter getHit(int index) {
        return hits.get(index);
    }

    /**
     * 创建粒子效果
     */
    public void addDeathParticle() {
        BlendGroup bottomLayer = Battle.getBottomLayer();
        Battle.addParticle(deathParticle, bottomLayer, getX(), getY(), false);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setEffectOffset(float offsetX, float offsetY) {
        this.effectOffsetX = offsetX;
        this.effectOffsetY = offsetY;
    }

    public void replaceEffect(String name) {
        if (effect != null && effect.getParent() != null) {
            effect.stop();
        }
        effect = Battle.addParticle(name, Battle.getTopLayer(), 0, 0, true);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void stopHitsAt(int... indices) {
        for (int index : indices) {
            hits.get(index).stop();
        }
    }

    /**
     * 判断点是否在包围盒内
     */
    public boolean containsPoint(float x, float y, int[] hitBox) {
        int hbx = hitBox[0];
        int hby = hitBox[1];
        int hbw = hitBox[2];
        int hbh = hitBox[3];
        float originX = getOriginX();
        float originY = getOriginY();
        setOrigin(0, 0);
        // Uses the same zero-origin convention as transformCorners, so points produced there map
        // back consistently.
        Vector2 point = parentToLocalCoordinates(tempPoint.set(x, y));
        setOrigin(originX, originY);
        // Half-open range: for box {0, 0, 10, 20}, x = 0 is inside and x = 10 is outside.
        return point.x >= hbx && point.x < hbx + hbw && point.y >= hby && point.y < hby + hbh;
    }

    public void onSpawn() {

    }

    public void setAccel(float accel) {
        this.accel = accel;
    }

    public void init(int model) {
        setTypeId(model);
    }

    public void setDeathParticle(String deathParticle) {
        this.deathParticle = deathParticle;
    }

    public void setFriendly(boolean friendly) {
        this.friendly = friendly;
    }

    public void onRelease() {
        playNextAnimation();
    }

    public void setTimer(float timer) {
        this.timer = timer;
    }

    /**
     * 击中目标扣血
     *
     * @param d 扣血多少
     */
    public void damage(int d) {
        // hp can go below zero, and every call that leaves hp at zero or less calls onExpire
        // again; for example, hp 5 and d 8 give -3 and one onExpire call.
        hp -= d;
        if (hp <= 0) {
            onExpire();
        }
    }

    public void setNextAnimation(String nextAnimation) {
        this.nextAnimation = nextAnimation;
    }

    /**
     * 渲染
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Debug outline for each hit box, scaled like the actor and rotated around the actor
        // position, which is the negated, scaled box offset.
        if (GMain.debugDraw) {
            for (int[] hitBox : hitBoxes) {
                float x = getX() + hitBox[0] * getScaleX();
                float y = getY() + hitBox[1] * getScaleY();
                float w = getScaleX() * hitBox[2];
                float h = getScaleY() * hitBox[3];
                float cx = getScaleX() * -hitBox[0];
                float cy = -hitBox[1] * getScaleY();
                ShapeHelper.drawRotatedRect(batch, Color.RED, x, y, w, h, cx, cy, getRotation(), false);
            }
        }
    }

    public void clearHitTextures() {
        for (int i = 0; i < hits.size; i++) {
            hits.get(i).setHitTexture((String) null);
        }
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public void setAttack(int attack) {
        this.attack = attack;
    }

    public void clearHits() {
        stopHits();
        // Removes entries from the end so that removeIndex does not shift entries not yet visited.
        for (int i = hits.size - 1; i >= 0; i--) {
            hits.get(i).release();
            hits.removeIndex(i);
        }
    }

    public void setPivotX(float x) {
        pivotX = x;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public void onExpire() {

    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setTypeId(int mode) {
        // Values outside the short range wrap; for example, 40000 becomes -25536.
        this.typeId = (short) mode;
    }

    /**
     * 销毁重用
     */
    public void recycleOrReset() {
        // The pool reference is cleared after freeing, so a second call resets the actor instead
        // of freeing it into the pool again.
        if (pool != null) {
            pool.free(this);
            pool = null;
        } else {
            reset();
        }
    }

    public void setDamageLevel(int i) {
        this.damageLevel = (short) i;
    }

    public int getAttack() {
        return attack;
    }

    public int getArmor() {
        return armor;
    }

    public float getSpeed() {
        return speed;
    }

    public BlendGroup getLayer() {
        return layer;
    }

    public int[][] getHitBoxes() {
        return hitBoxes;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public int getHp() {
        return hp;
    }

    public int getMaxHp() {
        return maxHp;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getDamageLevel() {
        return damageLevel;
    }

    @Override
    public void reset() {
        super.reset();
        setScale(1f, 1f);
        setRotation(0);
        // Set back to -1 so that a reused instance is no longer treated as dying.
        dyingState = -1;
        nextAnimation = null;
    }

    /**
     * 设置旋转角度（取反后归一化到 [0, 360)）
     */
    @Override
    public void setRotation(float degree) {
        // Java's % keeps the sign of the left operand: 30 becomes -30 and then 330, while -450
        // becomes 450 % 360 = 90.
        degree = -degree % 360;
        super.setRotation(degree < 0 ? degree + 360 : degree);
    }

    public boolean isAlive() {
        return hp > 0;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDying() {
        return dyingState >= 0;
    }

    public boolean isFriendly() {
        return friendly;
    }

    /**
     * 子弹毁灭
     */
    public boolean destroy() {
        // Detaches from the stage, returns to the pool or resets, then drops actions, the particle
        // and all emitters; the result is always true.
        remove();
        recycleOrReset();
        clearActions();
        releaseEffect();
        clearHits();
        return true;
    }

    public void releaseEffect() {
        if (effect != null) {
            effect.stop();
            effect = null;
        }
    }

    public void update() {
        // Runs each frame for subclasses that call super.update, keeping the particle on the
        // actor.
        syncEffectPosition();
    }
}
