/*
 * Handles animation end for the plane. When the g_13 transform animation ends, firing restarts
 * with the current texture and patterns, then the queued next animation always plays.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

class UserPlaneListener implements AnimationEndListener {
	final UserPlane plane;
	
	UserPlaneListener(UserPlane plane) {
		this.plane = plane;
	}
	
	@Override
	public void onEnd(final Actor actor) {
		if (actor.getName().equals("g_13")) {
			this.plane.startFiring();
			this.plane.startHits();
		}
		this.plane.playNextAnimation();
	}
}
