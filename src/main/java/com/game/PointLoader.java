/*
 * Adapts MapPoint.loadPoints to AssetLoader and returns true once parsing finishes.
 */
package com.game;

import com.badlogic.gdx.files.FileHandle;

final class PointLoader implements AssetLoader {
	@Override
	public Object load(final String fileName, final FileHandle file) {
		MapPoint.loadPoints(file);
		return true;
	}
}
