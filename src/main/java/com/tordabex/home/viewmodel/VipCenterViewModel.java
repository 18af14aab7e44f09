/*
 * Serves the VIP center screen. It loads the recharge items and payment methods on offer, loads
 * the user's info and submits a chosen payment. Each request is a JSON POST answered through a
 * BaseCallback, and the results land in LiveData fields the screen observes. It behaves like
 * SpecialVipPayViewModel, except that the pay data request sends an empty body to its own endpoint
 * in place of bundle, channel and version parameters.
 */
package com.tordabex.home.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.UserBean;
import com.tordabex.home.Utils.AppUtils;
import com.tordabex.home.bean.PayModeBean;
import com.tordabex.home.bean.PaymentBean;
import com.tordabex.home.bean.RechargeItemBean;
import com.tordabex.utils.Helper;
import com.location.appyincang64.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCenterViewModel extends ViewModel {
    private final String tag = VipCenterViewModel.class.getSimpleName();

    private MutableLiveData<UserBean> user = new MutableLiveData<>();

    private MutableLiveData<List<RechargeItemBean>> rechargeItems = new MutableLiveData<>();

    /**
     * Filled from the payment list in the pay data response, and unchanged when that response is
     * empty or the request fails.
     */
    private MutableLiveData<List<PayModeBean>> payModes = new MutableLiveData<>();

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    private MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public MutableLiveData<BaseBean> getPayResult() {
        return payResult;
    }

    /**
     * Holds the whole response when submitPayment got non-empty data back, and null when the data
     * was empty or the request failed.
     */
    private MutableLiveData<BaseBean> payResult = new MutableLiveData<>();

    public MutableLiveData<List<PayModeBean>> getPayModes() {
        return payModes;
    }

    public MutableLiveData<List<RechargeItemBean>> getRechargeItems() {
        return rechargeItems;
    }


    public void loadPayData() {
        // The request needs no parameters, so the body is an empty string.
        OkHttpHelp.postJson(UrlHelper.payDataUrl, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean obj) {
                // A null or empty response returns early, so rechargeItems and payModes keep their
                // previous values.
                if (obj == null || TextUtils.isEmpty(obj.getData())) {
                    return;
                }
                // Both LiveData fields are filled from this one parsed PaymentBean, so they always
                // match the same response.
                PaymentBean payment = JSON.parseObject(obj.getData(), PaymentBean.class);
                rechargeItems.setValue(payment.getRechargeItem());
                payModes.setValue(payment.getPaymentList());
            }

            @Override
            public void onError(int errCode,String msg) {
                // Load failures are only logged, and no LiveData is updated.
                Log.e(tag, "errCode:" + errCode + " msg:" + msg);
            }
        }));
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        OkHttpHelp.postJson(UrlHelper.getUserInfoUrl, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean obj) {
                if (obj == null || TextUtils.isEmpty(obj.getData())) {
                    return;
                }
                // The parsed user is persisted through AppConfig before it is posted to the user
                // LiveData.
                UserBean userBean = JSON.parseObject(obj.getData(), UserBean.class);
                AppConfig.saveUser(userBean);
                user.setValue(userBean);
            }

            @Override
            public void onError(int errCode,String msg) {
                Log.e(tag, "errCode:" + errCode + " msg:" + msg);
            }
        }));
    }

    public MutableLiveData<UserBean> getUser() {
        return user;
    }

    public void submitPayment(int paymentId, int rechargeItemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("paymentId", paymentId);
        params.put("rechargeItemId", rechargeItemId);
        // The body is a JSON object with the chosen payment id and recharge item id, for example 2
        // and 5.
        OkHttpHelp.postJson(UrlHelper.paySubmitUrl, JSON.toJSONString(params), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean obj) {
                // Empty data posts null, the same value the error path posts, so observers read
                // null as a failed submission.
                if (Helper.isNotEmpty(obj.getData())) {
                    payResult.setValue(obj);
                } else {
                    payResult.setValue(null);
                }
            }

            @Override
            public void onError(int errCode,String msg) {
                Log.e(tag, "errCode:" + errCode + " msg:" + msg);
                // An empty server message falls back to the error_server string, and the message
                // is set before payResult so observers of the null result can read it.
                errorMessage.setValue(TextUtils.isEmpty(msg) ? AppUtils.getContext().getString(R.string.error_server):msg);
                payResult.setValue(null);
            }
        }));
    }
}
