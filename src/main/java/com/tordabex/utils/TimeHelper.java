/*
 * Formats a timestamp given in seconds, scaled to milliseconds, with a SimpleDateFormat pattern in
 * the default time zone.
 */
package com.tordabex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {

    public static String formatTime(long timestamp, String pattern) {

        Date d = new Date(timestamp * 1000);
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        String result = format.format(d);

        return result;
    }
}
