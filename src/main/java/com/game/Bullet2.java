package com.game;

import java.io.DataInputStream;

public class Bullet2 {
	private static Bullet2[] bullets;
	private String name;
	private boolean explodes;
	private int damage;
	private int speed;
	private int offsetX;
	private int offsetY;
	private int cooldown;
	private boolean piercing;
	private int type;
	
	public static Bullet2 get(final int index) {
		return Bullet2.bullets[index];
	}
	
	public static void loadAll(final DataInputStream in) {
		try {
			int count = in.readShort();
			Bullet2.bullets = new Bullet2[count];
			for (int i = 0; i < count; ++i) {
				Bullet2.bullets[i] = new Bullet2();
				Bullet2.bullets[i].type = in.readByte();
				byte[] buf = new byte[in.readShort()];
				in.readFully(buf);
				Bullet2.bullets[i].name = new String(buf, "UTF-8");
				Bullet2.bullets[i].offsetX = in.readShort();
				Bullet2.bullets[i].offsetY = in.readShort();
				Bullet2.bullets[i].speed = in.readShort();
				Bullet2.bullets[i].damage = in.readShort();
				Bullet2.bullets[i].piercing = in.readBoolean();
				Bullet2.bullets[i].explodes = in.readBoolean();
				Bullet2.bullets[i].cooldown = in.readShort();
			}
		} catch (Exception ex) {
			System.out.println("read bullet error!");
		}
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getDamage() {
		return this.damage;
	}
	
	public int getSpeed() {
		return this.speed;
	}
	
	public int getOffsetX() {
		return this.offsetX;
	}
	
	public int getOffsetY() {
		return this.offsetY;
	}
	
	public int getCooldown() {
		return this.cooldown;
	}
	
	public int getType() {
		return this.type;
	}
	
	public boolean isPiercing() {
		return this.piercing;
	}
}
