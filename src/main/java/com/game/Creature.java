/*
 * The base for pooled, damageable actors. Each one owns a BlendGroup of attached effects that
 * update moves onto the actor every frame. flashHit and updateFlash tint it red for a few updates
 * after a hit. It also drops pickups: spawnGoods scatters batches of crystal goods, and
 * dropGoodsOfType launches a single item. The Wave link and the score value are kept here for
 * subclasses to read.
 */
package com.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.SnapshotArray;

public abstract class Creature extends Bullet
{
	protected int crystals;
	protected int dropId;
	protected Wave wave;
	protected int scoreValue;
	private int flashTimer;

	public Creature()
	{
		layer = new BlendGroup();
	}

	public void dropCrystals()
	{
		spawnGoods(new int[] { crystals });
	}

	public void updateFlash()
	{
		// Flash handling only runs while dyingState is negative.
		if (dyingState >= 0)
		{
			return;
		}

		// After a hit sets the timer to 2, two updates count it down to 0 and the third update
		// restores white.
		if (flashTimer > 0)
		{
			flashTimer--;
			return;
		}

		setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

	public void dropItems()
	{
		dropGoodsOfType(dropId);
	}

	public Wave getWave()
	{
		return wave;
	}

	public int getScore()
	{
		return scoreValue;
	}

	public void hitWithEffect()
	{
		flashHit(true);
	}

	public void removeEffects()
	{
		BlendGroup group = layer;
		SnapshotArray children = group.getChildren();
		for (int i = children.size - 1; i >= 0; i--)
		{
			EffectActor effect = (EffectActor) children.get(i);
			effect.stop();
		}
	}

	public void setWave(Wave w)
	{
		wave = w;
	}

	public void spawnGoods(int... counts)
	{
		// The goods scatter within a square whose half side is a quarter of the smaller dimension.
		float radius = Math.min(getWidth(), getHeight()) / 4.0f;
		int delayByCount = crystals * 3 / 10;
		int cappedDelay = Math.min(delayByCount, 30);
		// The maximum delay is crystals times 3 / 10, clamped to 10..30 tenths of a second. With
		// 50 crystals it is 15, so the delays fall between 1.0 and 1.5 s. With 10 crystals it
		// clamps to 10, so every delay is exactly 1.0 s.
		int maxDelay = Math.max(cappedDelay, 10);

		// counts[i] holds how many goods of type i + 6 to drop
		for (int i = 0; i < counts.length; i++)
		{
			int type = i + 6;
			for (int j = 0; j < counts[i]; j++)
			{
				Goods goods = (Goods) Bullet.spawn(GoodsType.goods);
				goods.init(type);
				goods.launch(0.0f, 100);
				float delay = MathUtils.random(10, maxDelay) / 10.0f;
				// A radius of -1 lets every crystal home in on the player at any distance once its
				// delay ends.
				goods.launchWithPath(delay, -1, 1200);
				float offsetX = MathUtils.random(-radius, radius);
				goods.setX(getX() + offsetX);
				float offsetY = MathUtils.random(-radius, radius);
				goods.setY(getY() + offsetY);
				Battle.addGoods(goods);
			}
		}
	}

	public void flashHit(boolean withParticle)
	{
		if (withParticle)
		{
			Battle.addParticleIfFree("hited", Battle.getBottomLayer(),
					centerX, centerY, false, true);
		}

		// A hit during an active flash does not restart the timer, so the red lasts the same time
		// under rapid fire.
		if (flashTimer == 0)
		{
			setColor(1.0f, 0.5f, 0.5f, 1.0f);
			flashTimer = 2;
		}
	}

	public void dropGoodsOfType(int type)
	{
		// -1 means the creature has no item to drop.
		if (type == -1)
		{
			return;
		}

		Goods goods = (Goods) Bullet.spawn(GoodsType.goods);
		goods.init(type);
		goods.launch(0.0f, 100);
		goods.setPosition(getX(), getY());
		Battle.addGoods(goods);

		switch (type)
		{
			// Type 1 only starts homing once the player is within 150 units. Every other type
			// homes from any distance.
			case 1:
				goods.launchWithPath(1.0f, 150, 1000);
				break;
			default:
				goods.launchWithPath(1.0f, -1, 1000);
				break;
		}
	}

	public void setCrystals(int s)
	{
		crystals = s;
	}

	public void setDropId(int id)
	{
		dropId = id;
	}

	public void setScore(int score)
	{
		scoreValue = score;
	}

	@Override
	public boolean destroy()
	{
		removeEffects();
		return super.destroy();
	}

	@Override
	public void update()
	{
		super.update();
		updateFlash();

		float x = getX();
		float y = getY();
		BlendGroup layer = this.layer;
		layer.setPosition(x, y);
	}
}
