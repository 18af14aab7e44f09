/*
 * Shows a promotion offer screen that lists payment modes for one recharge item and pays for it
 * through either the Alipay SDK or the WeChat OpenSDK. onCreate builds the views and loads the
 * payment list. A pay tap runs checkLoginAndPay, then refreshPaymentData, which re-fetches the
 * list and picks the mode at selectedIndex; createPayOrder then asks the server for an order whose
 * response starts the matching SDK. Alipay results come back from a worker thread through
 * resultHandler, and WeChat results are read in onResume from the "wepay_result_code" shared
 * preference. On success both paths call notifyPaymentComplete, refresh the user and finish;
 * rechargeItem, selectedPayMode and wePayInfo are the state these steps share.
 */
package com.tordabex.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.AliPayBean;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.UserBean;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Value.WeChatAppID;
import com.tordabex.home.adapter.PromotionPayModeAdapter;
import com.tordabex.home.bean.PayModeBean;
import com.tordabex.home.bean.PaymentBean;
import com.tordabex.home.bean.RechargeItemBean;
import com.tordabex.home.event.PromotionTwoSucess;
import com.tordabex.pay.PayResult;
import com.tordabex.utils.Helper;
import com.tordabex.utils.ToastHelper;
import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class PromotionTwoActivity extends AppCompatActivity implements View.OnClickListener {
    private View rootLayout;
    private RecyclerView payModeRecycler;
    private PromotionPayModeAdapter payModeAdapter;
    private ConfigBean config;
    /**
     * The first entry of the activity2 list from the initial load. It stays null until that load
     * succeeds, and onClick ignores pay taps while it is null.
     */
    private RechargeItemBean rechargeItem;
    /**
     * The mode used for the order. It is set to the first adapter row on first load, set by
     * selectPayMode on a tap, and replaced in refreshPaymentData by the freshly fetched entry at
     * selectedIndex.
     */
    private PayModeBean selectedPayMode;
    private List<PayModeBean> payModeList;
    private View loadingView;
    private boolean isProcessing = false;
    /**
     * Time in milliseconds of the last accepted pay tap, used by the one-second debounce in
     * onClick.
     */
    private long lastClickTime = 0;
    /**
     * Position of the chosen mode in the filtered list. refreshPaymentData reuses it against a
     * newly fetched list, so it only stays valid while the lists keep the same order.
     */
    private int selectedIndex;
    /**
     * Launches from the caller's own Activity context, so no new-task flag is needed.
     */
    public static void startPromotionTwoActivity(Activity activity) {
        Intent intent = new Intent(activity, PromotionTwoActivity.class);
        activity.startActivity(intent);
    }
    /**
     * This Handler is built with the no-argument constructor during field initialisation on the
     * main thread. handleMessage therefore runs on the UI thread even though startAliPay sends
     * from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // what == 1 marks an Alipay result, and obj is the Map returned by PayTask.payV2.
            if (message.what == 1) {
                PayResult payResult = new PayResult((Map) message.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // TextUtils.equals tolerates a null status here, but the "4000" check below calls
                // equals on resultStatus directly.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 通知服务端支付完成
                    notifyPaymentComplete();
                    ToastHelper.showResource(R.string.recharge_success);
                    AnalysisReportUtil.reportEvent(PromotionTwoActivity.this, "316007", "付费成功");
                    refreshUserData(null);
                    finish();
                    return;
                }
                // For status "4000", the nested "alipay_trade_app_pay_response" string is parsed
                // so its app_id and seller_id can be reported along with the raw response. Any
                // other non-success status skips reporting and goes straight to clearPayState.
                if (resultStatus.equals("4000")) {
                    try {
                        JSONObject object = JSON.parseObject(resultInfo);
                        // A null parse result returns early, which also skips clearPayState below;
                        // the same holds for the inner check.
                        if (null == object) {
                            return;
                        }
                        String aliPayResponse = object.getString("alipay_trade_app_pay_response");
                        JSONObject payResponse = JSON.parseObject(aliPayResponse);
                        if (null == payResponse) {
                            return;
                        }
                        String appid = payResponse.getString("app_id");
                        String sellerId = payResponse.getString("seller_id");
                        AnalysisReportUtil.reportPayError(appid, sellerId,"支付宝：reslutStatus=" + resultStatus + "," + aliPayResponse);
                    } catch (com.alibaba.fastjson.JSONException e) {
                        e.printStackTrace();
                    }
                }
                //付款失败
                clearPayState();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 配置沉浸式效果
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> {
                    // 为根布局添加底部内边距
                    applyBottomPadding(bar.getStatusBarHeight(), bar.getNavigationBarHeight(), 0, 0);
                })
                .init();

        BarUtils.setNavBarLightMode(this, false);
        // The navigation bar is made transparent so the content draws behind it, which is why the
        // root layout needs the bottom padding.
        BarUtils.transparentNavBar(this);

        // initViews and the padding helper both use findViewById, so they depend on this layout
        // being inflated first; the padding helper also tolerates a missing root.
        setContentView(R.layout.activity_promotion_two);

        // This first client uses the stored WeChatAppID.appId; startWeChatPay rebuilds it with the
        // appid taken from the order.
        wxApi = WXAPIFactory.createWXAPI(this, WeChatAppID.appId);

        config = AppConfig.getConfig();
        initViews();
        initPayModeList();

        // The load is asynchronous. Until it returns, rechargeItem is null and pay taps do
        // nothing.
        loadRechargeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible, including on return from the WeChat app, so a
        // pending WeChat result is handled here.
        refreshUserData(null);
        handleWeChatResult();
    }

    private void handleWeChatResult() {
        // 0 means no pending result, 1 is handled as success, and any other value is handled as
        // failure. Both handled branches write 0 back, so each result is acted on once.
        int result = PreferenceManager.getDefaultSharedPreferences(this).getInt("wepay_result_code", 0);
        if (result == 1) {
            //支付成功，通知后台支付成功，并回调用户数据
            notifyPaymentComplete();
            ToastHelper.showResource(R.string.recharge_success);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
            AnalysisReportUtil.reportEvent(this, "316007", "付费成功");
            refreshUserData(null);
            finish();
        } else if (result != 0) {
            // Only -1 with a stored order triggers an error report, using appid and partnerid from
            // that order's JSON. wePayInfo is then set to "", so a later -1 without a new order
            // fails parsing in the catch and reports nothing.
            if (result == -1 && wePayInfo != null) {
                try {
                    org.json.JSONObject data = new org.json.JSONObject(wePayInfo);
                    Log.e("=test=","==== wepay_result_code"+result);
                    AnalysisReportUtil.reportPayError(data.getString("appid"), data.getString("partnerid"),
                            "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wePayInfo = "";
            }
            //付款失败
            clearPayState();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
        }
    }

    private void initViews() {
        payModeRecycler = findViewById(R.id.pay_mode);
        loadingView = findViewById(R.id.loading);

        findViewById(R.id.pay_btn).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootLayout = findViewById(R.id.promotion_two_rl);
        // Tapping anywhere on the root layout goes through the same onClick as the pay button.
        rootLayout.setOnClickListener(v -> onClick(v));
        findViewById(R.id.give_up_the_offer).setOnClickListener(this);
    }
    /**
     * Copies payModeList so that filtering never alters it. Modes whose name contains 微信 are
     * removed only when rechargeItem has enableWxpay == 0 and hasWeChatPayMode finds a mode named
     * exactly 微信. For example, [支付宝, 微信] with enableWxpay 0 gives [支付宝], and with 1 both stay.
     */
    private List<PayModeBean> getAvailablePayModes() {
        List<PayModeBean> availablePayModes;
        if (payModeList == null) {
            availablePayModes = new ArrayList<>();
        } else {
            availablePayModes = new ArrayList<>(payModeList);
            
            if (rechargeItem != null && hasWeChatPayMode() 
                    && rechargeItem.getEnableWxpay() == 0) {
                Iterator<PayModeBean> iterator = availablePayModes.iterator();
                while (iterator.hasNext()) {
                    PayModeBean payModeBean = iterator.next();
                    if (payModeBean.getPaymentName() != null && payModeBean.getPaymentName().contains("微信")) {
                        iterator.remove();
                    }
                }
            }
        }
        
        return availablePayModes;
    }

    private void initPayModeList() {
        payModeAdapter = new PromotionPayModeAdapter(R.layout.promotion_pay_two_mode_item);
        payModeRecycler.setAdapter(payModeAdapter);
        // Row clicks from the adapter go to selectPayMode, and the modes are laid out in a
        // two-column grid.
        payModeAdapter.setItemClick(payModeBean -> {
            selectPayMode(payModeBean);
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        payModeRecycler.setLayoutManager(gridLayoutManager);
    }

    /**
     * Uses exact name equality, whereas getAvailablePayModes removes modes by substring.
     */
    private boolean hasWeChatPayMode() {
        if (payModeList != null && payModeList.size() > 0) {
            for (PayModeBean payModeBean : payModeList) {

                if (payModeBean.paymentName.equals("微信")) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Posts an empty body to the payment list URL. An empty response, a null recharge item or an
     * empty activity2 list leaves the screen without modes. Otherwise the first filtered mode is
     * shown as selected and becomes selectedPayMode.
     */
    private void loadRechargeData() {
        String urlString = UrlHelper.PAYMENT_LIST_URL;
        OkHttpHelp.post(urlString, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {

                if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                    return;
                }
                PaymentBean paymentBean = JSON.parseObject(baseBean.getData(), PaymentBean.class);
                if (paymentBean.getRechargeItem() == null) {
                    return;
                }
                if (paymentBean.getActivity2List().size() > 0) {
                    rechargeItem = paymentBean.getActivity2List().get(0);
                } else {
                    return;
                }
                payModeList = paymentBean.getPaymentList();
                List<PayModeBean> availablePayModes = getAvailablePayModes();

                payModeAdapter.setNewData(availablePayModes);
                // Preselects the first row, both visually and as selectedPayMode, to match
                // selectedIndex 0.
                if (payModeAdapter.getData() != null && payModeAdapter.getData().size() > 0) {
                    payModeAdapter.getData().get(0).setSelect(true);
                    selectedPayMode = payModeAdapter.getData().get(0);
                }
                selectedIndex = 0;
            }

            @Override
            public void onError(int errCode, @Nullable String errMsg) {
                ToastHelper.showShort(TextUtils.isEmpty(errMsg) ? "服务器异常" : errMsg);
            }
        }));
    }

    /**
     * 设置底部填充
     */
    private void applyBottomPadding(int top, int bottom, int left, int right) {
        // 为根布局设置底部内边距
        View rootLayout = findViewById(R.id.promotion_two_rl);
        if (rootLayout != null) {
            rootLayout.setPadding(0, 0, 0, bottom);
        }
    }

    private void clearPayState() {
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.pay_btn:
            case R.id.promotion_two_rl:
                // 防止重复点击，1秒内只能触发一次
                if (System.currentTimeMillis() - lastClickTime > 1000 && rechargeItem != null) {
                    lastClickTime = System.currentTimeMillis();
                    checkLoginAndPay();
                    AnalysisReportUtil.reportEvent(this, "316006", "点击开通按钮");
                }
                break;
            case R.id.give_up_the_offer:
                finish();
                break;
        }
    }
    /**
     * When the config requires SMS login (isSmsLogin == 1) and the stored "sms_login" flag is
     * false, this opens LoginActivity and stops; the user must tap again after logging in.
     */
    private void checkLoginAndPay() {
        // 检查登录状态
        if (AppConfig.getConfig() != null && AppConfig.getConfig().getIsSmsLogin() == 1
                && !DataHelper.getBoolean(this, "sms_login", false)) {
            LoginActivity.startActivity(this);
            return;
        }

        if (payModeAdapter != null) {
            refreshPaymentData();
        }
    }
    /**
     * Fetches the list again before each order. Only payModeList is replaced, while rechargeItem
     * is kept from the first load and the adapter is not redrawn. selectedIndex is applied by
     * position to the freshly filtered list; for example, index 1 against a one-entry list falls
     * back to 0.
     */
    private void refreshPaymentData() {
        OkHttpHelp.post(UrlHelper.PAYMENT_LIST_URL, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                    return;
                }
                PaymentBean paymentBean = JSON.parseObject(baseBean.getData(), PaymentBean.class);
                if (paymentBean.getRechargeItem() == null) {
                    return;
                }
                if (paymentBean.getActivity2List().size() > 0) {
                    payModeList = paymentBean.getPaymentList();
                } else {
                    return;
                }
                List<PayModeBean> availablePayModes = getAvailablePayModes();
                if (availablePayModes.isEmpty()) {
                    return;
                }
                if (selectedIndex >= availablePayModes.size()) {
                    selectedIndex = 0;
                }
                selectedPayMode = availablePayModes.get(selectedIndex);
                createPayOrder();
            }

            @Override
            public void onError(int errCode, @Nullable String errMsg) {
                ToastHelper.showShort(TextUtils.isEmpty(errMsg) ? "服务器异常" : errMsg);
            }
        }));
    }
    /**
     * Matches rows by id, marks only the matching row as selected, records its position in
     * selectedIndex, then redraws every row.
     */
    private void selectPayMode(PayModeBean payModeBean) {
        selectedPayMode = payModeBean;
        for (int index = 0; index < payModeAdapter.getData().size(); index++) {
            if (payModeAdapter.getData().get(index).id == payModeBean.id) {
                payModeAdapter.getData().get(index).setSelect(true);
                selectedIndex = index;
            } else {
                payModeAdapter.getData().get(index).setSelect(false);
            }
        }
        payModeAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the fetched user through AppConfig.saveUser. The optional callback gets true on
     * success, even when the data is empty, and false on error.
     */
    public void refreshUserData(@Nullable PromotionOneActivity.RequestUserDataCallback callback) {
        OkHttpHelp.post(UrlHelper.USER_INFO_URL, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (Helper.isNotEmpty(baseBean.getData())) {
                    UserBean userBean = JSON.parseObject(baseBean.getData(), UserBean.class);
                    AppConfig.saveUser(userBean);
                }
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(int errCode, @Nullable String errMsg) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }));
    }
    /**
     * Sends paymentId, rechargeItemId and paymentCode as JSON. A mode whose name contains 支付宝 has
     * the response parsed as AliPayBean, whose body becomes the order string. Any other mode has
     * the raw data treated as WeChat pay parameters.
     */
    private void createPayOrder() {
        if (selectedPayMode == null) {
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("paymentId", selectedPayMode.getId());
        requestMap.put("rechargeItemId", rechargeItem.getId());
        requestMap.put("paymentCode", selectedPayMode.getPaymentCode());


        OkHttpHelp.post(UrlHelper.CREATE_ORDER_URL,
                JSON.toJSONString(requestMap), new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        loadingView.setVisibility(View.GONE);
                        if (Helper.isNotEmpty(baseBean.getData())) {
                            if (selectedPayMode.getPaymentName().contains("支付宝")) {
                                AliPayBean aliPayBean = JSON.parseObject(baseBean.getData(), AliPayBean.class);
                                // Stored in a field because the worker thread in startAliPay reads
                                // it.
                                payOrderInfo = aliPayBean.getBody();
                                startAliPay();
                            } else {
                                // Kept so that handleWeChatResult can report appid and partnerid
                                // if the payment fails.
                                wePayInfo = baseBean.getData();
                                startWeChatPay(wePayInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, @Nullable String errMsg) {
                        loadingView.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastHelper.showShort(errMsg);
                        } else {
                            ToastHelper.showResource(R.string.error_server);
                        }
                    }
                }));
    }

    protected String payOrderInfo;
    /**
     * payV2 blocks until the payment UI returns, so it runs on a new thread; its second argument
     * asks the SDK to show its own loading indicator.
     */
    private void startAliPay() {
        Runnable aliPayRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> resultMap = new PayTask(PromotionTwoActivity.this).payV2(payOrderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = resultMap;
                // The result map is handed back to the UI thread with what = 1.
                resultHandler.sendMessage(msg);//发送客户端消息
            }
        };
        Thread aliPayThread = new Thread(aliPayRunnable);
        aliPayThread.start();
    }

    private IWXAPI wxApi;
    private String wePayInfo;

    /**
     * Overwrites the static WeChatAppID.appId with the order's appid, rebuilds wxApi, checks that
     * WeChat is installed, registers the app, then fills a PayReq from the matching order keys. A
     * missing key throws JSONException, which is caught and printed, and no request is sent.
     */
    private void startWeChatPay(String wePayInfo) {
        try {

            org.json.JSONObject object = new org.json.JSONObject(wePayInfo);
            String appid = object.getString("appid");
            WeChatAppID.appId = appid;

            wxApi = WXAPIFactory.createWXAPI(this, WeChatAppID.appId);
            if (!wxApi.isWXAppInstalled()) {
                ToastHelper.showShort("当前设备未安装微信，请更换其他支付方式");
                return;
            }
            wxApi.registerApp(WeChatAppID.appId);

            PayReq payRequest = new PayReq();
            payRequest.appId = WeChatAppID.appId;
            payRequest.partnerId = object.getString("partnerid");
            payRequest.prepayId = object.getString("prepayid");
            payRequest.nonceStr = object.getString("noncestr");
            payRequest.timeStamp = object.getString("timestamp");
            payRequest.packageValue = object.getString("package");
            payRequest.sign = object.getString("sign");
            // Hands the request to the WeChat app. The outcome arrives later through the
            // preference that handleWeChatResult reads in onResume.
            wxApi.sendReq(payRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the server the payment succeeded, sending paymentId and rechargeItemId, and posts
     * PromotionTwoSucess on EventBus once the server acknowledges. Both callers call finish()
     * right after this, so the callback can arrive while the activity is finishing.
     */
    private void notifyPaymentComplete() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("paymentId", selectedPayMode.getId());
        requestParams.put("rechargeItemId", rechargeItem.getId());

        String requestUrl = UrlHelper.PAY_SUCCESS_URL;
        String jsonParams = JSON.toJSONString(requestParams);

        OkHttpHelp.postRequest(requestUrl, jsonParams, new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                loadingView.setVisibility(View.GONE);
                EventBus.getDefault().post(new PromotionTwoSucess());
                if (Helper.isNotEmpty(baseBean.getData())) {}
            }

            @Override
            public void onError(int errCode, @Nullable String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastHelper.showShort(errMsg);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));
    }
}
