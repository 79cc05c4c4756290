package com.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface LayerRenderer
{
	void drawBack(SpriteBatch batch, float viewportWidth, float offsetY);

	void drawFront(SpriteBatch batch, float viewportHeight, float offsetX);
}
