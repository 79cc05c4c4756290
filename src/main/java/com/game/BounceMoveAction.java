/*
 * Moves a Bullet like CurveMoveAction and, after each step, reflects its heading when it has
 * crossed an edge of a rectangle while still heading outward. The rectangle starts at (minX,
 * minY), is width wide and maxY tall. Each reflection changes only the angle; the position is not
 * pulled back inside.
 */
package com.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BounceMoveAction extends CurveMoveAction {
	protected float maxY;
	protected float width;
	protected float minX;
	protected float minY;
	
	public static BounceMoveAction create(final float radius,
			final float angle,
			final float duration,
			final float minX, final float minY,
			final float width, final float maxY,
			final Interpolation interpolation) {
		BounceMoveAction action = Actions.action(BounceMoveAction.class);
		action.setRadius(radius);		
		action.setAngle(angle);
		action.setDuration(duration);
		action.setInterpolation(interpolation);	
		action.setBounds(minX, minY, width, maxY);
		return action;
	}
	
	public void bounceOffEdges(){
		Bullet actor = (Bullet) this.actor;
		float x = actor.getX();
		float y = actor.getY();
		
		// Left or right edge, only while heading outward: (540 - angle) % 360 mirrors the heading
		// left-right, so 120 becomes 60 and 30 becomes 150.
		if (x < minX && (angle > 90 && angle < 270) || 
				(x + actor.getWidth()) > (minX + width) && 
				(angle < 90 || angle > 270)) {
			angle = (540f - angle) % 360f;
		}
		
		// Because CurveMoveAction moves y by -sin(angle), angles between 0 and 180 go down; 360 -
		// angle mirrors up-down, so 45 becomes 315.
		if (y < minY && (angle > 0 && angle < 180) ||
				(y + actor.getHeight()) > (minY + maxY) && (angle > 180 && angle < 360)){
			angle = 360f - angle;
		}
	}
	
	/**
	 * maxY is used as a height added to minY, not as an absolute top coordinate.
	 */
	public void setBounds(float minX, float minY, float width, float maxY) {
		this.minX = minX;
		this.minY = minY;
		this.width = width;
		this.maxY = maxY;
	}
	
	@Override
	protected void updateRelative(float percentDelta) {
		super.updateRelative(percentDelta);
		bounceOffEdges();
	}
}
