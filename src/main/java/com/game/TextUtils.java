/*
 * Converts JSON arrays and delimited text into String arrays, returning null for null input.
 */
package com.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class TextUtils
{
	public static String[] toStringArray(JsonValue value)
	{
		if (value == null)
		{
			return null;
		}
		// Reads each element by index as a string.
		String[] strs = new String[value.size];
		for (int i = 0; i < strs.length; i++)
		{
			strs[i] = value.getString(i);
		}
		return strs;
	}

	// Splits on the separator, dropping a trailing '\r' and empty trimmed parts
	public static String[] split(String entry, String separator)
	{
		String[] result = null;
		if (entry != null)
		{
			Array<String> strings = new Array<String>();
			boolean end = false;
			int start = 0;
			while (!end)
			{
				int i = entry.indexOf(separator, start);
				if (i == -1)
				{
					end = true;
					i = entry.length();
				}
				int stop = i;
				// A carriage return just before the separator is cut, so "a\r\nb" split on "\n"
				// gives a and b.
				if (i > 0 && entry.charAt(i - 1) == '\r')
				{
					stop = i - 1;
				}
				String s = entry.substring(start, stop).trim();
				// Blank pieces are dropped, so "a,,b, " split on "," gives [a, b].
				if (!s.equals(""))
				{
					strings.add(s);
				}
				// Skips past the whole separator. Once no separator is left, end is set and the
				// final piece closes the loop.
				start = i + separator.length();
			}
			result = strings.toArray(String.class);
		}
		return result;
	}
}
