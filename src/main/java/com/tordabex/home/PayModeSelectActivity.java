/*
 * Lets the user pick a payment channel for a recharge item and carries the payment through to a
 * result. onCreate reads the item and the current membership expiry from the intent, builds the
 * channel list and fetches channels from the server, selecting the first one. A pay click goes
 * through startPayment, which either creates a one-off order or, for Alipay subscriptions, checks
 * for an existing agreement and opens a signing link. The one-off order is paid through the Alipay
 * SDK on a worker thread or through a WeChat pay request. Results come back as handler message 1
 * for the SDK, as codes in default shared preferences read and reset in onResume, and as an expiry
 * comparison after the signing activity returns; success sets RESULT_OK and finishes.
 */
package com.tordabex.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.tordabex.home.View.LinearSpacingItemDecoration;
import com.tordabex.home.View.TerminateContractDialog;
import com.tordabex.home.adapter.PayModeAdapter;
import com.tordabex.home.bean.PayModeBean;
import com.tordabex.home.bean.PaymentBean;
import com.tordabex.home.bean.RechargeItemBean;
import com.tordabex.home.bean.SignInfoBean;
import com.tordabex.home.dialog.PayAgainDialog;
import com.tordabex.pay.PayResult;
import com.tordabex.utils.Helper;
import com.tordabex.utils.ToastHelper;
import com.location.appyincang64.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PayModeSelectActivity extends AppCompatActivity {
    TextView rechargeNameView;
    TextView costTextView;
    TextView costSymbolView;
    RecyclerView payModeList;
    ImageView payConfirmButton;
    /**
     * Item being bought, read from the PAY_MODE_BEAN extra; replaced by an empty bean when the
     * extra is missing.
     */
    RechargeItemBean rechargeItem;
    /**
     * Stays null until the channel list loads or the user taps a channel, and onPayClick ignores
     * taps while it is null.
     */
    PayModeBean selectedPayMode;
    PayModeAdapter payModeAdapter;
    private IWXAPI wxApi;
    private View loadingView, rechargeView;
    /**
     * Raw JSON of the WeChat order, kept so a failure report can read appid and partnerid from it.
     */
    private String wepayParams;
    /**
     * Holds the SDK order string on the one-off path and the signing parameters on the
     * auto-renewal path.
     */
    protected String alipayBody;
    int position = 0;
    private long lastClickTime = 0;
    /**
     * Existing renewal agreement returned by the server, or null when there is none.
     */
    private SignInfoBean signInfo;
    /**
     * Membership expiry passed in at launch; a later expiry from the server means the purchase
     * took effect.
     */
    private long vipTime = 0;
    TextView discountTextView;
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; every other status, including a user
                    // cancel, ends in the retry dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.showResource(R.string.recharge_success);
                        setResult(Activity.RESULT_OK);
                        AnalysisReportUtil.reportEvent(PayModeSelectActivity.this, "7001006", "用户完成支付");
                        finish();
                    } else {
                        // resultStatus 为非“9000”则代表支付未成功
                        if (resultStatus.equals("4000")) {
                            try {
                                JSONObject jsonObj = JSON.parseObject(resultInfo);
                                String aliPayResult = jsonObj.getString("alipay_trade_app_pay_response");
                                JSONObject jsonObject = JSON.parseObject(aliPayResult);
                                String appid = jsonObject.getString("app_id");
                                String sellerId = jsonObject.getString("seller_id");
                                AnalysisReportUtil.reportPayError(appid, sellerId, "支付宝：" + "reslutStatus=" + resultStatus + "," + aliPayResult);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                        showPayAgainDialog();
                    }
                    break;
                case 2:
                    // An existing agreement must be confirmed for termination first; with none,
                    // signing starts directly.
                    if (signInfo != null) {
                        showTerminateContractDialog(signInfo.getPeriod(), rechargeItem.days);
                    } else {
                        payWithAlipayIntent();
                    }
            }
        }
    };

    /**
     * Linear scan of the installed package list; true on the first exact name match.
     */
    private Boolean isPackageInstalled(String packageName) {
        PackageManager manager = getApplicationContext().getPackageManager();
        List<PackageInfo> list = manager.getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++) {
            PackageInfo info = list.get(i);
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private void requestSignInfo() {
        // Both an empty success and error code 1 clear signInfo and post message 2, so code 1
        // continues the flow like "no agreement"; any other error only shows a toast and the flow
        // stops.
        OkHttpHelp.request(UrlHelper.SIGN_INFO, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Helper.isNotEmpty(bean.getData())) {
                    signInfo = JSON.parseObject(bean.getData(), SignInfoBean.class);
                } else {
                    signInfo = null;
                }
                Message message = new Message();
                message.what = 2;
                resultHandler.sendMessage(message);
            }

            @Override
            public void onError(int code, String message) {
                if (code == 1) {
                    signInfo = null;
                    Message message2 = new Message();
                    message2.what = 2;
                    resultHandler.sendMessage(message2);
                } else if (!TextUtils.isEmpty(message)) {
                    ToastHelper.showShort(message);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));
    }

    private void startPayment() {
        // Type 1 always uses a one-off order. Type 2 uses auto-renewal whenever Alipay is chosen;
        // type 3 only when Alipay is chosen with isSub set. For example, type 3 with Alipay and
        // isSub false creates a one-off order. Any other type shows an update prompt.
        switch (rechargeItem.getProductionType()) {
            case 1:
                createOrder();
                break;
            case 2:
                if (selectedPayMode.getPaymentName().equals("支付宝")) {
                    startAutoRenewal();
                } else {
                    createOrder();
                }
                break;
            case 3:
                if (selectedPayMode.isSub && selectedPayMode.getPaymentName().equals("支付宝")) {
                    startAutoRenewal();
                } else {
                    createOrder();
                }
                break;
            default:
                ToastHelper.showShort("当前支付不可用，请更新应用");
                break;
        }
    }

    private void checkSubPayResult() {
        // Code -1 shows the retry dialog and 1 finishes with RESULT_OK; both are reset to 0 so the
        // same outcome is not handled again on the next resume. Code 1 is written by onCreate when
        // launched with a data URI.
        int wepayResultCode = PreferenceManager.getDefaultSharedPreferences(this).getInt("subpay_result_code", 0);
        if (wepayResultCode == -1) {
            showPayAgainDialog();
            PreferenceManager.getDefaultSharedPreferences(PayModeSelectActivity.this).edit().putInt("subpay_result_code", 0).apply();
        } else if (wepayResultCode == 1) {
            setResult(Activity.RESULT_OK);
            PreferenceManager.getDefaultSharedPreferences(PayModeSelectActivity.this).edit().putInt("subpay_result_code", 0).apply();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 is the signing link. On RESULT_CANCELED the outcome is decided by comparing
        // the server's membership expiry; other result codes do nothing.
        switch (requestCode) {
            case 111:
                if (resultCode == RESULT_CANCELED) {
                    queryMembershipExpiry();
                }
                break;
        }
    }

    private void initPayModeList() {
        payModeList = findViewById(R.id.pay_mode);
        payModeAdapter = new PayModeAdapter(R.layout.new_pay_mode_item, rechargeItem,rechargeItem.productionType);
        payModeList.setAdapter(payModeAdapter);
        // Keeps exactly one item selected and clears isSub on every other item, so isSub reflects
        // only the chosen channel.
        payModeAdapter.setItemClickListener(new PayModeAdapter.ItemClick() {
            @Override
            public void onPayModeSelected(PayModeBean payModeBean, boolean isSub) {
                selectedPayMode = payModeBean;
                payModeBean.isSub = isSub;
                for (int i = 0; i < payModeAdapter.getData().size(); i++) {
                    if (payModeAdapter.getData().get(i).id == payModeBean.id) {
                        payModeAdapter.getData().get(i).isSub = isSub;
                        payModeAdapter.getData().get(i).setSelect(true);
                    } else {
                        payModeAdapter.getData().get(i).setSelect(false);
                        payModeAdapter.getData().get(i).isSub = false;
                    }
                }
                payModeAdapter.notifyDataSetChanged();
                // Must follow the isSub write, because updatePriceDisplay reads
                // selectedPayMode.isSub.
                updatePriceDisplay(payModeBean.getPaymentName());
            }
        });
        payModeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        payModeList.addItemDecoration(new LinearSpacingItemDecoration(this, 60));

    }

    private void loadPaymentList() {
        String url = UrlHelper.PAYMENT_LIST;
        OkHttpHelp.request(url, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                // An empty response or an empty list leaves selectedPayMode null, so pay clicks
                // stay ignored.
                if (null != bean&&!TextUtils.isEmpty(bean.getData())) {
                    PaymentBean paymentBean = JSON.parseObject(bean.getData(), PaymentBean.class);
                    if(paymentBean.getPaymentList()!=null&&paymentBean.getPaymentList().size()>0){
                    payModeAdapter.setNewData(paymentBean.getPaymentList());
                    payModeAdapter.getData().get(0).setSelect(true);
                    // The first channel starts with isSub true, so if it is Alipay the renewal
                    // price shows by default.
                    payModeAdapter.getData().get(0).isSub = true;
                    selectedPayMode = payModeAdapter.getData().get(0);
                    updatePriceDisplay(payModeAdapter.getData().get(0).getPaymentName());}
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors only show a toast; the list keeps whatever data it had.
                ToastHelper.showShort("服务器异常");
            }
        }));
    }

    private void showPayAgainDialog() {
        ConfigBean config = AppConfig.getConfig();
        // Shown only when the remote config sets showPurchaseFail to 1; retry reruns startPayment
        // with the current selection.
        if (config != null && config.getShowPurchaseFail() == 1) {
            PayAgainDialog payAgainDialog = new PayAgainDialog(this);
            payAgainDialog.setItemClick(() -> restartPayment());
            payAgainDialog.show();
        }
    }

    /**
     * Needs rechargeItem already set, since it reads the item name and passes the item to the list
     * adapter.
     */
    private void initViews() {
        rechargeNameView = findViewById(R.id.recharge_name);
        costSymbolView = findViewById(R.id.cost_symbol);
        costTextView = findViewById(R.id.cost_text);
        payConfirmButton = findViewById(R.id.pay_confirm_btn);
        loadingView = findViewById(R.id.loading);
        rechargeView = findViewById(R.id.recharge_view);
        discountTextView = findViewById(R.id.cost_discount_text);
        rechargeNameView.setText(rechargeItem.getName());
        payConfirmButton.setOnClickListener(view -> onPayClick(view));
        initPayModeList();
    }

    private void checkWeChatPayResult() {
        // 微信支付结果确认
        int wepayResultCode = PreferenceManager.getDefaultSharedPreferences(this).getInt("wepay_result_code", 0);
        // Code 1 finishes with RESULT_OK. Any other nonzero code shows the retry dialog, and -1
        // with stored order params also reports the appid and partnerid; the code is reset to 0
        // afterwards.
        if (wepayResultCode == 1) {
            setResult(Activity.RESULT_OK);
            PreferenceManager.getDefaultSharedPreferences(PayModeSelectActivity.this).edit().putInt("wepay_result_code", 0).apply();
            finish();
        } else if (wepayResultCode != 0) {
            if (wepayResultCode == -1 && wepayParams != null) {
                // 签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(wepayParams);
                    Log.e("=test=", "==== wepay_result_code" + wepayResultCode);
                    AnalysisReportUtil.reportPayError(jsonObject.getString("appid"), jsonObject.getString("partnerid"), "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wepayParams = "";
            }
            showPayAgainDialog();
            PreferenceManager.getDefaultSharedPreferences(PayModeSelectActivity.this).edit().putInt("wepay_result_code", 0).apply();
        }
    }

    private void restartPayment() {
        startPayment();
    }

    private void onPayClick(View view) {
        if (selectedPayMode == null) {
            return;
        }
        // Debounce of 1500 ms: a first click at t=1000 starts payment, a click at t=2200 is
        // ignored, and one at t=2600 starts it again. lastClickTime starts at 0, so the first
        // click always passes.
        if (System.currentTimeMillis() - lastClickTime > 1500) {
            lastClickTime = System.currentTimeMillis();
            startPayment();
        }
    }

    /**
     * Shows the loading view while the server creates the order. On success, a channel name
     * containing "支付宝" goes to the SDK and any other channel goes to WeChat; the loading view is
     * restored by payWithWeChat or onResume.
     */
    private void createOrder() {
        Map params = new HashMap();
        params.put("paymentId", selectedPayMode.getId());
        params.put("rechargeItemId", rechargeItem.getId());
        loadingView.setVisibility(View.VISIBLE);
        rechargeView.setVisibility(View.GONE);
        OkHttpHelp.request(UrlHelper.CREATE_ORDER, JSON.toJSONString(params), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Helper.isNotEmpty(bean.getData())) {
                    // 待支付
                    AnalysisReportUtil.reportEvent(PayModeSelectActivity.this, "7001005", "用户提交订单");
                    // Uses contains here, while startPayment and updatePriceDisplay match the
                    // exact name.
                    if (selectedPayMode.getPaymentName().contains("支付宝")) {
                        AliPayBean aliPayBean = JSON.parseObject(bean.getData(), AliPayBean.class);
                        alipayBody = aliPayBean.getBody();
                        payWithAlipaySdk();
                    } else {
                        wepayParams = bean.getData();
                        payWithWeChat(wepayParams);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                loadingView.setVisibility(View.GONE);
                rechargeView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.showShort(message);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));
    }

    private void payWithAlipaySdk() {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; the true argument
        // asks the SDK to show its loading UI. The result map returns to the main thread as
        // message 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayModeSelectActivity.this);
                Map<String, String> result = alipay.payV2(alipayBody, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };
        // 在子线程中执行支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithWeChat(String params) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(params);
            // The appid from the order is written into the shared WeChatAppID.appId before the API
            // is created and registered, so later code reading that field sees this order's id.
            wxApi = WXAPIFactory.createWXAPI(this, WeChatAppID.appId = json.getString("appid"));
            wxApi.registerApp(WeChatAppID.appId);
            PayReq request = new PayReq();
            request.appId = WeChatAppID.appId;
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("package");
            request.sign = json.getString("sign");

            // Only sends the request; the outcome arrives later through the wepay_result_code
            // preference checked in onResume.
            wxApi.sendReq(request);
            loadingView.setVisibility(View.GONE);
            rechargeView.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            loadingView.setVisibility(View.GONE);
            rechargeView.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    private void payWithAlipayIntent() {
        Map params = new HashMap();
        params.put("paymentId", selectedPayMode.getId());
        params.put("rechargeItemId", rechargeItem.getId());
        loadingView.setVisibility(View.VISIBLE);
        rechargeView.setVisibility(View.GONE);
        OkHttpHelp.request(UrlHelper.ALIPAY_SIGN, JSON.toJSONString(params), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Helper.isNotEmpty(bean.getData())) {
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(bean.getData());
                        alipayBody = json.getString("body");//签约返回内容
                        //拼接请求字符串
                        String url = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + URLEncoder.encode(alipayBody, "UTF-8");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivityForResult(intent, 111);
                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                loadingView.setVisibility(View.GONE);
                rechargeView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.showShort(message);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));

    }


    private void updatePriceDisplay(String paymentName) {
        // WeChat always shows the full cost. Alipay with isSub shows the first renewal price, with
        // the full price struck through; for example, symbol "¥", cost "30" and renewCostFirst
        // "15" show ¥15 next to a struck ¥30. Any other name leaves the display unchanged.
        switch (paymentName) {
            case "微信":
                costSymbolView.setText(rechargeItem.getSymbol());
                costTextView.setText(rechargeItem.getCost());
                discountTextView.setVisibility(View.INVISIBLE);
                break;
            case "支付宝":
                if (selectedPayMode.isSub) {
                    costSymbolView.setText(rechargeItem.getSymbol());
                    costTextView.setText(rechargeItem.getRenewCostFirst());
                    discountTextView.setVisibility(View.VISIBLE);
                    discountTextView.setText(rechargeItem.getSymbol() + rechargeItem.getCost());
                    // setPaintFlags replaces all paint flags rather than adding one.
                    discountTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                } else {
                    costSymbolView.setText(rechargeItem.getSymbol());
                    costTextView.setText(rechargeItem.getCost());
                    discountTextView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * When the config requires SMS login and the sms_login flag is not set, the login screen opens
     * instead. Otherwise the item and the current expiry go in as extras, with request code 1001.
     */
    public static void launch(Activity mContext, RechargeItemBean rechargeItemBean, long expireTime) {
        if (AppConfig.getConfig() != null && AppConfig.getConfig().getIsSmsLogin() == 1) {
            if (!DataHelper.getBoolean(mContext, "sms_login", false)) {
                LoginActivity.startActivity(mContext);
                return;
            }
        }
        Intent intent = new Intent(mContext, PayModeSelectActivity.class);
        intent.putExtra("PAY_MODE_BEAN", rechargeItemBean);
        intent.putExtra("VIP_TIME", expireTime);
        mContext.startActivityForResult(intent, 1001);
    }

    private void startAutoRenewal() {
        // The Alipay app package must be installed before the server is asked for sign info.
        if (isPackageInstalled("com.eg.android.AlipayGphone")) {
            requestSignInfo();
        } else {
            ToastHelper.showShort("如需使用自动续费功能，请先安装支付宝app");
        }
    }

    /**
     * Reached only from the termination dialog, which is shown only when signInfo is non-null.
     * After the server ends the agreement, a new signing starts at once.
     */
    private void cancelContract() {
        Map map = new HashMap<>();
        map.put("externalAgreementNo", signInfo.getExternalAgreementNo());
        OkHttpHelp.request(UrlHelper.TERMINATE_CONTRACT, JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                payWithAlipayIntent();
            }

            @Override
            public void onError(int code, String message) {
                loadingView.setVisibility(View.GONE);
                rechargeView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.showShort(message);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));
    }

    /**
     * Compares the server expiry with vipTime. For example, vipTime 1000 and a new expiry of 2000
     * finish with RESULT_OK; an equal expiry shows the retry dialog. Errors are ignored.
     */
    public void queryMembershipExpiry() {
        OkHttpHelp.request(UrlHelper.USER_INFO, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Helper.isNotEmpty(bean.getData())) {
                    UserBean userBean = JSON.parseObject(bean.getData(), UserBean.class);
                    Log.e("TAG", "onCreate: " + userBean.getExpireTime() + "-" + vipTime);
                    if (userBean.getExpireTime() > vipTime) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showPayAgainDialog();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        }));
    }

    public void showTerminateContractDialog(int period, int day) {
        // When the existing agreement's period equals the item's day count, the package counts as
        // already bought and no dialog opens.
        if (day == period) {
            ToastHelper.showShort("您已购买该套餐！");
            return;
        }
        String unitPeriod = "", unitDay;
        // Maps 7, 30, 90, 180 and 365 days to fixed labels; any other count becomes "包N天", for
        // example 60 gives "包60天".
        switch (period) {
            case 7:
                unitPeriod = "包周";
                break;
            case 30:
                unitPeriod = "包月";
                break;
            case 90:
                unitPeriod = "包季";
                break;
            case 180:
                unitPeriod = "半年";
                break;
            case 365:
                unitPeriod = "包年";
                break;
            default:
                unitPeriod = "包" + period + "天";
        }
        switch (day) {
            case 7:
                unitDay = "包周";
                break;
            case 30:
                unitDay = "包月";
                break;
            case 90:
                unitDay = "包季";
                break;
            case 180:
                unitDay = "半年";
                break;
            case 365:
                unitDay = "包年";
                break;
            default:
                unitDay = "包" + day + "天";
        }
        // The recharge view stays hidden while the dialog is open; cancelling restores it, and
        // terminating goes on to cancelContract.
        rechargeView.setVisibility(View.GONE);
        String content = String.format(getResources().getString(R.string.terminate_contract), unitPeriod, unitDay);
        TerminateContractDialog terminateContractDialog = new TerminateContractDialog(this, content);
        terminateContractDialog.setItemClick(new TerminateContractDialog.ItemClick() {
            @Override
            public void onTerminate() {
                cancelContract();
            }

            @Override
            public void onCancel() {
                rechargeView.setVisibility(View.VISIBLE);
            }
        });
        terminateContractDialog.show(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_pay_channel_select);
        // When launched with a data URI, it stores subpay_result_code 1 for checkSubPayResult and
        // finishes without building the UI.
        if (getIntent().getDataString() != null) {
            Log.e("TAG", "onCreate: " + getIntent().getDataString());
            PreferenceManager.getDefaultSharedPreferences(PayModeSelectActivity.this).edit().putInt("subpay_result_code", 1).apply();
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        rechargeItem = (RechargeItemBean) getIntent().getSerializableExtra("PAY_MODE_BEAN");
        // launch always puts VIP_TIME; the cast and unboxing need that extra to be present.
        vipTime = (Long) getIntent().getSerializableExtra("VIP_TIME");
        if (rechargeItem == null) {
            // An empty bean keeps the later calls on rechargeItem from dereferencing null.
            rechargeItem = new RechargeItemBean();
        }
        // 微信支付
        wxApi = WXAPIFactory.createWXAPI(PayModeSelectActivity.this, WeChatAppID.appId);

        initViews();
        loadPaymentList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the user returns, including from the Alipay or WeChat apps. It restores
        // the views hidden during order creation, then consumes any stored payment result codes.
        loadingView.setVisibility(View.GONE);
        rechargeView.setVisibility(View.VISIBLE);
        // 检查支付结果
        checkWeChatPayResult();
        checkSubPayResult();
    }

}
