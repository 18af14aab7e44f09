/*
 * Carries an on/off flag and a path across Parcel boundaries, writing and reading them in one
 * fixed order, with CREATOR rebuilding instances from a parcel.
 */
package com.app.lib.server.vs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * VSConfig 类实现了 Parcelable 接口的配置对象
 */
public class VSConfig implements Parcelable {
    // 是否启用
    public boolean enable;
    // vs 路径
    public String vsPath;

    // 将对象写入 Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as a single byte, 1 or 0, because the read side treats any non-zero
        // byte as true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.vsPath);
    }

    // 从给定的 Parcel 中读取数据来初始化实例
    protected VSConfig(Parcel in) {
        // Reads must follow the write order: the byte first, then the string.
        this.enable = in.readByte() != 0;
        this.vsPath = in.readString();
    }

    // 返回对象的描述信息，这里默认为 0
    @Override
    public int describeContents() {
        return 0;
    }

    // 创建 VSConfig 对象和数组
    public static final Creator<VSConfig> CREATOR = new Creator<VSConfig>() {
        @Override
        public VSConfig createFromParcel(Parcel source) {
            return new VSConfig(source);
        }

        @Override
        public VSConfig[] newArray(int size) {
            return new VSConfig[size];
        }
    };

    // 构造函数
    public VSConfig() {
    }
}
