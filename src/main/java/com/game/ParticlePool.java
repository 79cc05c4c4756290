package com.game;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

// A particle effect by name: its template and a pool of actors playing it. Every ParticlePool made is kept by
// its path, so that find() returns it.
public class ParticlePool extends Pool<EffectActor>
{
	private static final ObjectMap<String, ParticlePool> registry = new ObjectMap<String, ParticlePool>();

	private final ParticleEffect template;
	final Array<EffectActor> live = new Array<EffectActor>();
	private boolean loop;
	private boolean releasable = true;

	public ParticlePool(String effectPath, String atlasPack, int initial, int max)
	{
		super(initial, max);
		template = AtlasLoader.getEffect(effectPath, atlasPack);
		// A second pool for the same path replaces the first in find().
		registry.put(effectPath, this);
		// Creates initial actors up front, so the first spawns allocate nothing.
		fill(initial);
	}

	public static ParticlePool find(String effectPath)
	{
		return registry.get(effectPath);
	}

	/** Frees every actor still playing, but those of effects set not to be released with the rest. */
	public static void releaseAll()
	{
		for (ParticlePool effect : registry.values())
		{
			if (effect.releasable)
			{
				// A copy is iterated, so live can change while actors are freed.
				for (EffectActor actor : effect.live.toArray(EffectActor.class))
				{
					actor.free();
				}
			}
		}
	}

	/** Forgets every effect. */
	public static void release()
	{
		for (ParticlePool effect : registry.values())
		{
			// Drops each pool's idle actors before the registry is emptied.
			effect.clear();
		}
		registry.clear();
	}

	@Override
	protected EffectActor newObject()
	{
		// Each actor plays its own copy of the template.
		return new EffectActor(this, new ParticleEffect(template));
	}

	public void setLoop(boolean loop)
	{
		this.loop = loop;
	}

	public void setReleasable(boolean releasable)
	{
		this.releasable = releasable;
	}

	/** Starts a new actor playing the effect at (x, y) in the group. */
	public EffectActor spawn(Group group, float x, float y)
	{
		EffectActor actor = obtain();
		// live tracks playing actors for releaseAll.
		live.add(actor);
		actor.setPosition(x, y);
		group.addActor(actor);
		// loop is read at spawn, so setLoop affects only later spawns.
		actor.start(loop);
		return actor;
	}

	/** Starts a new actor playing the effect at (x, y) on the ui layer. */
	public EffectActor spawn(float x, float y)
	{
		return spawn(StageManager.layerOf(LayerType.ui), x, y);
	}
}
