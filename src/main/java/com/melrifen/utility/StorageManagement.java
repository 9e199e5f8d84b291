package com.melrifen.utility;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps string values in the app's default SharedPreferences, so they survive a restart.
 */
public class StorageManagement {
    public static String ReadFromPreferences(Context context, String key, String defaultValue) {
        // Returns defaultValue when the key has never been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void SaveToPreferences(Context context, String key, String value) {
        // apply() writes to disk asynchronously, but the new value is readable in memory at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
