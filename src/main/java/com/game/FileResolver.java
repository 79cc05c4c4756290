package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

// Where the game's data files live: everything under data/, maps and their layers under data/map/
public final class FileResolver
{
	public static FileHandle resolve(String name)
	{
		return Gdx.files.internal("data/" + name);
	}

	public static String mapPath(String mapFile)
	{
		return "data/map/" + mapFile;
	}

	public static String pointsPath(String name)
	{
		return "data/map/points" + name + ".json";
	}

	public static String tilesPath(String name)
	{
		return "data/map/tiles" + name + ".json";
	}

	public static String readText(FileHandle file)
	{
		return file.readString("UTF-8");
	}

	/** A part of a region, flipped as the region is. */
	public static AtlasRegion cropRegion(AtlasRegion region, int x, int y, int width, int height)
	{
		Texture texture = region.getTexture();
		int left = Math.round(Math.min(region.getU(), region.getU2()) * texture.getWidth());
		int top = Math.round(Math.min(region.getV(), region.getV2()) * texture.getHeight());
		AtlasRegion part = new AtlasRegion(texture, left + x, top + y, width, height);
		part.flip(region.isFlipX(), region.isFlipY());
		return part;
	}
}
