// Stand-in for TalkingData analytics (com.tendcloud.tenddata.TalkingDataSDK), which no registry serves.
// TalkingData's servers cannot be reached here: set-up is accepted and nothing is collected or sent.
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataSDK {

    public static void setConfig(TalkingDataSDKConfig config) {
    }

    public static void initSDK(Context context, String appId, String channelId, String custom) {
    }

    public static void startA(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void setConfigurationDisable(int options) {
    }
}
