// Stand-in for Kuaishou's channel reader (com.kwai.monitor.payload.TurboHelper), which no registry serves.
// This build's APK carries no Kuaishou channel, so it answers an empty channel.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    public static String getChannel(Context context) {
        return "";
    }
}
