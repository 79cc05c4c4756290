/*
 * Scrolls the achievement list vertically. Panning moves itemGroup by each drag delta, and a fling
 * stores its vertical velocity in screen.scrollVelocity. Releasing snaps the group back when it
 * lies outside the range from 150 down to 150 minus (itemCount - 6) rows, so six rows fit without
 * scrolling.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

// 用途: 成就列表手势滚动监听器 (惯性滑动/拖拽/回弹)
class ScrollGestureListener extends ActorGestureListener {
	final AchievementScreen screen;

	ScrollGestureListener(AchievementScreen screen) {
		this.screen = screen;
	}

	@Override
	public void fling(InputEvent event, float x, float y, int button) {
		screen.scrollVelocity = y;
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		screen.itemGroup.setY(screen.itemGroup.getY() + deltaY);
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointerId, int button) {
		super.touchDown(event, x, y, pointerId, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointerId, int button) {
		// Above the top limit: animate back to y 150 over 0.3 s, which also resets x to 30.
		if (screen.itemGroup.getY() > 150) {
			MoveToAction move = Actions.moveTo(30, 150, 0.3f);
			screen.itemGroup.addAction(move);
		}
		// Bottom limit example: 10 items with rowHeight 80 give 150 - 4 * 80 = -170. Because the
		// test is negated, a y exactly at the limit also queues a move.
		if (!(screen.itemGroup.getY() > 150 - (screen.itemCount - 6) * screen.rowHeight)) {
			MoveToAction move = Actions.moveTo(30, 150 - (screen.itemCount - 6) * screen.rowHeight, 0.3f);
			screen.itemGroup.addAction(move);
		}
	}
}
