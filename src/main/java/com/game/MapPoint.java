/*
 * Parses the map's point list from the "data" array of a JSON file into a static array, and keeps
 * the current stage index. The static initializer installs a PointLoader, so loading that asset
 * through the loader fills the points.
 */
package com.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class MapPoint {
	private static int currentStage;
	private static MapPoint[] points;
	public static AssetLoader loader;
	private int id;
	private int x;
	private int y;
	
	public static int getCurrentStage() {
		return MapPoint.currentStage;
	}
	
	public static void setCurrentStage(final int currentStage) {
		MapPoint.currentStage = currentStage;
	}
	
	public static void loadPoints(FileHandle jsonFile) {
		// Each element of "data" must have integer x, y and id fields. getInt throws if one is
		// missing.
		JsonValue root = new JsonReader().parse(FileResolver.readText(jsonFile)).get("data");
		MapPoint.points = new MapPoint[root.size];
		for (int i = 0; i < root.size; ++i) {
			MapPoint.points[i] = new MapPoint();
			JsonValue entry = root.get(i);
			MapPoint.points[i].x = entry.getInt("x");
			MapPoint.points[i].y = entry.getInt("y");
			MapPoint.points[i].id = entry.getInt("id");
		}
	}
	
	public static MapPoint[] getPoints() {
		return MapPoint.points;
	}
	
	public int getId() {
		return this.id;
	}
	
	public int getX() {
		return this.x;
	}
	
	public int getY() {
		return this.y;
	}
	
	static {
		MapPoint.loader = new PointLoader();
	}
}
