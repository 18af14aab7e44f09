package com.tordabex.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the icon and name of a package installed on the device.
 */
public class NewGlideUtils {

    /**
     * Loads the package's launcher icon; the placeholder shows while loading and when the package
     * is not installed.
     */
    public static void loadAppIcon(Context context, String packageName, ImageView imageView, int placeholder) {
        Drawable icon = null;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: the placeholder stays
        }
        Glide.with(context).load(icon).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void setImageResourceLoadWidth(Context context, String packageName, ImageView imageView, int placeholder) {
        loadAppIcon(context, packageName, imageView, placeholder);
    }

    /**
     * The package's label; the package name itself when it is not installed.
     */
    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static String getAppLabel(Context context, String packageName) {
        return getAppName(context, packageName);
    }
}
