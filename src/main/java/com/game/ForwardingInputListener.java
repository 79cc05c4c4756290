/*
 * Relays the enter, exit, key, mouse-move, scroll and touch callbacks of a scene2d InputListener
 * to a BaseScreen. Where a callback reports whether the event was handled, the screen's result is
 * returned.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ForwardingInputListener extends InputListener
{
	/**
	 * Screen that receives each relayed callback; set once at construction.
	 */
	final BaseScreen handler;

	ForwardingInputListener(BaseScreen screen)
	{
		this.handler = screen;
	}

	@Override
	public void enter(InputEvent event, float x, float y, int pointer, Actor actor)
	{
		this.handler.onEnter(event, x, y, pointer, actor);
	}

	@Override
	public void exit(InputEvent event, float x, float y, int pointer, Actor actor)
	{
		this.handler.onExit(event, x, y, pointer, actor);
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode)
	{
		return this.handler.onKeyDown(keycode);
	}

	@Override
	public boolean keyTyped(InputEvent event, char character)
	{
		return this.handler.onKeyTyped(character);
	}

	@Override
	public boolean keyUp(InputEvent event, int keycode)
	{
		return this.handler.onKeyUp(keycode);
	}

	@Override
	public boolean mouseMoved(InputEvent event, float x, float y)
	{
		return this.handler.onMouseMoved(event, x, y);
	}

	@Override
	public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY)
	{
		// Only the vertical amount is forwarded, and it is truncated toward zero, so amountY 0.5
		// arrives as 0; amountX is dropped.
		return this.handler.onScrolled(event, x, y, (int) amountY);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		// Touch coordinates are truncated to ints, so a touch at 12.9 reaches the screen as 12,
		// and the event object itself is not passed on.
		return this.handler.onTouchDown((int) x, (int) y, pointer, button);
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer)
	{
		this.handler.onTouchDragged((int) x, (int) y, pointer);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		this.handler.onTouchUp((int) x, (int) y, pointer, button);
	}
}
