/*
 * Draws a health bar centred on the actor's position. The background region is drawn first, then
 * the foreground cropped to the current percentage of its full width. load keeps its own
 * AtlasRegion copy of the foreground, so cropping it leaves the atlas region untouched.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class HealthBar extends Actor
{
	private AtlasRegion background;
	private AtlasRegion foreground;
	private int fullWidth;
	private int percent;

	public void load()
	{
		TextureAtlas atlas = AtlasLoader.load("ui/play.pack");
		background = atlas.findRegion("15");
		if (foreground == null)
		{
			foreground = new AtlasRegion(atlas.findRegion("15-2"));
		}
		else
		{
			// On a later load the existing copy is pointed at the region again rather than a new
			// one being made.
			foreground.setRegion(atlas.findRegion("15-2"));
		}

		fullWidth = foreground.getRegionWidth();
		foreground.setRegionWidth(fullWidth);
		// Each load restores the full width and 100 percent.
		percent = 100;
	}

	public void setPercent(int pct)
	{
		percent = pct;
	}

	@Override
	public void draw(Batch batch, float a)
	{
		float cx = getX();
		float cy = getY();

		batch.draw(background,
				cx - (float)(background.getRegionWidth() / 2),
				cy - (float)(background.getRegionHeight() / 2));

		// the bar is cropped to the current percentage, anchored at its left edge
		int w = fullWidth * percent / 100;
		// With fullWidth 200 and percent 75 the region is cut to 150. It is still drawn from cx
		// minus 100, so only the right end shrinks.
		foreground.setRegionWidth(w);

		batch.draw(foreground,
				cx - (float)(fullWidth / 2),
				cy - (float)(foreground.getRegionHeight() / 2));
	}
}
