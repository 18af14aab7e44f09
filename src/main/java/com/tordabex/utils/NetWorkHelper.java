/*
 * Reports whether the active network claims internet access over Wi-Fi, cellular, Ethernet or VPN.
 */
package com.tordabex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.tordabex.AssistantApp;

public class NetWorkHelper {
    /**
     * 获取当前网络状态，判断有无网络
     */
    public static boolean isNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager) AssistantApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);

        //如果为空，则返回false
        if (Helper.isNull(cm)) {
            return false;
        }

        // No active network, or no capability data for it, also yields false.
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }

        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        if (capabilities == null) {
            return false;
        }

        // Only the declared internet capability is tested, not validation, and a network carried
        // solely over another transport such as Bluetooth counts as unavailable.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
    }
}
