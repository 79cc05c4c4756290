/*
 * An asset loader that hands the file to LevelManager.loadTiles and returns true as the loaded
 * object.
 */
package com.game;

import com.badlogic.gdx.files.FileHandle;

final class TileLoader implements AssetLoader{

	@Override
	public Object load(String path, FileHandle file) {
		LevelManager.loadTiles(file);
		return true;
	}
}
