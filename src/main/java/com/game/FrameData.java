package com.game;

// One element of an animation frame: an atlas region (type 0) or a frame of another animation (types 1, 2)
public class FrameData
{
	public String groupName;
	public String entryName;
	public String name;
	public byte type;
	public short animIndex;
	public float x, y, width, height, originX, originY, scaleX, scaleY, rotation;
	public byte playMode;
	public int tint;
	public String[] scripts;

	public FrameData()
	{
	}

	public FrameData(FrameData other)
	{
		groupName = other.groupName;
		entryName = other.entryName;
		name = other.name;
		type = other.type;
		animIndex = other.animIndex;
		x = other.x;
		y = other.y;
		width = other.width;
		height = other.height;
		originX = other.originX;
		originY = other.originY;
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		rotation = other.rotation;
		playMode = other.playMode;
		tint = other.tint;
		scripts = other.scripts;
	}
}
