/*
 * Builds PackageAppData objects on demand and caches them by package name in one process-wide
 * instance. getAppData builds an entry from an ApplicationInfo it is given, while
 * getAppDataByPackage first asks VirtualCore for the installed app's info. Each lookup runs under
 * the map's lock, so a miss builds and stores exactly one entry and later calls return that same
 * object.
 */
package com.tordabex.home.repo;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.app.lib.client.core.VirtualCore;
import com.app.lib.remote.InstalledAppInfo;
import com.tordabex.AssistantApp;
import com.tordabex.home.models.PackageAppData;

import java.util.HashMap;
import java.util.Map;

public class PackageAppDataStorage {
    private static final PackageAppDataStorage instance = new PackageAppDataStorage();
    /**
     * Guarded by its own monitor; nothing in this class removes or refreshes entries once stored.
     */
    private final Map<String, PackageAppData> appDataCache = new HashMap<>();

    public static PackageAppDataStorage getInstance() {
        return instance;
    }

    private PackageAppData createAppData(ApplicationInfo info) {
        Application application = AssistantApp.getApp();
        PackageAppData appData = new PackageAppData(application, info);
        // Reentrant: getAppData already holds this lock when it calls here, so the nested block
        // does not block.
        synchronized (appDataCache) {
            appDataCache.put(info.packageName, appData);
        }
        return appData;
    }

    private PackageAppData loadInstalledAppData(String packageName) {
        InstalledAppInfo installedAppInfo = VirtualCore.get().getInstalledAppInfo(packageName, 0);
        // An app that is not installed returns null and nothing is cached, so a later call for the
        // same package asks VirtualCore again.
        if (installedAppInfo == null) {
            return null;
        }
        Application application = AssistantApp.getApp();
        PackageAppData appData = new PackageAppData(application, installedAppInfo);
        synchronized (appDataCache) {
            appDataCache.put(packageName, appData);
        }
        return appData;
    }

    public PackageAppData getAppData(ApplicationInfo info) {
        synchronized (appDataCache) {
            PackageAppData data = appDataCache.get(info.packageName);
            if (data == null) {
                data = createAppData(info);
            }
            return data;
        }
    }

    public PackageAppData getAppDataByPackage(String packageName) {
        synchronized (appDataCache) {
            PackageAppData data = appDataCache.get(packageName);
            if (data == null) {
                data = loadInstalledAppData(packageName);
            }
            return data;
        }
    }
}
