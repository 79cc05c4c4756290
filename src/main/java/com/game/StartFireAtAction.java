/*
 * A callback that passes its stored int array, not a copy, to startHitsAt on the Bullet it runs
 * on.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

// 用途: 把整型数组交给 Bullet 的回调
final class StartFireAtAction implements ActorCallback {
	final int[] values;

	StartFireAtAction(int[] values) {
		this.values = values;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		((Bullet)actor).startHitsAt(this.values);
		return true;
	}

}
