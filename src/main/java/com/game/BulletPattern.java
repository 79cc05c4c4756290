/*
 * Loads bullet patterns from text files, keeps them in a static cache keyed by file path, and
 * holds one pattern's firing parameters. prepareListFiles picks a list file by game mode or stage,
 * reads its paths and passes uncached ones to AtlasLoader.load. loadBossPatterns then takes each
 * parsed array from AtlasLoader.get and caches it, so it must run after prepareListFiles;
 * loadUserList and loadUserPatterns pair the same way for files under user/. Parsing runs through
 * BulletPatternLoader into parseFile, which makes one BulletPattern per [name] section and lets
 * parseBody fill its fields. createPattern hands the group and timing fields to PatternFireAction.
 */
package com.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

public class BulletPattern {
	/**
	 * Relative pattern paths from the list file chosen in prepareListFiles; null until that runs,
	 * so calling loadBossPatterns first throws NullPointerException.
	 */
	private static String[] bossFiles;
	/**
	 * Paths read from user/list.txt by loadUserList, each resolved under user/; loadUserPatterns
	 * needs this set first.
	 */
	private static String[] userFiles;
	final static AssetLoader loader;
	/**
	 * Boss and user patterns share this map and the same key scheme, so when a user file and a
	 * boss file have the same relative name, whichever loads later replaces the other.
	 */
	static HashMap<String, BulletPattern[]> patternCache;
	/**
	 * Fields below are filled from a section's key=value lines by parseBody; a key absent from the
	 * section leaves the Java default of zero, false or null.
	 */
	protected float degree;
	protected float degreeDelta;
	protected float speed;
	protected float speedDelta;
	protected float minSpeed;
	protected float maxSpeed;
	protected float maxDeltaDegree;
	protected float waitTime;
	protected float groupWaitTime;
	protected float delay;
	protected float duration;
	protected float burstTime;
	protected float deltaSpeed;
	protected boolean deltaSpeedChange;
	protected int group;
	protected float groupDegreeDelta;
	protected int num;
	protected int model;
	protected float offX;
	protected float offY;
	protected BulletType bulletType;
	protected String name;
	protected String shooterPath;
	protected boolean canThrough;

	static {
		loader = new BulletPatternLoader();
		BulletPattern.patternCache = new HashMap();
	}

	public BulletPattern() {
		// deltaSpeedChange starts true, and parseBody changes it only when the section has that
		// key.
		deltaSpeedChange = true;
	}

	public static void loadBossPatterns() {
		for (final String relativePath : bossFiles) {
			final FileHandle bulletFile = FileResolver.resolve(relativePath);
			final BulletPattern[] pattern = (BulletPattern[]) AtlasLoader.get(bulletFile, loader);
			// The key drops the last three characters, so 'ring.bp' becomes 'ring'; a path shorter
			// than three characters throws.
			patternCache.put(relativePath.substring(0, relativePath.length() - 3), pattern);
		}
	}

	public static BulletPattern[] parseFile(final FileHandle bulletFile) {
		// Buffered reader with a 512-character buffer, closed after the read loop ends.
		final BufferedReader reader = bulletFile.reader(512);
		final Array patterns = new Array();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// A non-empty line that is not a header is read as key=value; a line without '='
				// is ignored, and a non-numeric offX or offY throws NumberFormatException.
				if (line.length() > 0 && line.charAt(0) != '[') {
					final int sep = line.indexOf("=");
					if (sep >= 0) {
						final String key = line.substring(0, sep).trim();
						final String value = line.substring(sep + 1).trim();
						// top-level offsets are only parsed, not stored
						if (key.equals("offX"))
							Float.parseFloat(value);
						else if (key.equals("offY"))
							Float.parseFloat(value);
					}
					// continue bypasses the readLine at the loop end, so consecutive key lines are
					// all read.
					continue;
				}
				// A header must start with '[' and end with ']'; '[boss]' gives the name 'boss'.
				// parseBody consumes lines through '- end -', so the loop resumes after the
				// section. A '[' line without ']' builds nothing.
				if (!line.equals("") && line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']') {
					final BulletPattern pattern = new BulletPattern();
					pattern.setName(line.substring(1, line.length() - 1));
					pattern.parseBody(reader);
					patterns.add(pattern);
				}
				// the line after a section or a blank line is skipped
				reader.readLine();
			}
		} catch (IOException e) {
			// Read errors become an unchecked GdxRuntimeException that names the file.
			throw new GdxRuntimeException("读取文件错误: " + bulletFile, e);
		}
		try {
			reader.close();
		} catch (IOException e) {
			// A failure to close is only printed; the parsed patterns are still returned.
			e.printStackTrace();
		}
		// Passing the class yields a real BulletPattern[], which the callers' casts rely on; an
		// empty file gives an empty array.
		return (BulletPattern[]) patterns.toArray(BulletPattern.class);
	}

	public static BulletPattern[] getPatterns(final String patternId) {
		// Returns null for an id that was never cached.
		return patternCache.get(patternId);
	}

	public static void loadUserPatterns() {
		for (final String relativePath : userFiles) {
			// The file is resolved under user/, but its cache key is built without that prefix.
			final FileHandle userFile = FileResolver.resolve("user/" + relativePath);
			final BulletPattern[] pattern = (BulletPattern[]) AtlasLoader.get(userFile, loader);
			patternCache.put(relativePath.substring(0, relativePath.length() - 3), pattern);
		}
	}

	public static void prepareListFiles() {
		String listName;
		// Game mode 1 uses boss.txt. Otherwise the stage is clamped to 1..12, so stage 0 reads
		// list1.txt and stage 15 reads list12.txt.
		if (LevelManager.getGameMode() == 1) {
			listName = "boss.txt";
		} else {
			int stageId = GameState.getStage();
			if (stageId <= 0)
				stageId = 1;
			else if (stageId > 12)
				stageId = 12;

			listName = "list" + stageId + ".txt";
		}

		final FileHandle handle = FileResolver.resolve(listName);
		bossFiles = GameResources.readLines(handle);
		for (final String relativePath : bossFiles) {
			final String key = relativePath.substring(0, relativePath.length() - 3);
			// Files already cached from an earlier list are not loaded again, but loadBossPatterns
			// still calls AtlasLoader.get for every path.
			if (!patternCache.containsKey(key)) {
				final FileHandle bulletFile = FileResolver.resolve(relativePath);
				AtlasLoader.load(bulletFile, loader);
			}
		}
	}

	public static void loadUserList() {
		userFiles = GameResources.readLines(FileResolver.resolve("user/list.txt"));
		for (String userFile : userFiles) {
			final FileHandle bulletFile = FileResolver.resolve("user/" + userFile);
			AtlasLoader.load(bulletFile, loader);
		}
	}

	public PatternFireAction createPattern(final BulletEmitter sender) {
		// Only these eight fields feed the fire action; the rest are reachable through the
		// getters.
		return PatternFireAction.obtain(sender, group, groupWaitTime, groupDegreeDelta, num, waitTime, degreeDelta, speedDelta, delay);
	}

	public void setOffX(final float offX) {
		this.offX = offX;
	}

	/**
	 * Fills this pattern from the reader until a '- end -' line or the end of input. Blank lines
	 * and other lines starting with '-' are skipped, and unknown keys are ignored.
	 */
	public void parseBody(final BufferedReader reader) throws IOException {
		try {
			String line = reader.readLine();
			while (line != null) {
				line = line.trim();
				if (line.equals("")) {
					line = reader.readLine();
				} else {
					if (line.equals("- end -")) {
						return;
					}
					if (line.charAt(0) != '-') {
						final int index = line.indexOf("=");
						// A line with no '=' makes index -1, so substring throws; the catch below
						// rewraps that error with the pattern name.
						final String key = line.substring(0, index).trim();
						String value = line.substring(index + 1).trim();
						if (key.equals("bulletType")) {
							// The value is an ordinal, so '2' picks BulletType.values()[2]; an
							// out-of-range number throws.
							bulletType = BulletType.values()[Integer.parseInt(value)];
						} else if (key.equals("model")) {
							model = Integer.parseInt(value);
						} else if (key.equals("offX")) {
							setOffX(Float.parseFloat(value));
						} else if (key.equals("offY")) {
							setOffY(Float.parseFloat(value));
						} else if (key.equals("group")) {
							group = Integer.parseInt(value);
						} else if (key.equals("num")) {
							num = Integer.parseInt(value);
						} else if (key.equals("speed")) {
							speed = Float.parseFloat(value);
						} else if (key.equals("speedDelta")) {
							speedDelta = Float.parseFloat(value);
						} else if (key.equals("degree")) {
							degree = Float.parseFloat(value);
						} else if (key.equals("degreeDelta")) {
							degreeDelta = Float.parseFloat(value);
						} else if (key.equals("groupDegreeDelta")) {
							groupDegreeDelta = Float.parseFloat(value);
						} else if (key.equals("waitTime")) {
							waitTime = Float.parseFloat(value);
						} else if (key.equals("groupWaitTime")) {
							groupWaitTime = Float.parseFloat(value);
						} else if (key.equals("delay")) {
							delay = Float.parseFloat(value);
						} else if (key.equals("duration")) {
							duration = Float.parseFloat(value);
						} else if (key.equals("maxDeltaDegree")) {
							maxDeltaDegree = Float.parseFloat(value);
						} else if (key.equals("minSpeed")) {
							minSpeed = Float.parseFloat(value);
						} else if (key.equals("maxSpeed")) {
							maxSpeed = Float.parseFloat(value);
						} else if (key.equals("deltaSpeed")) {
							deltaSpeed = Float.parseFloat(value);
						} else if (key.equals("deltaSpeedChange")) {
							// Boolean.parseBoolean gives true only for 'true' in any letter case,
							// so any other text sets false.
							deltaSpeedChange = Boolean.parseBoolean(value);
						} else if (key.equals("burstTime")) {
							burstTime = Float.parseFloat(value);
						} else if (key.equals("canThrough")) {
							canThrough = Boolean.parseBoolean(value);
						} else if (key.equals("shooterPath")) {
							// The literal text null leaves shooterPath empty (null) rather than
							// storing the word.
							if (value.equals("null"))
                                value = null;
							shooterPath = value;
						}
						line = reader.readLine();
					} else
                        line = reader.readLine();
				}
			}
		} catch (RuntimeException e) {
			// When a section name is set, runtime errors are rethrown wrapped with that name to
			// point at the bad section.
			if (getName() == null) {
				throw e;
			}

			throw new RuntimeException("Error parsing data: " + getName(), e);
		}
	}

	public void setOffY(final float offY) {
		this.offY = offY;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public boolean canThrough() {
		return canThrough;
	}

	public BulletType getBulletType() {
		return bulletType;
	}

	public float getBurstTime() {
		return burstTime;
	}

	public float getDegree() {
		return degree;
	}

	public float getDeltaSpeed() {
		return deltaSpeed;
	}

	public float getDuration() {
		return duration;
	}

	public float getMaxDeltaDegree() {
		return maxDeltaDegree;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public int getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public String getShooterPath() {
		return shooterPath;
	}

	public float getSpeed() {
		return speed;
	}

	public float getOffX() {
		return offX;
	}

	public float getOffY() {
		return offY;
	}

	public boolean isDeltaSpeedChange() {
		return deltaSpeedChange;
	}
}
