package com.tordabex.home.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records where each imported file came from, keyed by its name in the private folder, so a
 * restore can put it back there.
 */
public class OriginPathManager {

    private static final String FILE_NAME = "origin_path_map";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveOriginPath(Context context, String name, String originPath) {
        getPreferences(context).edit().putString(name, originPath).apply();
    }

    /**
     * Null when no origin is recorded for the name.
     */
    public static String getOriginPath(Context context, String name) {
        return getPreferences(context).getString(name, null);
    }

    public static void removeOriginPath(Context context, String name) {
        getPreferences(context).edit().remove(name).apply();
    }
}
