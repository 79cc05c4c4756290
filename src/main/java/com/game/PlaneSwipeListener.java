package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class PlaneSwipeListener extends ActorGestureListener {
	final PlaneSelectScreen2 screen;

	PlaneSwipeListener(PlaneSelectScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void fling(InputEvent event, float velocityX, float velocityY,
			int button) {
		super.fling(event, velocityX, velocityY, button);
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX,
			float deltaY) {
		// ignore input while the plane group is still animating
		if (screen.planeGroup.getActions().size > 0)
			return;

		// no dragging past the first or last plane
		if ((screen.touchStartX > x && PlaneSelectScreen2.selectedIndex == 3)
				|| (screen.touchStartX < x && PlaneSelectScreen2.selectedIndex == 0))
			return;

		screen.dragOffset += deltaX;
		System.out.println("distance:" + screen.dragOffset);

		for (int i = 0; i < 4; i++) {
			screen.planeImages[i].setX(screen.planeImages[i].getX() + deltaX);
		}

		super.pan(event, x, y, deltaX, deltaY);
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if (screen.planeGroup.getActions().size > 0)
			return;
		screen.touchStartX = x;
		if (screen.chooseText != null)
			screen.chooseText.clear();
		super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (screen.planeGroup.getActions().size > 0) {
			return;
		}
		if ((screen.touchStartX > x && PlaneSelectScreen2.selectedIndex == 3)
				|| (screen.touchStartX < x && PlaneSelectScreen2.selectedIndex == 0))
			return;
		if (screen.dragOffset >= 100) {
			PlaneSelectScreen2.selectedIndex--;
		}

		if (screen.dragOffset <= -100) {
			PlaneSelectScreen2.selectedIndex++;
		}

		if (PlaneSelectScreen2.selectedIndex > 3) {
			PlaneSelectScreen2.selectedIndex = 3;
		}
		if (PlaneSelectScreen2.selectedIndex < 0) {
			PlaneSelectScreen2.selectedIndex = 0;
		}
		screen.dragOffset = 0;
		screen.selectPlane(PlaneSelectScreen2.selectedIndex);
		SoundManager.playSound("select.mp3");
		super.touchUp(event, x, y, pointer, button);
	}

}
