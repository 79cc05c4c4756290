package com.game;

import com.badlogic.gdx.Game;

// The game: holds the current screen and switches screens, with or without a transition
public abstract class BaseGame extends Game
{
	static BaseGame game;

	public BaseGame()
	{
		game = this;
	}

	public void setScreen(BaseScreen screen, ScreenTransition transition)
	{
		setScreen(screen);
		transition.apply(StageManager.getRootGroup());
	}
}
