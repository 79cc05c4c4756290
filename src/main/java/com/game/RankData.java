/*
 * Only static text arrays, fixed at load time. Each String array holds one message split into
 * lines, and names, scores and images are parallel arrays of 13 entries, where index i in all
 * three describes one rival.
 */
package com.game;

// The game's fixed texts and the rivals of the ranking table
final class RankData
{
	// what unlocks plane i, shown when it is picked locked ("Unlock" is added to all but plane 1)
	static final String[] planeNames = { "", "Clear stage 1 to get this plane", "Reach stage 7 with every part at Lv2 to ",
		"Reach stage 11 with every part at Lv3 to " };

	static final String[] firstPageText = { "An alien fleet has reached Earth.", "Our cities fall one by one." };
	static final String[] secondPageText = { "One squadron is left.", "Take off, pilot, and strike back!" };
	static final String[] introText = { "The last invader has fallen.", "Earth is safe... for now.", "Ready to fly again, pilot?" };

	static final String[] storyLines = { "Commander, the invaders", "keep coming. Upgrade your", "plane and fight on!" };
	static final String[] unlockStory = { "Well done, pilot!", "A new plane joins the hangar." };
	static final String[] storyDialogMode = { "Spend crystals here to", "upgrade your plane's parts." };

	/**
	 * The number in each popupN name is part of the name only; the arrays are not in that numeric
	 * order, so refer to them by name.
	 */
	static final String[] popup3Lines = { "Drag anywhere to fly.", "Your plane fires by itself." };
	static final String[] popup10Lines = { "Shoot down the carriers", "to power up your guns." };
	static final String[] popup11Lines = { "Grab the crystals enemies drop", "and upgrade in the hangar." };
	static final String[] popup4Lines = { "Here is a free shield!", "Tap the shield button to use it." };
	static final String[] popup5Lines = { "Here is a free bomb!", "Tap the bomb button to use it." };
	static final String[] popup9Lines = { "Stage clear!", "Upgrade your plane for", "the battles ahead." };

	/**
	 * The gem amounts exist here only as text; nothing in this class ties them to a number.
	 */
	static final String[] dayOneReward = { "Congratulations! You've got 500 Gems!" };
	static final String[] dayFiveReward = { "Congratulations! You've got 1500 Gems!" };
	static final String[] daySixReward = { "Congratulations! You've got 2000 Gems!" };

	/**
	 * Keep the three arrays aligned: index 0 pairs Ace with 980000 and images[0], so a new rival
	 * needs an entry in each.
	 */
	static final String[] names = { "Ace", "Falcon", "Hawk", "Eagle", "Raven", "Condor", "Kestrel", "Osprey", "Harrier",
		"Swift", "Heron", "Sparrow", "Robin" };
	/**
	 * Scores fall from 980000 to 50000, so index order is already ranking order.
	 */
	static final int[] scores = { 980000, 860000, 750000, 640000, 550000, 460000, 380000, 310000, 250000, 190000,
		140000, 90000, 50000 };
	static final String[] images = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
}
