package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.sg.cyvidex.core.util.GMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// The save: each call writes the player's progress to rank.json in local storage, in the order DataStore reads it
// back. Until the save has been read back nothing is written, so an earlier call cannot overwrite it.
public final class SaveWriter
{
	public static boolean saveExists(int slot)
	{
		return Gdx.files.local(DataStore.SAVE).exists();
	}

	public static void save(int slot, Callback callback)
	{
		if (!DataStore.restored)
		{
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			// If any step throws, nothing is written to the file.
			GameState.save(out);
			UpgradeTable.save(out);
			Achievement.saveAll(out);
			GMessage.writeMessageData(out);
		}
		catch (IOException e)
		{
			throw new GdxRuntimeException(e);
		}
		// false overwrites the file instead of appending.
		Gdx.files.local(DataStore.SAVE).writeBytes(bytes.toByteArray(), false);
	}
}
