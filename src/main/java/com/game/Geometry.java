package com.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

// Hit-box maths. Boxes are {x, y, w, h} around an actor's position, turned and scaled with it.
// The last point worked out (an offset moved to the parent, or a crossing) is kept as "the offset".
public final class Geometry
{
	private static final float[] offset = new float[2];

	public static void setOffset(float x, float y)
	{
		offset[0] = x;
		offset[1] = y;
	}

	public static float getOffsetX()
	{
		return offset[0];
	}

	public static float getOffsetY()
	{
		return offset[1];
	}

	private static void toParent(Actor actor, float x, float y, float[] out, int index)
	{
		float cos = MathUtils.cosDeg(actor.getRotation());
		float sin = MathUtils.sinDeg(actor.getRotation());
		out[index] = (x * cos - y * sin) * actor.getScaleX() + actor.getX();
		out[index + 1] = (x * sin + y * cos) * actor.getScaleY() + actor.getY();
	}

	/** The offset moved from the actor's coordinates to its parent's. */
	public static float[] worldOffset(Actor actor)
	{
		toParent(actor, offset[0], offset[1], offset, 0);
		return offset;
	}

	/** The box's four corners, in order round its edge, in the actor's parent's coordinates. */
	public static void transformHitBox(Actor actor, int[] box, float[] corners)
	{
		float left = box[0], top = box[1], right = box[0] + box[2], bottom = box[1] + box[3];
		toParent(actor, left, top, corners, 0);
		toParent(actor, right, top, corners, 2);
		toParent(actor, right, bottom, corners, 4);
		toParent(actor, left, bottom, corners, 6);
	}

	/** Whether segment 1-2 crosses segment 3-4; the crossing becomes the offset. */
	public static boolean segmentsIntersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4,
			float y4)
	{
		float d = (x2 - x1) * (y4 - y3) - (y2 - y1) * (x4 - x3);
		if (d == 0)
		{
			return false;
		}
		float t = ((x3 - x1) * (y4 - y3) - (y3 - y1) * (x4 - x3)) / d;
		float u = ((x3 - x1) * (y2 - y1) - (y3 - y1) * (x2 - x1)) / d;
		if (t < 0 || t > 1 || u < 0 || u > 1)
		{
			return false;
		}
		setOffset(x1 + t * (x2 - x1), y1 + t * (y2 - y1));
		return true;
	}

	/** The direction from point 1 to point 2, in degrees: 0 right, 90 up the screen. */
	public static float angleDeg(float x1, float y1, float x2, float y2)
	{
		float angle = MathUtils.atan2(y1 - y2, x2 - x1) * MathUtils.radiansToDegrees;
		return angle < 0 ? angle + 360 : angle;
	}

	public static int[] parseInts(String[] values)
	{
		int[] ints = new int[values.length];
		for (int i = 0; i < values.length; i++)
		{
			ints[i] = Integer.parseInt(values[i]);
		}
		return ints;
	}
}
