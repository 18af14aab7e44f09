/*
 * Handles crashes reported through CrashHandler by ending the process with exit status 0.
 */
package com.tordabex.delegate;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.app.lib.client.core.CrashHandler;

public class BaseCrashHandler implements CrashHandler {


    @Override
    @SuppressLint("ApplySharedPref")
    public void handleUncaughtException(Thread thread, Throwable throwable) {
        // Only a crash on the main looper's thread exits, and throwables from any other thread get
        // no action at all.
        if (thread == Looper.getMainLooper().getThread()) {
            System.exit(0);
        }
    }
}
