package com.game;

// The ranking list as RankScreen opens it, once the player has a nickname or an account
public class RankUpScene extends RankingScreen
{
	public RankUpScene()
	{
		super(RANKING);
	}
}
