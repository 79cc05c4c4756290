/*
 * A boss version of Enemy. init registers it as the current boss with GameState and attaches its
 * own effect layer, which update keeps on the boss's position. damage adds hurt particles as
 * health falls past fixed fractions of maxHp. startPhase swaps in a named scripted action,
 * restoring the hit boxes cached at init. reachedHp records the phase amount and runs the
 * phase-end effects. onExpire plays a timed death sequence, and destroy stops and detaches the
 * effect layer.
 */
package com.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;

public class BossEnemy extends Enemy
{
	Action pendingAction;
	float shakeTime;
	int[][] restoredHitBoxes;
	int phaseHp;
	BlendGroup effectLayer;

	public BossEnemy()
	{
		effectLayer = new BlendGroup();
	}

	@Override
	public void onDeath()
	{
		super.onDeath();
		playExplosionSound();
	}

	@Override
	public void dropCrystals()
	{
		// Splits the crystals into goods types 6, 7 and 8. With 96 crystals, spacing is 8 and each
		// is 12, so 48 of type 6, 12 of type 7 and 8 of type 8 are spawned.
		int spacing = crystals / 12;
		int each = crystals / 8;
		spawnGoods(crystals - each * 2 - spacing * 3, each, spacing);
	}

	@Override
	public AnimationData getShape()
	{
		EnemyData data = EnemyData.get(typeId);
		return AnimationData.getBoss(data.getAnimation());
	}

	public int getPhaseHp()
	{
		return phaseHp;
	}

	@Override
	public void applyTypeEffects(EnemyData data)
	{
	}

	@Override
	public boolean reachedHp(int amount)
	{
		// The inherited result is returned unchanged, and the extra work only runs for a positive
		// amount.
		boolean dead = super.reachedHp(amount);
		if (amount > 0)
		{
			phaseHp = amount;
			// When the inherited check reports true, the phase-end effects run: an explosion, a
			// type 1 drop, the scripted action cancelled, shooting stopped and enemy bullets
			// cleared.
			if (dead)
			{
				BlendGroup layer = Battle.getBottomLayer();
				Battle.addParticle("boom_m", layer, getX(), getY(), false);
				SoundManager.playSound("boom_m.mp3");
				dropGoodsOfType(1);

				if (pendingAction != null)
				{
					removeAction(pendingAction);
					pendingAction = null;
				}
				stopHits();
				Battle.clearEnemyBullets();
			}
		}
		return dead;
	}

	@Override
	public void addDeathParticle()
	{
		Battle.addParticle("bossdeath", Battle.getBottomLayer(), getX(), getY(), false);
	}

	@Override
	public void playExplosionSound()
	{
		SoundManager.playSound("boom_l.mp3");
	}

	@Override
	public void init(int type)
	{
		// The inherited init runs first. The pooled instance may still hold a pendingAction from
		// an earlier life, so it is cleared before a new phase can start.
		super.init(type);
		pendingAction = null;
		GameState.setBoss(this);
		shakeTime = 20.0f;
		// Cached so that startPhase can put these hit boxes back after a phase action has changed
		// them.
		restoredHitBoxes = getShape().getRestoredHitBoxes();
		Battle.getFrontGroup().addActor(effectLayer);
		phaseHp = 0;
	}

	@Override
	public void damage(int amount)
	{
		// show a hurt effect each time health crosses one of five thresholds
		for (int i = 1; i <= 5; i++)
		{
			// hp has not been reduced yet, so each check compares the health before and after this
			// hit. With maxHp 700 the thresholds are 100 to 500. A hit of 100 at hp 250 crosses
			// only 200, so it gives one particle.
			int threshold = maxHp * i / 7;
			if (hp >= threshold && hp - amount < threshold)
			{
				// The offsets are relative to effectLayer, which update moves onto the boss, so
				// the particles land within 50 units of it.
				int x = MathUtils.random(-50, 50);
				int y = MathUtils.random(-50, 50);
				Battle.addParticle("hurt", effectLayer, x, y, true);
			}
		}

		super.damage(amount);
	}

	public void startPhase(String name)
	{
		// The previous phase action is removed and the cached hit boxes are restored, so phases do
		// not stack.
		if (pendingAction != null)
		{
			hitBoxes = restoredHitBoxes;
			removeAction(pendingAction);
		}

		stopHits();
		pendingAction = GameResources.getAction(name);
		addAction(pendingAction);
	}

	@Override
	public void onExpire()
	{
		Battle.clearEnemyBullets();
		pendingAction = null;
		clearActions();
		dyingState = 0;
		addDeathParticle();
		playExplosionSound();
		// The boss is unregistered before the death animation starts, not when the actor finally
		// dies.
		GameState.setBoss(null);
		setColor(0.5f, 0.5f, 0.5f, 1.0f);
		Action rotate = Actions.parallel(Actions.rotateBy(10.0f, 2.6f),
				Actions.scaleTo(0.8f, 0.8f, 2.6f));
		Action shake = ShakeAction.create(0.5f, LayerType.sprite);
		Action callback = ActionBuilder.build(deathCallback);
		Action done = DieAction.obtain();
		// The boss rotates 10 degrees while scaling to 0.8 over 2.6 seconds, then shakes, then
		// runs the shared death callback, and DieAction comes last.
		Action seq = Actions.sequence(rotate, shake, callback, done);
		addAction(seq);
		Battle.addDelayedAction(2.6f, 0.05f, 0.1f, 2);
	}

	@Override
	public boolean destroy()
	{
		if (pendingAction != null)
		{
			removeAction(pendingAction);
			pendingAction = null;
		}

		BlendGroup layer = effectLayer;
		SnapshotArray children = layer.getChildren();
		// Going from the end keeps the remaining indices valid if stopping an effect takes it out
		// of the group. Every child is cast to EffectActor.
		for (int i = children.size - 1; i >= 0; i--)
		{
			EffectActor effect = (EffectActor) children.get(i);
			effect.stop();
		}
		layer.remove();

		return super.destroy();
	}

	@Override
	public void update()
	{
		super.update();
		effectLayer.setPosition(getX(), getY());
	}
}
