package com.tordabex.home.shelter.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.annotation.JSONType;
import com.tordabex.home.models.AppInfo;

/**
 * An installed app as the work-profile screens list it, filled from its ApplicationInfo. It also
 * travels as JSON (FeedbackActivity's "list" extra); the icon stays behind, FeedbackActivity looks
 * it up by package name.
 */
@JSONType(ignores = {"icon"})
public class ApplicationInfoWrapper extends AppInfo {

    /** For JSON. */
    public ApplicationInfoWrapper() {
    }

    public ApplicationInfoWrapper(PackageManager pm, ApplicationInfo info) {
        packageName = info.packageName;
        label = info.loadLabel(pm);
        icon = info.loadIcon(pm);
        isSystemApp = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public String getPackageName() {
        return packageName;
    }

    /** For JSON, which cannot make a CharSequence field from text by itself. */
    public void setLabel(String label) {
        this.label = label;
    }
}
