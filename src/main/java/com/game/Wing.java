/*
 * A friendly escort wing. setup loads animation "wing"+(index+1) and its bullet patterns, choosing
 * a left or right pattern set only for index 0. It also mirrors the sprite when requested and
 * shifts every hit 20 units down its y axis.
 */
package com.game;

public class Wing extends Creature {
	
	public Wing() {
		this.hitBoxes = new int[1][4];
	}
	
	public void setup(final int index, final boolean mirrored) {
		super.init(index);
		this.friendly = true;
		int position = index + 1;
		this.setAttack(GameState.getSpeedPercent());
		this.load("wing" + position, "g_0");
		this.initHits(BulletPattern.getPatterns((position == 1) ? ("liao1" + (mirrored ? "zuo" : "you")) : ("liao" + position)));
		this.flip(mirrored, false);
		for (int i = 0; i < this.hits.size; ++i) {
			this.hits.get(i).addOffset(0.0f, -20.0f);
		}
	}
}
