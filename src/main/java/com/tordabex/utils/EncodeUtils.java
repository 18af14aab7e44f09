/*
 * Decodes Base64 input and builds a String with the platform default charset.
 */
package com.tordabex.utils;

import android.util.Base64;

public class EncodeUtils {
    public static String decodeBase64(String inputStr) {
        byte[] retByte = Base64.decode(inputStr, Base64.DEFAULT);
        return new String(retByte);
    }
}
