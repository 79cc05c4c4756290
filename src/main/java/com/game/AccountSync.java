package com.game;

import com.badlogic.gdx.Gdx;

// Stand-in for the online account sync (the game's ranking server, which this build does not have). The game
// calls it only for a player with an account, and nothing here gives the player one, so it has nothing to do.
public final class AccountSync
{
	public static void sync(boolean upload, boolean download)
	{
		Gdx.app.log("account", "no account server: nothing synced for " + GameState.getAccountId());
	}
}
