/*
 * Animates and draws a scene2d actor built from cached animation data, reusing pooled instances.
 * init builds a grid of AnimNode trees, one row per frame, from AnimationCache data and creates an
 * AnimPlayer over the animation's key-frame tracks. Each act advances the player to choose the
 * current row, fires that frame's events and reports the end to a listener. draw composes every
 * part's frame with the actor's own transform via computeFrame and draws the part through a single
 * shared flip region. Static scratch frames and the static flip region are shared by all
 * instances, so drawing depends on the single-threaded render loop.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.GMain;

public class AnimatedActor extends Actor implements Pool.Poolable {
    final static ObjectMap<String, TextureAtlas> atlasCache = new ObjectMap<>();
    private static TextureAtlas.AtlasRegion flipRegion; // used to avoid re-allocations
    public static boolean showBounds = false;
    /**
     * Reused scratch frames: currentFrame holds the actor's own transform and mergedFrame receives
     * each computeFrame result, so every result is overwritten by the next call.
     */
    private final static FrameData currentFrame = new FrameData();
    private final static FrameData mergedFrame = new FrameData();
    String group;
    NameMapper nameMapper;
    private AnimPlayer player;
    private KeyFrame[] tracks;
    private byte flipFlags;
    /**
     * frameIndex is the player's signed result; lastIndex is its absolute value minus one and
     * indexes both parts and tracks.
     */
    private short frameIndex = 1, lastIndex = 0;
    private boolean floatTime = true;
    public boolean useLocal = false;
    private AnimNode[][] parts;
    private AnimationEndListener listener;
    private byte mode = 0;

    public AnimatedActor() {
    }

    /**
     * Passes the field defaults here: mode 0, no name mapper, no listener and world-space
     * transforms.
     */
    public AnimatedActor(String group, String animName) {
        init(group, animName, mode, nameMapper, listener, useLocal);
    }

    /**
     * Copies the original into the one static region and flips that copy in place, so the returned
     * region is valid only until the next call; mode 1 flips horizontally, mode 2 vertically and
     * mode 3 both.
     */
    private TextureAtlas.AtlasRegion prepareRegion(TextureAtlas.AtlasRegion original, int playMode) {
        if (flipRegion == null) {
            flipRegion = new TextureAtlas.AtlasRegion(original);
        }
        copyRegion(original);

        switch (playMode) {
            case 1:
                flipRegion.flip(true, false);
                break;
            case 2:
                flipRegion.flip(false, true);
                break;
            case 3:
                flipRegion.flip(true, true);
                break;
        }
        return flipRegion;
    }

    /**
     * Expresses child in parentInfo's space: it offsets by the origins, scales by the parent's
     * scale, rotates about the parent, mirrors for the parent's flip and finally adds the parent's
     * position. For example, with both scales at 1 and no rotation or flip, a child at (5,5) under
     * a parent at (100,50) ends at (105,55).
     */
    FrameData computeFrame(FrameData parentInfo, FrameData child) {
        float cox = parentInfo.originX;
        float coy = parentInfo.originY;
        float srcX = child.x;
        float srcY = child.y;
        float rot = child.rotation;
        float sx = child.scaleX;
        float sy = child.scaleY;

        float px = cox + (-srcX - child.originX);
        float py = coy + (-srcY - child.originY);

        // The negated px,py is the child's origin offset from the parent's origin, and mx,my is
        // what must be added back to return to the child's corner.
        px = -px;
        py = -py;

        float mx = srcX - px;
        float my = srcY - py;

        float psx = parentInfo.scaleX;
        float psy = parentInfo.scaleY;

        // Only the origin offset is scaled, not mx,my, so scaling happens about the parent's
        // origin.
        if (psx != 1 || psy != 1) {
            px *= psx;
            py *= psy;
            sx *= psx;
            sy *= psy;
        }
        float parentRot = parentInfo.rotation;

        float vx = px + mx;
        float vy = py + my;

        float originX = child.originX;
        float originY = child.originY;

        // Rotates the offset about the parent's origin with the standard 2D rotation and adds the
        // parent's angle to the child's angle.
        if (parentRot != 0) {
            float cos = MathUtils.cosDeg(parentRot);
            float sin = MathUtils.sinDeg(parentRot);
            vy = py * cos + px * sin + my;
            rot += parentRot;
            vx = px * cos - py * sin + mx;
        }

        FrameData result = mergedFrame;
        result.width = child.width;
        result.height = child.height;
        int cp = child.playMode;
        // XOR composes the flips: a horizontally flipped parent (1) over a vertically flipped
        // child (2) yields 3.
        int xored = parentInfo.playMode ^ cp;

        result.playMode = (byte) xored;

        // positions are mirrored by the parent's own flip mode
        switch (cp ^ result.playMode) {
            // Example for case 1: with parent width 100, child width 20 and vx 10, vx becomes 70
            // and a rotation of 30 becomes 330.
            case 1:
                originX = child.width - child.originX;
                rot = 360 - rot;
                vx = parentInfo.width - vx - child.width;
                break;
            case 2:
                vy = parentInfo.height - vy - child.height;
                originY = child.height - child.originY;
                rot = 360 - rot;
                break;
            case 3:
                originX = child.width - child.originX;
                originY = child.height - child.originY;
                vx = parentInfo.width - vx - child.width;
                vy = parentInfo.height - vy - child.height;
                break;
        }
        result.groupName = child.groupName;
        result.entryName = child.entryName;
        result.type = child.type;

        result.scaleX = sx;
        result.scaleY = sy;

        result.originX = originX;
        result.originY = originY;
        result.x = parentInfo.x + vx;
        result.y = parentInfo.y + vy;
        result.rotation = rot;
        result.tint = child.tint;

        return result;

    }

    private void fireEvents(int event) {

        // A negative event index, such as the one produced before any frame is reached, is skipped
        // so that tracks is never indexed with it.
        AnimEventListener listener =
                AnimationCache.getEventListener();
        if (listener != null && event >= 0 && tracks[event].events != null && tracks[event].events.length != 0) {
            // notify listener
            listener.onEvents(this, tracks[event].events);
        }

    }


    /** Draws one region with the frame's transform, flipped by the frame's play mode. */
    private void drawFrame(Batch batch, FrameData frame, int playMode, float angle, TextureAtlas.AtlasRegion region) {

        // Positions are taken relative to the actor's origin, matching the origin shift that hit
        // applies.
        float x = frame.x - getOriginX();
        float y = frame.y - getOriginY();
        float originX = frame.originX;
        float originY = frame.originY;
        float scaleX = frame.scaleX;
        float scaleY = frame.scaleY;
        float rotation = frame.rotation;
        float width = frame.width;
        float height = frame.height;

        int tint = frame.tint;
        // The batch color is copied because getColor may return the batch's own object, and the
        // saved value is needed for the restore.
        Color oldColor = batch.getColor().cpy();
        boolean usingTint = tint != -1;

        if (usingTint) {
            // the tint's alpha byte scales the current batch alpha
            float alpha = (0xff000000 & tint) >>> 24;
            // For a tint whose top byte is 128, alpha becomes about 0.5 times the current batch
            // alpha.
            alpha /= 255;
            alpha *= oldColor.a;

            batch.setColor(oldColor.r, oldColor.g, oldColor.b, alpha);
        }

        int newPlayMode = frame.playMode;

        // For a single-axis flip the node's angle is reflected; for example, an angle of 30 adds
        // 300 to the frame's rotation.
        if (playMode == 1 || playMode == 2) {
            rotation += 360 - angle - angle;
        }

        int flipping = newPlayMode;

        TextureAtlas.AtlasRegion flip = prepareRegion(region, flipping);
        // The plain draw call is used only when there is no scale, no rotation and no packed
        // rotation; a packed-rotated region needs the explicit clockwise flag of false.
        if (scaleX == 1f && scaleY == 1f && rotation == 0 && !flip.rotate) {
            batch.draw(flip, x, y);
        } else {
            if (flip.rotate) {
                batch.draw(flip, x, y, originX, originY, width,
                        height, scaleX, scaleY, rotation, false);
            } else {
                batch.draw(flip, x, y, originX, originY, width,
                        height, scaleX, scaleY, rotation);
            }

        }

        if (usingTint) {
            batch.setColor(oldColor);
        }


    }

    /**
     * Parts with children apply their own tint to every child and, in world mode, first resolve
     * each child against the part; each frame is then merged with the actor's transform before it
     * is drawn.
     */
    private void drawParts(Batch batch, AnimNode[] p) {
        for (int i = 0; i < p.length; i++) {
            if (p[i].hasChildren()) {

                FrameData parentInfo = p[i].frame;

                int tint = parentInfo.tint;

                Color oldColor = batch.getColor().cpy();
                boolean usingTint = tint != -1;

                if (usingTint) {
                    // the tint's alpha byte scales the current batch alpha
                    float alpha = (0xff000000 & tint) >>> 24;
                    alpha /= 255;
                    alpha *= oldColor.a;

                    batch.setColor(oldColor.r, oldColor.g, oldColor.b, alpha);
                }

                AnimNode[] children = p[i].children;

                for (int j = 0; j < children.length; j++) {
                    FrameData child = children[j].frame;
                    if (!useLocal) {//use world positions
                        child = computeFrame(p[i].frame, child);
                    }

                    // captureFrame refills the static frame each time, so it must be called again
                    // for every merge.
                    FrameData merged = computeFrame(captureFrame(), child);
                    drawFrame(batch, merged, children[j].playMode, children[j].angle, children[j].region);
                }

                // restore old color
                if (usingTint) {
                    batch.setColor(oldColor);
                }


            } else {
                FrameData merged = computeFrame(captureFrame(), p[i].frame);

                drawFrame(batch, merged, p[i].playMode, p[i].angle, p[i].region);

            }
        }
    }

    /**
     * Copies every field drawing depends on into the shared region so that no packing offset or
     * rotation is left over from a previous region; a null source leaves the previous contents in
     * place.
     */
    private void copyRegion(TextureAtlas.AtlasRegion s) {
        if (flipRegion == null || s == null) {
            return;
        }

        flipRegion.setRegion(s);
        flipRegion.index = s.index;
        flipRegion.name = s.name;
        flipRegion.offsetX = s.offsetX;
        flipRegion.offsetY = s.offsetY;
        flipRegion.packedWidth = s.packedWidth;
        flipRegion.packedHeight = s.packedHeight;
        flipRegion.originalWidth = s.originalWidth;
        flipRegion.originalHeight = s.originalHeight;
        flipRegion.rotate = s.rotate;
        flipRegion.names = s.names; flipRegion.values = s.values;

    }

    private void fireEventNames(String[][] eventNames) {
        AnimEventListener listener =
                AnimationCache.getNameListener();
        if (listener != null && eventNames != null && eventNames.length != 0) {
            listener.onEventNames(this, eventNames);
        }
    }

    /**
     * Packs the actor's current transform and flip flags into a frame, with tint -1 meaning
     * untinted, so computeFrame can treat the actor as the root parent.
     */
    private FrameData captureFrame() {
        currentFrame.x = getX();
        currentFrame.y = getY();
        currentFrame.width = getWidth();
        currentFrame.height = getHeight();

        currentFrame.originX = getOriginX();
        currentFrame.originY = getOriginY();
        currentFrame.rotation = getRotation();
        currentFrame.scaleX = getScaleX();
        currentFrame.scaleY = getScaleY();
        currentFrame.playMode = flipFlags;

        currentFrame.tint = -1;

        return currentFrame;

    }

    public void setListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    /** Change the animation immediately. */
    public void play(String name) {
        init(group, name, mode, nameMapper, listener, useLocal);
    }

    public void playWithMode(String name, byte newMode) {
        init(group, name, newMode, nameMapper, listener, useLocal);
    }

    /** Load an animation from the Animations repository. */
    public void load(String group, String name) {
        init(group, name, mode, nameMapper, listener, useLocal);
    }

    /**
     * Replaces the current animation: the settings are stored, parts and tracks are rebuilt, size
     * and origin come from the data, and a fresh player starts at time 0. If the animation is
     * missing, only the settings change and the previous parts and player stay in place.
     */
    protected void init(String group, String name, byte playMode, NameMapper nameMapper, AnimationEndListener listener, boolean useLocalTransformation) {
        this.useLocal = useLocalTransformation;
        String[] keys = AnimationCache.allKeys();
        float actualFrame = 0f;
        int len = keys.length;
        if (GMain.debugDraw) {
            for (int i = 0; i < len; i++) {
                String key = keys[i];
                System.err.println(" __________ " + key);
            }
            System.err.println(" __________ end");
        }

        // copy the modes
        this.mode = playMode;
        this.listener = listener;
        this.group = group;
        this.nameMapper = nameMapper;

        FrameData[][] frames;
        AnimData current = AnimationCache.get(group, name);

        if (current == null) {
            //animation is not loaded.
            System.err.println("can't find animation [" + group + " " + name + "]" + "\r\n" + "begin");
        } else {
            frames = current.frames;
            parts = new AnimNode[frames.length][];
            int i, k;
            for (i = 0; i < frames.length; i++) {
                parts[i] = new AnimNode[frames[i].length];
                for (k = 0; k < frames[i].length; k++) {
                    parts[i][k] = new AnimNode(this, frames[i][k], false);
                }
            }

            tracks = current.tracks;
            // Clears the shared atlas cache after the nodes have taken their regions, so a later
            // init loads the atlases again.
            atlasCache.clear();

            // use the size info
            setOrigin(current.originX, current.originY);
            setSize(current.width, current.height);
            setName(current.name);

            // notify
            fireEventNames(current.events);

            // init the player
            player = new AnimPlayer(StageManager.getFixedStep(), tracks, playMode);
            player.advance(actualFrame);
            // A zero advance does not move time; the second result gives the starting frame index.
            frameIndex = player.advance(actualFrame);
            lastIndex = (short) (Math.abs(frameIndex) - 1);
        }


    }

    /**
     * Each axis toggles through XOR, so flipping the same axis twice restores it.
     */
    public void flip(boolean x, boolean y) {
        if (x) {
            flipFlags ^= 1;
        }
        if (y) {
            flipFlags ^= 2;
        }
    }

    @Override public void act(float delta) {
        super.act(delta);
        if (player != null) {
            // Once the player has finished and a listener is set, the player no longer advances
            // and onEnd is called again on every act.
            if (listener != null && player.isFinished()) {
                listener.onEnd(this);
            } else {
                if (floatTime) {
                    frameIndex = player.advance(delta);
                } else {
                    // In stepped mode the current index is fed back into the player in place of
                    // the elapsed time.
                    frameIndex = (short) player.advance(frameIndex);
                }
                lastIndex = (short) (Math.abs(frameIndex) - 1);

                if (player.isNewFrame()) {
                    fireEvents(lastIndex);
                }

            }
        }
    }

    @Override public void draw(Batch batch, float parentAlpha) {
        if (player != null) {

            Color cc = getColor();
            batch.setColor(cc.r, cc.g, cc.b, cc.a * parentAlpha);
            // A negative frame index draws nothing, while lastIndex still comes from its absolute
            // value for events.
            if (frameIndex >= 0) {
                drawParts(batch, parts[lastIndex]);
            }


            if (showBounds) {

                // The debug rectangle is anchored at the scaled origin and uses the same
                // single-axis angle reflection as drawFrame.
                float x = getX() - getOriginX() * getScaleX();
                float y = getY() - getOriginY() * getScaleY();
                float w = getWidth() * getScaleX();
                float h = getHeight() * getScaleY();

                float ox = getOriginX() * getScaleX();
                float oy = getOriginY() * getScaleY();

                float angle = getRotation();

                if (flipFlags == 1 || flipFlags == 2) {
                    angle = 360 - angle;
                }
                ShapeHelper.drawRotatedRect(batch, Color.GREEN, x, y, w, h,
                        ox, oy, angle, false);
            }

        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {

        // Hit coordinates are shifted by the origin because drawing places the origin at the
        // actor's position.
        x = getOriginX() + x;
        y = getOriginY() + y;

        return super.hit(x, y, touchable);
    }

    @Override
    public void reset() {
        mode = 0;
        flipFlags = 0;
        frameIndex = 1;
        lastIndex = 0;
        floatTime = true;
        player = null;
        listener = null;
        nameMapper = null;
        // The flip region is static, so this clears it for every actor; the next prepareRegion
        // creates it again.
        flipRegion = null;
        tracks = null;
        group = null;
        setColor(Color.WHITE);
        setBounds(0f, 0f, 0f, 0f);
        setName(null);

    }
}
