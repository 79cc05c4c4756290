/*
 * A pooled action that destroys the Bullet it runs on, ending once destroy() returns true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;

public class DieAction extends Action {
	static GPool<DieAction> pool = GPool.getPool(DieAction.class, 1000);

	public static DieAction obtain() {
		DieAction action = DieAction.pool.obtain();
		// Lets the actor hand the action back to this pool when it is removed.
		action.setPool(DieAction.pool);
		return action;
	}

	@Override
	public boolean act(float delta) {
		return ((Bullet) this.actor).destroy();
	}
}
