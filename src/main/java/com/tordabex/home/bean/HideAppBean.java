/*
 * Describes an app in the hide list: package name, label, icon and whether it is hidden, plus a
 * selection flag and a mark for apps that were imported automatically. It is Serializable, but the
 * icon is transient, so a deserialized copy has a null icon until setIcon is called again.
 */
package com.tordabex.home.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class HideAppBean implements Serializable {
    /**
     * Drawable does not implement Serializable, so transient keeps it out of the serialized form.
     */
    private transient Drawable icon;
    private String packageName;
    private String appName;
    private boolean hidden;
    /**
     * Public, so it can be toggled directly as well as through setSelect.
     */
    public boolean isSelect = false;
    private boolean autoImported; // 标记是否为自动导入的应用

    public HideAppBean() {
    }

    /**
     * Only the package name is set here; the name and icon stay null and hidden stays false.
     */
    public HideAppBean(String packageName) {
        this.packageName = packageName;
    }

    public HideAppBean(String appName, String packageName, Drawable icon, boolean hidden) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
        this.hidden = hidden;
    }

    /**
     * Sets the package name and hidden state, leaving the name and icon null.
     */
    public HideAppBean(String packageName, boolean hidden) {
        this.packageName = packageName;
        this.hidden = hidden;
    }


    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isAutoImported() {
        return autoImported;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAutoImported(boolean autoImported) {
        this.autoImported = autoImported;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
