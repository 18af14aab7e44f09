// Stand-in for the virtual app engine's helper EncodeUtils (com.app.lib.helper.utils.EncodeUtils).
// The stand-in decodes nothing: it hands the text back as given.
package com.app.lib.helper.utils;

public class EncodeUtils {
    public static String decode(String text) {
        return text;
    }
}
