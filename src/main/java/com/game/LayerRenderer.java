/*
 * Draws side and top/bottom bars into an already begun batch, given the viewport size and offset.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface LayerRenderer
{
	void drawTopBottomBars(SpriteBatch batch, float viewportWidth, float offsetY);

	void drawSideBars(SpriteBatch batch, float viewportHeight, float offsetX);
}
