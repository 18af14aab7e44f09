// Stand-in for TalkingData's collection settings (com.tendcloud.tenddata.TalkingDataSDKConfig), which no
// registry serves; the settings are kept, nothing is collected.
package com.tendcloud.tenddata;

public class TalkingDataSDKConfig {
    private boolean imeiAndMeidEnabled = true;
    private boolean macEnabled = true;
    private boolean appListEnabled = true;
    private boolean locationEnabled = true;
    private boolean wifiEnabled = true;

    public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) {
        this.imeiAndMeidEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setMACEnabled(boolean enabled) {
        this.macEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setAppListEnabled(boolean enabled) {
        this.appListEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) {
        this.locationEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setWifiEnabled(boolean enabled) {
        this.wifiEnabled = enabled;
        return this;
    }
}
