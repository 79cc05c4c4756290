package com.game;

import java.io.DataInputStream;
import java.io.IOException;

// The look of enemies and bosses (db/animation.dat): short N, N enemy rows, short M, M boss rows; a row is
// string group (animation resource); string animation ("" none); boxes hit boxes; string death particle;
// byte n + n strings frame names (0 = none); boxes restored hit boxes (0 = none).
// boxes = byte n + n x short x, y, w, h. Strings are short length + UTF-8.
public class AnimationData {
	private static AnimationData[] enemies;
	private static AnimationData[] bosses;
	private String group;
	private String animation;
	private int[][] hitBoxes;
	private String deathParticle;
	private String[] frameNames;
	private int[][] restoredHitBoxes;

	public static AnimationData getEnemy(final int index) {
		return AnimationData.enemies[index];
	}

	public static AnimationData getBoss(final int index) {
		return AnimationData.bosses[index];
	}

	/**
	 * Any read error is only printed. If the enemy rows load but the boss rows fail, bosses stays
	 * as it was, null on first load.
	 */
	public static void loadAll(final DataInputStream in) {
		try {
			AnimationData.enemies = readRows(in);
			AnimationData.bosses = readRows(in);
		} catch (Exception ex) {
			System.out.println("read animation error!");
		}
	}

	private static AnimationData[] readRows(final DataInputStream in) throws IOException {
		// The count is a signed short, so at most 32767 rows.
		AnimationData[] rows = new AnimationData[in.readShort()];
		for (int i = 0; i < rows.length; ++i) {
			AnimationData a = rows[i] = new AnimationData();
			a.group = readString(in);
			a.animation = readString(in);
			// The empty string stands for no animation, so getAnimation returns null for it.
			if (a.animation.length() == 0)
				a.animation = null;
			a.hitBoxes = readBoxes(in);
			a.deathParticle = readString(in);
			int count = in.readByte();
			// A count of 0 or below leaves frameNames null.
			if (count > 0) {
				a.frameNames = new String[count];
				for (int j = 0; j < count; ++j)
					a.frameNames[j] = readString(in);
			}
			a.restoredHitBoxes = readBoxes(in);
		}
		return rows;
	}

	private static String readString(final DataInputStream in) throws IOException {
		// The length is a signed short, so strings longer than 32767 bytes cannot be read.
		byte[] buf = new byte[in.readShort()];
		in.readFully(buf);
		return new String(buf, "UTF-8");
	}

	private static int[][] readBoxes(final DataInputStream in) throws IOException {
		int count = in.readByte();
		// No boxes gives null rather than an empty array, so getHitBoxes and getRestoredHitBoxes
		// can return null.
		if (count == 0)
			return null;
		int[][] boxes = new int[count][4];
		for (int i = 0; i < count; ++i)
			for (int j = 0; j < 4; ++j)
				boxes[i][j] = in.readShort();
		return boxes;
	}

	public String getGroup() {
		return this.group;
	}

	public String getAnimation() {
		return this.animation;
	}

	public int[][] getHitBoxes() {
		return this.hitBoxes;
	}

	public String getDeathParticle() {
		return this.deathParticle;
	}

	public String[] getFrameNames() {
		return this.frameNames;
	}

	public int[][] getRestoredHitBoxes() {
		return this.restoredHitBoxes;
	}
}
