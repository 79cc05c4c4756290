package com.game;

import com.badlogic.gdx.files.FileHandle;

final class StageLoadCallback implements AssetLoader{

	@Override
	public Object load(String path, FileHandle file) {
		LevelManager.loadTiles(file);
		return true;
	}
}
