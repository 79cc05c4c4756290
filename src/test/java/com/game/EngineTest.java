/*
 * Exercises engine pieces on the headless set-up without starting the game. It covers the layered
 * stage's act and draw order and its per-frame tasks, queued asset loading and its progress,
 * pooled particle effects, and animated actors read from file. Recorder actors write into one
 * shared log, so each check clears the log just before the render it inspects.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import org.junit.BeforeClass;
import org.junit.Test;

public class EngineTest
{
    /**
     * Shared by every Recorder and never reset between tests, which is why each check clears it
     * just before the render it reads.
     */
    private static final List<String> log = new ArrayList<>();

    @BeforeClass
    public static void startStage()
    {
        // boot returns at once if an application is already up, so this still works after another
        // class booted; the stage is 480x848 to match the headless screen.
        Headless.boot();
        StageManager.init(480, 848, 0, 0, null);
    }

    private static final class Recorder extends Actor
    {
        Recorder(String name)
        {
            setName(name);
        }

        @Override
        public void act(float delta)
        {
            log.add("act " + getName());
        }

        @Override
        public void draw(Batch batch, float parentAlpha)
        {
            log.add("draw " + getName());
        }
    }

    /**
     * Asks to be retired once it has run doneAfter times: with doneAfter 2, the first update
     * returns false (runs 1) and the second returns true (runs 2).
     */
    private static final class CountingTask implements FrameTask
    {
        int runs;
        final int doneAfter;

        CountingTask(int doneAfter)
        {
            this.doneAfter = doneAfter;
        }

        @Override
        public boolean update(float dt)
        {
            return ++runs >= doneAfter;
        }
    }

    @Test
    public void framesActAndDrawTheLayersInOrderAndRunTasksUntilTheyAreDone()
    {
        // The layers are added in a scrambled order, so the expected log shows that render goes by
        // layer and not by insertion: map, sprite, effect, ui, top.
        for (LayerType layer : new LayerType[] { LayerType.top, LayerType.map, LayerType.ui, LayerType.effect, LayerType.sprite }) {
            StageManager.addToLayer(layer, new Recorder(layer.name()));
        }
        CountingTask twice = new CountingTask(2);
        CountingTask late = new CountingTask(1);
        StageManager.putUpdater("twice", twice);
        // Registers another task while the tasks are being run, then retires itself; late must
        // still end up run exactly once over the following renders.
        StageManager.putUpdater("adder", dt -> {
            StageManager.putUpdater("late", late);
            return true;
        });

        log.clear();
        StageManager.render();
        assertEquals(List.of("act map", "act sprite", "act effect", "act ui", "act top",
                "draw map", "draw sprite", "draw effect", "draw ui", "draw top"), log);

        StageManager.render();
        StageManager.render();
        // There are three renders in all, yet twice stopped at two runs, which shows it was
        // removed as soon as update returned true.
        assertEquals("a task is retired once it says it is done", 2, twice.runs);
        assertEquals("a task added by another runs, then retires", 1, late.runs);

        // The lock is undone right after the one render, so later checks see a normal layer.
        StageManager.layerOf(LayerType.sprite).setLocked(true);
        log.clear();
        StageManager.render();
        StageManager.layerOf(LayerType.sprite).setLocked(false);
        assertFalse("a locked layer's actors stop acting", log.contains("act sprite"));
        assertTrue("but are still drawn", log.contains("draw sprite"));

        // After clearAll no layer holds an actor, so a render logs nothing; this also keeps the
        // Recorders out of later tests.
        StageManager.clearAll();
        log.clear();
        StageManager.render();
        assertTrue(log.isEmpty());
    }

    @Test
    public void queuedAtlasLoadsWithRisingProgressAndDataFilesLoadThroughTheirLoader()
    {
        // A pack is queued by path and a data file with its own loader; progress stays under 100
        // until repeated update calls finish the queue, and it must never drop between calls.
        AtlasLoader.loadPack("ui/menu.pack");
        AtlasLoader.load(FileResolver.resolve("user/user1.bp"), new BulletPatternLoader());
        assertTrue(AtlasLoader.getProgress() < 100);
        float progress = AtlasLoader.getProgress();
        while (!AtlasLoader.isFinished()) {
            AtlasLoader.update();
            assertTrue(AtlasLoader.getProgress() >= progress);
            progress = AtlasLoader.getProgress();
        }
        assertEquals(100, AtlasLoader.getProgress(), 0.001);
        // Once loading has finished, load returns the atlas, so a region can be looked up
        // directly.
        assertNotNull(AtlasLoader.load("ui/menu.pack").findRegion("001"));

        Object patterns = AtlasLoader.get(FileResolver.resolve("user/user1.bp"), new BulletPatternLoader());
        assertTrue(((BulletPattern[]) patterns).length > 0);
        // The second get passes a null loader and still gets the same array, so the cached object
        // is returned and the file is not read again.
        assertSame("read once, then kept", patterns, AtlasLoader.get(FileResolver.resolve("user/user1.bp"), null));
    }

    @Test
    public void particleEffectSpawnedByNamePlaysUntilStoppedAndIsFreed()
    {
        Battle.loadLoadingPacks();
        ParticlePool template = Battle.findParticleTemplate("zairu2");
        int free = template.getFree();
        Group group = new Group();
        // The effect is taken from the named template's pool, so the pool's free count drops by
        // one.
        EffectActor effect = Battle.addParticle("zairu2", group, 240, 600, true);
        assertEquals(free - 1, template.getFree());
        // 600 frames of 1/60 s is ten seconds; a looping effect must still be attached to the
        // group after that.
        for (int i = 0; i < 600; i++) {
            group.act(1 / 60f);
        }
        assertSame("a looping effect keeps playing", group, effect.getParent());
        for (int i = 0; i < 30; i++) {
            group.act(1 / 60f);
        }
        // The anonymous batch draws nothing and only keeps the widest quad it is handed; X3 minus
        // X1 of a quad's vertices is its width.
        float[] shown = {0};
        effect.draw(new SpriteBatch() {
            @Override
            public void draw(Texture texture, float[] vertices, int offset, int count)
            {
                shown[0] = Math.max(shown[0], Math.abs(vertices[offset + Batch.X3] - vertices[offset + Batch.X1]));
            }
        }, 1);
        // At least 8 units wide after 630 frames, so the particles have not shrunk to nothing.
        assertTrue("it still shows a particle the size of a dot", shown[0] >= 8);

        // After stop, the remaining particles get up to 600 frames to die out; the loop ends early
        // once the effect leaves its group, and freeing it restores the pool's free count.
        effect.stop();
        for (int i = 0; i < 600 && effect.getParent() != null; i++) {
            group.act(1 / 60f);
        }
        assertFalse(group.hasChildren());
        assertEquals("back in its pool", free, template.getFree());
    }

    @Test
    public void animatedActorPlaysAnAnimationReadFromItsFile()
    {
        AnimationCache.load("airplane");
        // The actor is named after the animation it plays, g_3 here; its 64-wide frame puts the
        // origin at the middle, 32.
        AnimatedActor plane = new AnimatedActor("airplane", "g_3");
        assertEquals("g_3", plane.getName());
        assertEquals(64, plane.getWidth(), 0);
        assertEquals(32, plane.getOriginX(), 0);

        List<Actor> ended = new ArrayList<>();
        plane.setListener(ended::add);
        // This test treats mode 2 as playing once; 120 frames give it two seconds to end and call
        // the listener with the actor.
        plane.playWithMode("g_13", (byte) 2);
        plane.act(1 / 60f);
        assertTrue("a once-played animation is not over at once", ended.isEmpty());
        for (int i = 0; i < 120; i++) {
            plane.act(1 / 60f);
        }
        assertEquals("g_13", plane.getName());
        assertSame("the listener hears the end", plane, ended.get(0));

        // Drawing through a real SpriteBatch between begin and end must not throw on the headless
        // GL.
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        plane.draw(batch, 1);
        batch.end();
    }
}
