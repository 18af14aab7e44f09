/*
 * Exposes the Umeng MobclickAgent.onEvent call as a static recordEvent that takes a context and an
 * event id.
 */
package com.tordabex.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class ClickAgent  extends MobclickAgent {

    public static void recordEvent(Context context,String event_id){
        onEvent(context, event_id);
    }
}
