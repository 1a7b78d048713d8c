/*
 * Stores one string under a key in the app's default preferences and writes it asynchronously
 * through apply.
 */
package com.galtanix.util;

import android.content.Context;
import android.preference.PreferenceManager;

public final class SettingsWriter {
	public static void write(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
}
