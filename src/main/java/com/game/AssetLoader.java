package com.game;

import com.badlogic.gdx.files.FileHandle;

// Reads one data file for AtlasLoader; what it returns is kept as the asset
public interface AssetLoader
{
	/**
	 * The returned object is what AtlasLoader keeps for fileName.
	 */
	Object load(String fileName, FileHandle file);
}
