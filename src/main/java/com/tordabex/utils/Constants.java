/*
 * Holds process-wide static values: a fixed two-entry list built with EncodeUtils.decodeBase64, a
 * mutable shared string, and the MAC cache used by AppHelper.getMacAddress.
 */
package com.tordabex.utils;

import java.util.Arrays;
import java.util.List;

public class Constants {
    public static final List<String> encodedChannels = Arrays.asList(
            EncodeUtils.decodeBase64(""),
            EncodeUtils.decodeBase64(""));

    public static String sharedValue = "";
    public static String macAddress = "";
}
