/*
 * A pooled pickup. init picks its sprite by type from a table and gives it a fixed 40x40 hit box
 * centred on its position. launch starts a delayed bounce movement held in moveAction.
 * launchWithPath queues a delay, a HomingCheck, a path that follows the player and a collect
 * callback. HomingCheck removes moveAction once the player is in range, so the follow path takes
 * over the motion.
 */
package com.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;

public class Goods extends Bullet
{
	Action flightAction;
	Action moveAction;

	/**
	 * Indexed by goods type: 0..5 are item ids and 6..8 are the crystal types used by spawnGoods.
	 */
	private static final String[] SPRITE_NAMES = new String[] {
			"jinbi06",
			"huoli02",
			"huoli03",
			"zhuanhuan05",
			"jiaxie04",
			"baoxian01",
			"jinbi06",
			"jinbi07",
			"jinbi08"
	};

	public Goods()
	{
		hitBoxes = new int[1][4];
	}

	public void launch(float delay, int moveType)
	{
		// speed gets a random whole number from 0 to 359, and accel gets a very large constant.
		// Both go to the bounce action along with the bounds values.
		moveSpeed = moveType;
		speed = MathUtils.random(0, 359);
		accel = 9.999999E06f;
		Action bounce = BounceMoveAction.create(
					moveType,
					speed,
					accel,
					0.0f,
					0.0f,
					680.0f,
					GMain.designHeight,
					null);
		moveAction = Actions.sequence(Actions.delay(delay), bounce);
		addAction(moveAction);
	}

	private static ActorCallback collectCallback = new GoodsCollectCallback();

	private static Action createCollectAction()
	{
		return ActionBuilder.build(collectCallback);
	}

	private static Action createHomingAction(UserPlane player, int radius)
	{
		return ActionBuilder.build(new HomingCheck(player, radius));
	}

	public void launchWithPath(float delay, int radius, int pathId)
	{
		UserPlane player = Battle.getPlayer();
		Action homing = createHomingAction(player, radius);
		Action path = FollowAction.follow(player, 0.0f, -20.0f, pathId);
		Action collect = createCollectAction();
		// The order matters: the homing step removes the bounce movement before the follow path
		// runs, and the collect callback comes last.
		flightAction = Actions.sequence(Actions.delay(delay), homing, path, collect);
		addAction(flightAction);
	}

	public void setHitBox(int x, int y, int width, int height)
	{
		hitBoxes[0][0] = x;
		hitBoxes[0][1] = y;
		hitBoxes[0][2] = width;
		hitBoxes[0][3] = height;
	}

	public void setAction(Action action)
	{
		// Replaces the stored moveAction reference, which HomingCheck later removes.
		moveAction = action;
		addAction(moveAction);
	}

	@Override
	public void init(int type)
	{
		super.init(type);
		load(SPRITE_NAMES[type], "g_0");
		// The single box covers -20..20 on both axes around the item's position.
		setHitBox(-20, -20, 40, 40);
	}
}
