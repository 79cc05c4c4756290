/*
 * A callback that shows MainMenuScreen's popup for its stored number, using neither the actor nor
 * the delta.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class ShowPopupAction implements ActorCallback
{
	final int soundId;

	ShowPopupAction(int soundId)
	{
		this.soundId=soundId;
	}
	@Override
	public boolean act(float delta,Actor actor)
	{
		MainMenuScreen.showPopup(soundId);
		return true;
	}

}
