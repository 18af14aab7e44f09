/*
 * Mutable holder pairing an app's display name, APK path and icon drawable.
 */
package com.tordabex.home.parser.entity;

import android.graphics.drawable.Drawable;

public final class AppEntity {

    public String name;

    /**
     * APK 路径
     */
    public String apkPath;

    /**
     * 应用图标
     */
    public Drawable icon;

}
