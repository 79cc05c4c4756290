package com.sg.cyvidex.core.data;

// One place of the ranking list: the player's name, score and picture
public class GRankingInfo
{
	private final String name;
	private final int score;
	private final String image;

	public GRankingInfo(String name, int score, String image)
	{
		this.name = name;
		this.score = score;
		this.image = image;
	}

	public String getName()
	{
		return name;
	}

	public int getScore()
	{
		return score;
	}

	public String getImage()
	{
		return image;
	}
}
