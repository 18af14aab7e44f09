/*
 * Wraps one private SharedPreferences file named "prefs" in a process-wide singleton for reading
 * and writing boolean flags. init must run before getInstance, which otherwise throws
 * IllegalStateException.
 */
package com.tordabex.home.shelter.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Manages application's local storage.
 */
public class LocalStorageManager {

    private static LocalStorageManager instance;

    private SharedPreferences prefs = null;

    private LocalStorageManager(Context context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static LocalStorageManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LocalStorageManager must be initialized at start-up");
        }

        return instance;
    }

    public static void init(Context context) {
        // Each call replaces the previous instance.
        instance = new LocalStorageManager(context);
    }
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putBoolean(key, value).apply();
    }
}
