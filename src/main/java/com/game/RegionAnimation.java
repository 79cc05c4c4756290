/*
 * A scene2d actor that plays a libGDX Animation. act adds each frame's delta to stateTime, and
 * draw draws the key frame for that time at the actor's position, tinted by its colour.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

// An actor playing a list of atlas regions; the play mode is libGDX's Animation mode number
public class RegionAnimation extends Actor
{
	private final Animation<TextureRegion> animation;
	private float stateTime;

	public RegionAnimation(float frameDuration, Array<AtlasRegion> regions, int playMode)
	{
		// playMode indexes PlayMode.values(), so 0 is NORMAL and 2 is LOOP; an out-of-range number
		// throws.
		animation = new Animation<TextureRegion>(frameDuration, regions, Animation.PlayMode.values()[playMode]);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY());
	}
}
