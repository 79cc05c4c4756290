package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

// A flat rectangle in the actor's colour, e.g. a dark mask behind a dialog; it takes the touches over it
public class DimBackground extends Actor
{
	private final Color drawColor = new Color();
	private boolean filled;

	public void setBounds(boolean filled, float x, float y, float width, float height)
	{
		this.filled = filled;
		setBounds(x, y, width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		drawColor.set(getColor()).a *= parentAlpha;
		ShapeHelper.drawRect(batch, drawColor, getX(), getY(), getWidth(), getHeight(), filled);
	}
}
