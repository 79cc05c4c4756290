package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.util.GMessage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

// Reads the save back at start-up: GameState's part first (read), the upgrade levels, achievements and purchases
// once the tables they belong to are loaded (restore). No save is a new game. SaveWriter writes it.
public final class DataStore
{
	static final String SAVE = "rank.json";
	private static DataInputStream save;
	static boolean restored;

	/** The saved progress, empty when there is none. */
	public static DataInputStream read(String name)
	{
		FileHandle file = Gdx.files.local(name);
		// A missing save becomes an empty stream, so later reads hit end of file instead of a
		// missing-file error.
		save = new DataInputStream(new ByteArrayInputStream(file.exists() ? file.readBytes() : new byte[0]));
		return save;
	}

	/** Reads what follows GameState's part; from then on, progress is saved. */
	public static void restore()
	{
		// read must have run first, or save is null. The read order must match the order
		// SaveWriter writes in.
		try
		{
			UpgradeTable.loadLevels(save);
			Achievement.loadState(save);
			GMessage.readMessageData(save);
		}
		catch (IOException e)
		{
			// EOFException is an IOException, so a short or empty save lands here and keeps the
			// defaults.
			Gdx.app.log("save", "no saved upgrades, achievements or purchases: " + e);
		}
		// Set even after a failed read, so from here on progress is always saved.
		restored = true;
	}
}
