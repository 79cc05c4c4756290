/*
 * Callback that adds the start and end offsets to the acted-on Bullet's hit at index, then returns
 * true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class ShiftAction implements ActorCallback
{
	final int index;
	final int start;
	final int end;

	ShiftAction(int index, int start, int end)
	{
		this.index=index;
		this.start=start;
		this.end=end;
	}
	@Override
	public boolean act(float delta,Actor actor)
	{
		((Bullet)actor).getHit(index).addOffset(start,end);
		return true;
	}

}
