/*
 * Loads every stage's map the way the menus would and checks what it points to: enemy animations,
 * the bullet patterns listed for the stage, bullet models and actions must all resolve. Two more
 * tests spawn each distinct non-boss action and each distinct boss once, then step only the enemy
 * layer frame by frame. Ordinary enemies must fire and leave within 40 seconds, and bosses must
 * change action under damage and then die. The helpers load, spawn and frames rebuild pieces of
 * the game's own flow, so the tests never pass through the screens.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GameDataTest
{
    /**
     * Indexed by difficulty level 0 to 2 to build a challenge map's file name.
     */
    private static final String[] LEVELS = { "easy", "normal", "hard" };

    @Test
    public void everyStageAndDifficultyLoadsWithItsReferencesHolding()
    {
        GameDriver.startToMainMenu();
        for (String file : GameResources.readLines(FileResolver.resolve("user/list.txt"))) {
            // The last three characters of each listed name are cut off to get the name of a
            // pattern set.
            checkBullets(file.substring(0, file.length() - 3));
        }
        for (int stage = 1; stage <= 12; stage++) {
            // Level -1 is the stage's story map; levels 0 to 2 are its challenge difficulties,
            // whose patterns must be listed in boss.txt rather than the stage's own list.
            for (int level = -1; level < 3; level++) {
                MapObject[] waves = load(stage, level);
                String list = level < 0 ? "list" + stage + ".txt" : "boss.txt";
                List<String> patterns = Arrays.asList(GameResources.readLines(FileResolver.resolve(list)));
                for (MapObject wave : waves) {
                    String at = "stage " + stage + " level " + level + " at " + wave.getPos();
                    EnemyData enemy = EnemyData.get(wave.getModel());
                    AnimationData look = enemy.isBoss() ? AnimationData.getBoss(enemy.getAnimation())
                            : AnimationData.getEnemy(enemy.getAnimation());
                    // An enemy with no animation passes; otherwise its group and animation must be
                    // in the cache that the loading filled.
                    assertTrue(at, look.getAnimation() == null || AnimationCache.get(look.getGroup(), look.getAnimation()) != null);
                    if (enemy.getPattern() != null) {
                        assertTrue(at, patterns.contains(enemy.getPattern() + ".bp"));
                        checkBullets(enemy.getPattern());
                    }
                    assertNotNull(at, GameResources.getAction(wave.getAction()));
                }
            }
        }
    }

    @Test
    public void everyEnemyScriptOfTheStagesFiresAndEndsItsEnemies()
    {
        GameDriver.startToMainMenu();
        Set<String> run = new HashSet<>();
        for (int stage = 1; stage <= 12; stage++) {
            for (MapObject wave : load(stage, -1)) {
                // run.add returns false for an action already seen, so each script runs only once
                // however many waves share it.
                if (!EnemyData.get(wave.getModel()).isBoss() && run.add(wave.getAction())) {
                    // Bullets from earlier enemies are cleared, so the check below sees only this
                    // wave's shots.
                    Battle.getEnemyBulletLayer().clear();
                    spawn(wave);
                    // Passing needs the enemy layer to empty within 40 seconds while bullets
                    // remain, so the script both ended its enemies and fired.
                    assertTrue(wave.getAction(), frames(40, () -> !Battle.getEnemyLayer().hasChildren()));
                    assertTrue(wave.getAction(), Battle.getEnemyBulletLayer().hasChildren());
                }
            }
        }
    }

    @Test
    public void everyBossFightsInTwoPhasesAndCanBeBeaten()
    {
        GameDriver.startToMainMenu();
        Set<Integer> run = new HashSet<>();
        for (int stage = 1; stage <= 12; stage++) {
            for (MapObject wave : load(stage, -1)) {
                if (EnemyData.get(wave.getModel()).isBoss() && run.add(wave.getModel())) {
                    Battle.getEnemyBulletLayer().clear();
                    BossEnemy boss = (BossEnemy) spawn(wave);
                    // Five seconds with a condition that never holds, only to let the boss begin
                    // its first phase.
                    frames(5, () -> false);
                    Action first = boss.pendingAction;
                    assertTrue(wave.getAction(), first != null && Battle.getEnemyBulletLayer().hasChildren());
                    // One percent of max HP per frame: a boss with 10000 HP takes 100 a frame and
                    // is drained in at most 100 frames, well inside the 10 seconds allowed.
                    int blow = boss.getMaxHp() / 100;
                    assertTrue(wave.getAction(), frames(10, () -> {
                        boss.damage(blow);
                        // The second phase shows up as a pending action that is not null and
                        // differs from the first.
                        return boss.pendingAction != first && boss.pendingAction != null;
                    }));
                    assertTrue(wave.getAction(), frames(10, () -> {
                        // Hits stop once HP reaches zero; the boss must then leave its parent
                        // within 10 seconds.
                        if (boss.getHp() > 0) {
                            boss.damage(blow);
                        }
                        return boss.getParent() == null;
                    }));
                }
            }
        }
        // Each boss name must have been met in some story stage.
        assertEquals(GameResources.bossNames.length, run.size());
    }

    /** Loads a story stage (level -1) or a boss stage at a difficulty as the menus and the loading screens do. */
    private static MapObject[] load(int stage, int level)
    {
        // Boss animations are unloaded first, so the animation check cannot pass on a boss loaded
        // for an earlier stage.
        for (String boss : GameResources.bossNames) {
            AnimationCache.unload(boss);
        }
        LevelManager.setGameMode((byte) (level < 0 ? 0 : 1));
        if (level < 0) {
            GameState.setStage(stage);
            StoryMapScreen.loadResources();
        } else {
            // For a challenge, the stage number goes into GameState's difficulty and the level
            // into LevelManager's.
            GameState.setDifficulty(stage);
            LevelManager.setDifficulty((byte) level);
        }
        BulletPattern.prepareListFiles();
        LevelManager.loadStageMap();
        AtlasLoader.flush();
        BulletPattern.loadBossPatterns();
        // Story stage 3 reads "03.map"; stage 3 at level 2 reads "03hard.map".
        String map = String.format("%02d%s.map", stage, level < 0 ? "" : LEVELS[level]);
        return (MapObject[]) AtlasLoader.get(FileResolver.mapPath(map), MapObject.loader);
    }

    private static void checkBullets(String patterns)
    {
        for (BulletPattern pattern : BulletPattern.getPatterns(patterns)) {
            // Every pattern's bullet model must exist in BulletData.
            assertNotNull(patterns, BulletData.get(pattern.getModel()));
        }
    }

    /** Spawns a wave record's enemies as LevelManager does; the first of them. */
    private static Creature spawn(MapObject wave)
    {
        // Boss records spawn as the boss type, all others as ordinary enemies.
        ActorType type = EnemyData.get(wave.getModel()).isBoss() ? ActorType.boss : ActorType.enemy;
        // A wave of several enemies goes through Wave, which puts them on the enemy layer; the
        // layer's first child is returned.
        if (wave.getNum() > 1) {
            new Wave().spawn(type, wave);
            return (Creature) Battle.getEnemyLayer().getChildren().first();
        }
        Creature enemy = (Creature) Bullet.spawn(type);
        enemy.init(wave.getModel());
        // The map's x is scaled by 1.307692 before placing; y is used as stored.
        enemy.setPosition(wave.getX() * 1.307692f, wave.getY());
        // The wave's delay runs before its action script starts.
        enemy.addAction(Actions.sequence(Actions.delay(wave.getDelay()), GameResources.getAction(wave.getAction())));
        Battle.addEnemy(enemy);
        return enemy;
    }

    /** Acts the enemy layer frame by frame until the condition holds (true) or the seconds run out (false). */
    private static boolean frames(int seconds, BooleanSupplier condition)
    {
        // Sixty acts of 1/60 s per second: 40 seconds is 2400 frames.
        for (int i = 0; i < seconds * 60; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Battle.getEnemyLayer().act(1 / 60f);
        }
        // The condition is checked once more after the last frame, so a success on that frame
        // still counts.
        return condition.getAsBoolean();
    }
}
