/*
 * Static string load and save over MainActivity.prefs; both throw NullPointerException while that
 * field is null.
 */
package com.pelrenor.gmz.notifications;

import com.pelrenor.gmz.MainActivity;

/**
 * Рядкові налаштування застосунку, у SharedPreferences, які відкриває MainActivity
 */
public class PreferenceStore {

    public static String loadPref(String key, String defaultValue) {
        return MainActivity.prefs.getString(key, defaultValue);
    }

    public static void savePref(String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        MainActivity.prefs.edit().putString(key, value).apply();
    }
}
