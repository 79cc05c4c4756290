/*
 * Static table of four player planes, each with a hit box and a list of shooting arguments for
 * each weapon level from 0 to 4. load fills the table from a data stream. The getters pick the row
 * for the current plane and weapon level in GameState, and applyToPlayer copies both onto the
 * battle's player plane.
 */
package com.game;

import java.io.DataInputStream;

public class UserTable {
	private static UserTable[] users;
	private int[][] hitBoxes;
	private int[][] shootArgs;

	public UserTable() {
		this.hitBoxes = new int[5][4];
		this.shootArgs = new int[5][];
	}

	public static void load(DataInputStream dis) {
		try {
			// The leading short is read and skipped.
			dis.readShort();
			UserTable.users = new UserTable[4];
			for (int i = 0; i < UserTable.users.length; ++i) {
				UserTable.users[i] = new UserTable();
				for (int j = 0; j < 5; ++j) {
					// Each hit box is four shorts, stored in the order they are read.
					UserTable.users[i].hitBoxes[j][0] = dis.readShort();
					UserTable.users[i].hitBoxes[j][1] = dis.readShort();
					UserTable.users[i].hitBoxes[j][2] = dis.readShort();
					UserTable.users[i].hitBoxes[j][3] = dis.readShort();
					// Shooting arguments arrive as a length-prefixed UTF-8 string, which is split
					// on commas and passed to Geometry.parseInts.
					final byte[] buf = new byte[dis.readShort()];
					dis.readFully(buf);
					final String s = new String(buf, "UTF-8");
					final String[] parts = TextUtils.split(s, ",");
					UserTable.users[i].shootArgs[j] = Geometry.parseInts(parts);
				}
			}
		} catch (Exception ex) {
			// On error, only the message is printed; planes not yet read stay null.
			System.err.println("read user error!");
		}
	}

	public static int[] getCurrentHitBox() {
		// The weapon level is used as the row index, so it must be from 0 to 4.
		return getCurrent().hitBoxes[GameState.getWeaponLevel()];
	}

	public static UserTable getCurrent() {
		// The plane index must be from 0 to 3 to match the four loaded planes.
		return UserTable.users[GameState.getPlane()];
	}

	public static int[] getCurrentShootArgs() {
		return getCurrent().shootArgs[GameState.getWeaponLevel()];
	}

	public static void applyToPlayer() {
		final UserPlane u = Battle.getPlayer();
		u.setHitBox(0, getCurrentHitBox());
		u.setShootArgs(getCurrentShootArgs());
	}
}
