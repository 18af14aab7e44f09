package com.tordabex.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordabex.home.Value.WeChatAppID;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Registers the WeChat app id with the WeChat SDK on every broadcast received, without
        // reading the intent.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WeChatAppID.appId);
    }
}
