package com.game;

// A key frame: how many fixed steps it shows, and the events it fires
public class KeyFrame
{
	public final int delay;
	public final String[][] events;

	public KeyFrame(int delay, String[][] events)
	{
		this.delay = delay;
		// The events array is kept as passed, not copied.
		this.events = events;
	}
}
