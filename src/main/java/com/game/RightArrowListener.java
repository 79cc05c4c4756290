/*
 * Handles a tap on the right arrow: it moves selectedIndex one plane forward, stopping at 3, and
 * lets selectPlane lay out the planes and commit the choice.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RightArrowListener extends ClickListener {
	final HangarScreen screen;

	RightArrowListener(HangarScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (HangarScreen.selectedIndex != 3) {
			HangarScreen.selectedIndex += 1;
			screen.selectPlane(HangarScreen.selectedIndex);
		}
	}
}
