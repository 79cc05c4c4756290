/*
 * A per-frame task given the elapsed seconds; returning true gets it removed from StageManager's
 * task table.
 */
package com.game;

public interface FrameTask
{
	boolean update(float dt);
}
