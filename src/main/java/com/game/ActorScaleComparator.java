/*
 * Orders scene2d actors by horizontal scale, smallest first, through a raw Comparator that casts
 * both arguments to Actor.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

class ActorScaleComparator implements Comparator {
	final HangarScreen screen;

	ActorScaleComparator(HangarScreen screen) {
		this.screen = screen;
	}

	/**
	 * Returns -1, 1 or 0, and equal scales give 0.
	 */
	public int compareScale(Actor a1, Actor a2) {
		return (a1.getScaleX() < a2.getScaleX()) ? -1
				: (a1.getScaleX() > a2.getScaleX()) ? 1 : 0;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareScale((Actor) arg0, (Actor) arg1);
	}

}
