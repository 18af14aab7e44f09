// Stand-in for Walle's channel reader (com.meituan.android.walle.WalleChannelReader), which no registry
// serves. This build's APK carries no Walle channel block, so it answers null, as Walle does then.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
