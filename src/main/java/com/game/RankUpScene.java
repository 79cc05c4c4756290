package com.game;

// The ranking list as NicknameScreen opens it, once the player has a nickname or an account
public class RankUpScene extends RankingScreen
{
	/**
	 * Uses RANKING, the same scene number the main menu's ranking uses.
	 */
	public RankUpScene()
	{
		super(RANKING);
	}
}
