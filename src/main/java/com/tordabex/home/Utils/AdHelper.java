/*
 * Lazily created singleton that reads and writes an integer ad type in preferences through
 * DataHelper, gating the read on VIP status from UserUtils.
 */
package com.tordabex.home.Utils;

import android.util.Log;

import com.tordabex.AssistantApp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdHelper {

    private static AdHelper instance;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ADType {
    }

    public int getAdType(boolean isVip) {
        // Returns -1 unless the user is free (VIP status 0) or isVip is true; otherwise it returns
        // the stored value.
        if (!isFreeUser() && !isVip) return -1;
        int type = DataHelper.getInt(AssistantApp.getApp(), "ad_type");
        Log.e("=test=", "= get ad type" + type);
        return type;
    }

    public boolean isFreeUser() {
        int vipStatus = UserUtils.getVipStatus();
        return vipStatus == 0;
    }


    public void setAdType(@ADType int type) {
        // Zero is stored as 1, so setAdType(0) and setAdType(1) both persist 1.
        int temp = type == 0 ? 1 : type;
        DataHelper.putInt(AssistantApp.getApp(), "ad_type", temp);
    }

    public static AdHelper getInstance() {
        if (instance == null) {
            synchronized (AdHelper.class) {
                if (instance == null) {
                    instance = new AdHelper();
                }
            }
        }
        return instance;
    }
}
