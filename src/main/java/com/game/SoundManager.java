/*
 * Caches music and sounds by name, loading them through AtlasLoader on first use, and controls
 * playback, mute flags and volumes. playSound and loopSound start a sound only when sounds are
 * unmuted and the name is absent from cooldowns. Starting a sound records the name with 0 in
 * cooldowns. SoundCooldownUpdater, registered with StageManager when this class initializes, ages
 * those entries every frame and clears each one after 0.1 seconds, so one sound cannot restart
 * faster than that.
 */
package com.game;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;

public class SoundManager
{
	/**
	 * Track selected by playMusic; resumeMusic is what actually starts it.
	 */
	static Music currentMusic;
	private static boolean musicMuted;
	private static boolean soundsMuted;

	private static float musicVolume = 1.0f;
	private static float soundVolume = 1.0f;

	static ObjectMap<String, Music> musics = new ObjectMap<String, Music>();
	private static ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private static LongMap<String> loopIds = new LongMap<String>();

	// Sounds recently started, with the time since they started
	static ObjectMap<String, Float> cooldowns = new ObjectMap<String, Float>();
	static
	{
		registerUpdater();
	}

	public static void pauseAll()
	{
		if (currentMusic != null)
		{
			currentMusic.pause();
		}
		pauseSounds();
	}

	/**
	 * Loads and caches the track on the first request, then only selects it as the current track;
	 * playback starts through resumeMusic or resumeAll.
	 */
	public static void playMusic(String name)
	{
		if (!musics.containsKey(name))
		{
			currentMusic = AtlasLoader.loadMusic(name);
			musics.put(name, currentMusic);
		}
		currentMusic = musics.get(name);
	}

	/**
	 * Muting stops the track rather than pausing it, so unmuting plays it again from the start
	 * through resumeMusic.
	 */
	public static void setMusicMuted(boolean muted)
	{
		musicMuted = muted;
		if (currentMusic != null)
		{
			if (musicMuted)
			{
				currentMusic.stop();
			}
			else
			{
				resumeMusic();
			}
		}
	}

	public static void pauseSounds()
	{
		for (Sound s : sounds.values())
		{
			s.pause();
		}
	}

	public static void loadSound(String name)
	{
		if (!sounds.containsKey(name))
		{
			Sound music = AtlasLoader.loadSound(name);
			sounds.put(name, music);
		}
	}

	public static void setSoundsMuted(boolean muted)
	{
		soundsMuted = muted;
		if (soundsMuted)
		{
			stopAllSounds();
		}
	}

	/**
	 * Returns -1 when sounds are muted or the name is cooling down; otherwise the loop's instance
	 * id is recorded against the name in loopIds.
	 */
	public static long loopSound(String name)
	{
		long id = -1;
		if (!soundsMuted && !cooldowns.containsKey(name))
		{
			id = getSound(name).loop(soundVolume);
			loopIds.put(id, name);
			cooldowns.put(name, 0f);
		}
		return id;
	}

	public static void resumeMusic()
	{
		// An already playing track is left alone; volume and looping are applied before every
		// start.
		if (currentMusic != null && !musicMuted && !currentMusic.isPlaying())
		{
			currentMusic.setVolume(musicVolume);
			currentMusic.setLooping(true);
			currentMusic.play();
		}
	}

	public static long playSound(String name)
	{
		long id = -1;
		if (!soundsMuted && !cooldowns.containsKey(name))
		{
			Sound sound = getSound(name);
			// If no Sound is cached for the name, -1 is returned and no cooldown is recorded.
			if (sound == null)
			{
				return -1;
			}
			cooldowns.put(name, 0f);
			id = sound.play(soundVolume);
		}
		else
		{
			id = -1;
		}
		return id;
	}

	public static void resumeAll()
	{
		// Nothing resumes while Battle reports that it is paused.
		if (!Battle.isPaused())
		{
			resumeMusic();
			resumeSounds();
		}
	}

	public static void resumeSounds()
	{
		for (Sound s : sounds.values())
		{
			s.resume();
		}
	}

	public static void stopSound(String name)
	{
		getSound(name).stop();
		cooldowns.remove(name);
		// Removes one loop id recorded for this name; findKey returns -1 when there is none.
		loopIds.remove(loopIds.findKey(name, true, -1));
	}

	/**
	 * Loads on demand, so stopping or playing a name not seen before triggers a load.
	 */
	private static Sound getSound(String name)
	{
		if (!sounds.containsKey(name))
		{
			loadSound(name);
		}
		return sounds.get(name);
	}

	public static void stopMusic()
	{
		if (currentMusic != null)
		{
			currentMusic.stop();
		}
	}

	public static void stopAllSounds()
	{
		// Because stopSound also clears cooldowns, muted and then unmuted sounds can start again
		// at once.
		for (String n : sounds.keys())
		{
			stopSound(n);
		}
	}

	private static void registerUpdater()
	{
		StageManager.putUpdater("soundUpdate", new SoundCooldownUpdater());
	}
}
