// Stand-in for Umeng analytics' event API (com.umeng.analytics.MobclickAgent), which no registry serves.
// Umeng's servers cannot be reached here: events are accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }
}
