/*
 * Wraps one private SharedPreferences file, opened by name in the constructor. Reads fall back to
 * an empty string or false when a key is missing. Each save makes its own editor and uses apply(),
 * which updates the in-memory values at once and writes to disk in the background.
 */
package com.tortalor.wing.twboard.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    private SharedPreferences preferences;

    public PrefsUtil(String name, Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
