package com.game;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

// A screen on StageManager's stage. Showing it installs its input hooks and calls onEnter(); each frame calls
// update() and draws the stage; hiding it disposes it and clears the layers.
public abstract class BaseScreen implements Screen
{
	/** Builds the screen. */
	public void onEnter()
	{
	}

	/** Runs once a frame, before the stage acts and draws. */
	public void update()
	{
	}

	public void changeScreen(BaseScreen next)
	{
		BaseGame.game.setScreen(next);
	}

	public void changeScreen(BaseScreen next, ScreenTransition transition)
	{
		BaseGame.game.setScreen(next, transition);
	}

	@Override
	public void show()
	{
		StageManager.clearListeners();
		StageManager.getStage().addListener(new ForwardingInputListener(this));
		onEnter();
	}

	@Override
	public void render(float delta)
	{
		update();
		StageManager.render();
	}

	@Override
	public void hide()
	{
		dispose();
		StageManager.clearAll();
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void pause()
	{
		SoundManager.pauseAll();
	}

	@Override
	public void resume()
	{
		SoundManager.resumeAll();
	}

	@Override
	public void dispose()
	{
	}

	public void onEnter(InputEvent event, float x, float y, int pointer, Actor fromActor)
	{
	}

	public void onExit(InputEvent event, float x, float y, int pointer, Actor toActor)
	{
	}

	public boolean onKeyDown(int keycode)
	{
		return false;
	}

	public boolean onKeyTyped(char character)
	{
		return false;
	}

	public boolean onKeyUp(int keycode)
	{
		return false;
	}

	public boolean onMouseMoved(InputEvent event, float x, float y)
	{
		return false;
	}

	public boolean onScrolled(InputEvent event, float x, float y, int amount)
	{
		return false;
	}

	public boolean onTouchDown(int x, int y, int pointer, int button)
	{
		return false;
	}

	public void onTouchDragged(int x, int y, int pointer)
	{
	}

	public void onTouchUp(int x, int y, int pointer, int button)
	{
	}
}
