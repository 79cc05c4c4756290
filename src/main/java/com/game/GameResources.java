/*
 * Static access to named content. loadAssets and the boss helpers pass names to AnimationCache.
 * loadActions keeps a single EventScript that getAction later builds actions from, so getAction
 * needs loadActions to have run first. loadDatabase reads each table under data/db/ into its
 * class's static store through table().
 */
package com.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;

// The game's content by name: animation resources, the enemy scripts and the tables of data/db/
public final class GameResources
{
	static final String[] assetNames = { "airplane", "airplane2", "airplane3", "zuheji", "wing1", "wing2", "wing3",
		"dijiall", "jinbi06", "jinbi07", "jinbi08", "huoli02", "huoli03", "zhuanhuan05", "jiaxie04", "baoxian01",
		"bullet_user", "bullet_enemy" };
	static final String[] bossNames = { "boss_a", "boss_b", "boss_c", "boss_d", "boss_e", "boss_f", "boss_g",
		"boss_h", "boss_i", "boss_j", "boss_k", "boss_l" };
	private static EventScript eventScript;

	static void loadAssets(String[] names)
	{
		for (String name : names)
		{
			AnimationCache.load(name);
		}
	}

	static void loadBossAssets()
	{
		for (String name : bossNames)
		{
			// Boss animations go by the base name plus "_2", for example boss_a_2.
			// unloadBossAssets uses the same suffix, so both methods must build names alike.
			AnimationCache.load(name + "_2");
		}
	}

	static void unloadBossAssets()
	{
		for (String name : bossNames)
		{
			AnimationCache.unload(name + "_2");
		}
	}

	static void loadActions(String name)
	{
		// Replaces any earlier script, so getAction always builds from the file loaded most
		// recently.
		eventScript = (EventScript) AtlasLoader.get(FileResolver.resolve(name), new ScriptLoader(null));
	}

	static Action getAction(String id)
	{
		return eventScript.createAction(id);
	}

	static void loadDatabase()
	{
		BulletData.loadAll(table("bullet.dat"));
		UserTable.load(table("user.dat"));
		UpgradeTable.load(table("upgrade.dat"));
		Achievement.loadAll(table("achievement.dat"));
		EnemyData.loadAll(table("enemy.dat"));
		AnimationData.loadAll(table("animation.dat"));
	}

	private static DataInputStream table(String name)
	{
		// The whole table is read into memory before parsing. readBytes fails here on a missing
		// file, before the table's own reader runs.
		return new DataInputStream(new ByteArrayInputStream(FileResolver.resolve("db/" + name).readBytes()));
	}

	static String[] readLines(FileHandle file)
	{
		return TextUtils.split(FileResolver.readText(file), "\n");
	}
}
