/*
 * Starts the named phase on the boss and ends at once; the actor must be a BossEnemy.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class BossPhaseAction implements ActorCallback
{
	final String text;

	BossPhaseAction(String text)
	{
		this.text=text;
	}
	@Override
	public boolean act(float delta,Actor actor)
	{
		((BossEnemy)actor).startPhase(text);
		return true;
	}

}
