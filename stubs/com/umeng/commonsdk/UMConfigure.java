// Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk.UMConfigure), which no registry serves.
// Nothing is sent anywhere: set-up is accepted and does nothing, and the OAID query answers, on the main
// thread, with an empty id, as on a device that offers none.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    public static void getOaid(Context context, final OnGetOaidListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(""));
    }
}
