package com.tordabex.base.net;

import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tordabex.base.AppConfig;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.NoticeBean;
import com.tordabex.bean.UserBean;
import com.tordabex.utils.Helper;

/**
 * Start-up calls made with the saved device token: login (the server answers the app's config,
 * which is saved for AppConfig.getConfig, and its notices, saved for AppConfig.getNoticeList) and
 * the refresh of the saved user. The given Runnable runs on the main thread after a success; after
 * a failure onFail runs, where one is given.
 */
public class AppNet {

    private static final String TAG = "AppNet";

    public static void login(@Nullable Runnable onDone) {
        login(onDone, null);
    }

    public static void login(@Nullable Runnable onDone, @Nullable Runnable onFail) {
        OkHttpHelp.postJson(UrlHelper.CONFIG_URL, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (Helper.isNotEmpty(baseBean.getData())) {
                    AppConfig.saveConfig(JSON.parseObject(baseBean.getData(), ConfigBean.class));
                    JSONArray notices = JSON.parseObject(baseBean.getData()).getJSONArray("noticeList");
                    if (notices != null) {
                        AppConfig.saveNoticeList(notices.toJavaList(NoticeBean.class));
                    }
                }
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "login error " + code + " " + msg);
                if (onFail != null) {
                    onFail.run();
                }
            }
        }));
    }

    public static void refreshUser(@Nullable Runnable onDone) {
        refreshUser(onDone, null);
    }

    public static void refreshUser(@Nullable Runnable onDone, @Nullable Runnable onFail) {
        OkHttpHelp.post(UrlHelper.USER_INFO, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (Helper.isNotEmpty(baseBean.getData())) {
                    AppConfig.saveUser(JSON.parseObject(baseBean.getData(), UserBean.class));
                }
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "refreshUser error " + code + " " + msg);
                if (onFail != null) {
                    onFail.run();
                }
            }
        }));
    }

    public static void refreshUserInfo() {
        refreshUser(null);
    }
}
