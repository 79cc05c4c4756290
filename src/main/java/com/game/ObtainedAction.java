package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;

public class ObtainedAction extends Action {
	static GPool<ObtainedAction> pool = GPool.getPool(ObtainedAction.class, 1000);

	public static ObtainedAction obtain() {
		ObtainedAction action = ObtainedAction.pool.obtain();
		action.setPool(ObtainedAction.pool);
		return action;
	}

	@Override
	public boolean act(float delta) {
		return ((Bullet) this.actor).destroy();
	}
}
