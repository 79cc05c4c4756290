/*
 * Wraps an ActorCallback as a pooled scene2d Action. The callback runs on each act until it
 * returns true, which ends the action.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// The action that runs an ActorCallback until it is done
public class ActionBuilder extends Action
{
	private ActorCallback callback;

	public static ActionBuilder build(ActorCallback callback)
	{
		// The action comes from libGDX's pool, so reset must clear the callback.
		ActionBuilder action = Actions.action(ActionBuilder.class);
		action.callback = callback;
		return action;
	}

	@Override
	public boolean act(float delta)
	{
		return callback.act(delta, actor);
	}

	@Override
	public void reset()
	{
		super.reset();
		// Clears the reference so a pooled, reused action never runs a stale callback.
		callback = null;
	}
}
