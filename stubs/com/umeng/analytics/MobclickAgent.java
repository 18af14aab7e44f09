// Stand-in for Umeng analytics' event API (com.umeng.analytics.MobclickAgent), which no registry serves.
// Umeng's servers cannot be reached here: events are accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
