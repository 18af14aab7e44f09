/*
 * Looks up the display info of a package and keeps it in one process-wide map keyed by package
 * name. getAppInfo asks the device's package manager first and falls back to the engine's
 * installed record only when that lookup throws NameNotFoundException. The PackageInfo found is
 * turned into an AppInfo by AppRepository, and the first entry of its list is cached and returned.
 * The method is synchronized, so concurrent callers share the one cache.
 */
package com.tordabex.home.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.lib.client.core.VirtualCore;
import com.app.lib.remote.InstalledAppInfo;
import com.tordabex.AssistantApp;
import com.tordabex.home.models.AppInfo;
import com.tordabex.home.repo.AppRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Name, icon and version of a package, from the device's copy or else from the engine's install;
 * kept once found.
 */
public class AppInfoManager {

    /**
     * Created eagerly; getInstance always returns this same object, so the cache lasts as long as
     * the class stays loaded.
     */
    private static final AppInfoManager instance = new AppInfoManager();
    /**
     * Guarded by the synchronized getAppInfo. Only hits are stored: every null return happens
     * before the put, so an unknown package is looked up again on each call.
     */
    private final Map<String, AppInfo> cache = new HashMap<>();

    public static AppInfoManager getInstance() {
        return instance;
    }

    /** null when the package is neither on the device nor in the engine. */
    public synchronized AppInfo getAppInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        AppInfo info = cache.get(packageName);
        if (info != null) {
            return info;
        }
        Context context = AssistantApp.getApp();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            InstalledAppInfo installed = VirtualCore.get().getInstalledAppInfo(packageName, 0);
            if (installed != null) {
                packageInfo = installed.getPackageInfo(0);
            }
        }
        if (packageInfo == null) {
            return null;
        }
        List<AppInfo> list = new AppRepository(context)
                .getAppInfoList(context, Collections.singletonList(packageInfo), false);
        if (list.isEmpty()) {
            return null;
        }
        info = list.get(0);
        cache.put(packageName, info);
        return info;
    }
}
