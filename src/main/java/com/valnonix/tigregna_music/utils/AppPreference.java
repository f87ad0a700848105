/*
 * Reads and writes boolean and string values in the app's default shared preferences, reopening
 * that store from the given Context on every call. Getters fall back to the caller's default when
 * the key is absent or no preferences object comes back. Setters commit synchronously and report
 * whether the write succeeded.
 */
package com.valnonix.tigregna_music.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreference {

    /**
     * Key names for cached JSON text, used with the string getter and setter below.
     */
    public static String JSON_CATEGORY = "json_category";
    public static String JSON_VIDEO = "json_video";

	public AppPreference() {
	}

	public static boolean getBooleanPreference(Context context, String key,
			boolean defaultVal) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (preference != null) {
			return preference.getBoolean(key, defaultVal);
		}
		return defaultVal;
	}

	public static boolean setBooleanPreference(Context context, String key,
			boolean value) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (preference != null) {
			SharedPreferences.Editor editPreference = preference.edit();
			editPreference.putBoolean(key, value);
			// commit() writes before returning and gives false if the write fails.
			return editPreference.commit();
		}
		// With no preferences object, nothing is stored.
		return false;
	}
	
	public static String getStringPreference(Context context, String key,
			String defaultVal) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (preference != null) {
			return preference.getString(key, defaultVal);
		}
		return defaultVal;
	}

	public static boolean setStringPreference(Context context, String key,
			String value) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (preference != null) {
			SharedPreferences.Editor editPreference = preference.edit();
			editPreference.putString(key, value);
			return editPreference.commit();
		}
		return false;
	}
}
