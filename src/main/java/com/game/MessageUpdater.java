package com.game;

import com.sg.cyvidex.core.util.GMessage;

// Each frame, on the game's thread, turns the platform's answer to a pay request (GMessage.success() or fail(),
// which may come from another thread) into GMessage.sendSuccess() or sendFail()
public class MessageUpdater implements FrameTask
{
	@Override
	public boolean update(float dt)
	{
		if (GMessage.sendST == GMessage.SEED_ST_SUCCESS)
		{
			GMessage.sendST = GMessage.SEED_ST_EMPTY;
			GMessage.sendSuccess();
		}
		else if (GMessage.sendST == GMessage.SEED_ST_FAIL)
		{
			GMessage.sendST = GMessage.SEED_ST_EMPTY;
			GMessage.sendFail();
		}
		return false;
	}
}
