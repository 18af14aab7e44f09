/*
 * Static accessors that store and read app settings, the token, the user, notices and other lists
 * as objects in the PreferencesHelper instance named SETTING, each under a fixed key. Readers cast
 * whatever was stored back to the expected type, and several substitute a default when nothing is
 * stored.
 */
package com.tordabex.base;

import com.tordabex.bean.BannerBean;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.NoticeBean;
import com.tordabex.bean.PersonBean;
import com.tordabex.bean.TokenBean;
import com.tordabex.bean.UserBean;
import com.tordabex.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppConfig {

    public static ConfigBean getConfig() {
        // Returns a new empty ConfigBean when nothing is stored, so callers never receive null
        // here.
        ConfigBean cb = (ConfigBean) PreferencesHelper.getInstance(Information.SETTING).getObject(Information.CONFIG);
        return cb == null ? new ConfigBean() : cb;
    }

    public static long getNetTestIp(String key) {
        // Each key gets its own entry by appending it to a fixed prefix; saveNetTestIp writes
        // under the same composed key.
        return PreferencesHelper.getInstance(Information.SETTING).getLong("net_test_ip_key" + key);
    }

    public static List<NoticeBean> getNoticeList() {
        List<NoticeBean> list = (List<NoticeBean>) PreferencesHelper.getInstance(Information.SETTING).getObject(Information.NOTICE_LIST);
        return list == null ? new ArrayList<>() : list;
    }

    public static TokenBean getToken() {
        TokenBean tb = (TokenBean) PreferencesHelper.getInstance(Information.SETTING).getObject(Information.TOKEN_DATA);
        if(tb == null) {
            tb = new TokenBean();
            // A missing token yields a fresh TokenBean with setAm(2) applied instead of null; this
            // default is not saved.
            tb.setAm(2);
        }
        return tb;
    }

    public static UserBean getUser() {
        // Unlike the other readers this can return null when no user has been saved.
        return (UserBean) PreferencesHelper.getInstance(Information.SETTING).getObject(Information.USER_DATA);
    }


    // 存储banner列表到本地
    public static void saveBannerList(List<BannerBean> bannerBeanList) {
        PreferencesHelper.getInstance(Information.SETTING).putObject(Information.BANNER_LIST, bannerBeanList);
    }

    public static void saveConfig(ConfigBean config) {
        PreferencesHelper.getInstance(Information.SETTING).putObject(Information.CONFIG, config);
    }

    public static void saveNetTestIp(String key, long time) {
        PreferencesHelper.getInstance(Information.SETTING).putLong("net_test_ip_key" + key, time);
    }

    public static void saveNoticeList(List<NoticeBean> noticeList) {
        // 按照id 降序排序
        Collections.sort(noticeList, new Comparator<NoticeBean>() {
            @Override
            public int compare(NoticeBean o1, NoticeBean o2) {
                // Negating the ascending comparison puts higher ids first, e.g. ids 3, 7, 5 are
                // saved as 7, 5, 3.
                return -Integer.valueOf(o1.getId()).compareTo(Integer.valueOf(o2.getId()));
            }
        });
        PreferencesHelper.getInstance(Information.SETTING).putObject(Information.NOTICE_LIST, noticeList);
    }


    public static void savePersonList(List<PersonBean> personList) {
        PreferencesHelper.getInstance(Information.SETTING).putObject(Information.PERSON_LIST, personList);
    }

    public static void saveToken(TokenBean tokenBean) {
        PreferencesHelper.getInstance(Information.SETTING).putObject(Information.TOKEN_DATA, tokenBean);
    }

    public static void saveUser(UserBean userBean) {
        PreferencesHelper.getInstance(Information.SETTING).putObject(Information.USER_DATA, userBean);
    }

    /**
     * Preference keys; a value must be saved and read with the same key, and all entries live in
     * the instance named by SETTING.
     */
    private static class Information {
        public static final String USER_DATA = "USER_DATA";
        public static final String TOKEN_DATA = "TOKEN_DATA";
        public static final String NOTICE_LIST = "NOTICE_LIST";
        public static final String BANNER_LIST = "BANNER_LIST";
        public static final String CONFIG = "CONFIG";
        public static final String PERSON_LIST = "PERSON_LIST";

        public static final String SETTING = "SETTING";
    }

}
