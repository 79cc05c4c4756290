package com.game;

import com.badlogic.gdx.files.FileHandle;

// One record of a wave map (data/map/NN.map): a line of
// pos waitPrev model num x y delay offX offY waitTime action
// pos in 1/60-s frames of battle time; waitPrev 1 = wait for the enemy layer to empty; model = EnemyData row;
// num units (a Wave if > 1); x 0..520, y (negative = above the screen); delay (s, one unit); per-unit offX, offY
// and waitTime (s); action = eventID of eScript.json.
public class MapObject {
	static final AssetLoader loader = new AssetLoader() {
		@Override
		public Object load(String fileName, FileHandle file) {
			// One record per line, kept in file order.
			String[] lines = GameResources.readLines(file);
			MapObject[] records = new MapObject[lines.length];
			for (int i = 0; i < lines.length; ++i) {
				// Fields are split on " ". A line with fewer than 11 fields, or a bad number,
				// throws while parsing.
				String[] f = TextUtils.split(lines[i], " ");
				MapObject m = records[i] = new MapObject();
				m.pos = Integer.parseInt(f[0]);
				// Only "1" sets waitPrev. Any other text means no wait.
				m.waitPrev = f[1].equals("1");
				m.model = Integer.parseInt(f[2]);
				m.num = Integer.parseInt(f[3]);
				m.x = Integer.parseInt(f[4]);
				m.y = Integer.parseInt(f[5]);
				m.delay = Float.parseFloat(f[6]);
				m.offX = Integer.parseInt(f[7]);
				m.offY = Integer.parseInt(f[8]);
				m.waitTime = Float.parseFloat(f[9]);
				// action is kept as raw text, the eventID itself.
				m.action = f[10];
			}
			return records;
		}
	};
	private int pos;
	private boolean waitPrev;
	private int model;
	private int num;
	private int x;
	private int y;
	private float delay;
	private int offX;
	private int offY;
	private float waitTime;
	private String action;

	public int getPos() {
		return this.pos;
	}

	public boolean isWaitPrev() {
		return this.waitPrev;
	}

	public int getModel() {
		return this.model;
	}

	public int getNum() {
		return this.num;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public float getDelay() {
		return this.delay;
	}

	public int getOffX() {
		return this.offX;
	}

	public int getOffY() {
		return this.offY;
	}

	public float getWaitTime() {
		return this.waitTime;
	}

	public String getAction() {
		return this.action;
	}
}
