/*
 * Mutable description of one app version, keyed by a package name and version code that are fixed
 * at construction.
 */
package com.tordabex.home.parser.entity;

import java.util.List;

public final class AppDetailEntity {

    /**
     * 应用包名
     */
    public final String packageName;

    /**
     * 版本号
     */
    public final int versionCode;

    /**
     * 版本名称
     */
    public String versionName;

    /**
     * 是否可见
     */
    public boolean visible = true;

    public List<PermissionEntity> permissions;

    /**
     * Takes the version code before the package name.
     */
    public AppDetailEntity(int versionCode, String packageName) {

        this.packageName = packageName;
        this.versionCode = versionCode;
    }
}
