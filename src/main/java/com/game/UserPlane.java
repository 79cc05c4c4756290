/*
 * Drives the player's plane. It picks a plane type, loads its animation and escort wings, and
 * manages weapon level, the power and transform timer, the shield blink timer, the entry sequence,
 * pickups and being hit. Every position change adds into static movement totals. Each frame,
 * update pushes those totals into a ten-slot ring buffer, and each wing replays them a few frames
 * later. init must run with the plane already inside a parent group, because createWings adds the
 * wings to that parent. setupContainer must run before selectPlane, because the shield and
 * transform effects are added to its container.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.sg.cyvidex.GMain;

public class UserPlane extends Creature {
	/**
	 * Static flag, true from respawn until the entry timer runs out. The tick then clears it and
	 * resumes firing.
	 */
	protected static boolean entering;
	/**
	 * One static group of effects shared by the plane. setupContainer puts it in the container, so
	 * effects added at (0,0) follow the plane.
	 */
	protected static BlendGroup effectLayer;
	/**
	 * Seconds left at weapon level 4. tickPowerTimer counts it down, and when it expires the plane
	 * drops to level 3.
	 */
	protected float powerTimer;
	/**
	 * While this is positive, each frame turns enemy bullets into crystals.
	 */
	protected float bulletClearTimer;
	protected int[] shootArgs;
	protected float entryTimer;
	protected EffectActor superEffect;
	protected EffectActor shieldEffect;
	protected boolean transformed;
	protected EffectActor transformLeftEffect;
	protected EffectActor transformRightEffect;
	/**
	 * Seconds of protection. hasShield reads it and blinkShield fades the plane while it runs.
	 */
	protected float shieldTimer;
	protected Group container;
	protected Wing[] wings;
	protected boolean canShoot;
	protected float baseX;
	protected float baseY;
	/**
	 * Movement accumulated since the last followTrail, which records it and resets it to zero.
	 */
	private static float moveDx;
	private static float moveDy;
	private static int dataCount;
	private static int historyIndex;
	/**
	 * One entry per wing slot: the replay delay in frames and the offset from the plane. With six
	 * entries, the power level must not exceed 6.
	 */
	private static final int[] wingDelays;
	private static final int[] wingOffsetX;
	private static final int[] wingOffsetY;
	/**
	 * Ring buffer of the last ten frames of movement, indexed by historyIndex.
	 */
	private static float[] historyDx;
	private static float[] historyDy;
	/**
	 * Indexed by plane type, so selectPlane accepts only 0 to 3.
	 */
	public static final String[] planeNames;
	static {
		UserPlane.effectLayer = new BlendGroup();
		wingDelays = new int[] { 2, 2, 4, 4, 3, 3 };
		wingOffsetX = new int[] { -60, 60, -80, 80, -45, 45 };
		wingOffsetY = new int[] { -15, -15, 25, 25, 55, 55 };
		historyDx = new float[10];
		historyDy = new float[10];
		planeNames = new String[] { "airplane", "airplane2", "airplane3", "zuheji" };
	}
	
	public UserPlane() {
		this.canShoot = true;
		this.baseX = 0.0f;
		this.baseY = 0.0f;
		// A single hit box slot, filled from UserTable in selectPlane.
		this.hitBoxes = new int[1][];
	}
	
	/**
	 * Stops all hits and sets the hit texture from the first shoot argument, but only for types 0
	 * and 3. It does not restart firing, so callers follow it with startHits.
	 */
	final void startFiring() {
		this.stopHits();
		this.clearHitTextures();
		switch (this.typeId) {
		case 0:
			this.setHitTexture("user_fire", new int[] { this.shootArgs[0] });
			break;
		case 3:
			this.setHitTexture("user_firedian", new int[] { this.shootArgs[0] });
			break;
		}
	}
	
	/**
	 * Frozen while shooting is disabled. Once the timer reaches zero at level 4, the plane drops
	 * to level 3 and the transformation ends.
	 */
	private void tickPowerTimer() {
		if (this.canShoot) {
			if (this.powerTimer > 0.0f) {
				this.powerTimer -= Gdx.graphics.getDeltaTime();
			} else if (GameState.getWeaponLevel() == 4) {
				GameState.setWeaponLevel(3);
				this.setTransformed(false);
			}
		}
	}
	
	/**
	 * The last active frame can leave the timer slightly negative, which ends the effect on the
	 * next call.
	 */
	private void tickBulletClearTimer() {
		if (this.bulletClearTimer <= 0.0f) {
			return;
		}
		if (this.bulletClearTimer > 0.0f) {
			Battle.bulletsToCrystals();
			this.bulletClearTimer -= Gdx.graphics.getDeltaTime();
		}
		LevelManager.setVisible(true);
	}
	
	/**
	 * Firing stays stopped during the entry glide and restarts only when this timer runs out.
	 */
	private void tickEntryTimer() {
		if (UserPlane.entering) {
			if (this.entryTimer > 0.0f) {
				this.entryTimer -= Gdx.graphics.getDeltaTime();
			} else {
				UserPlane.entering = false;
				this.startHits();
			}
		}
	}
	
	private void addFlameAnimation() {
		TextureAtlas atlas = AtlasLoader.load("core.pack");
		RegionAnimation animation = new RegionAnimation(0.05f, atlas.getRegions(), 2);
		animation.setPosition(-11.0f, -7.0f);
		this.container.addActor(animation);
	}
	
	@Override
	public void startHits() {
		// Firing cannot start while shooting is disabled.
		if (!this.canShoot) {
			System.out.println("UserPlane isAlive");
			return;
		}
		// Starts the plane's own patterns with shootArgs, then each wing's patterns.
		super.startHitsAt(this.shootArgs);
		Wing[] array;
		for (int length = (array = this.wings).length, i = 0; i < length; ++i) {
			array[i].startHits();
		}
	}
	
	@Override
	public void stopHits() {
		super.stopHits();
		System.out.println("--------UserPlane stopShoot 1");
		// wings is null before createWings and after removeWings.
		if (this.wings != null) {
			Wing[] array;
			for (int length = (array = this.wings).length, i = 0; i < length; ++i) {
				array[i].stopHits();
			}
		}
	}
	
	/**
	 * Unlocks achievement 6, plays the explosion and drops goods. If a life remains, one is spent
	 * and the plane respawns with its wings snapped back into formation. Otherwise hp goes to 0,
	 * the supply dialog opens and the plane is parked outside the design height.
	 */
	public void explode() {
		Achievement.unlock(6);
		Battle.addParticle("boom_m", Battle.getBottomLayer(), this.getX(), this.getY(), false);
		this.stopHits();
		this.setVisible(false);
		SoundManager.playSound("boom_m.mp3");
		this.dropGoodsOfType(3);
		if (GameState.getLives() > 0) {
			GameState.decrementLives();
			this.dropGoodsOfType(1);
			this.dropGoodsOfType(1);
			PlayHud.refreshLives();
			this.respawn();
			this.refreshShield();
			this.resetWingPositions();
		} else {
			this.spawnGoods(new int[] { 100 });
			this.dropGoodsOfType(2);
			this.setHp(0);
			ShopPanels.openSupplyDialog(4, null);
			this.setPosition(340.0f, GMain.designHeight + 100);
		}
	}
	
	/**
	 * The shake, the full-screen hit particle and the vibration always play. A shield is spent
	 * only if one is in stock, giving a 3-second blink and 1 second of bullet clearing. Returns
	 * false when no shield is left.
	 */
	public boolean tryUseShield() {
		boolean result = true;
		this.addAction(ShakeAction.create(0.5f, LayerType.sprite));
		EffectActor hitEffect = Battle.addParticle("user_hited", Battle.getEffectsLayer(), 240.0f, 424.0f, false);
		hitEffect.setTransform(true);
		// Scales the effect to the screen height. For example, a designHeight of 800 gives a scale
		// of 1.
		hitEffect.setScaleY(GMain.designHeight * 1.0f / 800.0f);
		BackKeyState.vibrate(new long[] { 100L, 500L }, -1);
		if (GameState.getShields() > 0) {
			GameState.useShield();
			this.updateShield();
			this.showShieldEffect();
			this.setShieldTimer(3.0f);
			this.setBulletClearTimer(1.0f);
			Battle.addParticle("useshield", Battle.getBottomLayer(), this.getX(), this.getY(), false);
			SoundManager.playSound("shield.mp3");
		} else {
			result = false;
		}
		return result;
	}
	
	public boolean isShootEnabled() {
		return this.canShoot;
	}
	
	public void removeShieldEffect() {
		if (this.shieldEffect != null) {
			this.shieldEffect.free();
			this.shieldEffect = null;
		}
	}
	
	public float getPowerTimer() {
		return this.powerTimer;
	}
	
	/**
	 * The plane's layer goes into the front group. The container goes into the back group and
	 * holds the shared effect layer, the flame and the shield particle. syncContainer keeps it
	 * aligned with the plane.
	 */
	public void setupContainer() {
		Battle.getFrontGroup().addActor(this.layer);
		this.container = new Group();
		this.container.setPosition(this.getX(), this.getY());
		this.container.addActor(UserPlane.effectLayer);
		Battle.getBackGroup().addActor(this.container);
		this.addFlameAnimation();
		this.updateShield();
	}
	
	/**
	 * Creates one wing per power level. For type 3, the wing type is i/2, giving 0,0,1,1,2,2. Only
	 * wing type 0 at an even index is mirrored. For example, typeId 0 with i=2 gives a mirrored
	 * wing, and typeId 3 with i=1 gives type 0 unmirrored. The trail is cleared so new wings do
	 * not replay old movement.
	 */
	public void createWings() {
		int count = GameState.getPowerLevel();
		this.wings = new Wing[count];
		for (int i = 0; i < count; ++i) {
			this.wings[i] = new Wing();
			short type = this.typeId;
			if (this.typeId == 3) {
				type = (short) (i / 2);
			}
			boolean left = true;
			if (type != 0 || i % 2 != 0) {
				left = false;
			}
			this.wings[i].setup(type, left);
			final float x = this.getX() + UserPlane.wingOffsetX[i];
			final float y = this.getY() + UserPlane.wingOffsetY[i];
			this.wings[i].setPosition(x, y);
			this.getParent().addActor(this.wings[i]);
		}
		UserPlane.dataCount = 0;
		UserPlane.historyIndex = 0;
		UserPlane.moveDy = 0.0f;
		UserPlane.moveDx = 0.0f;
	}
	
	public boolean isEntering() {
		return UserPlane.entering;
	}
	
	public boolean hasShield() {
		return this.shieldTimer > 0.0f;
	}
	
	public void syncContainer() {
		this.container.setPosition(this.getX(), this.getY());
	}
	
	public void dropAndReenter() {
		// The centre of a 480-wide view, adjusted for the sprite layer's scroll. For example, a
		// layer x of -100 gives 340.
		final int midX = (int) (-LayerType.sprite.getGroup().getX()) + 240;
		// A zero move returns the plane to its idle animation before the scripted flight.
		this.moveClamped(0.0f, 0.0f);
		Battle.setBossMode(false);
		this.clearActions();
		// Falls to y -150 over 1 second, waits 2.5 seconds, jumps to (midX, 948), then glides down
		// by 382 to y 566.
		this.addAction(Actions.sequence(Actions.moveTo(this.getX(), -150.0f, 1.0f, Interpolation.pow2In), Actions.delay(2.5f), Actions.moveTo((float) midX, 948.0f), Actions.moveBy(0.0f, -382.0f, 1.0f, Interpolation.pow3Out)));
	}
	
	public void flyOffScreen() {
		Battle.setBossMode(false);
		this.clearActions();
		this.addAction(Actions.moveTo(this.getX(), -500.0f, 1.5f, Interpolation.pow2In));
	}
	
	// Wings replay the plane's recorded movement, each with its own frame delay.
	public void followTrail() {
		// Counts how many slots hold real data, up to ten.
		if (UserPlane.dataCount < 10) {
			++UserPlane.dataCount;
		}
		UserPlane.historyDx[UserPlane.historyIndex] = UserPlane.moveDx;
		UserPlane.historyDy[UserPlane.historyIndex] = UserPlane.moveDy;
		UserPlane.moveDy = 0.0f;
		UserPlane.moveDx = 0.0f;
		UserPlane.historyIndex = (UserPlane.historyIndex + 1) % 10;
		for (int i = 0; i < this.wings.length; ++i) {
			int delay = UserPlane.wingDelays[i];
			// A wing stays still until enough frames are recorded for its delay.
			if (delay > UserPlane.dataCount) {
				System.out.println("dataCount:" + UserPlane.dataCount);
			} else {
				// historyIndex already points past this frame's slot, so a delay of d reads the
				// movement from d-1 frames ago. For example, if this frame wrote slot 3,
				// historyIndex is 4 and a delay of 4 reads slot 0.
				int index = (UserPlane.historyIndex + 10 - delay) % 10;
				this.wings[i].moveBy(UserPlane.historyDx[index], UserPlane.historyDy[index]);
			}
		}
	}
	
	/**
	 * Resets hp, weapon level and plane type, then flies in from (340,948). The 3-second entry
	 * timer holds back firing, and 5 seconds of shield protect the plane during the glide.
	 */
	public void respawn() {
		UserPlane.entering = true;
		this.setVisible(true);
		this.setHp(100);
		GameState.resetWeaponLevel();
		this.selectPlane(GameState.getPlane());
		this.startFiring();
		this.play("g_3");
		this.setNextAnimation(null);
		this.resetTransform();
		this.setPosition(340.0f, 948.0f);
		Battle.scrollParallax(this, 1.0f);
		final DelayAction delayAction = Actions.delay(1.0f);
		// setPosition has just run, so the deltas are (0, -300): a 2-second glide to y 648 after a
		// 1-second pause.
		final MoveByAction moveAction = Actions.moveBy(340.0f - this.getX(), 648.0f - this.getY(), 2.0f, Interpolation.pow3Out);
		this.entryTimer = 3.0f;
		this.addAction(Actions.sequence(delayAction, moveAction));
		this.setShieldTimer(5.0f);
	}
	
	public void pickUp(final Goods goods) {
		// Dead or hidden planes ignore pickups.
		if (this.hp <= 0 || !this.isVisible()) {
			return;
		}
		int v = goods.getTypeId();
		BlendGroup layer = Battle.getBottomLayer();
		switch (v) {
		case 1:
			// At level 4 a power pickup only refills the timer. Otherwise raiseWeaponLevel returns
			// the new level, and reaching 4 transforms the plane.
			if (GameState.getWeaponLevel() == 4) {
				this.powerTimer = GameState.getMaxPower();
				break;
			} else if (GameState.raiseWeaponLevel() == 4) {
				this.powerTimer = GameState.getMaxPower();
				this.setTransformed(true);
				Battle.addParticle("powermax", Battle.getEffectsLayer(), 240.0f, GMain.designHeight / 2, false);
				SoundManager.playSound("levelmax" + MathUtils.random(1, 2) + ".mp3");
				break;
			} else {
				this.startFiring();
				this.startHits();
				Battle.addParticle("powerup", layer, this.getX(), this.getY(), false);
				SoundManager.playSound("powerup.mp3");
				break;
			}
		case 2:
			// This pickup jumps straight to level 3, or from 3 to 4 with transformation.
			if (GameState.getWeaponLevel() == 4) {
				this.powerTimer = GameState.getMaxPower();
				break;
			} else if (GameState.getWeaponLevel() < 3) {
				GameState.setWeaponLevel(3);
				this.startFiring();
				this.startHits();
				break;
			} else if (GameState.getWeaponLevel() == 3) {
				GameState.setWeaponLevel(4);
				this.powerTimer = GameState.getMaxPower();
				Battle.addParticle("powermax", Battle.getEffectsLayer(), 240.0f, GMain.designHeight / 2, false);
				SoundManager.playSound("levelmax" + MathUtils.random(1, 2) + ".mp3");
				this.setTransformed(true);
				SoundManager.playSound("powerup.mp3");
				break;
			} else {
				break;
			}
		case 3:
			Battle.addParticle("shieldup", layer, this.getX(), this.getY(), false);
			SoundManager.playSound("shield.mp3");
			GameState.addShield();
			break;
		case 4:
			Battle.addParticle("lifeup", layer, this.getX(), this.getY(), false);
			SoundManager.playSound("life.mp3");
			GameState.increaseLives();
			PlayHud.refreshLives();
			break;
		case 5:
			Battle.addParticle("bombup", layer, this.getX(), this.getY(), false);
			SoundManager.playSound("bomb.mp3");
			GameState.addBomb();
			break;
		case 6:
		case 7:
		case 8: {
			Battle.addParticleIfFree("getcrystal", UserPlane.effectLayer, 0.0f, 0.0f, false, true);
			SoundManager.playSound("crystal.mp3");
			// Crystal types 6, 7 and 8 give ratios 1, 2 and 3.
			GameState.addGoldWithRatio(v - 5);
			break;
		}
		}
		// Every item that is not a crystal, including unknown types, also plays the generic pickup
		// particle.
		if (v < 6 || v > 8) {
			Battle.addParticle("goods", UserPlane.effectLayer, 0.0f, 0.0f, false);
		}
	}
	
	/**
	 * Ignored when the enemy is null or friendly, or when the hit is dodgeable. At level 3 or
	 * above, the plane calls lowerWeaponLevel(3) and gets a 1-second shield. Below level 3 it
	 * explodes and deals (typeId+1)*100+100 damage to the enemy. For example, type 2 deals 400.
	 */
	public void onHit(final Creature enemy, final boolean dodgeable) {
		System.out.println("--------UserPlane  hitUserPlane");
		if (enemy != null && !enemy.isFriendly() && !dodgeable) {
			if (GameState.getWeaponLevel() >= 3) {
				final int preDropLevel = GameState.getWeaponLevel();
				GameState.lowerWeaponLevel(3);
				if (preDropLevel == 4) {
					// setTransformed restarts firing itself, so only the other branch calls
					// startFiring.
					this.setTransformed(false);
				} else {
					this.startFiring();
					this.startHits();
				}
				this.setShieldTimer(1.0f);
			} else {
				this.explode();
				enemy.damage((this.getTypeId() + 1) * 100 + 100);
			}
		}
	}
	
	public void removeWings() {
		if (this.wings != null) {
			Wing[] array;
			for (int length = (array = this.wings).length, i = 0; i < length; ++i) {
				array[i].destroy();
			}
			// Nulling the array lets stopHits skip the wings. setVisible and resetWingPositions
			// still need wings to be present.
			this.wings = null;
		}
	}
	
	public void refreshShield() {
		this.updateShield();
	}
	
	/**
	 * Unlike setTransformed(false), this plays no animation and does not restart firing.
	 */
	public void resetTransform() {
		this.transformed = false;
		this.powerTimer = 0.0f;
		if (this.transformLeftEffect != null) {
			this.transformLeftEffect.free();
			// Both effects are created and freed together, so checking one is enough.
			this.transformRightEffect.free();
			this.transformLeftEffect = null;
			this.transformRightEffect = null;
		}
	}
	
	/**
	 * Puts each wing back at its offset and clears the trail, so movement made before the snap is
	 * not replayed.
	 */
	public void resetWingPositions() {
		for (int i = 0; i < this.wings.length; ++i) {
			final float x = this.getX() + UserPlane.wingOffsetX[i];
			final float y = this.getY() + UserPlane.wingOffsetY[i];
			this.wings[i].setPosition(x, y);
		}
		UserPlane.dataCount = 0;
		UserPlane.historyIndex = 0;
		UserPlane.moveDy = 0.0f;
		UserPlane.moveDx = 0.0f;
	}
	
	public void blinkShield() {
		if (this.shieldTimer > 0.0f) {
			this.shieldTimer -= Gdx.graphics.getDeltaTime();
			this.shieldTimer = Math.max(0.0f, this.shieldTimer);
			// For example, a timer of 2.12 gives (int)42.4 % 10 = 2, then |5-2| = 3, so alpha is
			// 0.8. Alpha cycles between 0.5 and 1.0 every 0.5 seconds.
			int delta = Math.abs(5 - (int) (20.0f * this.shieldTimer) % 10);
			if (this.shieldTimer > 0.0f) {
				this.setColor(1.0f, 1.0f, 1.0f, delta / 10.0f + 0.5f);
			} else {
				// Full opacity is restored once the timer hits zero.
				this.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
	}
	
	public void updateShield() {
		// The null check stops a second persistent shield particle from being added. At zero
		// shields the particle is removed.
		if (GameState.getShields() > 0 && this.shieldEffect == null) {
			this.shieldEffect = Battle.addParticle("shield", this.container, 0.0f, 0.0f, true);
		}
		if (GameState.getShields() <= 0) {
			this.removeShieldEffect();
		}
	}
	
	public void showShieldEffect() {
		Battle.addParticle("useshield", UserPlane.effectLayer, 0.0f, 0.0f, false);
	}
	
	// Moves within the screen bounds and switches the banking animation by direction.
	public void moveClamped(final float dx, final float dy) {
		final float x = this.getX();
		final float y = this.getY();
		// Keeps x within 0 to 680. For example, x=670 with dx=20 moves by 10.
		final float clampedX = Math.max(-x, Math.min(dx, 680.0f - x));
		final float offsetX = StageManager.layerOf(LayerType.sprite).getX();
		float sx;
		if (Battle.isInBattle()) {
			// In battle, x stays inside the 480-wide window that the sprite layer's scroll shows.
			sx = Math.max(-offsetX - x, Math.min(dx, 480.0f - offsetX - x));
		} else {
			sx = clampedX;
		}
		// Keeps y within 0 to designHeight.
		float sy = Math.max(-y, Math.min(dy, GMain.designHeight - y));
		this.moveBy(sx, sy);
		String state = this.getName();
		// When the plane is not moving and the transform animation is not playing, the current
		// state plays through and then returns to idle, which is g_8 when transformed and g_3
		// otherwise.
		if (dx == 0.0f && dy == 0.0f && !state.equals("g_13")) {
			this.playWithMode(state, (byte) 3);
			String next = this.transformed ? "g_8" : "g_3";
			this.setNextAnimation(next);
		} else if (state.equals("g_3") || state.equals("g_8")) {
			if (dx < 0.0f) {
				String side = "g_4";
				String next2 = "g_5";
				if (this.transformed && this.typeId != 3) {
					side = "g_9";
					next2 = "g_10";
				}
				this.playWithMode(side, (byte) 2);
				this.setNextAnimation(next2);
			} else if (dx > 0.0f) {
				String side = "g_6";
				String next2 = "g_7";
				if (this.transformed && this.typeId != 3) {
					side = "g_11";
					next2 = "g_12";
				}
				this.playWithMode(side, (byte) 2);
				this.setNextAnimation(next2);
			}
		} else if (state.equals("g_5") || state.equals("g_10")) {
			if (dx > 0.0f) {
				String side = "g_4";
				String next2 = "g_3";
				if (this.transformed && this.typeId != 3) {
					side = "g_9";
					next2 = "g_8";
				}
				this.playWithMode(side, (byte) 3);
				this.setNextAnimation(next2);
			}
		} else if ((state.equals("g_7") || state.equals("g_12")) && dx < 0.0f) {
			String side = "g_6";
			String next2 = "g_3";
			if (this.transformed && this.typeId != 3) {
				side = "g_11";
				next2 = "g_8";
			}
			this.playWithMode(side, (byte) 3);
			this.setNextAnimation(next2);
		}
	}
	
	@Override
	public void init(final int level) {
		this.friendly = true;
		UserPlane.entering = false;
		this.transformed = false;
		this.setPosition(340.0f, 600.0f);
		this.setupContainer();
		this.selectPlane(level);
		this.setAttack(GameState.getHpPercent());
		this.setHp(100);
		this.maxHp = this.hp;
		this.setListener(new UserPlaneListener(this));
	}
	
	/**
	 * These totals are static and consumed once per frame by followTrail.
	 */
	public void accumulateMove(final float dx, final float dy) {
		UserPlane.moveDx += dx;
		UserPlane.moveDy += dy;
	}
	
	public void setShootArgs(final int[] array) {
		this.shootArgs = array;
	}
	
	/**
	 * Stops hits even when enabling, so startHits must be called afterwards to resume firing.
	 */
	public void setCanShoot(final boolean enabled) {
		System.out.println("--------UserPlane setCanShoot");
		this.canShoot = enabled;
		this.stopHits();
	}
	
	/**
	 * Adding or removing more than once has no effect, because the field tracks the single effect.
	 */
	public void setSuperEffect(final boolean withEffect) {
		if (withEffect && this.superEffect == null) {
			this.superEffect = Battle.addParticle("super", UserPlane.effectLayer, 0.0f, 0.0f, true);
		}
		if (!withEffect && this.superEffect != null) {
			this.superEffect.free();
			this.superEffect = null;
		}
	}
	
	/**
	 * Reapplies the hit texture and restarts firing first. Enabling spawns a pair of effects, with
	 * the right one mirrored by scaleX -1. Disabling frees that pair, so it requires an earlier
	 * enable.
	 */
	public void setTransformed(final boolean enabled) {
		this.startFiring();
		this.startHits();
		this.transformed = enabled;
		if (enabled) {
			if (this.typeId != 3) {
				this.playWithMode("g_13", (byte) 2);
				this.setNextAnimation("g_8");
			}
			Battle.addParticle("transform", UserPlane.effectLayer, 0.0f, 0.0f, false);
			SoundManager.playSound("transform.mp3");
			// For example, typeId 0 gives "transforming1".
			String suffix = "transforming" + (this.typeId + 1);
			this.transformLeftEffect = Battle.addParticle(suffix, this.container, 0.0f, 0.0f, true);
			this.transformRightEffect = Battle.addParticle(suffix, this.container, 0.0f, 0.0f, true);
			this.transformRightEffect.setScaleX(-1.0f);
		} else {
			if (this.typeId != 3) {
				this.playWithMode("g_13", (byte) 3);
				this.setNextAnimation("g_3");
			}
			this.transformLeftEffect.free();
			this.transformRightEffect.free();
			this.transformLeftEffect = null;
			this.transformRightEffect = null;
		}
	}
	
	public void setBulletClearTimer(final float duration) {
		this.bulletClearTimer = duration;
	}
	
	public void setShieldTimer(final float duration) {
		this.shieldTimer = duration;
	}
	
	/**
	 * Resets everything that depends on the plane type: animation, hit box, wings, bullet patterns
	 * "user"+(index+1), shoot arguments and hit texture. It also clears actions and the
	 * transformed flag and grants 5 seconds of shield. The weapon level is left unchanged, and
	 * firing is not restarted.
	 */
	public void selectPlane(final int index) {
		this.setTypeId(index);
		this.canShoot = true;
		this.load(UserPlane.planeNames[index], "g_3");
		this.hitBoxes[0] = UserTable.getCurrentHitBox();
		this.removeWings();
		this.createWings();
		this.resetWingPositions();
		this.initHits(BulletPattern.getPatterns("user" + (index + 1)));
		this.shootArgs = UserTable.getCurrentShootArgs();
		this.startFiring();
		this.clearActions();
		this.transformed = false;
		this.setNextAnimation(null);
		this.setShieldTimer(5.0f);
		this.setColor(Color.WHITE);
		this.setVisible(true);
	}
	
	@Override
	public void setPosition(final float x, final float y) {
		// The deltas are taken before the move so the wing trail receives them.
		final float dx = x - this.getX();
		final float dy = y - this.getY();
		super.setPosition(x, y);
		this.accumulateMove(dx, dy);
	}
	
	@Override
	public void setPosition(final float x, final float y, final int alignment) {
		// With alignment, the actor's x and y can differ from the arguments, so the delta is
		// measured from the real positions before and after.
		final float oldX = this.getX();
		final float oldY = this.getY();
		super.setPosition(x, y, alignment);
		this.accumulateMove(this.getX() - oldX, this.getY() - oldY);
	}
	
	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
		Wing[] array;
		// Wings follow the plane's visibility, so they must already exist.
		for (int length = (array = this.wings).length, i = 0; i < length; ++i) {
			array[i].setVisible(visible);
		}
	}
	
	@Override
	public void moveBy(final float x, final float y) {
		super.moveBy(x, y);
		this.accumulateMove(x, y);
	}
	
	@Override
	public boolean destroy() {
		// Effects are released and wings removed before the base class destroys the plane.
		this.releaseEffect();
		this.removeWings();
		return super.destroy();
	}
	
	@Override
	public void releaseEffect() {
		// Stops and detaches the container, then frees each persistent effect so none is left in a
		// pool or group.
		Battle.stopAllParticles(this.container);
		this.container.remove();
		if (this.shieldEffect != null) {
			this.shieldEffect.free();
			this.shieldEffect = null;
		}
		if (this.transformLeftEffect != null) {
			this.transformLeftEffect.free();
			this.transformRightEffect.free();
			this.transformLeftEffect = null;
			this.transformRightEffect = null;
		}
		this.setSuperEffect(false);
	}
	
	@Override
	public void update() {
		// The base update moves the plane first, so followTrail records this frame's movement and
		// syncContainer matches the new position.
		super.update();
		this.tickPowerTimer();
		this.followTrail();
		this.blinkShield();
		this.tickBulletClearTimer();
		this.syncContainer();
		this.tickEntryTimer();
	}
}
