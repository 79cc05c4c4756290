package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class SoundPlayAction implements ActorCallback
{
	final int soundId;

	SoundPlayAction(int soundId)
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
