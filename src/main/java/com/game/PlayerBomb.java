/*
 * The player's bomb formation, with a list of bombs, an active flag and a timer shared as static
 * state. activate spawns one bomb per slot in the formation for the level of upgrade 5, gives the
 * player a 3 second shield and slides each bomb into place. tickTimer advances the shared timer.
 * Each bomb's update keeps it on its slot until the timer runs out, then it flies at a random
 * enemy. In that second phase it explodes on contact with area damage. In every update it destroys
 * enemy bullets it overlaps.
 */
package com.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

public class PlayerBomb extends Creature
{
	private static Array<PlayerBomb> bombs = new Array(8);
	private static boolean bombsActive = false;
	private static float bombTimer = 0.0f;

	/**
	 * Slot positions as x and y offsets. Slot 0 sits at 0,0, and the other slots step 85 or 170
	 * sideways and 60 units per row.
	 */
	private static int[][] offsets = new int[][] {
        new int[2],
        new int[] { -85, 60 },
        new int[] { 85, 60 },
        new int[] { -170, 120 },
        new int[] { 0, 120 },
        new int[] { 170, 120 },
        new int[] { -85, 180 },
        new int[] { 85, 180 }
	};

	/**
	 * One heading per slot in offsets. flyAway uses it only when there is no enemy to aim at.
	 */
	private static int[] angles = new int[] {
        0,
        30,
        -30,
        30,
        0,
        -30,
        30,
        -30
	};

	// rows of indices into offsets, one formation per level
	private static int[][][] formations = new int[][][] {
		new int[][] {
			{ 0, 1, 2 }
		},
		new int[][] {
			{ 0, 1, 2 },
			{ 4 }
		},
		new int[][] {
			{ 0, 1, 2, 3, 5 }
		},
		new int[][] {
			{ 0, 1, 2, 3, 5 },
			{ 4 }
		},
		new int[][] {
			{ 0, 1, 2, 3, 5 },
			{ 6, 7 }
		},
		new int[][] {
			{ 0, 1, 2, 3, 5 },
			{ 4, 6, 7 }
		}
	};

	/**
	 * 0 before activation, 1 while holding formation, 2 once flying away.
	 */
	private int phase = 0;
	private int offsetX;
	private int offsetY;

	public PlayerBomb()
	{
		hitBoxes = new int[][] {
			new int[] { -42, -35, 85, 60 }
		};
	}

	public static void clearBombs()
	{
		if (bombsActive)
		{
			bombsActive = false;
			// destroy removes each bomb from bombs, so going from the end keeps the indices valid.
			for (int i = bombs.size - 1; i >= 0; i--)
			{
				bombs.get(i).destroy();
			}
		}
	}

	public static boolean areBombsActive()
	{
		return bombsActive;
	}

	public static void tickTimer()
	{
		int level = UpgradeTable.get(5).getLevel();
		// The check comes before the increment, so the flag drops on the first tick at or past the
		// limit: 5 seconds at level 0, plus 0.7 seconds per level.
		if (bombTimer >= level * 0.7f + 5.0f)
		{
			bombsActive = false;
		}
		bombTimer += StageManager.getDeltaTime();
	}

	public static void activate()
	{
		if (bombsActive)
		{
			return;
		}

		bombsActive = true;
		bombTimer = 0.0f;

		UserPlane player = Battle.getPlayer();
		player.setShieldTimer(3.0f);

		SoundManager.playSound("boom_user.mp3");

		float stageX = 240.0f - StageManager.layerOf(LayerType.sprite).getX();
		// Indexed by level, so levels 0 to 5 pick the six formations.
		int[][] formation = formations[UpgradeTable.get(5).getLevel()];

		// Each row starts 120 units higher than the previous one: with two rows, the second row
		// spawns at 1028.
		int spawnY = 908;

		for (int row = 0; row < formation.length; row++)
		{
			for (int i = 0; i < formation[row].length; i++)
			{
				PlayerBomb bomb = (PlayerBomb) Bullet.spawn(ActorType.bomb);
				int idx = formation[row][i];

				bomb.offsetX = offsets[idx][0];
				bomb.offsetY = offsets[idx][1];

				float startX = bomb.offsetX + stageX;
				bomb.init(idx);
				bomb.setPosition(startX, spawnY);
				bomb.setFriendly(true);

				float targetY = bomb.offsetY + 508;
				int dist = (int)(targetY - spawnY);
				// The bomb slides down from its spawn height to 508 plus its slot's y offset at
				// 300 units per second. Slot 1 in the first row targets 568, so it moves -340 over
				// about 1.13 seconds.
				bomb.addAction(Actions.moveBy(0.0f, dist, -dist / 300.0f, Interpolation.pow2Out));

				bomb.startHits();
				bomb.phase = 1;

				bombs.add(bomb);
				Battle.addEnemy(bomb);
			}
			spawnY += 120;
		}
	}

	public void destroyOverlapping()
	{
		Group enemyBullets = Battle.getEnemyBulletLayer();
		SnapshotArray items = enemyBullets.getChildren();
		for (int i = 0; i < items.size; i++)
		{
			Projectile bullet = (Projectile) items.get(i);
			if (collidesWith(bullet))
			{
				bullet.destroy();
			}
		}
	}

	public void explodeOnCollision()
	{
		// Explosions happen only after the bomb has started flying away and while the player can
		// shoot.
		if (phase != 2 || !Battle.getPlayer().isShootEnabled())
		{
			return;
		}

		SnapshotArray enemies = Battle.getEnemyLayer().getChildren();
		for (int i = enemies.size - 1; i >= 0; i--)
		{
			Creature enemy = (Creature) enemies.get(i);
			if (collidesWith(enemy))
			{
				SoundManager.playSound("boom_m.mp3");
				enemy.damage(500);
				if (enemy.isAlive())
				{
					Battle.addParticle("boom_m", Battle.getBottomLayer(), enemy.getCenterX(), enemy.getCenterY(), false);
				}

				// splash damage to everything within 300 units
				for (int j = enemies.size - 1; j >= 0; j--)
				{
					Creature other = (Creature) enemies.get(j);
					if (other != enemy)
					{
						int dx = (int)(other.getX() - getX());
						int dy = (int)(other.getY() - getY());
						if (dx * dx + dy * dy <= 90000)
						{
							other.damage(500);
						}
					}
				}

				// One bomb explodes at most once and is removed straight away.
				destroy();
				return;
			}
		}
	}

	public void flyAway()
	{
		Group enemies = Battle.getEnemyLayer();
		int count = enemies.getChildren().size;

		float angle = angles[typeId] + 90;

		// When enemies exist, the random target's direction replaces the slot's default heading.
		if (count > 0)
		{
			int idx = MathUtils.random(count - 1);
			Enemy target = (Enemy) enemies.getChildren().get(idx);
			angle = Geometry.angleDeg(getX(), getY(), target.getX(), target.getY());
		}

		setRotation(angle - 90.0f);

		// The y term is negated against the angle's sine. The bomb travels 1000 units in one
		// second, and then DieAction ends it.
		Action moveAction = Actions.moveBy(
				1000.0f * MathUtils.cosDeg(angle),
				-1000.0f * MathUtils.sinDeg(angle),
				1.0f);
		Action done = DieAction.obtain();
		addAction(Actions.sequence(moveAction, done));
	}

	public void updatePhase()
	{
		int level = UpgradeTable.get(5).getLevel();

		switch (phase)
		{
			case 1:
				// This limit is one second shorter than the one in tickTimer, so bombs leave
				// before the active flag drops.
				boolean timeUp = bombTimer >= level * 0.7f + 4.0f;
				float stageX = 240.0f - StageManager.layerOf(LayerType.sprite).getX();
				// Re-anchors the bomb to its slot every frame, following the sprite layer's
				// horizontal offset.
				setX(stageX + offsetX);
				if (timeUp)
				{
					phase = 2;
					stopHits();
					flyAway();
				}
				break;
		}
	}

	@Override
	public void init(int type)
	{
		super.init(type);
		load("dijiall", "baoxianfeiji");
		initHits(BulletPattern.getPatterns("baoxian"));
		setAttack(100);
		replaceEffect("baoxian");
		// The bomb's effect plays once rather than looping.
		effect.setLoop(false);
	}

	@Override
	public boolean destroy()
	{
		bombs.removeValue(this, true);
		return super.destroy();
	}

	@Override
	public void update()
	{
		// The phase is updated before the collision checks, so a bomb that switches to phase 2
		// this frame can explode in the same update.
		updatePhase();
		explodeOnCollision();
		destroyOverlapping();
		super.update();
	}
}
