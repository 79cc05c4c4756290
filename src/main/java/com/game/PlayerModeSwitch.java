/*
 * When run, lets the battle player shoot and starts its hits, or, when enable is false, only stops
 * its shooting.
 */
package com.game;

final class PlayerModeSwitch implements Runnable
{
	final boolean enable;

	PlayerModeSwitch(boolean enable)
	{
		this.enable=enable;
	}
	@Override
	public void run()
	{
		UserPlane player=Battle.getPlayer();
		if (enable)
		{
			player.setCanShoot(true);
			player.startHits();
		}
		else
		{
			player.setCanShoot(false);
		}
	}

}
