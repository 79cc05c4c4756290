package com.game;

// One animation of an animation file: its size, its key frames and their elements
public class AnimData
{
	public final String resName;
	public final String name;
	public final float originX, originY, width, height;
	public final String[][] events;
	public final KeyFrame[] tracks;
	public final FrameData[][] frames;

	/**
	 * The arrays are stored exactly as passed, so the caller and this object share their contents.
	 */
	public AnimData(String resName, String name, float originX, float originY, float width, float height,
			String[][] events, KeyFrame[] tracks, FrameData[][] frames)
	{
		this.resName = resName;
		this.name = name;
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
		this.events = events;
		this.tracks = tracks;
		this.frames = frames;
	}
}
