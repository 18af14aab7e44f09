package com.tordabex.home.Utils;

import com.tordabex.utils.TimeHelper;

/**
 * Formats a time given as epoch seconds in text, e.g. "1700000000", with a date pattern.
 */
public class DateHelper {

    public static String format(String seconds, String pattern) {
        return TimeHelper.formatTime(Long.parseLong(seconds), pattern);
    }

    public static String formatTime(String seconds, String pattern) {
        return format(seconds, pattern);
    }
}
