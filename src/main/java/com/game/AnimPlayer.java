/*
 * Maps elapsed time onto a key frame index.
 */
package com.game;

// Steps through an animation's key frames. Modes: 0 loop, 1 loop backwards, 2 once, 3 once backwards.
public class AnimPlayer
{
	private final float step;
	private final KeyFrame[] tracks;
	private final byte mode;
	private final int totalTicks;
	private float time;
	private short frame;
	private boolean newFrame;

	public AnimPlayer(float step, KeyFrame[] tracks, byte mode)
	{
		this.step = step;
		this.tracks = tracks;
		this.mode = mode;
		int total = 0;
		for (KeyFrame track : tracks)
		{
			total += ticks(track);
		}
		totalTicks = total;
	}

	/**
	 * A key frame lasts max(1, delay) ticks of step seconds each, so a frame with a delay of 0
	 * still shows for one tick.
	 */
	private static int ticks(KeyFrame track)
	{
		return Math.max(1, track.delay);
	}

	/** Advances the time and returns the current key frame, counted from 1. */
	public short advance(float delta)
	{
		time += delta;
		int tick = (int) (time / step);
		// For example, with delays {2, 0, 3} the frames last 2, 1 and 3 ticks, 6 in all. With a
		// step of 0.1, a time of 0.35 gives tick 3. Going forwards, 3 - 2 leaves 1 at frame 2 and
		// 1 - 1 leaves 0 at frame 3, so advance returns 3. Once-modes stop at the last tick, and
		// loop modes wrap around.
		tick = isOnce() ? Math.min(tick, totalTicks - 1) : tick % totalTicks;
		boolean backwards = mode == 1 || mode == 3;
		int i = backwards ? tracks.length - 1 : 0;
		while (tick >= ticks(tracks[i]))
		{
			tick -= ticks(tracks[i]);
			i += backwards ? -1 : 1;
		}
		newFrame = frame != i + 1;
		frame = (short) (i + 1);
		return frame;
	}

	private boolean isOnce()
	{
		return mode == 2 || mode == 3;
	}

	public boolean isFinished()
	{
		return isOnce() && time >= totalTicks * step;
	}

	public boolean isNewFrame()
	{
		return newFrame;
	}
}
