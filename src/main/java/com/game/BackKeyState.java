package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;

// The back key (Escape on a desktop) reaches the installed KeyHandler before the stage's own input. handled is
// false while a dialog the key opened is showing, and true again once it closes: only then is the key handled.
public final class BackKeyState
{
	public static boolean handled = true;

	/** Call once the stage takes the input. */
	public static void install(KeyHandler handler)
	{
		Gdx.input.setCatchKey(Input.Keys.BACK, handler.block);
		Gdx.input.setInputProcessor(new InputMultiplexer(handler, Gdx.input.getInputProcessor()));
	}

	static boolean isBackKey(int keycode)
	{
		return keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE;
	}

	/** Vibrates as long as the pattern's "on" times (odd places: it starts with a pause) add up to. */
	public static void vibrate(long[] pattern, int repeat)
	{
		int milliseconds = 0;
		for (int i = 1; i < pattern.length; i += 2)
		{
			milliseconds += pattern[i];
		}
		Gdx.input.vibrate(milliseconds);
	}
}
