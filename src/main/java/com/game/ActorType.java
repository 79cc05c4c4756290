/*
 * Lists the pooled creature kinds. Each constant ties a numeric id, a name, a pool size and the
 * class to create, and exposes them through Spawnable so that Bullet.spawn can build and reuse
 * instances.
 */
package com.game;

public enum ActorType implements Spawnable<Creature>
{
	bomb(1, "bomb", 300, PlayerBomb.class),
	boss(2, "boss", 300, BossEnemy.class),
	enemy(3, "enemy", 300, Enemy.class),
	user(4, "user", 300, UserPlane.class),
	wing(5, "wing", 300, Wing.class);

	int typeId;
	String typeName;
	int points;
	Class<Creature> actorClass;

	ActorType(int typeId, String name, int points, Class cls)
	{
		this.typeId = typeId;
		this.typeName = name;
		this.points = points;
		this.actorClass = cls;
	}

	@Override
	public final Class<Creature> getProjectileClass()
	{
		return actorClass;
	}

	@Override
	public int getPoolSize()
	{
		// The value stored as points serves as the pool size, and every constant passes 300.
		return points;
	}
}
