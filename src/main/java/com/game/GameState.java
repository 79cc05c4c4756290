/*
 * Holds the player's progress, currencies, counters and upgrade-derived stats as static fields
 * shared across the game. The mutators for kills, score, gold and bomb use unlock achievements
 * once thresholds are reached, and the weapon-level methods push changes through
 * UserTable.applyToPlayer. refreshAllStats recomputes the derived stats from UpgradeTable slots 0
 * to 5. save and load move the persisted fields through a binary stream in one fixed order, which
 * both must keep.
 */
package com.game;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.data.DownloadScoreParam;
import com.sg.cyvidex.core.data.GRankingInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GameState {
	private static int plane;
	private static int killCount;
	private static int weaponLevel;
	private static int startWeaponLevel;
	private static int lives;
	private static int stage;
	private static int shields;
	private static int bombs;
	private static int gold;
	private static int score;
	private static int totalMoney;
	/**
	 * Bomb uses per plane, indexed by plane, so plane must be 0..3; each count stops at 127.
	 */
	private static byte[] bombUsesByPlane;
	/**
	 * Twelve flag bytes, saved as they are; flags[0] also drives applyFlag's unlocks.
	 */
	private static byte[] flags;
	private static boolean[] tipShown;
	private static String userName;
	private static String accountId;
	private static DownloadScoreParam scoreParam;
	private static int myRank;
	private static boolean rankingEnabled;
	private static BossEnemy boss;
	private static int difficulty;

	private static int maxItemCount;

	/**
	 * Hundredths of a gold coin left over from addGoldWithRatio; below 100 after each call.
	 */
	private static int goldRemainder;

	private static int maxHealth, shieldBonus;
	private static int scoreRatio;
	private static int maxPower;
	private static int speedBonus;
	private static int powerLevel;
	private static byte version;
	public static boolean muted;

	/**
	 * With flags[0] at 3, ids 27, 28 and 29 are unlocked; the loop repeats those unlocks on every
	 * call, whichever index changed.
	 */
	public static void applyFlag(final int index, final int v) {
		flags[index] = (byte) v;

		// unlocks one achievement from id 27 upwards per count stored in the first flag
		for (int min = flags[0], i = 0; i < min; ++i)
			Achievement.unlock(i + 27);
	}

	public static int useShield() {
		// Returns the count after the decrement; there is no floor.
		return (--shields);
	}

	public static float getProgressRatio() {
		final UserPlane p = Battle.getPlayer();
		// Returns 0 when no battle player exists.
		return (p == null) ? 0.0f : p.getPowerTimer();
	}

	public static void setBombs(final int amount) {
		bombs = amount;
		// The tip group is hidden only when the new bomb count is positive.
		if (PlayHud.tipGroup != null && amount > 0)
			PlayHud.tipGroup.setVisible(false);

	}

	public static int getPlane() {
		return plane;
	}

	public static int getDifficulty() {
		return difficulty;


	}

	public static void setMyRank(final int myRank) {
		GameState.myRank = myRank;
	}

	/**
	 * Reads fields in exactly the order and widths that save writes them; a change to one must be
	 * made in the other too. The version byte is stored but not checked here.
	 */
	public static void load(final DataInputStream dis) throws IOException {
		version = dis.readByte();
		MainMenuScreen.startYear = dis.readInt();
		MainMenuScreen.startMonth = dis.readInt();
		MainMenuScreen.lastDay = dis.readInt();
		MainMenuScreen.todayCount = dis.readByte();
		PlaneUnlockScreen.firstEnter = dis.readBoolean();
		MainMenuScreen.introPending = dis.readBoolean();
		// Stage, lives and plane are single signed bytes, so values above 127 would come back
		// negative.
		stage = dis.readByte();
		lives = dis.readByte();
		plane = dis.readByte();
		killCount = dis.readInt();
		shields = dis.readShort();
		gold = dis.readInt();
		totalMoney = dis.readInt();
		score = dis.readInt();
		bombs = dis.readShort();
		userName = dis.readUTF();
		accountId = dis.readUTF();
		System.out.println("sUserName:" + userName + ",sAccountId:" + accountId);
		// readFully fills the preallocated 12 flag bytes and 4 bomb-use bytes, so the array sizes
		// fix the record length.
		dis.readFully(flags);
		dis.readFully(bombUsesByPlane);
		for (int i = 0; i < PlaneUnlockScreen.locked.length; ++i)
			PlaneUnlockScreen.locked[i] = dis.readBoolean();

		for (int i = 0; i < getTipCount(); ++i)
			tipShown[i] = dis.readBoolean();

		rankingEnabled = dis.readBoolean();
	}

	public static boolean isRankingEnabled() {
		return rankingEnabled;
	}

	public static void resetWeaponLevel() {
		// startWeaponLevel comes from updateShieldStats, so stats must be refreshed for it to
		// match the current upgrade.
		weaponLevel = startWeaponLevel;

		UserTable.applyToPlayer();
	}

	public static void setDifficulty(final int difficulty) {
		GameState.difficulty = difficulty;

	}

	public static void setUserName(final String newName) {
		// Null is ignored, so save's writeUTF always has a name to write.
		if (newName != null)
			userName = newName;

	}

	public static void updateMaxHealth() {
		final int healthLevel = UpgradeTable.get(5).getLevel();
		final int base = 100;
		// The health upgrade (slot 5) adds 20 per level, so level 3 gives 160.
		maxHealth = base + healthLevel * 20;
	}

	public static void updateMaxPower() {
		final int powerLevel = UpgradeTable.get(3).getLevel();
		final int base = 3;
		// Slot 3 adds one per level to a base of 3.
		maxPower = base + powerLevel;
	}

	public static void setWeaponLevel(final int value) {
		final int max = 4;
		// Capped only from above, at 4; applyToPlayer runs only when the level actually changes.
		final int clamped = Math.min(value, max);
		if (weaponLevel != clamped) {
			weaponLevel = clamped;
			UserTable.applyToPlayer();
		}
	}

	public static int getTipCount() {
		return tipShown.length;
	}

	public static void countBombUse() {
		// The cap at 127 keeps the byte from wrapping negative.
		if (bombUsesByPlane[plane] < 127)
			++bombUsesByPlane[plane];

		// The loop reaches the last index only if every plane has at least 3 uses; counts
		// {3,5,3,2} stop at the fourth plane and unlock nothing.
		for (int i = 0; i < bombUsesByPlane.length && bombUsesByPlane[i] >= 3; ++i) {
			if (i == bombUsesByPlane.length - 1)
				Achievement.unlock(9);
		}
	}

	public static void addGoldWithRatio(final int baseGold) {
		// scoreRatio is a percent: a base of 7 at 20% gives 140 hundredths, so 8 gold is added now
		// and 40 is carried.
		final int bonusAmount = baseGold * scoreRatio;
		final int bonusGold = baseGold + bonusAmount / 100;
		addGold(bonusGold);
		goldRemainder += bonusAmount % 100;
		// Each call adds under 100 to a remainder under 100, so one check brings it back below
		// 100.
		if (goldRemainder >= 100) {
			addGold(1);
			goldRemainder -= 100;
		}
	}

	public static void setAccountId(final String accountId) {
		if (accountId != null)
			GameState.accountId = accountId;

	}

	public static void updateScoreRatio() {
		// Slot 0 gives 20% per level, up to 100%, through calcMaxHealth.
		scoreRatio = calcMaxHealth(UpgradeTable.get(0).getLevel());
	}

	public static void setStage(final int stage) {
		GameState.stage = stage;
	}

	public static int calcMaxHealth(final int level) {
		final int minValue = 0;
		final int maxValue = 5;
		final int base = 20;
		// The level is clamped to 0..5, then multiplied by 20: level 7 gives 100, and -1 gives 0.
		return base * Math.max(minValue, Math.min(maxValue, level));
	}

	public static void setPowerLevel(final int powerLevel) {
		GameState.powerLevel = powerLevel;
	}

	public static int getHpPercent() {
		// Base 100 plus shieldBonus, for example 150 at upgrade level 2 or 3.
		return (shieldBonus + 100);
	}

	public static void updateShieldStats() {
		final int level = UpgradeTable.get(2).getLevel();
		// Slot 2 sets both values: levels 0..5 give start weapon levels 0,1,1,2,2,3 and bonuses
		// 0,0,50,50,100,100.
		startWeaponLevel = calcStartWeaponLevel(level);
		shieldBonus = calcShieldBonus(level);
	}

	public static void save(final DataOutputStream dos) throws IOException {
		dos.writeByte(GameState.version);
		// Calendar.MONTH counts from zero, hence the +1; load reads these three values into
		// startYear, startMonth and lastDay.
		dos.writeInt(MainMenuScreen.calendar.get(Calendar.YEAR));
		dos.writeInt(MainMenuScreen.calendar.get(Calendar.MONTH) + 1);
		dos.writeInt(MainMenuScreen.calendar.get(Calendar.DAY_OF_MONTH));
		dos.writeByte(MainMenuScreen.todayCount);
		dos.writeBoolean(PlaneUnlockScreen.firstEnter);
		dos.writeBoolean(MainMenuScreen.introPending);
		dos.writeByte(stage);
		dos.writeByte(lives);
		dos.writeByte(plane);
		dos.writeInt(killCount);
		dos.writeShort(shields);
		dos.writeInt(gold);
		dos.writeInt(totalMoney);
		dos.writeInt(score);
		dos.writeShort(bombs);
		dos.writeUTF(userName);
		dos.writeUTF(accountId);
		dos.write(flags);
		dos.write(bombUsesByPlane);
		for (int i = 0; i < PlaneUnlockScreen.locked.length; ++i)
			dos.writeBoolean(PlaneUnlockScreen.locked[i]);

		for (int j = 0; j < getTipCount(); ++j)
			dos.writeBoolean(tipShown[j]);

		dos.writeBoolean(rankingEnabled);
	}

	public static int getMyRank() {
		return myRank;
	}

	public static void refreshAllStats() {
		// Each update reads its own UpgradeTable slot and none depends on another, so the order
		// does not matter.
		updateScoreRatio();
		updateSpeedStats();
		updateShieldStats();
		updateMaxPower();
		updateMaxItems();
		updateMaxHealth();
	}

	public static BossEnemy getBoss() {
		return boss;
	}

	public static void setRankingEnabled(final boolean rankingEnabled) {
		GameState.rankingEnabled = rankingEnabled;
	}

	public static int calcShieldBonus(final int level) {
		final int minValue = 0;
		final int maxValue = 5;
		final int base = 50;
		// Integer division by 2 raises the bonus once every two levels, so level 3 gives 50.
		return base * (Math.max(minValue, Math.min(maxValue, level)) / 2);
	}

	public static int getTotalMoney() {
		return totalMoney;
	}

	public static void setDownloadScore(final DownloadScoreParam param) {
		// A null param or a null rank list keeps the previous param.
		if (param != null && param.getRankList() != null)
			scoreParam = param;
		else
			System.err.println("DownloadScoreParam is null or RankList is null!");
	}

	public static void setGold(final int gold) {
		GameState.gold = gold;
	}

	public static int getMaxPower() {
		return maxPower;
	}

	public static int addBomb() {
		if (PlayHud.tipGroup != null)
			PlayHud.tipGroup.setVisible(false);

		++bombs;
		return bombs;
	}

	public static int decrementLives() {
		return (--lives);
	}

	public static void addGold(final int amount) {
		// totalMoney counts lifetime earnings; subtractGold lowers only gold.
		gold += amount;
		totalMoney += amount;
		// Achievements are checked only when currentScene is 0 or above.
		if (GMain.currentScene >= 0) {
			if (totalMoney >= 10000)
				Achievement.unlock(13);

			if (totalMoney >= 50000)
				Achievement.unlock(14);

			if (totalMoney >= 100000)
				Achievement.unlock(15);

		}
	}

	public static void incrementKillCount() {
		// unlock is called again on every kill once a threshold is passed.
		++killCount;
		if (killCount >= 500)
			Achievement.unlock(10);

		if (killCount >= 1000)
			Achievement.unlock(11);

		if (killCount >= 2000)
			Achievement.unlock(12);

	}

	public static void addScore(final int amount) {
		score += amount;
		if (score >= 100000)
			Achievement.unlock(16);

		if (score >= 200000)
			Achievement.unlock(17);

		if (score >= 500000)
			Achievement.unlock(18);

	}

	public static byte getFlag(final int id) {
		return flags[id];
	}

	public static int getRankCount() {
		// Returns 0 when no ranking data is held.
		if (scoreParam == null || scoreParam.getRankList() == null)
			return 0;

		return scoreParam.getRankList().size();
	}

	public static void updateMaxItems() {
		final int itemLevel = UpgradeTable.get(4).getLevel();
		final int base = 5;
		maxItemCount = base + itemLevel;
	}

	public static void updateSpeedStats() {
		final int level = UpgradeTable.get(1).getLevel();
		powerLevel = calcPowerLevel(level);
		speedBonus = calcSpeedBonus(level);
	}

	public static int getPowerLevel() {
		return powerLevel;
	}

	public static int getKillCount() {
		return killCount;
	}

	public static int lowerWeaponLevel(int n) {
		// Subtracts only if the result stays at 0 or above, so level 1 with n of 2 stays at 1.
		if (weaponLevel >= n) {
			weaponLevel -= n;
			UserTable.applyToPlayer();
		}
		return weaponLevel;
	}

	public static boolean isTipShown(final int id) {
		return tipShown[id];
	}

	public static int getScore() {
		return score;
	}

	public static int getBombs() {
		return bombs;
	}

	public static int getLives() {
		return lives;
	}

	public static void incrementStage() {
		// Capped at 12, matching the list1 to list12 files that prepareListFiles reads.
		stage = (stage < 12) ? (stage + 1) : stage;
	}

	public static int getShields() {
		return shields;
	}

	public static int getSpeedPercent() {
		return (speedBonus + 100);
	}

	public static void setLives(final int lives) {
		GameState.lives = lives;
	}

	public static int getGold() {
		return gold;
	}

	public static String getUserName() {
		return userName;
	}

	public static int calcPowerLevel(final int level) {
		final int minValue = 0;
		final int maxValue = 5;
		final int maxSpeedLevel = Math.max(minValue, Math.min(maxValue, level));
		// Computes (clamped + 1) / 2 * 2, so levels 0..5 give 0,2,2,4,4,6.
		return (maxSpeedLevel + 1) / 2 * 2;
	}

	public static void subtractGold(final int amount) {
		// Does not change totalMoney.
		gold -= amount;
	}

	public static String getAccountId() {
		return accountId;
	}

	public static int getWeaponLevel() {
		return weaponLevel;
	}

	public static int getStage() {
		return stage;
	}

	public static void setShields(final int shields) {
		GameState.shields = shields;
		// The player's shield display is refreshed only in scene 7.
		if (GMain.currentScene == 7) {
			final UserPlane p = Battle.getPlayer();
			p.updateShield();
		}
	}

	public static int addShield() {
		++shields;
		final UserPlane p = Battle.getPlayer();
		p.updateShield();

		return shields;
	}

	public static void setTipShown(final int index, final boolean value) {
		tipShown[index] = value;
	}

	public static int calcStartWeaponLevel(final int level) {
		final int minValue = 0;
		final int maxValue = 5;
		final int maxBombLevel = Math.max(minValue, Math.min(maxValue, level));
		final int base = (maxBombLevel + 1) / 2;
		return base;
	}

	public static int calcSpeedBonus(final int value) {
		final int minValue = 0;
		final int maxValue = 5;
		final int clampedValue = value;
		final int base = 50;
		return base * (Math.max(minValue, Math.min(maxValue, clampedValue)) / 2);
	}

	public static void setBoss(final BossEnemy boss) {
		GameState.boss = boss;
	}

	public static DownloadScoreParam getScoreParam() {
		return scoreParam;
	}

	public static void setPlane(final int plane) {
		GameState.plane = plane;
	}

	public static int raiseWeaponLevel() {
		// Capped at 4, the same ceiling that setWeaponLevel applies.
		if (weaponLevel < 4) {
			weaponLevel++;
			UserTable.applyToPlayer();
		}
		return weaponLevel;
	}

	public static int increaseLives() {
		return (++lives);
	}
	static {
		// Defaults for a fresh game before load; the array sizes set here also fix the save record
		// length.
		maxItemCount = 5;
		shieldBonus = 0;
		speedBonus = 0;
		maxPower = 3;
		maxHealth = 100;
		scoreRatio = 0;
		version = 0;
		GameState.bombUsesByPlane = new byte[4];
		GameState.flags = new byte[12];
		GameState.tipShown = new boolean[20];
		GameState.stage = 1;
		GameState.userName = "Oakes";
		GameState.accountId = "0";
		GameState.myRank = 0;
		GameState.rankingEnabled = false;
		GameState.scoreParam = new DownloadScoreParam();
		GameState.difficulty = 1;
		GameState.lives = 2;
		GameState.shields = 0;
		GameState.bombs = 0;


		final List<GRankingInfo> rankings = new ArrayList<GRankingInfo>();
		// Seeds the rank list with 13 entries, so each RankData array must hold at least 13 items.
		for (int i = 0; i < 13; i++) {
			rankings.add(new GRankingInfo(RankData.names[i], RankData.scores[i], RankData.images[i]));
		}

		scoreParam.setRankList(rankings);
		scoreParam.setMyRank(0);
	}
}
