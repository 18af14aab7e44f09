/*
 * Handles any broadcast it is registered for by calling MainCollector.finishAll, ignoring the
 * intent's action and extras.
 */
package com.tordabex.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordabex.utils.MainCollector;

/**
 * 退出广播
 */
public class LogoutReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        MainCollector.finishAll();
    }
}
