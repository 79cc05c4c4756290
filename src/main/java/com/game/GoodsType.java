/*
 * The single pooled kind for Goods. Its constructor registers a pool of 300 with GPool as the
 * constant is created.
 */
package com.game;

public enum GoodsType implements Spawnable<Goods>
{
	goods("goods", 0, Goods.class);

	String name;
	int index;
	Class<Goods> type;

	<T> GoodsType(String name, int index, Class<Goods> type)
	{
		this.name = name;
		this.index = index;
		this.type = type;
		GPool.createPool(this);
	}

	@Override
	public Class<Goods> getProjectileClass()
	{
		return type;
	}

	@Override
	public int getPoolSize()
	{
		return 300;
	}
}
