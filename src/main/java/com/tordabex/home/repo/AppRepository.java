package com.tordabex.home.repo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tordabex.abs.ui.gDmUtils;
import com.tordabex.home.models.AppInfo;

import org.jdeferred.Promise;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads apps from the device or from APK files in a folder into AppInfo lists.
 */
public class AppRepository {

    private final Context context;

    public AppRepository(Context context) {
        this.context = context;
    }

    /**
     * Every user app on the device, loaded in the background. The pick grids fed by these loads use
     * isSystemApp as "not checked", so every app arrives unchecked.
     */
    public Promise<List<AppInfo>, Throwable, Void> loadAllApps(Activity activity) {
        return gDmUtils.getDeferredManager().when(() ->
                unchecked(getAppInfoList(activity, activity.getPackageManager().getInstalledPackages(0), true)));
    }

    /**
     * The apps of the APK files directly inside folder, loaded in the background. For these,
     * versionName carries the APK path, which CloneAppListAdapter loads the icon from.
     */
    public Promise<List<AppInfo>, Throwable, Void> loadAppsInFolder(Activity activity, File folder) {
        return gDmUtils.getDeferredManager().when(() -> {
            PackageManager pm = activity.getPackageManager();
            List<PackageInfo> packages = new ArrayList<>();
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.isFile() || !file.getName().toLowerCase().endsWith(".apk")) {
                        continue;
                    }
                    PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                    if (info == null || info.applicationInfo == null) {
                        continue;
                    }
                    // The archive's resources are read from this path for its label and icon.
                    info.applicationInfo.sourceDir = file.getPath();
                    info.applicationInfo.publicSourceDir = file.getPath();
                    packages.add(info);
                }
            }
            List<AppInfo> list = getAppInfoList(activity, packages, false);
            int next = 0;
            for (AppInfo info : list) {
                while (!packages.get(next).packageName.equals(info.packageName)) {
                    next++;
                }
                info.versionName = packages.get(next++).applicationInfo.sourceDir;
            }
            return unchecked(list);
        });
    }

    private static List<AppInfo> unchecked(List<AppInfo> list) {
        for (AppInfo info : list) {
            info.isSystemApp = true;
        }
        return list;
    }

    /**
     * One AppInfo per package, leaving out this app itself and, with userAppsOnly, every system
     * app.
     */
    public List<AppInfo> getAppInfoList(Context context, List<PackageInfo> packages, boolean userAppsOnly) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> list = new ArrayList<>();
        for (PackageInfo pkg : packages) {
            ApplicationInfo ai = pkg.applicationInfo;
            if (ai == null || context.getPackageName().equals(pkg.packageName)) {
                continue;
            }
            boolean system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (userAppsOnly && system) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.packageName = pkg.packageName;
            info.label = ai.loadLabel(pm);
            info.icon = ai.loadIcon(pm);
            info.versionName = pkg.versionName;
            info.isSystemApp = system;
            list.add(info);
        }
        return list;
    }
}
