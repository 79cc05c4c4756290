package com.game;

import java.io.DataInputStream;

public class UserTable {
	private static UserTable[] users;
	private int[][] stats;
	private int[][] bonuses;

	public UserTable() {
		this.stats = new int[5][4];
		this.bonuses = new int[5][];
	}

	public static void load(DataInputStream dis) {
		try {
			dis.readShort();
			UserTable.users = new UserTable[4];
			for (int i = 0; i < UserTable.users.length; ++i) {
				UserTable.users[i] = new UserTable();
				for (int j = 0; j < 5; ++j) {
					UserTable.users[i].stats[j][0] = dis.readShort();
					UserTable.users[i].stats[j][1] = dis.readShort();
					UserTable.users[i].stats[j][2] = dis.readShort();
					UserTable.users[i].stats[j][3] = dis.readShort();
					final byte[] buf = new byte[dis.readShort()];
					dis.readFully(buf);
					final String s = new String(buf, "UTF-8");
					final String[] slipted = TextUtils.split(s, ",");
					UserTable.users[i].bonuses[j] = Geometry.parseInts(slipted);
				}
			}
		} catch (Exception ex) {
			System.err.println("read user error!");
		}
	}

	public static int[] getCurrentStats() {
		return getCurrent().stats[GameState.getWeaponLevel()];
	}

	public static UserTable getCurrent() {
		return UserTable.users[GameState.getPlane()];
	}

	public static int[] getCurrentBonus() {
		return getCurrent().bonuses[GameState.getWeaponLevel()];
	}

	public static void applyToSave() {
		final UserPlane u = Battle.getPlayer();
		u.setHitBox(0, getCurrentStats());
		u.setShootArgs(getCurrentBonus());
	}
}
