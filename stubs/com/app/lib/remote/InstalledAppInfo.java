// Stand-in for the virtual app engine's InstalledAppInfo (com.app.lib.remote.InstalledAppInfo): a
// package in the engine's list with the APK path it was installed from. Package and application
// info come from that archive, or from the device's copy when the path is no parsable archive.
package com.app.lib.remote;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.lib.client.core.VirtualCore;

import java.io.File;

public class InstalledAppInfo {
    public String packageName;
    public String apkPath;

    public InstalledAppInfo(String packageName, String apkPath) {
        this.packageName = packageName;
        this.apkPath = apkPath;
    }

    /** The stand-in has one user, 0. */
    public int[] getInstalledUsers() {
        return new int[]{0};
    }

    public PackageInfo getPackageInfo(int userId) {
        PackageManager pm = VirtualCore.get().getHostPackageManager();
        if (apkPath != null) {
            PackageInfo info = VirtualCore.readArchive(pm, new File(apkPath));
            if (info != null && info.applicationInfo != null) {
                info.applicationInfo.sourceDir = apkPath;
                info.applicationInfo.publicSourceDir = apkPath;
                return info;
            }
        }
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public ApplicationInfo getApplicationInfo(int userId) {
        PackageInfo info = getPackageInfo(userId);
        if (info != null && info.applicationInfo != null) {
            return info.applicationInfo;
        }
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.sourceDir = apkPath;
        applicationInfo.publicSourceDir = apkPath;
        return applicationInfo;
    }
}
