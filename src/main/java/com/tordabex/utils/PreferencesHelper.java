/*
 * Wraps SharedPreferences in one shared instance whose backing file each getInstance call chooses:
 * an empty name selects the default preferences, and any other name selects a private file of that
 * name. Since the instance is shared, rebinding it also changes what earlier returned references
 * read. Writes go through commit, and objects are kept as Base64 text of their Java serialization.
 */
package com.tordabex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.tordabex.AssistantApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 偏好设置/sp
 */
public class PreferencesHelper {

    private static PreferencesHelper instance = new PreferencesHelper();
    /**
     * Name of the bound file, or null for the default preferences; it is compared trimmed and
     * case-sensitive to decide whether to rebind.
     */
    private static String lastName = null;
    private SharedPreferences preferences = null;

    private PreferencesHelper() {

    }

    public static PreferencesHelper getInstance(String name) {

        if (Helper.isNull(instance)) {
            synchronized (PreferencesHelper.class) {
                if (Helper.isNull(instance)) {
                    instance = new PreferencesHelper();
                }
            }
        }

        // 检查name
        if (Helper.isNull(instance.preferences)
                || (Helper.isEmpty(name) && Helper.isEmpty(PreferencesHelper.lastName))) {
            // Runs on first use, and again on every call where both the new name and the last name
            // are empty.
            if (Helper.isEmpty(name)) {
                instance.preferences = PreferenceManager.getDefaultSharedPreferences(AssistantApp.getApp());
                PreferencesHelper.lastName = null;
            } else {
                instance.preferences = AssistantApp.getApp().getSharedPreferences(name,
                        Context.MODE_PRIVATE);
                PreferencesHelper.lastName = name;
            }
        } else if (!Helper.equalsTrimmed(name, PreferencesHelper.lastName, true)) {
            // For example, after getInstance("user"), getInstance(" user ") keeps that file, while
            // getInstance(null) rebinds to the default preferences.
            if (Helper.isEmpty(name)) {
                instance.preferences = PreferenceManager.getDefaultSharedPreferences(AssistantApp.getApp());
                PreferencesHelper.lastName = null;
            } else {
                instance.preferences = AssistantApp.getApp().getSharedPreferences(name,
                        Context.MODE_PRIVATE);
                PreferencesHelper.lastName = name;
            }
        }

        return instance;
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public Object getObject(String key) {
        Object obj = null;

        String base64 = preferences.getString(key, null);
        if (Helper.isNotNull(base64)) {
            // A missing key gives null, and any decode or deserialization failure is swallowed,
            // which also gives null.
            byte[] bys = Base64.decode(base64, Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(bys);
            try {
                obj = new ObjectInputStream(bis).readObject();
            } catch (Exception e) {
            }
        }

        return obj;
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putObject(String key, Object obj) {
        SharedPreferences.Editor editor = preferences.edit();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            new ObjectOutputStream(bos).writeObject(obj);
        } catch (Exception e) {
            // A non-serializable object fails here, before anything is stored.
            throw new IllegalArgumentException(e);
        }

        byte[] bys = bos.toByteArray();

        String base64 = new String(Base64.encode(bys, Base64.DEFAULT));

        editor.putString(key, base64);
        editor.commit();
    }

}
