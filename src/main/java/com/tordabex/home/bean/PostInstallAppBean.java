/*
 * Holds an app's package name, label and version. The label and version are kept as CharSequence,
 * so styled text can be stored as given without converting it to String.
 */
package com.tordabex.home.bean;

public class PostInstallAppBean {
    private CharSequence appName;
    private CharSequence appVersion;
    private String packageName;

    /**
     * All three fields stay null until the setters run.
     */
    public PostInstallAppBean() {}

    public PostInstallAppBean(String packageName, CharSequence appName, CharSequence appVersion) {
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
    }

    public CharSequence getAppName() {
        return appName;
    }

    public CharSequence getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(CharSequence appName) {
        this.appName = appName;
    }

    public void setAppVersion(CharSequence appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
