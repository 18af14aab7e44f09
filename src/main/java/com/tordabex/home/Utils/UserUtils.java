package com.tordabex.home.Utils;

import android.text.TextUtils;

import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.bean.UserBean;

/**
 * User and lock state read from the stored UserBean (saved after the user-info answer), the stored
 * server config and the DataHelper flags.
 */
public class UserUtils {

    /**
     * DataHelper flag of the settings switch that turns the calculator lock off.
     */
    public static final String SKIP_PASSWORD_KEY = "skip_password_key";

    /**
     * The stored user's isVip: 1 is VIP. 0 when no user is stored.
     */
    public static int getVipStatus() {
        UserBean user = AppConfig.getUser();
        return user == null ? 0 : user.getIsVip();
    }

    public static int getVipType() {
        return getVipStatus();
    }

    /**
     * 1 for a stored user who is not VIP and never had VIP time (no expiry time), else 0. Such a
     * user is offered the new-user discount and the lottery.
     */
    public static int getUserState() {
        UserBean user = AppConfig.getUser();
        return user != null && user.getIsVip() != 1 && user.getExpireTime() <= 0 ? 1 : 0;
    }

    /**
     * The free VIP time the server config offers; above 0 shows the free-time entries.
     */
    public static int getFreeTime2() {
        return AppConfig.getConfig().getFreeTime();
    }

    public static boolean hasSavedPassword() {
        return !TextUtils.isEmpty(DataHelper.getString(AssistantApp.getApp(), "save_password_key"));
    }

    /**
     * The calculator lock is on while a password is saved and the skip-password switch is off.
     */
    public static boolean isLockEnabled() {
        return hasSavedPassword() && !DataHelper.getBoolean(AssistantApp.getApp(), SKIP_PASSWORD_KEY, false);
    }

    public static boolean isAuditMode() {
        return AppConfig.getConfig().getAuditMode() == 1;
    }

    public static boolean isCloseButtonShown() {
        return AppConfig.getConfig().isShowCloseButton();
    }
}
