package com.game;

// Lets the same sound start again once 0.1 seconds have passed
final class SoundCooldownUpdater implements FrameTask
{
	@Override
	public boolean update(float dt)
	{
		// Keys are copied so entries can be removed inside the loop.
		for (String n : SoundManager.cooldowns.keys().toArray())
		{
			float v = SoundManager.cooldowns.get(n) + dt;
			if (v >= 0.1f)
			{
				SoundManager.cooldowns.remove(n);
			}
			else
			{
				SoundManager.cooldowns.put(n, v);
			}
		}
		// Never unregisters.
		return false;
	}
}
