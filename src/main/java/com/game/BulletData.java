/*
 * Loads a static, read-only table of bullet definitions from a binary stream and serves them by
 * index. The layout is a short count, then for each entry a type byte, a length-prefixed UTF-8
 * name, four shorts, two booleans and a short damage level.
 */
package com.game;

import java.io.DataInputStream;

public class BulletData {
	private static BulletData[] bullets;
	private String name;
	private boolean explodes;
	private int hitHeight;
	private int hitWidth;
	private int offsetX;
	private int offsetY;
	private int damageLevel;
	private boolean autoRotate;
	private int type;
	
	public static BulletData get(final int index) {
		return BulletData.bullets[index];
	}
	
	public static void loadAll(final DataInputStream in) {
		try {
			int count = in.readShort();
			BulletData.bullets = new BulletData[count];
			for (int i = 0; i < count; ++i) {
				BulletData.bullets[i] = new BulletData();
				// The read order differs from the field declaration order and must match the
				// stream exactly: type, name, offsetX, offsetY, hitWidth, hitHeight, autoRotate,
				// explodes, damageLevel.
				BulletData.bullets[i].type = in.readByte();
				byte[] buf = new byte[in.readShort()];
				in.readFully(buf);
				BulletData.bullets[i].name = new String(buf, "UTF-8");
				BulletData.bullets[i].offsetX = in.readShort();
				BulletData.bullets[i].offsetY = in.readShort();
				BulletData.bullets[i].hitWidth = in.readShort();
				BulletData.bullets[i].hitHeight = in.readShort();
				BulletData.bullets[i].autoRotate = in.readBoolean();
				BulletData.bullets[i].explodes = in.readBoolean();
				BulletData.bullets[i].damageLevel = in.readShort();
			}
		} catch (Exception ex) {
			System.out.println("read bullet error!");
		}
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getHitHeight() {
		return this.hitHeight;
	}
	
	public int getHitWidth() {
		return this.hitWidth;
	}
	
	public int getOffsetX() {
		return this.offsetX;
	}
	
	public int getOffsetY() {
		return this.offsetY;
	}
	
	public int getDamageLevel() {
		return this.damageLevel;
	}
	
	public int getType() {
		return this.type;
	}
	
	public boolean isAutoRotate() {
		return this.autoRotate;
	}
}
