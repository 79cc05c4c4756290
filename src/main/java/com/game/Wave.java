/*
 * Spawns and tracks a group of creatures from one map object. spawn creates the configured number
 * of units, links each one to the battle and to this wave, lines them up by per-index offsets, and
 * delays each unit's scripted action by waitTime times its index. recordDeath counts deaths, and
 * removeUnit drops a unit when it is destroyed.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public class Wave
{
	private int count;
	private int deadCount;
	private final Array<Creature> units = new Array(true, 4);

	public void recordDeath()
	{
		deadCount++;
	}

	public void removeUnit(Creature unit)
	{
		units.removeValue(unit, true);
	}

	public void spawn(ActorType type, MapObject config)
	{
		int iterations = config.getNum();
		count = iterations;

		for (int i = 0; i < iterations; i++)
		{
			Creature unit = (Creature) Bullet.spawn(type);
			Battle.addEnemy(unit);
			// The wave is linked before init, which receives the model from the config.
			unit.setWave(this);
			unit.init(config.getModel());
			units.add(unit);

			// x is scaled after the per-index offset is added. With x 100, offX 20 and i 2 it
			// becomes 1.307692 times 140, about 183.1, while y is not scaled.
			float x = 1.307692f * (config.getX() + config.getOffX() * i);
			float y = config.getY() + config.getOffY() * i;
			unit.setPosition(x, y);

			Action action = GameResources.getAction(config.getAction());
			Action delayed = Actions.delay(config.getWaitTime() * i);
			action = Actions.sequence(delayed, action);
			unit.addAction(action);
		}
	}
}
