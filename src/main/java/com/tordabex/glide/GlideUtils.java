package com.tordabex.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows app icons of installed packages and of APK files.
 */
public class GlideUtils {

    public static void loadAppIcon(Context context, String packageName, ImageView imageView, int placeholder) {
        NewGlideUtils.loadAppIcon(context, packageName, imageView, placeholder);
    }

    public static void loadInstalledIcon(Context context, String packageName, ImageView imageView, int placeholder) {
        NewGlideUtils.loadAppIcon(context, packageName, imageView, placeholder);
    }

    /**
     * Loads the icon inside the APK file at apkPath; the placeholder shows when the file can't be
     * read.
     */
    public static void loadFileIcon(Context context, String apkPath, ImageView imageView, int placeholder) {
        Drawable icon = null;
        PackageInfo info = apkPath == null ? null : context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null && info.applicationInfo != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            icon = appInfo.loadIcon(context.getPackageManager());
        }
        Glide.with(context).load(icon).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
