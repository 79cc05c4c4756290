package com.game;

import com.badlogic.gdx.InputAdapter;

// What the back key does: onPress when it goes down, while BackKeyState.handled allows; onRelease when it comes
// up. With runOnce only the first press counts; with block the key goes no further (the stage does not see it).
public abstract class KeyHandler extends InputAdapter
{
	private final boolean runOnce;
	final boolean block;
	private boolean used;

	public KeyHandler(boolean runOnce, boolean block)
	{
		this.runOnce = runOnce;
		this.block = block;
	}

	public abstract void onPress();

	public abstract void onRelease();

	@Override
	public boolean keyDown(int keycode)
	{
		if (!BackKeyState.isBackKey(keycode))
		{
			return false;
		}
		if (BackKeyState.handled && !(runOnce && used))
		{
			used = true;
			onPress();
		}
		return block;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		if (!BackKeyState.isBackKey(keycode))
		{
			return false;
		}
		onRelease();
		return block;
	}
}
