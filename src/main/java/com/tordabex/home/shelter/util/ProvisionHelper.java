package com.tordabex.home.shelter.util;

/**
 * Called just before NewMainActivity asks the system for a new work profile.
 */
public class ProvisionHelper {

    /**
     * Marks the work profile as not set up ("has_setup" false) until NewMainActivity finds both
     * services answering in the new profile.
     */
    public static void prepare() {
        LocalStorageManager.getInstance().putBoolean("has_setup", false);
    }
}
