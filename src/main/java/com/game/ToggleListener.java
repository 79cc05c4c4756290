package com.game;

// Asked by a ToggleButton before it changes its checked state
public interface ToggleListener
{
	boolean canToggle(ToggleButton button, boolean checked);
}
