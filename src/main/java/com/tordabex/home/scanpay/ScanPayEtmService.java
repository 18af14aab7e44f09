/*
 * Answers the controller's status query by posting an empty body to the user-info endpoint. When
 * the response has non-empty data, it parses a UserBean, saves it through AppConfig, and reports
 * its expire time and whether isVip equals 1. Empty data and errors produce no callback, so the
 * controller simply waits for its next 10 s check.
 */
package com.tordabex.home.scanpay;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.UserBean;
import com.tordabex.utils.Helper;

public class ScanPayEtmService implements ScanPayController.EtmService {
    @Override
    public void queryStatus(@NonNull ScanPayController.EtmService.Callback callback) {
        BaseCallback baseCallback = new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean result) {
                if (Helper.isNotEmpty(result.getData())){
                    UserBean userBean = JSON.parseObject(result.getData(),UserBean.class);
                    AppConfig.saveUser(userBean);
                    callback.onExpiryInfo(userBean.getExpireTime(), userBean.getIsVip() == 1);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        OkHttpHelp.post(UrlHelper.USER_INFO,"",baseCallback);
    }
}
