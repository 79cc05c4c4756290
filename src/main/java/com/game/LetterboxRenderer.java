/*
 * Draws black letterbox bars around a 480 by 848 play area, using the negative offset of the area
 * as the bar size.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sg.cyvidex.GMain;

public class LetterboxRenderer implements LayerRenderer {
	final GMain main;

	public LetterboxRenderer(final GMain main) {
		this.main = main;
	}

	@Override
	public void drawTopBottomBars(final SpriteBatch batch, final float width, final float yOffset){
		// yOffset is negative, so for -40 the bars cover y from -40 to 0 and from 848 to 888.
		float height = -yOffset;
		ShapeHelper.drawRect(batch, Color.BLACK, 0, yOffset, width, height, true);
		ShapeHelper.drawRect(batch, Color.BLACK, 0, 848, width, height, true);
	}

	@Override
	public void drawSideBars(final SpriteBatch batch, final float height, final float xOffset){
		// For xOffset -30 the bars cover x from -30 to 0 and from 480 to 510.
		float width = -xOffset;
		ShapeHelper.drawRect(batch, Color.BLACK, xOffset, 0, width, height, true);
		ShapeHelper.drawRect(batch, Color.BLACK, 480, 0, width, height, true);
	}
}
