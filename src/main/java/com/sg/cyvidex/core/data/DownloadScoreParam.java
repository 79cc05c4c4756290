package com.sg.cyvidex.core.data;

import java.util.List;

// The ranking list as the ranking server sends it, with the player's own place in it
public class DownloadScoreParam
{
	private List<GRankingInfo> rankList;
	private int myRank;

	public List<GRankingInfo> getRankList()
	{
		return rankList;
	}

	public void setRankList(List<GRankingInfo> rankList)
	{
		this.rankList = rankList;
	}

	public int getMyRank()
	{
		return myRank;
	}

	public void setMyRank(int myRank)
	{
		this.myRank = myRank;
	}
}
