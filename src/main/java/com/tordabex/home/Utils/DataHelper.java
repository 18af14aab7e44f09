package com.tordabex.home.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes app flags in one private preferences file. The save and set forms are the
 * same writes as the put forms.
 */
public class DataHelper {

    private static final String FILE_NAME = "data_helper";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static long getLong(Context context, String key) {
        return getPreferences(context).getLong(key, 0L);
    }

    /**
     * Returns null when the key is absent or was stored as null.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * A null value removes the key, so getString reads null again.
     */
    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
