package com.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UpgradeTable {
	public static UpgradeTable[] levels;
	private String[] names;
	private int level;
	private int[] values;

	public UpgradeTable() {
		names = new String[5];
		level = 0;
		values = new int[5];
	}

	public static UpgradeTable get(int level) {
		return levels[level];
	}

	public static void load(DataInputStream dis) {
		try {
			dis.readShort();
			UpgradeTable.levels = new UpgradeTable[6];
			for (int i = 0; i < UpgradeTable.levels.length; ++i) {
				UpgradeTable.levels[i] = new UpgradeTable();
				for (int j = 0; j < 5; ++j) {
					UpgradeTable.levels[i].values[j] = dis.readInt();
					final byte[] tmp = new byte[dis.readShort()];
					dis.readFully(tmp);
					UpgradeTable.levels[i].names[j] = new String(tmp, "UTF-8");
				}
			}
		} catch (Exception ex) {
			System.err.println("read upgrade error!");
		}
	}

	public static void save(DataOutputStream dos) throws IOException {
		for (UpgradeTable upgradeTable : UpgradeTable.levels) {
			dos.writeByte(upgradeTable.level);
		}
	}

	public static void loadLevels(DataInputStream inStream) throws IOException {
		for (UpgradeTable upgradeTable : UpgradeTable.levels) {
			upgradeTable.level = inStream.readByte();
		}
	}

	public static boolean isAllAtLeast(int lv) {
		boolean result = false;
		for (int i = 0; i < UpgradeTable.levels.length; ++i) {
			if (UpgradeTable.levels[i].level < lv) {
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
			this.level++;
			GameState.refreshAllStats();

			result = true;
		}

		return result;
	}
}
