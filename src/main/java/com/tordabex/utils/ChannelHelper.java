/*
 * Resolves the distribution channel name. It uses Walle's channel info from the APK when present
 * and the fixed fallback "ceshi" otherwise. For the channels "toutiao" and "kuaishou" it asks
 * HumeSDK or TurboHelper for a finer channel name. It keeps the Walle value when that call returns
 * null or empty. Example: a Walle value of "kuaishou" plus an empty TurboHelper result still
 * returns "kuaishou".
 */
package com.tordabex.utils;

import android.util.Log;

import com.tordabex.AssistantApp;
import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

public class ChannelHelper {

    public static String getChannelName(){
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(AssistantApp.getApp().getApplicationContext());
        String channel="ceshi";
        if(channelInfo!=null){
            channel=channelInfo.getChannel();
            channelInfo.getExtraInfo();
            if(channel.equals("toutiao")){
                 String humeChannel = HumeSDK.getChannel(AssistantApp.getApp().getBaseContext());
                 if (null != humeChannel && !humeChannel.isEmpty())
                     channel = humeChannel;
                Log.i("CHANNEL","头条 CHANNEL: "+channel);
            }else if(channel.equals("kuaishou")){
                String turboChannel = TurboHelper.getChannel(AssistantApp.getApp().getBaseContext());
                if (null != turboChannel && !turboChannel.isEmpty())
                    channel = turboChannel;
                Log.i("CHANNEL","快手 CHANNEL: "+channel);
            }
            Log.i("CHANNEL","CHANNEL: "+channel);
        }
        return channel;
    }

}
