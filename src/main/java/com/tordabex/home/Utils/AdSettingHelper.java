/*
 * Holder-idiom singleton: the JVM creates the private instance on first holder access.
 */
package com.tordabex.home.Utils;

public class AdSettingHelper {

    private AdSettingHelper() {

    }

    private static class SingletonHolder {
        private static final AdSettingHelper instance = new AdSettingHelper();
    }

}
