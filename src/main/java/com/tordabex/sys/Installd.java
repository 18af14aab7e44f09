/*
 * Runs an APK install off the main thread and reports in two stages: first a locked placeholder
 * built from the archive, then either the installed app's data or the error text. Each call starts
 * its own thread, and no state is kept between calls.
 */
package com.tordabex.sys;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.app.lib.client.core.VirtualCore;
import com.app.lib.remote.InstallResult;
import com.tordabex.AssistantApp;
import com.tordabex.home.models.AppData;
import com.tordabex.home.models.AppInfoLite;
import com.tordabex.home.models.PackageAppData;

/**
 * Installs an APK into the engine on a worker thread. The listener hears, on the main thread, the
 * app locked while its install runs, then unlocked once done, or the failure reason.
 */
public class Installd {

    /**
     * Bound to the main looper, so every listener call lands on the UI thread, whichever worker
     * thread posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UpdateListener {
        void update(AppData data);

        void onInstallFailed(String reason);
    }

    public static void install(AppInfoLite info, UpdateListener listener) {
        new Thread(() -> {
            // info.name is used as the APK file path. The archive is parsed here only to build a
            // placeholder before the install finishes. If parsing fails, the locked step is
            // skipped and the install still runs.
            PackageInfo archive = AssistantApp.getApp().getPackageManager().getPackageArchiveInfo(info.name, 0);
            if (archive != null && archive.applicationInfo != null) {
                // An archive's ApplicationInfo has no source path of its own, and without one its
                // label and icon cannot be loaded from the file.
                archive.applicationInfo.sourceDir = info.name;
                archive.applicationInfo.publicSourceDir = info.name;
                PackageAppData loading = new PackageAppData(AssistantApp.getApp(), archive.applicationInfo);
                loading.locked = true;
                mainHandler.post(() -> listener.update(loading));
            }
            // The update flag lets an already installed package be replaced. This call blocks the
            // worker thread until the install ends.
            InstallResult result = VirtualCore.get().installPackage(info.name, VirtualCore.FLAG_UPDATE_IF_EXISTS);
            if (!result.isSuccess) {
                mainHandler.post(() -> listener.onInstallFailed(result.error));
                return;
            }
            PackageAppData done = new PackageAppData(AssistantApp.getApp(),
                    VirtualCore.get().getInstalledAppInfo(result.packageName, 0));
            mainHandler.post(() -> listener.update(done));
        }).start();
    }
}
