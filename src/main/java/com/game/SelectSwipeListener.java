/*
 * Handles page swipes on the rank select screen: flings change pageIndex within 0..3, pans drag
 * the page strip, and release snaps the strip, background and page pointer to the current page and
 * updates the arrows.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class SelectSwipeListener extends ActorGestureListener {
	final RankSelectScreen host;

	SelectSwipeListener(RankSelectScreen host) {
		this.host = host;
	}

	@Override
	public void fling(InputEvent event, float velocityX, float velocityY,
			int button) {
		// A positive velocity is a rightward fling, which goes back a page.
		if (velocityX > 0) {
			host.pageIndex--;
			if (host.pageIndex <= 0)
				host.pageIndex = 0;
		} else {
			host.pageIndex++;
			if (host.pageIndex >= 4)
				host.pageIndex = 4 - 1;
		}
		super.fling(event, velocityX, velocityY, button);
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX,
			float deltaY) {
		host.slideGroup.setX(host.slideGroup.getX() + deltaX);
		super.pan(event, x, y, deltaX, deltaY);
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// Pages are 480 wide and the background moves at 35% of the strip; on page 2 the strip
		// goes to -960 and the background to -336, over 0.3 s.
		host.slideGroup.addAction(Actions.moveTo(
				-host.pageIndex * 480,
				host.slideGroup.getY(), 0.3f));
		// the background scrolls slower than the pages
		host.backgroundGroup.addAction(Actions.moveTo(
				-host.pageIndex * 480 * 35 / 100,
				host.backgroundGroup.getY(), 0.3f));
		// The pointer moves 24 per page from x 199, so page 2 puts it at 247.
		host.pointer.addAction(Actions.moveTo(host.pageIndex * 24 + 199,
				host.pointer.getY()));

		if (host.pageIndex == 0) {
			host.leftArrow.setVisible(false);
		} else
			host.leftArrow.setVisible(true);

		if (host.pageIndex != 3)
			host.rightArrow.setVisible(true);
		else
			host.rightArrow.setVisible(false);
		super.touchUp(event, x, y, pointer, button);
	}
}
