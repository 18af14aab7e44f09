package com.tordabex.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.tordabex.AssistantApp;
import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.bean.TokenBean;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The network layer against the backend stand-in, and the VIP and lock rules read from what it saves. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Before
    public void startBackend() {
        Backend.get();
    }

    private static void fetchToken() {
        AtomicReference<BaseBean> answer = new AtomicReference<>();
        OkHttpHelp.postJson(UrlHelper.TOKEN_URL, "{\"type\":4}", callback(answer, new AtomicInteger()));
        Idle.until(() -> answer.get() != null);
        AppConfig.saveToken(JSON.parseObject(answer.get().getData(), TokenBean.class));
    }

    private static BaseCallback callback(AtomicReference<BaseBean> answer, AtomicInteger errorCode) {
        return new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                answer.set(baseBean);
            }

            @Override
            public void onError(int code, String msg) {
                errorCode.set(code);
            }
        });
    }

    @Test
    public void tokenLoginAndUser_vipOnlyAfterTheBackendSaysSo() {
        fetchToken();
        AtomicInteger steps = new AtomicInteger();
        AppNet.login(steps::incrementAndGet);
        Idle.until(() -> steps.get() == 1);
        assertEquals(600, UserUtils.getFreeTime2());

        AppNet.refreshUser(steps::incrementAndGet);
        Idle.until(() -> steps.get() == 2);
        assertNotNull(AppConfig.getUser());
        assertEquals(0, UserUtils.getVipStatus());

        Backend.get().setVip(AppConfig.getUser().getUserId(), true);
        AppNet.refreshUser(steps::incrementAndGet);
        Idle.until(() -> steps.get() == 3);
        assertEquals(1, UserUtils.getVipStatus());
    }

    @Test
    public void refusedClaimReachesOnError() {
        fetchToken();
        AtomicReference<BaseBean> answer = new AtomicReference<>();
        AtomicInteger errorCode = new AtomicInteger();
        OkHttpHelp.postJson(UrlHelper.RECEIVE_VIP_TIME, "{}", callback(answer, errorCode));
        Idle.until(() -> errorCode.get() != 0);
        assertEquals(1, errorCode.get());
        assertEquals(null, answer.get());
    }

    @Test
    public void lockNeedsASavedPasswordAndNoSkipSwitch() {
        assertFalse(UserUtils.isLockEnabled());
        DataHelper.putString(AssistantApp.getApp(), "save_password_key", "123456");
        assertTrue(UserUtils.isLockEnabled());
        DataHelper.putBoolean(AssistantApp.getApp(), UserUtils.SKIP_PASSWORD_KEY, true);
        assertFalse(UserUtils.isLockEnabled());
    }
}
