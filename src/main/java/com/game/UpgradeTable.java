/*
 * Static table of six upgradeable parts, each with five named values and a level from 0 to 5. load
 * reads the values and names from a data stream. loadLevels and save read and write one level byte
 * per part, so load must run first to create the parts. Upgrades raise a part's level and then
 * refresh all game stats.
 */
package com.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UpgradeTable {
	public static UpgradeTable[] parts;
	private String[] names;
	private int level;
	private int[] values;

	public UpgradeTable() {
		names = new String[5];
		level = 0;
		values = new int[5];
	}

	public static UpgradeTable get(int part) {
		return parts[part];
	}

	public static void load(DataInputStream dis) {
		try {
			// The leading short is read and discarded.
			dis.readShort();
			UpgradeTable.parts = new UpgradeTable[6];
			for (int i = 0; i < UpgradeTable.parts.length; ++i) {
				UpgradeTable.parts[i] = new UpgradeTable();
				for (int j = 0; j < 5; ++j) {
					UpgradeTable.parts[i].values[j] = dis.readInt();
					// Each name is stored as a short byte count followed by that many UTF-8 bytes.
					final byte[] tmp = new byte[dis.readShort()];
					dis.readFully(tmp);
					UpgradeTable.parts[i].names[j] = new String(tmp, "UTF-8");
				}
			}
		} catch (Exception ex) {
			// On any read error, only the message is printed; parts not yet built stay null in the
			// array.
			System.err.println("read upgrade error!");
		}
	}

	public static void save(DataOutputStream dos) throws IOException {
		for (UpgradeTable upgradeTable : UpgradeTable.parts) {
			dos.writeByte(upgradeTable.level);
		}
	}

	public static void loadLevels(DataInputStream inStream) throws IOException {
		for (UpgradeTable upgradeTable : UpgradeTable.parts) {
			upgradeTable.level = inStream.readByte();
		}
	}

	/**
	 * Returns true only if every part has a level of at least lv; for example, levels 5,5,3,5,5,5
	 * with lv 4 return false at the third part.
	 */
	public static boolean isAllAtLeast(int lv) {
		boolean result = false;
		for (int i = 0; i < UpgradeTable.parts.length; ++i) {
			if (UpgradeTable.parts[i].level < lv) {
				return result;
			}
		}

		result = true;

		return result;
	}

	public int getLevel() {
		return this.level;
	}

	public boolean upgradeToMax() {
		boolean result;
		if (this.level >= 5) {
			result = false;
		} else {
			// Jumps straight to level 5 from any lower level; returns false without a stats
			// refresh when the part is already at 5.
			this.level = 5;
			GameState.refreshAllStats();

			result = true;
		}

		return result;
	}

	public int getValue(int index) {
		return this.values[index];
	}

	public boolean upgradeOne() {
		boolean result;
		if (this.level >= 5) {
			result = false;
		} else {
			// Raises the level by one while it is below 5, so it never goes past the cap.
			this.level++;
			GameState.refreshAllStats();

			result = true;
		}

		return result;
	}
}
