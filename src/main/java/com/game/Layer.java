package com.game;

import com.badlogic.gdx.scenes.scene2d.Group;

// One of the stage's layers; a locked layer's actors stop acting
public class Layer extends Group
{
	private boolean locked;

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	@Override
	public void act(float delta)
	{
		if (!locked)
		{
			super.act(delta);
		}
	}
}
