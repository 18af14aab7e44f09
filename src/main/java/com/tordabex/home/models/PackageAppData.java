/*
 * Reads the display name and icon of one package from an ApplicationInfo, and both constructors
 * end in the shared load step. locked and frozen start false and are changed only from outside.
 */
package com.tordabex.home.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.app.lib.remote.InstalledAppInfo;

/**
 * Name and icon of one package, read from the device's copy or from the engine's install.
 */
public class PackageAppData implements AppData {
    public String packageName;
    public String name;
    public Drawable icon;
    public boolean locked;
    public boolean frozen;

    public PackageAppData(Context context, ApplicationInfo info) {
        load(context, info);
    }

    public PackageAppData(Context context, InstalledAppInfo installedAppInfo) {
        packageName = installedAppInfo.packageName;
        // Requires at least one installed user, since index 0 is read; that user's ApplicationInfo
        // is the one loaded.
        load(context, installedAppInfo.getApplicationInfo(installedAppInfo.getInstalledUsers()[0]));
    }

    private void load(Context context, ApplicationInfo info) {
        // This overwrites the packageName the engine constructor set just before, taking it from
        // the ApplicationInfo instead.
        packageName = info.packageName;
        PackageManager pm = context.getPackageManager();
        CharSequence label = info.loadLabel(pm);
        // If no label loads, the package name is shown as the name.
        name = label == null ? packageName : label.toString();
        icon = info.loadIcon(pm);
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }
}
