/*
 * Reads and writes the app's boolean flags in one private SharedPreferences file, so every caller
 * sees the same values.
 */
package com.Miviza.TimePaper;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStoreUtil {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("TimePaper", Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, boolean value) {
		// commit writes before returning, so a read right after sees the new value.
		preferences(context).edit().putBoolean(key, value).commit();
	}

	/** Answers false where nothing is stored. */
	public static boolean getBoolean(Context context, String key) {
		return preferences(context).getBoolean(key, false);
	}
}
