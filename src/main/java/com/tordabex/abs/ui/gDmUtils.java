/*
 * Holds a single jdeferred AndroidDeferredManager, created at class load and returned to every
 * caller.
 */
package com.tordabex.abs.ui;

import org.jdeferred.android.AndroidDeferredManager;

public class gDmUtils {
    private static final AndroidDeferredManager deferredManager = new AndroidDeferredManager();

    public static AndroidDeferredManager getDeferredManager() {
        return deferredManager;
    }
}
