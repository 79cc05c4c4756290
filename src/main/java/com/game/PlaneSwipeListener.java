/*
 * Drag handler on the plane group: the images follow the finger while dragOffset adds up, and on
 * release a drag of at least 100 either way steps selectedIndex before selectPlane snaps every
 * image back into layout.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class PlaneSwipeListener extends ActorGestureListener {
	final HangarScreen screen;

	PlaneSwipeListener(HangarScreen screen) {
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
		if ((screen.touchStartX > x && HangarScreen.selectedIndex == 3)
				|| (screen.touchStartX < x && HangarScreen.selectedIndex == 0))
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
		// Stored so that pan and touchUp can tell the drag direction at the first and last plane.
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
		if ((screen.touchStartX > x && HangarScreen.selectedIndex == 3)
				|| (screen.touchStartX < x && HangarScreen.selectedIndex == 0))
			return;
		// A positive offset is a drag to the right, which shows the previous plane; for example,
		// -130 from plane 1 selects plane 2, while -60 keeps plane 1.
		if (screen.dragOffset >= 100) {
			HangarScreen.selectedIndex--;
		}

		if (screen.dragOffset <= -100) {
			HangarScreen.selectedIndex++;
		}

		if (HangarScreen.selectedIndex > 3) {
			HangarScreen.selectedIndex = 3;
		}
		if (HangarScreen.selectedIndex < 0) {
			HangarScreen.selectedIndex = 0;
		}
		// Reset so the next drag starts from zero; selectPlane runs even without a change,
		// snapping the images back.
		screen.dragOffset = 0;
		screen.selectPlane(HangarScreen.selectedIndex);
		SoundManager.playSound("select.mp3");
		super.touchUp(event, x, y, pointer, button);
	}

}
