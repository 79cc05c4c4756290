/*
 * A regular enemy. init reads EnemyData and AnimationData for its type, then sets up its sprites,
 * hit boxes, death particle, bullet patterns, hp, drops and score. It attaches its effect layer,
 * and enemies whose death particle is boom_m also get a health bar. Each update moves the health
 * bar and checks for contact with the player. onExpire plays the death effects and calls onDeath,
 * which reports to the Wave, drops loot, updates the kill count and score, and destroys the enemy.
 */
package com.game;

public class Enemy extends Creature
{
	/**
	 * One static callback shared by every enemy, used by BossEnemy's death sequence.
	 */
	protected static ActorCallback deathCallback = new EnemyDeathCallback();
	HealthBar healthBar = new HealthBar();
	/**
	 * Set to 1 only when the health bar is shown, otherwise 0.
	 */
	byte kind = 0;

	public void onDeath()
	{
		Wave wave = getWave();
		if (wave != null)
		{
			wave.recordDeath();
		}
		dropCrystals();
		dropItems();
		GameState.incrementKillCount();
		GameState.addScore(getScore());
		destroy();
		LevelManager.countKill();
	}

	@Override
	public void dropCrystals()
	{
		if (animationNames != null)
		{
			// With frame animations, one sixth of the crystals go to type 7 and the rest to type
			// 6. For 30 crystals that is 20 of type 6 and 5 of type 7.
			int spacing = crystals / 6;
			spawnGoods(crystals - spacing * 2, spacing);
		}
		else
		{
			spawnGoods(new int[] { crystals });
		}
	}

	public AnimationData getShape()
	{
		EnemyData data = EnemyData.get(typeId);
		return AnimationData.getEnemy(data.getAnimation());
	}

	public void attackPlayer()
	{
		UserPlane player = Battle.getPlayer();
		// Contact counts only when the player has no shield, is still alive and overlaps this
		// enemy. The result of tryUseShield is passed to onHit.
		if (!player.hasShield()
			&& player.getHp() > 0
			&& collidesWith(player))
		{
			player.onHit(this, player.tryUseShield());
		}
	}

	public void applyTypeEffects(EnemyData data)
	{
		int type = data.getAnimation();

		// Animation 14 matches both checks, so it gets the replaced effect and also the extra
		// particle.
		if (type == 8 || type == 13 || type == 14)
		{
			replaceEffect("diaobao");
			setEffectOffset(2.0f, 4.0f);
		}

		if (type == 12 || type == 14)
		{
			BlendGroup layer = this.layer;
			Battle.addParticle("diji06", layer, -24.0f, -8.0f, true);
		}
	}

	public void playExplosionSound()
	{
		if (deathParticle.equals("boom_s"))
		{
			SoundManager.playSound("boom_s.mp3");
		}
		else
		{
			SoundManager.playSound("boom_m.mp3");
		}
	}

	@Override
	public void init(int type)
	{
		// The inherited init runs first, then the enemy is marked hostile and its kind is reset
		// for reuse from the pool.
		super.init(type);

		friendly = false;
		kind = 0;

		Battle.getFrontGroup().addActor(layer);

		EnemyData data = EnemyData.get(type);
		AnimationData anim = getShape();

		String group = anim.getGroup();
		String fileName = anim.getAnimation();
		if (fileName != null)
		{
			load(group, fileName);
		}

		setHitBoxes(anim.getHitBoxes());
		setDeathParticle(anim.getDeathParticle());
		setAnimationNames(anim.getFrameNames());

		String name = data.getPattern();
		if (name != null)
		{
			initHits(BulletPattern.getPatterns(name));
		}

		setActive(true);
		setHp(data.getHp());
		setDropId(data.getDrop());
		setCrystals(data.getCrystals());
		setScore(data.getScore());
		recycle();

		applyTypeEffects(data);

		// maxHp is taken after setHp, so damage can scale the bar against the starting health.
		maxHp = hp;
		// only enemies with the medium explosion show a health bar
		if (deathParticle.equals("boom_m"))
		{
			kind = 1;
			healthBar.load();
			Battle.getOverlayGroup().addActor(healthBar);
			// The bar starts 60 units above the enemy, and update then keeps it 50 units above.
			healthBar.setPosition(getX(), 60.0f + getY());
		}
	}

	@Override
	public void damage(int amount)
	{
		super.damage(amount);
		// Integer percentage: with maxHp 200 and hp 150 the bar shows 75.
		healthBar.setPercent(100 * hp / maxHp);
	}

	@Override
	public void onExpire()
	{
		dyingState = 0;
		addDeathParticle();
		playExplosionSound();
		onDeath();
	}

	@Override
	public void reset()
	{
		super.reset();
		// Unlinking the wave and clearing the effect layer stops a pooled instance from carrying
		// either into its next use.
		setWave((Wave) null);
		layer.clear();
	}

	@Override
	public boolean destroy()
	{
		// The unit is taken out of its wave, its particles are stopped and the health bar is
		// removed before the inherited destroy runs.
		Wave wave = getWave();
		if (wave != null)
		{
			wave.removeUnit(this);
		}
		Battle.stopAllParticles(layer);
		healthBar.remove();
		return super.destroy();
	}

	@Override
	public void update()
	{
		super.update();

		float x = getX();
		float y = 50.0f + getY();
		healthBar.setPosition(x, y);

		attackPlayer();
	}
}
