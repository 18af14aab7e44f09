/*
 * Gives a carrier label derived from the SIM operator code, gated by a stored preference, and the
 * screen size in pixels, which is measured once and kept in a static array.
 */
package com.tordabex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tordabex.AssistantApp;

public class DeviceHelper {
    // 屏幕尺寸
    private static int[] screenSize = null;

    public static String getOperatorName() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AssistantApp.getApp());
        // The default true applies while the key is unset, so an empty string is returned until it
        // is stored as false.
        if (sp.getBoolean("save_use_argee_data", true)) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) AssistantApp.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // SIM卡运营商代码（MCC+MNC）
        String IMSI = telephonyManager.getSimOperator();
        // Only 46001 and 46003 get their own labels; every other code, including null, reaches the
        // final return.
        if (Helper.isNotNull(IMSI) && !IMSI.equals("46000") && !IMSI.equals("46002") && !IMSI.equals("46007")) {
            if (IMSI.equals("46001")) {
                return "ChinaUnicom";
            }
            if (IMSI.equals("46003")) {
                return "ChinaTelecom";
            }
        }
        return "ChinaMobile";
    }

    public static int[] getScreenSize() {
        // Measured on the first call only; later calls return the same array.
        if (Helper.isNull(screenSize)) {
            screenSize = new int[2];
            DisplayMetrics dm = AssistantApp.getApp().getResources().getDisplayMetrics();
            screenSize[0] = dm.widthPixels;
            screenSize[1] = dm.heightPixels;
        }
        return screenSize;
    }

    // 获得屏幕宽度
    public static int getScreenWidth() {
        return getScreenSize()[0];
    }

}
