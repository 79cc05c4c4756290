/*
 * Plays real battles on a headless game, driving it through taps, drags and frame steps. It checks
 * movement and firing, waves, pickups, bombs and shields, power levels, the boss, pause, lives and
 * revive, stage clear and challenge mode. The class setup writes a save, boots once and waits for
 * the main menu. Each test then sets stage and stock with save and goes to a new main menu before
 * its battle. Timing helpers count 60 frames a second, and battle reseeds MathUtils.random once
 * the game screen is up. Several tests spawn enemies, shots and items straight into the Battle
 * layers to probe hit boxes, drops and power rules without waiting for waves.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;

/** The battle, played from the main menu through the hangar and the story map. */
public class BattleTest
{
    /** A returning player's save: intro, hangar show, battle tips and the story's next chapter seen. */
    @BeforeClass
    public static void startWithSave() throws IOException
    {
        // The boot must come first, because the lines after it use GameState and Gdx.files.
        Headless.boot();
        MainMenuScreen.introPending = false;
        PlaneUnlockScreen.firstEnter = false;
        for (int tip : new int[] {3, 9, 10, 11, 13}) {
            GameState.setTipShown(tip, true);
        }
        // write(false) overwrites any earlier rank.json, so the game started next reads exactly
        // this save.
        try (DataOutputStream out = new DataOutputStream(Gdx.files.local("rank.json").write(false))) {
            GameState.save(out);
        }
        GameDriver.start(true);
        // Waits at most 1200 frames, 20 seconds at 60 a second.
        assertTrue(GameDriver.until(() -> GameDriver.screen() instanceof MainMenuScreen, 1200));
    }

    static void tap(Class<? extends EventListener> type)
    {
        Actor button = GameDriver.withListener(type);
        // Fails with the listener's class name when no actor carries it, instead of tapping null.
        assertNotNull(type.getSimpleName(), button);
        GameDriver.tap(button);
    }

    static boolean within(float seconds, BooleanSupplier condition)
    {
        // Seconds become frames at 60 a second, and the cast truncates. For example, 0.2 s is 12
        // frames and 0.1 s is 6.
        return GameDriver.until(condition, (int) (seconds * 60));
    }

    /** Whether the value goes up from one frame to the next within the time. */
    static boolean rises(IntSupplier value, float seconds)
    {
        // A one-element array lets the lambda keep the last value it saw between checks.
        int[] last = {value.getAsInt()};
        return within(seconds, () -> {
            int now = value.getAsInt();
            // True only on a rise between two consecutive checks. An unchanged or falling value
            // keeps waiting.
            boolean up = now > last[0];
            last[0] = now;
            return up;
        });
    }

    static void waitFor(Class<? extends BaseScreen> screen)
    {
        assertTrue(screen.getSimpleName(), within(20, () -> screen.isInstance(GameDriver.screen())));
        // 60 frames after the screen appears let it settle before the next tap.
        GameDriver.frames(60);
    }

    /** A new main menu: from a battle as a player leaves it (the pause panel's exit), else straight. */
    static void toMenu()
    {
        // In a battle it leaves as a player does: pause, pause-menu option 1, then quit. It waits
        // 30 frames between the taps.
        if (GameDriver.screen() instanceof GameScreen) {
            tap(PauseClickListener.class);
            GameDriver.frames(30);
            tapMenuOption(1);
            GameDriver.frames(30);
            tap(QuitListener.class);
        } else {
            // Outside a battle, the current screen is swapped straight for a new main menu.
            GameDriver.screen().changeScreen(GMain.createMainMenuScreen());
        }
        waitFor(MainMenuScreen.class);
    }

    static void tapMenuOption(int index)
    {
        // withListener takes a filter on the listener, so the option whose index matches is the
        // one tapped.
        GameDriver.tap(GameDriver.withListener(MenuOptionListener.class, option -> option.index == index));
    }

    /** The save's stage and lives, and the stock of gems, bombs and shields that spares the supply offers. */
    static void save(int stage)
    {
        GameState.setStage(stage);
        GameState.setLives(2);
        // Gold is raised to at least 1000 but never lowered.
        GameState.setGold(Math.max(GameState.getGold(), 1000));
        GameState.setShields(20);
        GameState.setBombs(20);
    }

    /** Start → hangar start → story map go, until the intro is over. */
    static UserPlane story(int stage)
    {
        // save must run before toMenu, so the new menu and the hangar see the chosen stage.
        save(stage);
        toMenu();
        tap(StartGameListener.class);
        waitFor(HangarScreen.class);
        tap(StartButtonListener.class);
        waitFor(StoryMapScreen.class);
        tap(StoryMapSureListener.class);
        battle();
        // startCountdown at 0 or below marks the end of the intro, and it must come within 7
        // seconds.
        assertTrue(within(7, () -> LevelManager.startCountdown <= 0));
        return Battle.getPlayer();
    }

    /** Once the loading is over the battle is the same at every run. */
    static void battle()
    {
        assertTrue(within(20, () -> GameDriver.screen() instanceof GameScreen));
        // Seed 8 is set after the game screen exists, so it fixes the sequence from the battle's
        // start onward.
        MathUtils.random.setSeed(8);
    }

    /** The finger drags the plane to a point of the 680-wide field (the screen shows 480 of it). */
    static void moveTo(UserPlane plane, float x, float y)
    {
        // Only x is scaled, because the screen shows 480 of the 680 field units. For example, a
        // 100-unit field offset becomes a drag of 100 × 480 / 680 ≈ 70.6 units, while y moves one
        // for one.
        float dx = (x - plane.getX()) * 480 / 680;
        float dy = y - plane.getY();
        // The drag starts at (240, 424) and takes 10 steps.
        GameDriver.drag(240, 424, 240 + dx, 424 + dy, 10);
    }

    /** The first enemy on the field that drops the given goods type, once one comes. */
    static Creature enemyDropping(int type, float seconds)
    {
        Creature[] found = new Creature[1];
        assertTrue(within(seconds, () -> {
            for (Actor enemy : Battle.getEnemyLayer().getChildren()) {
                // Scanning goes on through the layer, so the last match wins.
                if (((Creature) enemy).dropId == type) {
                    found[0] = (Creature) enemy;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** The plane goes for an item of the type once one drifts on the field (power-ups home in only from near). */
    static void fetch(UserPlane plane, int type, float seconds)
    {
        Goods[] found = new Goods[1];
        assertTrue(within(seconds, () -> {
            for (Actor layer : StageManager.layerOf(LayerType.sprite).getChildren()) {
                // Items sit in Groups inside the sprite layer. A child that is not a Group yields
                // an empty array, so the loop skips it.
                for (Actor item : layer instanceof Group ? ((Group) layer).getChildren() : new SnapshotArray<Actor>()) {
                    if (item instanceof Goods && ((Goods) item).getTypeId() == type) {
                        found[0] = (Goods) item;
                    }
                }
            }
            return found[0] != null;
        }));
        // The plane goes to the item's x at a y 100 greater than the item's.
        moveTo(plane, found[0].getX(), found[0].getY() + 100);
    }

    static int count(Group layer)
    {
        return layer.getChildren().size;
    }

    /** With the wings bought in the hangar's upgrades. */
    @Test
    public void thePlaneMovesWithTheDragItsWingsFollowAndItFires()
    {
        if (UpgradeTable.get(1).getLevel() == 0) {
            UpgradeTable.get(1).upgradeOne();
        }
        UserPlane plane = story(1);
        float x = plane.getX();
        float y = plane.getY();
        // The wing's x offset from the plane, which must be the same after the move.
        float wing = plane.wings[0].getX() - x;
        // Screen y 600 to 500 lowers field y by 100, so both axes share a direction.
        GameDriver.drag(240, 600, 140, 500, 10);
        // A 100-unit drag to the left moves the plane 100 × 680 / 480 ≈ 141.7 field units on x.
        assertEquals(x - 100 * 680 / 480f, plane.getX(), 1);
        assertEquals(y - 100, plane.getY(), 1);
        assertEquals("g_5", plane.getName());
        GameDriver.frames(5);
        assertEquals(wing, plane.wings[0].getX() - plane.getX(), 0.1f);
        // the field scrolls after the plane, one finger move behind
        assertEquals(-200 * plane.getX() / 680, StageManager.layerOf(LayerType.sprite).getX(), 5);
        assertTrue(within(0.2f, () -> {
            for (Actor shot : Battle.getPlayerBulletLayer().getChildren()) {
                // A shot within 30 of the plane's x and more than 100 less in y than the plane
                // proves the plane is firing.
                if (Math.abs(shot.getX() - plane.getX()) < 30 && shot.getY() < plane.getY() - 100) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void wavesComeFireAndDie()
    {
        story(1);
        assertTrue(within(2, () -> count(Battle.getEnemyLayer()) > 0));
        assertTrue(within(3, () -> count(Battle.getEnemyBulletLayer()) > 0));
        // The kill count is taken first, so only a new kill passes.
        int kills = GameState.getKillCount();
        assertTrue(within(5, () -> GameState.getKillCount() > kills));
    }

    @Test
    public void crystalsAndItemsArePickedUpAndCounted()
    {
        UserPlane plane = story(1);
        // Gold counts the crystals picked up, so it must rise during the run.
        assertTrue(rises(GameState::getGold, 8));
        // An enemy dropping item 3 is awaited. The plane then moves to its x at y 600, and the
        // shields rising shows the dropped item was picked up.
        Creature medium = enemyDropping(3, 20);
        moveTo(plane, medium.getX(), 600);
        assertTrue(rises(GameState::getShields, 10));
    }

    static int bombers()
    {
        int n = 0;
        for (Actor actor : Battle.getPlayerLayer().getChildren()) {
            n += actor instanceof PlayerBomb ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theBombAndShieldButtonsWorkAndTheirCountsFall()
    {
        story(1);
        // Waits for exactly 5 enemies, so the bomb has at least 4 targets.
        assertTrue(within(3, () -> count(Battle.getEnemyLayer()) == 5));
        int bombs = GameState.getBombs();
        int kills = GameState.getKillCount();
        tap(BombButtonListener.class);
        assertEquals(bombs - 1, GameState.getBombs());
        // The number of bombers follows the bomb upgrade. For example, level 2 gives 5 PlayerBomb
        // actors.
        assertEquals("one formation a level of the bomb upgrade", 3 + UpgradeTable.get(5).getLevel(), bombers());
        assertTrue(within(6, () -> GameState.getKillCount() >= kills + 4));
        // All bombers leave the player layer within 3 seconds of the kills.
        assertTrue(within(3, () -> bombers() == 0));

        // More than 3 enemy shots are awaited first, so the shield's clearing of them can be seen.
        assertTrue(within(8, () -> count(Battle.getEnemyBulletLayer()) > 3));
        int shields = GameState.getShields();
        tap(ShieldTouchListener.class);
        assertEquals(shields - 1, GameState.getShields());
        // The shield empties the enemy bullet layer within a second.
        assertTrue(within(1, () -> count(Battle.getEnemyBulletLayer()) == 0));
        assertTrue(rises(GameState::getGold, 3));
    }

    /** Start power 2 (from the hangar's upgrades); stage 2 has a power-up carrier and a transformation carrier. */
    @Test
    public void powerUpsRaiseTheWeaponAndLeadToTheTransformation()
    {
        // Upgrade 2 at level 3 gives a start power of 2, as the assertion after the story checks.
        while (UpgradeTable.get(2).getLevel() < 3) {
            UpgradeTable.get(2).upgradeOne();
        }
        UserPlane plane = story(2);
        assertEquals(2, GameState.getWeaponLevel());
        // Stream count at power 2, kept to compare after the power-up.
        int streams = plane.shootArgs.length;
        fetch(plane, 1, 15);
        assertTrue(within(10, () -> GameState.getWeaponLevel() == 3));
        assertTrue(plane.shootArgs.length > streams);
        // The carrier of item 2 is steered under, then item 2 is fetched to go from 3 to 4.
        Creature carrier = enemyDropping(2, 20);
        moveTo(plane, carrier.getX(), 600);
        fetch(plane, 2, 15);
        assertTrue(within(15, () -> GameState.getWeaponLevel() == 4));
        assertTrue(plane.transformed);
        // At 4 the plane is transformed and named g_13, then g_8 within 2 seconds.
        assertEquals("g_13", plane.getName());
        assertTrue(within(2, () -> plane.getName().equals("g_8")));
        // The transformation lasts getMaxPower seconds, 1 second of slack included, then power
        // falls back to 3 and the name becomes g_3.
        assertTrue(within(GameState.getMaxPower() + 1, () -> GameState.getWeaponLevel() == 3));
        assertFalse(plane.transformed);
        assertTrue(within(2, () -> plane.getName().equals("g_3")));
    }

    static boolean playing(String particle)
    {
        // A particle template with live instances is one that is playing now.
        return Battle.findParticleTemplate(particle).live.size > 0;
    }

    @Test
    public void theBossComesWithItsWarningFightsByPhasesAndDies()
    {
        UserPlane plane = story(1);
        assertTrue(within(45, () -> GameState.getBoss() != null));
        BossEnemy boss = GameState.getBoss();
        // During the warning the plane may not shoot. Within 4 seconds firing resumes and the boss
        // has a pending phase action.
        assertTrue(playing("ui_warning"));
        assertFalse(plane.isShootEnabled());
        assertTrue(within(4, () -> plane.isShootEnabled() && boss.pendingAction != null));
        Action firstPhase = boss.pendingAction;
        // A new pendingAction marks the next phase, which comes once HP is at or below getPhaseHp.
        assertTrue(within(20, () -> boss.pendingAction != firstPhase));
        assertTrue(boss.getHp() <= boss.getPhaseHp());
        assertTrue(within(20, () -> GameState.getBoss() == null));
        // After the boss dies, the fade mask shows, and then the boss leaves the stage within 2
        // seconds.
        assertTrue(within(4, () -> Battle.getFadeMask().isVisible()));
        assertTrue(within(2, () -> boss.getParent() == null));
    }

    @Test
    public void pauseStopsEverythingAndResumeCountsDown()
    {
        story(1);
        assertTrue(within(3, () -> count(Battle.getEnemyLayer()) > 0));
        Actor enemy = Battle.getEnemyLayer().getChildren().first();
        tap(PauseClickListener.class);
        assertTrue(Battle.isPaused());
        float y = enemy.getY();
        GameDriver.frames(120);
        // After 120 paused frames the enemy's y must be exactly the same, with a tolerance of 0.
        assertEquals(y, enemy.getY(), 0);
        // Option 0 resumes through a countdown. After 150 frames, 2.5 seconds, the battle is still
        // paused with ui_countdown playing and the enemy unmoved.
        tapMenuOption(0);
        GameDriver.frames(150);
        assertTrue(Battle.isPaused());
        assertTrue(playing("ui_countdown"));
        assertEquals(y, enemy.getY(), 0);
        // The pause ends within the next second, and two frames later the enemy's y has grown.
        assertTrue(within(1, () -> !Battle.isPaused()));
        GameDriver.frames(2);
        assertTrue(enemy.getY() > y);
    }

    /** The kind of the supply offer on show (DialogButtonListener's mode), -1 for none. */
    static int offer()
    {
        Actor close = GameDriver.withListener(DialogButtonListener.class);
        // The dialog's listener is read as the close actor's last listener, and its mode names the
        // offer.
        return close == null ? -1 : ((DialogButtonListener) close.getListeners().peek()).mode;
    }

    /** Shields used up as they come, the plane flies into the enemies until no life is left. */
    @Test
    public void losingAllLivesOffersAReviveWhichUnpaidFailsBackToTheMenu()
    {
        UserPlane plane = story(1);
        // At most 400 rounds of 5 frames, about 33 seconds, or until the plane has no HP.
        for (int i = 0; i < 400 && plane.getHp() > 0; i++) {
            // Shields are spent as they come, so every hit costs a life.
            while (GameState.getShields() > 0) {
                tap(ShieldTouchListener.class);
            }
            SnapshotArray<Actor> enemies = Battle.getEnemyLayer().getChildren();
            // The plane is steered onto the first enemy only while it is neither entering nor
            // shielded.
            if (enemies.size > 0 && !plane.isEntering() && !plane.hasShield()) {
                moveTo(plane, enemies.first().getX(), enemies.first().getY());
            }
            GameDriver.frames(5);
        }
        assertEquals(0, GameState.getLives());
        // Offer 4 appears within a second, and the battle stays paused under it.
        assertTrue(within(1, () -> offer() == 4));
        assertTrue(Battle.isPaused());
        // Tapping the item opens offer 5. Tapping again, without payment, returns to offer 4 while
        // the plane stays at 0 HP.
        tap(ShopItemClickListener.class);
        assertEquals(5, offer());
        tap(ShopItemClickListener.class);
        assertTrue(within(1, () -> offer() == 4));
        assertEquals(0, plane.getHp());
        // Closing the offer brings up a choice popup, and its option leads to the main menu.
        tap(DialogButtonListener.class);
        assertTrue(within(1, () -> GameDriver.withListener(PopupChoiceListener.class) != null));
        tap(PopupChoiceListener.class);
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void aClearedStageRunsItsBonusPhaseRaisesTheStageAndOpensTheResult()
    {
        story(1);
        // The stage may take up to 90 seconds to reach its end.
        assertTrue(within(90, () -> LevelManager.stageEnding));
        assertTrue(within(6, () -> playing("victory")));
        // The bonus phase puts the battle back in play, and gold rises during it.
        assertTrue(within(10, Battle::isInBattle));
        assertTrue(rises(GameState::getGold, 8));
        // The stage number is still 1 during the bonus and becomes 2 once the NicknameScreen
        // opens.
        assertEquals(1, GameState.getStage());
        assertTrue(within(12, () -> GameDriver.screen() instanceof NicknameScreen));
        assertEquals(2, GameState.getStage());
    }

    /** Card "008" → the first boss → easy → hangar start. */
    @Test
    public void inChallengeModeABeatenBossRecordsItsDifficulty()
    {
        save(2);
        toMenu();
        tap(LevelSelectListener.class);
        waitFor(RankSelectScreen.class);
        // The rank screen opens at level 1 with flag 0 unset.
        assertEquals(1, RankSelectScreen.currentLevel);
        assertEquals(0, GameState.getFlag(0));
        tap(SureButtonListener.class);
        GameDriver.frames(30);
        // Confirm index 0 is the easy difficulty of the card note.
        GameDriver.tap(GameDriver.withListener(LevelConfirmListener.class, confirm -> confirm.index == 0));
        waitFor(HangarScreen.class);
        tap(StartButtonListener.class);
        battle();
        assertTrue(within(10, () -> GameState.getBoss() != null));
        assertTrue(within(60, () -> GameState.getBoss() == null));
        // Beating the boss sets flag 0 to 1 within 5 seconds, and then the game returns to the
        // rank screen.
        assertTrue(within(5, () -> GameState.getFlag(0) == 1));
        waitFor(RankSelectScreen.class);
    }

    static Creature enemy(int model, float x, float y)
    {
        // A model whose data marks it a boss comes from the boss pool, others from the enemy pool.
        // init sets the model before placement.
        Creature enemy = (Creature) Bullet.spawn(EnemyData.get(model).isBoss() ? ActorType.boss : ActorType.enemy);
        enemy.init(model);
        enemy.setPosition(x, y);
        Battle.addEnemy(enemy);
        return enemy;
    }

    static Projectile shot(boolean friendly, int attack, float x, float y)
    {
        Projectile shot = (Projectile) Bullet.spawn(BulletType.common);
        // init gets 0 for a friendly shot and 2 for a hostile one, and friendliness and attack are
        // set after it.
        shot.init(friendly ? 0 : 2);
        shot.setFriendly(friendly);
        shot.setAttack(attack);
        shot.setPosition(x, y);
        Battle.addBullet(shot);
        return shot;
    }

    static Goods item(int type)
    {
        Goods goods = (Goods) Bullet.spawn(GoodsType.goods);
        goods.init(type);
        return goods;
    }

    /** The items on the field, by type. */
    static int[] items()
    {
        // Nine slots cover item types 0 to 8, crystals 6 to 8 included. Any higher type would
        // overflow the array.
        int[] count = new int[9];
        for (Actor layer : StageManager.layerOf(LayerType.sprite).getChildren()) {
            for (Actor item : layer instanceof Group ? ((Group) layer).getChildren() : new SnapshotArray<Actor>()) {
                if (item instanceof Goods) {
                    count[((Goods) item).getTypeId()]++;
                }
            }
        }
        return count;
    }

    @Test
    public void shotsHitWithinTheBoxesForThePlanesAttackTimesTheBulletsShareOnlyWhileThePlaneMayFire()
    {
        UserPlane plane = story(1);
        Actor fired = Battle.getPlayerBulletLayer().getChildren().first();
        // The shot's attack is the plane's attack × the bullet type's damage level / 100 in
        // integer division. For example, 40 × 150 / 100 = 60.
        assertEquals(plane.getAttack() * BulletData.get(((Bullet) fired).getTypeId()).getDamageLevel() / 100, ((Bullet) fired).getAttack());

        Creature enemy = enemy(2, 600, 100);
        int hp = enemy.getHp();
        int[] box = enemy.hitBoxes[0];
        Projectile wide = shot(true, 30, 0, enemy.getY());
        // box holds x, y, width and height relative to the enemy. This places the shot's box 2
        // units past the right edge of the enemy's first box, so nothing is hit.
        wide.setX(enemy.getX() + box[0] + box[2] - wide.hitBoxes[0][0] + 2);
        wide.update();
        assertEquals(hp, enemy.getHp());
        // Moved 4 to the left, the boxes overlap by 2 units. The enemy loses 30 and the shot is
        // removed.
        wide.setX(wide.getX() - 4);
        wide.update();
        assertEquals(hp - 30, enemy.getHp());
        assertNull(wide.getParent());

        // While the plane may not fire, a friendly shot on the enemy does no damage. Once firing
        // is allowed again, the same shot hits.
        plane.setCanShoot(false);
        Projectile held = shot(true, 30, enemy.getX(), enemy.getY());
        held.update();
        assertEquals(hp - 30, enemy.getHp());
        plane.setCanShoot(true);
        held.update();
        assertEquals(hp - 60, enemy.getHp());
        Projectile big = shot(true, 30, enemy.getX() + 100, enemy.getY() + 100);
        // Bounds of −150 to 150 around a shot placed 100 off on both axes still enclose the
        // enemy's box.
        big.setHitBounds(-150, -150, 300, 300);
        big.update();
        assertEquals("a box wholly inside the shot's is hit", hp - 90, enemy.getHp());

        int kills = GameState.getKillCount();
        // A shot worth the enemy's remaining HP kills it, adding exactly one kill and removing the
        // enemy.
        shot(true, enemy.getHp(), enemy.getX(), enemy.getY()).update();
        assertEquals(kills + 1, GameState.getKillCount());
        assertNull(enemy.getParent());
    }

    /** Small, large (split crystals) and boss (three kinds): the crystals are worth the enemy's count in gems. */
    @Test
    public void killsDropCrystalsWorthTheEnemysCountTheirItemAndScore()
    {
        story(1);
        for (int model : new int[] {1, 6, 7}) {
            Creature enemy = enemy(model, 600, 100);
            EnemyData data = EnemyData.get(model);
            int[] before = items();
            int score = GameState.getScore();
            ((Enemy) enemy).onDeath();
            int[] after = items();
            int gems = 0;
            for (int type = 6; type <= 8; type++) {
                // Crystal types 6, 7 and 8 are worth 1, 2 and 3 gems (type − 5). For example, two
                // type-7 crystals and one type-8 add 7.
                gems += (after[type] - before[type]) * (type - 5);
            }
            assertEquals(data.getCrystals(), gems);
            assertEquals(score + data.getScore(), GameState.getScore());
            // A negative drop id means the enemy drops no item.
            if (data.getDrop() >= 0) {
                assertEquals(before[data.getDrop()] + 1, after[data.getDrop()]);
            }
        }
    }

    /** Items 1 (+1) and 2 (to 3, or to 4 from 3); 4 is the transformation, for its time; a crash at 3 or more costs 3. */
    @Test
    public void powerLevelsRiseByItemsTransformAtFourForTheirTimeAndFallThreeOnACrash()
    {
        UserPlane plane = story(1);
        plane.setShieldTimer(60);
        GameState.setWeaponLevel(0);
        // From power 0, item 1 gives 1, item 2 then jumps to 3, and item 1 at 3 makes 4, the
        // transformation.
        plane.pickUp(item(1));
        assertEquals(1, GameState.getWeaponLevel());
        assertEquals(UserTable.getCurrentShootArgs(), plane.shootArgs);
        plane.pickUp(item(2));
        assertEquals(3, GameState.getWeaponLevel());
        plane.pickUp(item(1));
        assertEquals(4, GameState.getWeaponLevel());
        assertTrue(plane.transformed);
        // The power timer starts full at getMaxPower. Picking item 2 after 60 frames of
        // transformation fills it again.
        assertEquals(GameState.getMaxPower(), plane.getPowerTimer(), 0);
        GameDriver.frames(60);
        plane.pickUp(item(2));
        assertEquals(GameState.getMaxPower(), plane.getPowerTimer(), 0);

        int lives = GameState.getLives();
        Creature enemy = enemy(0, 600, 100);
        // A crash at 4 drops three levels to 1 and ends the transformation, without costing a
        // life.
        plane.onHit(enemy, false);
        assertEquals(1, GameState.getWeaponLevel());
        assertFalse(plane.transformed);
        assertEquals(lives, GameState.getLives());

        // From 1, two item 2s give 3 and then 4, which transforms the plane again.
        plane.pickUp(item(2));
        plane.pickUp(item(2));
        assertTrue(plane.transformed);
        // After getMaxPower seconds, with 0.1 seconds of slack, the transformation ends at 3.
        assertTrue(within(GameState.getMaxPower() + 0.1f, () -> GameState.getWeaponLevel() == 3));
        assertFalse(plane.transformed);
        // A crash at 3 leaves 0, and at 0 the next crash costs a life.
        plane.onHit(enemy, false);
        assertEquals(0, GameState.getWeaponLevel());
        plane.onHit(enemy, false);
        assertEquals(lives - 1, GameState.getLives());
    }

    /** A hit costs a shield while one is left, else a life: the plane comes back at its start power, shielded. */
    @Test
    public void aHitCostsAShieldFirstThenALifeAndThePlaneComesBack()
    {
        UserPlane plane = story(1);
        GameState.setShields(1);
        int lives = GameState.getLives();
        // A hostile shot with attack 0 still counts as a hit.
        shot(false, 0, plane.getX(), plane.getY()).update();
        assertEquals(0, GameState.getShields());
        assertEquals(lives, GameState.getLives());
        // Spending the shield leaves the plane shielded, so the second hit costs nothing.
        assertTrue(plane.hasShield());
        shot(false, 0, plane.getX(), plane.getY()).update();
        assertEquals(lives, GameState.getLives());

        // Setting the shield timer to 0 removes that protection before the fatal hit.
        plane.setShieldTimer(0);
        // One level above start power, so the drops on death can be counted.
        GameState.setWeaponLevel(GameState.calcStartWeaponLevel(UpgradeTable.get(2).getLevel()) + 1);
        int[] before = items();
        shot(false, 0, plane.getX(), plane.getY()).update();
        assertEquals(lives - 1, GameState.getLives());
        int[] after = items();
        // The death drops one item 3 and two item 1.
        assertEquals(before[3] + 1, after[3]);
        assertEquals(before[1] + 2, after[1]);
        // The plane comes back entering and shielded, with 100 HP at start power.
        assertTrue(plane.isEntering() && plane.hasShield());
        assertEquals(100, plane.getHp());
        assertEquals(GameState.calcStartWeaponLevel(UpgradeTable.get(2).getLevel()), GameState.getWeaponLevel());
        // Picking up item 4 after the death brings lives back to the count before it.
        plane.pickUp(item(4));
        assertEquals(lives, GameState.getLives());
    }

    /** The boss's wave waits for a clear field: with an enemy left on it, the stage stands still. */
    @Test
    public void aWaveThatWaitsForAClearFieldHoldsTheStage()
    {
        story(1);
        // A stray enemy placed at (650, 80), outside the waves.
        Creature stray = enemy(0, 650, 80);
        // While it lives, no boss appears in 45 seconds.
        assertFalse(within(45, () -> GameState.getBoss() != null));
        assertEquals(1, count(Battle.getEnemyLayer()));
        stray.destroy();
        // Once it is destroyed, the boss arrives within 0.1 seconds, which is 6 frames.
        assertTrue(within(0.1f, () -> GameState.getBoss() != null));
    }
}
