// Stand-in for the virtual app engine's LocationCache (com.app.lib.location.cache.LocationCache),
// kept in the app's SharedPreferences. put/get hold the last point picked on the map; set holds a
// point being edited (in memory only, nothing reads it back); setInUse/getInUse hold the fake
// location in use (null switches it off), which GetLocationUtils hands to the launch screen.
package com.app.lib.location.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.app.lib.client.core.VirtualCore;
import com.app.lib.sandxposed.core.location.LocationInfo;

public class LocationCache {

    private static final String PREFS = "virtual_location_cache";
    private static final String KEY_PICKED = "picked";
    private static final String KEY_IN_USE = "in_use";

    private static SharedPreferences prefs() {
        Context context = VirtualCore.get().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static LocationInfo read(String key) {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(key, null);
        return json == null ? null : JSON.parseObject(json, LocationInfo.class);
    }

    private static void write(String key, LocationInfo info) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (info == null) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().putString(key, JSON.toJSONString(info)).commit();
        }
    }

    /** The last point picked on the map, or null. */
    public static LocationInfo get() {
        return read(KEY_PICKED);
    }

    public static void put(LocationInfo info) {
        write(KEY_PICKED, info);
    }

    private static LocationInfo editing;

    /** Holds a point being edited; null clears it. */
    public static synchronized void set(LocationInfo info) {
        editing = info;
    }

    /** Sets the fake location in use; null switches it off. */
    public static void setInUse(LocationInfo info) {
        write(KEY_IN_USE, info);
    }

    /** The fake location in use, or null when it is off. */
    public static LocationInfo getInUse() {
        return read(KEY_IN_USE);
    }
}
