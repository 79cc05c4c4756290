/*
 * Builds libGDX sequences from a shared pool: sequence() fills a pooled instance with the given
 * actions in order and sets the pool, so the sequence goes back to it once removed from its actor.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class PooledSequenceAction extends SequenceAction {
	private static GPool<PooledSequenceAction> pool = GPool
			.getPool(PooledSequenceAction.class, 1000);

	public static PooledSequenceAction sequence(final Action... actions) {
		final PooledSequenceAction seq = pool.obtain();
		for (final Action action : actions) {
			seq.addAction(action);
		}
		seq.setPool(pool);
		return seq;
	}
}
