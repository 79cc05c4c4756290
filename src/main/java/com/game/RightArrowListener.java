package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RightArrowListener extends ClickListener {
	final PlaneSelectScreen2 screen;

	RightArrowListener(PlaneSelectScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (PlaneSelectScreen2.selectedIndex != 3) {
			PlaneSelectScreen2.selectedIndex += 1;
			screen.selectPlane(PlaneSelectScreen2.selectedIndex);
		}
	}
}
