/*
 * Keeps a static table of achievements read from a binary stream, plus each entry's unlocked and
 * claimed flags. loadAll builds the table and must run before any other static method, since they
 * all index the array. saveAll and loadState store and restore only the two flags per entry, in
 * table order. unlock queues a hint only on the first unlock, and claim grants its reward only
 * once.
 */
package com.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Achievement {
	/**
	 * Stays null until loadAll runs, so any static method called earlier throws a
	 * NullPointerException.
	 */
	private static Achievement[] achievements;
	private String title;
	private String description;
	/**
	 * Reward code shared by claim and getRewardText: 0 gives gold, 3 a shield, 4 a life, and 1, 2
	 * or 5 a bomb. Any other value grants nothing and shows an empty string.
	 */
	private int rewardType;
	private int amount;
	private boolean claimed;
	private boolean unlocked;
	
	/**
	 * Counts entries that are unlocked but not yet claimed.
	 */
	public static int countUnclaimed() {
		int count = 0;
		for (int i = 0; i < Achievement.achievements.length; ++i) {
			if (Achievement.achievements[i].isUnlocked() && !Achievement.achievements[i].isClaimed()) {
				++count;
			}
		}
		return count;
	}
	
	public static void unlock(final int index) {
		// The guard makes repeat unlocks do nothing, so the hint is queued once per achievement.
		// An out-of-range index throws.
		if (!Achievement.achievements[index].isUnlocked()) {
			Achievement.achievements[index].setUnlocked(true);
			ShopPanels.queueHint(index);
		}
	}
	
	public static void loadAll(final DataInputStream in) {
		// Layout: a short count, then for each entry a length-prefixed UTF-8 title and
		// description, a reward byte and a short amount. If any read fails, the message is printed
		// and the slots not yet read stay null.
		try {
			Achievement.achievements = new Achievement[in.readShort()];
			for (int i = 0; i < Achievement.achievements.length; ++i) {
				Achievement.achievements[i] = new Achievement();
				byte[] buf = new byte[in.readShort()];
				in.readFully(buf);
				Achievement.achievements[i].title = new String(buf, "UTF-8");
				byte[] buf2 = new byte[in.readShort()];
				in.readFully(buf2);
				Achievement.achievements[i].description = new String(buf2, "UTF-8");
				Achievement.achievements[i].rewardType = in.readByte();
				Achievement.achievements[i].amount = in.readShort();
			}
		} catch (Exception ex) {
			System.out.println("read achieve error!");
		}
	}
	
	/**
	 * Writes two booleans per entry in table order. This is the layout loadState reads back, so
	 * both sides depend on the same table length from loadAll.
	 */
	public static void saveAll(final DataOutputStream out) throws IOException {
		Achievement[] array;
		for (int length = (array = Achievement.achievements).length, i = 0; i < length; ++i) {
			final Achievement a = array[i];
			out.writeBoolean(a.isUnlocked());
			out.writeBoolean(a.isClaimed());
		}
	}
	
	public static int countUnlocked() {
		int count = 0;
		for (int i = 0; i < Achievement.achievements.length; ++i) {
			if (Achievement.achievements[i].isUnlocked()) {
				++count;
			}
		}
		return count;
	}
	
	public static Achievement get(final int index) {
		return Achievement.achievements[index];
	}
	
	public static void loadState(final DataInputStream in) throws IOException {
		Achievement[] array;
		for (int length = (array = Achievement.achievements).length, i = 0; i < length; ++i) {
			final Achievement a = array[i];
			a.setUnlocked(in.readBoolean());
			// Assigns the field directly, bypassing claim, so restoring saved state grants no
			// rewards.
			a.claimed = in.readBoolean();
		}
	}
	
	public static int count() {
		return Achievement.achievements.length;
	}
	
	public void setUnlocked(final boolean b) {
		this.unlocked = b;
	}
	
	/**
	 * Marks the entry claimed before granting the reward, so a second call grants nothing. It does
	 * not check whether the entry is unlocked.
	 */
	public void claim() {
		if (this.claimed) {
			return;
		}
		this.claimed = true;
		switch (this.rewardType) {
		case 0: {
			// Only this branch uses amount; the other rewards always give one item.
			GameState.addGold(this.amount);
			break;
		}
		case 3: {
			GameState.addShield();
			break;
		}
		case 1:
		case 2:
		case 5: {
			GameState.addBomb();
			break;
		}
		case 4: {
			GameState.increaseLives();
			break;
		}
		}
	}
	
	public String getRewardText() {
		String rew = "";
		switch (this.rewardType) {
		case 0: {
			// For example, type 0 with amount 50 gives "Gem*50".
			rew = "Gem*" + this.amount;
			break;
		}
		case 3: {
			rew = "Shield*1";
			break;
		}
		case 1:
		case 2:
		case 5: {
			rew = "Bomb*1";
			break;
		}
		case 4: {
			rew = "Life*1";
			break;
		}
		}
		return rew;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public boolean isClaimed() {
		return this.claimed;
	}
	
	public boolean isUnlocked() {
		return this.unlocked;
	}
}
