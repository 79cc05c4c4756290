/*
 * One static AssetManager holds every asset under its path key, so loads and unloads anywhere in
 * the game act on shared state. The queue calls only add work, which update() advances each frame.
 * The fetch-based getters block until the asset is ready. Data files go through DataLoader, which
 * hands each file to the caller's AssetLoader. Particle effects load their atlas first and draw
 * their images from it.
 */
package com.game;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

// The game's assets: atlases, the font, music and sounds (under sound/), particle effects and data files.
// Atlases and the font load flipped for the y-down camera. Queue with the load* calls, then update() each
// frame until isFinished(); a get of something not loaded yet loads it at once.
public final class AtlasLoader
{
	private static final AssetManager manager = new AssetManager();
	/**
	 * true means atlas regions load flipped vertically.
	 */
	private static final TextureAtlasParameter flippedAtlas = new TextureAtlasParameter(true);
	private static final BitmapFontParameter flippedFont = new BitmapFontParameter();

	static
	{
		flippedFont.flip = true;
		// Registers DataLoader for type Object, so every asset queued as Object goes through it.
		manager.setLoader(Object.class, new DataLoader());
	}

	private static <T> void queue(String key, Class<T> type, AssetLoaderParameters<T> parameter)
	{
		// An already-known key is not queued again, so repeated calls with the same key cost
		// nothing.
		if (!manager.contains(key))
		{
			manager.load(key, type, parameter);
		}
	}

	private static <T> T fetch(String key, Class<T> type, AssetLoaderParameters<T> parameter)
	{
		queue(key, type, parameter);
		// Blocks until this asset and its dependencies are loaded, even if other queued assets are
		// still pending.
		manager.finishLoadingAsset(key);
		return manager.get(key, type);
	}

	public static TextureAtlas load(String pack)
	{
		// This load is synchronous, unlike loadPack, which only queues.
		return fetch(pack, TextureAtlas.class, flippedAtlas);
	}

	public static void loadPack(String pack)
	{
		queue(pack, TextureAtlas.class, flippedAtlas);
	}

	public static void load(String path, AssetLoader loader)
	{
		// The AssetLoader travels inside a new DataParameter. The guard in queue means a second
		// call for the same path keeps the first loader.
		queue(path, Object.class, new DataParameter(loader));
	}

	public static void load(FileHandle file, AssetLoader loader)
	{
		load(file.path(), loader);
	}

	public static Object get(String path, AssetLoader loader)
	{
		return fetch(path, Object.class, new DataParameter(loader));
	}

	public static Object get(FileHandle file, AssetLoader loader)
	{
		return get(file.path(), loader);
	}

	public static Music loadMusic(String name)
	{
		// The "sound/" prefix is part of the key. So unload needs the full path, for example
		// "sound/back.mp3".
		return fetch("sound/" + name, Music.class, null);
	}

	public static Sound loadSound(String name)
	{
		return fetch("sound/" + name, Sound.class, null);
	}

	/**
	 * Queues only; loadSound later returns the sound without waiting if it is ready by then.
	 */
	public static void preload(String sound)
	{
		queue("sound/" + sound, Sound.class, null);
	}

	public static void loadFont(String name)
	{
		queue(name, BitmapFont.class, flippedFont);
	}

	public static BitmapFont getFont(String name)
	{
		return fetch(name, BitmapFont.class, flippedFont);
	}

	private static ParticleEffectParameter imagesIn(String atlasPack)
	{
		// Loads the atlas synchronously first, so it is ready when the effect looks up its images.
		load(atlasPack);
		ParticleEffectParameter parameter = new ParticleEffectParameter();
		// atlasFile tells libGDX's ParticleEffectLoader to take the effect's images from this
		// atlas instead of separate image files.
		parameter.atlasFile = atlasPack;
		return parameter;
	}

	/** Queues a particle effect whose images are regions of the given atlas. */
	public static void enqueue(String effect, String atlasPack)
	{
		queue(effect, ParticleEffect.class, imagesIn(atlasPack));
	}

	static ParticleEffect getEffect(String effect, String atlasPack)
	{
		return fetch(effect, ParticleEffect.class, imagesIn(atlasPack));
	}

	public static void unload(String key)
	{
		// Unknown keys are ignored rather than throwing.
		if (manager.contains(key))
		{
			manager.unload(key);
		}
	}

	public static void update()
	{
		// Does one step of the queued loading; call it every frame until isFinished() is true.
		manager.update();
	}

	public static void flush()
	{
		// Blocks until everything queued has loaded.
		manager.finishLoading();
	}

	public static boolean isFinished()
	{
		return manager.isFinished();
	}

	/** Loading progress in percent. */
	public static float getProgress()
	{
		// The manager reports 0 to 1, so for example 0.25 becomes 25.
		return manager.getProgress() * 100;
	}

	private static final class DataParameter extends AssetLoaderParameters<Object>
	{
		final AssetLoader loader;

		DataParameter(AssetLoader loader)
		{
			this.loader = loader;
		}
	}

	/**
	 * Reads data files from internal storage on the loading thread and returns whatever the
	 * AssetLoader builds.
	 */
	private static final class DataLoader extends SynchronousAssetLoader<Object, DataParameter>
	{
		DataLoader()
		{
			super(new InternalFileHandleResolver());
		}

		@Override
		public Object load(AssetManager assetManager, String fileName, FileHandle file, DataParameter parameter)
		{
			return parameter.loader.load(fileName, file);
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, DataParameter parameter)
		{
			// null tells the manager this asset has no dependencies.
			return null;
		}
	}
}
