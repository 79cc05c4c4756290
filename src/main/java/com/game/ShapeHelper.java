/*
 * Draws outlined or filled rectangles with one shared ShapeRenderer while sprite-batch drawing is
 * in progress. Each draw call ends the caller's batch, starts the shape renderer with the batch's
 * projection and transform so shapes line up with sprites, draws, then ends the shapes and begins
 * the batch again. The batch must therefore be between begin and end when a draw method is called.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class ShapeHelper
{
	/**
	 * Single renderer shared by every draw call, created with room for 1000 vertices.
	 */
	private static ShapeRenderer renderer;


	static
	{
		ShapeHelper.renderer = new ShapeRenderer(1000);
	}

	public static ShapeRenderer getRenderer()
	{
		return ShapeHelper.renderer;
	}

	private static void endShapes(Batch batch)
	{
		ShapeHelper.renderer.end();
		// Begins the batch again so the caller can keep drawing sprites as if nothing had changed.
		batch.begin();
	}

	public static void drawRotatedRect(Batch batch, Color color, float x, float y, float originX, float originY,
			float width, float height, float rotation, boolean filled)
	{
		// Outline unless filled is true.
		ShapeType type = ShapeType.Line;
		if (filled)
		{
			type = ShapeType.Filled;
		}
		ShapeHelper.beginShapes(batch, type, color);
		ShapeHelper.renderer.rect(x, y, width, height, originX, originY, 1f, 1f, rotation);
		ShapeHelper.endShapes(batch);
	}

	public static void drawRect(Batch batch, Color color, float x, float y, float width, float height,
			boolean filled)
	{
		ShapeType type = ShapeType.Line;
		if (filled)
		{
			type = ShapeType.Filled;
		}
		ShapeHelper.beginShapes(batch, type, color);
		ShapeHelper.renderer.rect(x, y, width, height);
		ShapeHelper.endShapes(batch);
	}

	// Suspends the sprite batch and starts the shape renderer with the batch's matrices and alpha blending
	private static void beginShapes(Batch batch, ShapeType type, Color color)
	{
		batch.end();
		// Alpha blending lets a color with alpha below 1 show the sprites beneath it.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		ShapeHelper.renderer.setProjectionMatrix(batch.getProjectionMatrix());
		ShapeHelper.renderer.setTransformMatrix(batch.getTransformMatrix());
		ShapeHelper.renderer.setColor(color);
		ShapeHelper.renderer.begin(type);
	}
}
