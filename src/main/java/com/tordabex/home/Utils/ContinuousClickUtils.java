package com.tordabex.home.Utils;

import android.os.SystemClock;

/**
 * Tells a repeated tap on the same view id within a second from a new tap.
 */
public class ContinuousClickUtils {

    private static final long INTERVAL_MS = 1000L;

    private static int lastId;

    private static long lastClickTime;

    public static boolean isFastClick(int id) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = id == lastId && lastClickTime != 0 && now - lastClickTime < INTERVAL_MS;
        lastId = id;
        lastClickTime = now;
        return fast;
    }
}
