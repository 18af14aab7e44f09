/*
 * Lazily creates one shared AppDataInfoBean and returns it. The class-wide lock makes concurrent
 * first calls receive the same object.
 */
package com.tordabex.utils;

import com.tordabex.bean.AppDataInfoBean;

public class AppDataInstance {
    private static AppDataInfoBean appDataInfo;
    public static synchronized AppDataInfoBean getInstance() {
        if(appDataInfo == null) {
            appDataInfo = new AppDataInfoBean();
        }
        return appDataInfo;
    }
}
