/*
 * Pools instances by class in a static registry, one pool per class, and builds them by reflection
 * through a no-arg constructor. getOrCreatePool returns the registered pool or creates one. A pool
 * created with recycling on records every obtained object, so freeAll can return them all at once.
 * free strips an Actor's actions and listeners and stops tracking the object; obtain logs when the
 * pool is empty and records the lowest free count; dumpInfo writes that low mark against each
 * pool's maximum to a local file.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

import java.lang.reflect.Constructor;

public class GPool<T> extends Pool<T> {
	/**
	 * One pool per class; each constructor registers itself here.
	 */
	private static final ObjectMap<Class, GPool> pools;
	private final Class<T> type;
	private boolean recycleEnabled = true;
	/**
	 * Lowest free count seen at obtain, starting at the initial capacity.
	 */
	private int minFree = 0;
	/**
	 * Objects handed out and not yet freed; filled only when recycleEnabled is set.
	 */
	Array pooledItems;

	private GPool(final Class type, final int initialCapacity, final boolean recycleEnabled) {
		// The initial capacity also becomes the most free objects the pool keeps.
		super(initialCapacity, initialCapacity);
		// pooledItems and type must be set before the prefill loop, because free and newObject use
		// them.
		pooledItems = new Array();
		minFree = initialCapacity;
		this.type = type;
		this.recycleEnabled = recycleEnabled;
		pools.put(type, this);
		// Prefills half the capacity; a capacity of 10 gives 5 ready objects.
		for (int i = 0, n = initialCapacity / 2; i < n; ++i)
			free(newObject());

	}

	public static <T> GPool<T> createPool(final Spawnable spawnable) {
		final Class type = spawnable.getProjectileClass();
		final int initialCapacity = spawnable.getPoolSize();
		return getOrCreatePool(type, initialCapacity, false);
	}

	public static <T> GPool<T> getPool(final Class type, final int initialCapacity) {
		return getOrCreatePool(type, initialCapacity, false);
	}

	/**
	 * An existing pool is returned as it is; these arguments do not change its capacity or recycle
	 * setting.
	 */
	public static <T> GPool<T> getOrCreatePool(final Class type, final int initialCapacity, final boolean recycleEnabled) {

		GPool pool = pools.get(type);
		if (pool == null) {
			System.err.println("Get GPool Is Null _______  " + type.getName());
			pool = new GPool(type, initialCapacity, recycleEnabled);
			pools.put(type, pool);
		}

		return pool;
	}

	public static void freeAll() {
		for (final GPool pool : pools.values()) {
			final Array pooledItems = pool.pooledItems;
			// Walks backward because free removes each item from pooledItems; walking forward
			// would skip entries.
			for (int i = pooledItems.size - 1; i >= 0; --i)
				pool.free(pooledItems.get(i));

		}
	}

	private void trackItem(final T item) {
		if (recycleEnabled)
			pooledItems.add(item);

	}

	public static void dumpInfo() {
		final FileHandle handle = Gdx.files.local("GPoolInfo.txt");
		final ObjectMap.Values<GPool> values = pools.values();

		handle.writeString("\r\n_________GPool__________\r\n\r\n", false);
		for (GPool pool : values) {
			// Reverse lookup by identity finds the class key for this pool's line.
			final Class type = pools.findKey(pool, true);
			// A low mark of 0 means obtain found the pool empty at least once.
			handle.writeString(type.getName() + "  ___  " + pool.minFree + " / " + pool.max + "\r\n", true);
		}
	}

	@Override
	public void free(final T object) {
		// Clearing actions and listeners keeps a reused actor from running its old behavior.
		if (object instanceof Actor) {
			final Actor actor = (Actor) object;
			actor.clearActions();
			actor.clearListeners();
		}
		super.free(object);
		// Removal is by identity; an object from a non-tracking pool is simply not found.
		pooledItems.removeValue(object, true);
	}

	@Override
	protected T newObject() {
		T obj;
		try {
			// If Class.newInstance fails, the public no-arg constructor is tried, then the
			// declared one, which is made accessible first.
			obj = type.newInstance();
		} catch (Exception ex) {
			Constructor<T> constructor;
			try {
				constructor = type.getConstructor(new Class[0]);
			} catch (Exception ignored) {
				try {
					constructor = type.getDeclaredConstructor(new Class[0]);
					constructor.setAccessible(true);
				} catch (NoSuchMethodException e) {
					throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName());
				}
			}
			try {
				obj = constructor.newInstance();
			} catch (Exception ex1) {
				throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), ex1);
			}
		}
		return obj;
	}

	@Override
	public T obtain() {
		final int free = getFree();
		// A free count of 0 means super.obtain will build a new object.
		if (free == 0)
			System.err.println("obtain  _______  " + type.getName());

		minFree = Math.min(free, minFree);
		final T item = super.obtain();
		trackItem(item);
		return item;
	}

	static {
		pools = new ObjectMap();
	}
}
