package com.game;

// Told when ScreenRouter has written the save
public interface Callback
{
	void done();
}
