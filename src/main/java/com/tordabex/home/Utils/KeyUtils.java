package com.tordabex.home.Utils;

/**
 * The DES key of the event-log report (8 bytes). A placeholder, like the pay-monitor key.
 */
public class KeyUtils {

    public static String getDesKey() {
        return "YOUR_KEY";
    }
}
