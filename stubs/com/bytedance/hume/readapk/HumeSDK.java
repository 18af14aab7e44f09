// Stand-in for ByteDance's Hume channel reader (com.bytedance.hume.readapk.HumeSDK), which no registry
// serves. This build's APK carries no Hume channel, so it answers an empty channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
