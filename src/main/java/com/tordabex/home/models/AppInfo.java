package com.tordabex.home.models;

import android.graphics.drawable.Drawable;

/**
 * One app in a list of apps. Screens reuse isSystemApp as their own "not checked" flag.
 */
public class AppInfo {
    public String packageName;
    public CharSequence label;
    public boolean isSystemApp;
    @com.alibaba.fastjson.annotation.JSONField(serialize = false)
    public Drawable icon;
    public String versionName;

    public AppInfo() {
    }

    public String getName() {
        return label == null ? null : label.toString();
    }

    public Drawable getIcon() {
        return icon;
    }
}
