package com.tordabex.home.Utils;

import java.util.Locale;

/**
 * Formats a duration in whole seconds as mm:ss, or HH:mm:ss from one hour on or when the hours
 * are always wanted.
 */
public class VideoTimeUtils {

    public static String formatDuration(long seconds, boolean showHours) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (showHours || hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
