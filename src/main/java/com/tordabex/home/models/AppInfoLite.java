/*
 * Makes an APK install request Parcelable. The Parcel constructor reads packageName, name and
 * isEnabled in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.tordabex.home.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An APK to install into the engine: its package, the APK path (name) and whether an installed copy
 * may be replaced without asking (isEnabled).
 */
public class AppInfoLite implements Parcelable {
    public String packageName;
    public String name;
    public boolean isEnabled;

    public AppInfoLite(String packageName, String name, boolean isEnabled) {
        this.packageName = packageName;
        this.name = name;
        this.isEnabled = isEnabled;
    }

    protected AppInfoLite(Parcel in) {
        this.packageName = in.readString();
        this.name = in.readString();
        // Any non-zero byte reads back as true; writeToParcel only writes 1 for true and 0 for
        // false.
        this.isEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.name);
        dest.writeByte(this.isEnabled ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract looks up this static field by name to rebuild single objects and
     * arrays.
     */
    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel source) {
            return new AppInfoLite(source);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
