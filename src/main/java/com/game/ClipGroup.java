package com.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

// A group whose children are drawn only inside its clip rectangle (in the group's own coordinates)
public class ClipGroup extends Group
{
	private float clipX, clipY, clipWidth, clipHeight;

	public void clip(float x, float y, float width, float height)
	{
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		batch.flush();
		if (clipBegin(getX() + clipX, getY() + clipY, clipWidth, clipHeight))
		{
			super.draw(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
	}
}
