package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class SequenceAction2 extends SequenceAction {
	private static GPool<SequenceAction2> pool = GPool
			.getPool(SequenceAction2.class, 1000);

	public static SequenceAction2 sequence(final Action... actions) {
		final SequenceAction2 seq = pool.obtain();
		for (final Action action : actions) {
			seq.addAction(action);
		}
		seq.setPool(pool);
		return seq;
	}
}
