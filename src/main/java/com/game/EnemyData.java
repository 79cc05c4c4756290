package com.game;

import java.io.DataInputStream;

// The enemy table (db/enemy.dat): short N, then N rows of
// boolean boss; short animation (enemy or boss row of AnimationData); string pattern ("" none); int hp;
// byte drop (goods type, -1 none); short crystals; int score. Strings are short length + UTF-8.
public class EnemyData {
	private static EnemyData[] enemies;
	private boolean boss;
	private int animation;
	private String pattern;
	private int hp;
	private int drop;
	private int crystals;
	private int score;

	public static EnemyData get(final int model) {
		// There is no bounds check: model must be below the row count read by loadAll.
		return EnemyData.enemies[model];
	}

	public static void loadAll(final DataInputStream in) {
		try {
			// On any read error the rows read so far stay and the rest of the array stays null;
			// only a message is printed.
			int count = in.readShort();
			EnemyData.enemies = new EnemyData[count];
			for (int i = 0; i < count; ++i) {
				EnemyData e = EnemyData.enemies[i] = new EnemyData();
				e.boss = in.readBoolean();
				e.animation = in.readShort();
				byte[] buf = new byte[in.readShort()];
				in.readFully(buf);
				// An empty pattern is stored as null, not as "".
				e.pattern = buf.length == 0 ? null : new String(buf, "UTF-8");
				e.hp = in.readInt();
				// readByte keeps the sign, so the table's -1 for "no drop" stays -1.
				e.drop = in.readByte();
				e.crystals = in.readShort();
				e.score = in.readInt();
			}
		} catch (Exception ex) {
			System.out.println("read enemy error!");
		}
	}

	public boolean isBoss() {
		return this.boss;
	}

	public int getAnimation() {
		return this.animation;
	}

	public String getPattern() {
		return this.pattern;
	}

	public int getHp() {
		return this.hp;
	}

	public int getDrop() {
		return this.drop;
	}

	public int getCrystals() {
		return this.crystals;
	}

	public int getScore() {
		return this.score;
	}
}
