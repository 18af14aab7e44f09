/*
 * Shows a timed first-recharge offer: it loads the offer and its payment methods from the server,
 * shows the methods in a two-column grid, and pays through Alipay or WeChat Pay. A pay tap runs
 * tryPay, then refreshPaymentInfo, then requestPayOrder, then startAlipay or startWechatPay.
 * RechargeItem, mPayModel and selectedIndex carry the offer and the chosen method between these
 * steps. The Alipay result comes back through mHandler, while the WeChat result is read in
 * onResume from the "wepay_result_code" preference. A countdown to the end time passed in by
 * start3 runs on a main-thread handler, and success, close or give-up posts PromotionOneEvent and
 * finishes.
 */
package com.tordabex.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tordabex.AssistantApp;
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
import com.tordabex.home.Utils.PromotionSpUtils;
import com.tordabex.home.Value.WeChatAppID;
import com.tordabex.home.adapter.PromotionPayModeAdapter;
import com.tordabex.home.bean.PayModeBean;
import com.tordabex.home.bean.PaymentBean;
import com.tordabex.home.bean.RechargeItemBean;
import com.tordabex.home.event.PromotionOneEvent;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class PromotionOneActivity extends AppCompatActivity implements View.OnClickListener {

    private Timer mTimer;
    private long remainingSeconds;
    /**
     * Rebuilt on each startCountdown call and cleared in onDestroy, so no tick updates views after
     * the activity is destroyed.
     */
    private Handler mCountdownHandler;//使用本地倒计时
    private TextView minuteTens;
    private TextView minuteUnits;
    private TextView secondsTens;
    private TextView secondsUnits;
    /**
     * Position of the chosen method in the adapter list; refreshPaymentInfo reuses it to pick from
     * the rebuilt list.
     */
    private int selectedIndex;
    /**
     * Raw method list from the server, before buildPayModes filters out WeChat entries.
     */
    private List<PayModeBean> mPayModelList;
    private ConfigBean mConfig;
    private RecyclerView payMode;
    private PromotionPayModeAdapter adapter;
    private TextView tvPrice;
    private long lastClickTime = 0;
    private IWXAPI api;
    protected String content;
    /**
     * First entry of the server's activity1List; it stays null until requestPaymentInfo succeeds,
     * and onClick ignores pay taps while it is null.
     */
    private RechargeItemBean RechargeItem;
    private boolean isPay = false;
    /**
     * The method requestPayOrder sends; set by default to the first adapter item, by a user tap,
     * or from selectedIndex before each order.
     */
    private PayModeBean mPayModel;
    private View progressBar;
    private View payTextView;
    /**
     * Seconds since the epoch, because the countdown compares it with
     * System.currentTimeMillis()/1000.
     */
    private long endTime;
    private View portmotionRl;

    /**
     * Stores endTime under EXTRA_ENTER_PROMOTION_ONE; startCountdown reads it with a default of 0,
     * which makes the timer show 00:00 at once and mark the offer ended.
     */
    public static void start3(Activity context, long endTime) {
        Intent intent = new Intent(context, PromotionOneActivity.class);
        intent.putExtra(EXTRA_ENTER_PROMOTION_ONE, endTime);
        context.startActivity(intent);
    }


    public static String EXTRA_ENTER_PROMOTION_ONE = "EXTRA_ENTER_PROMOTION_ONE";
    /**
     * Raw WeChat order JSON, kept so that checkIsWxPaySuccess can report its appid and partnerid
     * if the payment fails.
     */
    private String dataForPayment;

    /**
     * initView must run before initPayModeRvData and requestPaymentInfo, because these use
     * payMode, adapter and tvPrice. Registration is guarded so a second register call is never
     * made for this instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_one);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> setInsetsPadding(0, bar.getNavigationBarHeight(), bar.getStatusBarHeight(), 0))
                .init();
        BarUtils.setNavBarLightMode(this,false);
        BarUtils.transparentNavBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Built with the current static app id; startWechatPay replaces it with one built from the
        // order's appid.
        api = WXAPIFactory.createWXAPI(PromotionOneActivity.this, WeChatAppID.appId);
        mConfig = AppConfig.getConfig();
        initView();
        initPayModeRvData();
        requestPaymentInfo();
        startCountdown();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Cancels pending countdown messages and the timer so nothing touches views of a destroyed
     * activity, then unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mCountdownHandler != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
            mCountdownHandler = null;
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs again when the user returns from the WeChat app, so the stored WeChat result is picked
     * up here; user info is also reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo(null);
        checkIsWxPaySuccess();
    }

    /**
     * Only navigationBarHeight is used: it pads the bottom of promotion_rl so content stays above
     * the transparent navigation bar.
     */
    private void setInsetsPadding(int insets, int navigationBarHeight, int statusBarHeight, int isKeyboardShowing) {
        View rlContent =  findViewById(R.id.promotion_rl);
        if (rlContent != null) {
            rlContent.setPadding(0, 0, 0, navigationBarHeight);
        }
    }

    /**
     * 检查微信支付结果
     */
    private void checkIsWxPaySuccess() {
        // 0 means no pending result, 1 means success, and any other value is a failure; each
        // handled branch writes 0 back so one result is processed only once.
        int code = PreferenceManager.getDefaultSharedPreferences(this).getInt("wepay_result_code", 0);

        if (code == 1) {
            ToastHelper.showResource(R.string.recharge_success);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
            AnalysisReportUtil.reportEvent(PromotionOneActivity.this, "316007", "付费成功");
            refreshUserInfo(null);
            EventBus.getDefault().post(new PromotionOneEvent());
            finish();
        } else if (code != 0) {
            // On -1 with a stored order, its appid and partnerid are reported; dataForPayment is
            // then set to empty text so a later failure does not report the same order again.
            if (code == -1 && dataForPayment != null) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(dataForPayment);
                    Log.e("=test=","==== wepay_result_code"+code);
                    AnalysisReportUtil.reportPayError(jsonObject.getString("appid"), jsonObject.getString("partnerid"), "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dataForPayment = "";
            }
            onPayFinished();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
        }
    }

    /**
     * 选取支付方式
     */
    private void initPayModeRvData() {

        adapter = new PromotionPayModeAdapter(R.layout.promotion_pay_one_mode_item);
        payMode.setAdapter(adapter);

        //点击item
        adapter.setItemClick(this::selectPayMode);

        // Two pay-method cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        payMode.setLayoutManager(layoutManager);

    }


    /**
     * 获取首冲活动数据
     */
    private void requestPaymentInfo() {
        // First load of the offer. On empty data or an empty activity1List it returns silently,
        // leaving RechargeItem null and the pay button inert. On success, the first filtered
        // method is marked selected and becomes mPayModel, and the offer's remark is shown as the
        // price.
        OkHttpHelp.request(UrlHelper.paymentInfo, "", new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onSuccess(final BaseBean baseBean) {
                if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                    return;
                }
                PaymentBean bean = JSON.parseObject(baseBean.getData(), PaymentBean.class);
                //首先获取首冲充值项
                if (bean.getActivity1List() == null || bean.getActivity1List().size() <= 0) {
                    return;
                }
                List<PayModeBean> payModelList;
                RechargeItem = bean.getActivity1List().get(0);
                payModelList = bean.getPaymentList();
                mPayModelList =payModelList;
                List<PayModeBean> modelList = buildPayModes();
                adapter.setNewData(modelList);
                if(adapter.getData()!=null && adapter.getData().size()>0){
                    adapter.getData().get(0).setSelect(true);
                    mPayModel = adapter.getData().get(0);
                }
                selectedIndex =0 ;
                //价格
                tvPrice.setText(RechargeItem.getRemark());
            }

            @Override
            public void onError(int i, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务器异常" : msg);
            }
        }));

    }

    private void initView() {
        payMode = (RecyclerView) findViewById(R.id.pay_mode);
        minuteTens = (TextView) findViewById(R.id.tv_minute_tens);
        minuteUnits = (TextView) findViewById(R.id.tv_minute_ones);
        secondsTens = (TextView) findViewById(R.id.tv_second_tens);
        secondsUnits = (TextView) findViewById(R.id.tv_second_ones);
        progressBar = findViewById(R.id.loading);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        payTextView =  findViewById(R.id.pay_text_agreement_view);

        findViewById(R.id.pay_btn).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PromotionOneEvent());
                finish();
            }
        });

        portmotionRl = findViewById(R.id.promotion_rl);
        portmotionRl.setOnClickListener(this::onClick);
        findViewById(R.id.give_up_the_offer).setOnClickListener(this);
    }

    private static final int RQF_PAY = 1 ;

    /**
     * Fetched again before each payment so the method list matches the server at pay time. The
     * user's choice is kept by position, not by id; for example, if index 1 was chosen and the new
     * list has one entry, the index resets to 0 and the first method is used. RechargeItem is not
     * replaced here, so the order uses the item from requestPaymentInfo.
     */
    private void refreshPaymentInfo() {
        OkHttpHelp.request(UrlHelper.paymentInfo, "", new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onSuccess(final BaseBean baseBean) {
                if (baseBean == null || TextUtils.isEmpty(baseBean.getData())) {
                    return;
                }
                PaymentBean bean = JSON.parseObject(baseBean.getData(), PaymentBean.class);
                if (bean.getRechargeItem()==null || bean.getActivity1List().size() <= 0) {
                    return;
                }
                List<PayModeBean> payModelList = bean.getPaymentList();
                mPayModelList =payModelList;
                List<PayModeBean> modelList = buildPayModes();
                if (modelList.isEmpty()) {
                    return;
                }
                if(selectedIndex >= modelList.size()){
                    selectedIndex = 0;
                }
                mPayModel = modelList.get(selectedIndex);
                requestPayOrder();
            }

            @Override
            public void onError(int i, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务器异常" : msg);
            }
        }));
    }

    //获取支付的订单
    private void requestPayOrder() {
        // The order body carries the method id, the recharge item id and the payment code as JSON.
        // Any method whose name does not contain "支付宝" (Alipay) takes the WeChat path.
        if (mPayModel == null) {
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("paymentId",mPayModel.getId());
        map.put("rechargeItemId",RechargeItem.getId());
        map.put("paymentCode",mPayModel.getPaymentCode());
        OkHttpHelp.request(UrlHelper.payOrder, JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(final BaseBean baseBean) {
                progressBar.setVisibility(View.GONE);
                // With empty order data no payment is started, and the user only sees the progress
                // view hidden.
                if (Helper.isNotEmpty(baseBean.getData())) {
                    //调用支付接口
                    if(mPayModel.getPaymentName().contains("支付宝")){
                        AliPayBean aliPayBean = JSON.parseObject(baseBean.getData(), AliPayBean.class);
                        content = aliPayBean.getBody();
                        startAlipay();
                    }else{
                        dataForPayment = baseBean.getData();
                        startWechatPay(dataForPayment);
                    }

                }
            }

            @Override
            public void onError(int i, String msg) {
                progressBar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showShort(msg);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));
    }

    /**
     * Created during construction on the main thread, so results posted from the Alipay thread are
     * handled there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        /*跟新用户*/
                        refreshUserInfo(null);

                        // The success toast, success report and PromotionOneEvent run 100 ms
                        // later, then the activity finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                /*提示用户*/
                                ToastHelper.showResource(R.string.recharge_success);
                                AnalysisReportUtil.reportEvent(PromotionOneActivity.this, "316007", "付费成功");
                                EventBus.getDefault().post(new PromotionOneEvent());
                                finish();
                            }
                        }, 100);
                    } else {
                        //提交errolog
                        if(resultStatus.equals("4000")){
                            try {
                                JSONObject jsonObject1 = JSON.parseObject(resultInfo);
                                if (jsonObject1 == null) {
                                    return;
                                }
                                String alipay_trade_app_pay_response = jsonObject1.getString("alipay_trade_app_pay_response");
                                JSONObject jsonObject2 = JSON.parseObject(alipay_trade_app_pay_response);
                                if (jsonObject2 == null) {
                                    return;
                                }
                                AnalysisReportUtil.reportPayError(jsonObject2.getString("app_id"),jsonObject2.getString("seller_id"),"支付宝：reslutStatus="+resultStatus+"," + alipay_trade_app_pay_response);
                            } catch (com.alibaba.fastjson.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        onPayFinished();
                    }
                    break;
            }
        }
    };

    /**
     * When the server config has isSmsLogin set to 1 and the "sms_login" flag has not been stored,
     * the login screen opens instead of a payment. Otherwise the offer is fetched again, which
     * leads to the order request.
     */
    private void tryPay() {
        if (AppConfig.getConfig()!=null && AppConfig.getConfig().getIsSmsLogin() == 1){
            if(!DataHelper.getBoolean(this, "sms_login",false)){
                LoginActivity.startActivity(PromotionOneActivity.this);
                return;
            }
        }
        if (adapter != null) {
            refreshPaymentInfo();
        }
    }

    private void onPayFinished() {
    }

    /**
     * 支付宝支付
     */
    private void startAlipay() {
        // payV2 blocks until the SDK returns, so it runs on a new thread and its result is passed
        // back through mHandler.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(PromotionOneActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = payTask.payV2(content, true);

                // Carries the SDK's result map to mHandler under RQF_PAY.
                Message msg = new Message();
                msg.what = RQF_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(authRunnable);
        payThread.start();
    }


    /**
     * 微信支付
     */
    private void startWechatPay(String data) {
        try {

            // 调用app注册方法
            org.json.JSONObject weChatData = new org.json.JSONObject(data);
            // The order's appid is written into the static WeChatAppID.appId before the API is
            // built, so registerApp and req.appId below use the server's value. If WeChat is not
            // installed, a toast is shown and no request is sent.
            api = WXAPIFactory.createWXAPI(this, WeChatAppID.appId = weChatData.getString("appid"));
            boolean isPaySupported = api.isWXAppInstalled();
            if (!isPaySupported) {
                ToastHelper.showLong("当前设备未安装微信，请更换其他支付方式");
                return;
            }
            api.registerApp(WeChatAppID.appId);
            // Each field comes from the order JSON; a missing key throws JSONException, which is
            // caught, so no request is sent.
            PayReq req = new PayReq();
            req.appId = WeChatAppID.appId;
            req.partnerId = weChatData.getString("partnerid");
            req.prepayId = weChatData.getString("prepayid");
            req.nonceStr = weChatData.getString("noncestr");
            req.timeStamp = weChatData.getString("timestamp");
            req.packageValue = weChatData.getString("package");
            req.sign = weChatData.getString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //开始显示倒计时
    private void startCountdown() {
        // Each tick recomputes the time left from the wall clock and reschedules itself one second
        // later, so delays in delivery do not pile up. For example, if 754 s are left, minute is
        // 754 % 3600 / 60 = 12 and second is 754 % 60 = 34, shown as 1, 2, 3, 4. Whole hours are
        // dropped, so 3725 s shows 02:05.
        if(getIntent()!=null){
            endTime = getIntent().getLongExtra(EXTRA_ENTER_PROMOTION_ONE,0);
        }
        // Clears any earlier timer and handler so that a repeated call does not leave two tick
        // chains running.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mCountdownHandler != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
            mCountdownHandler = null;
        }

        mCountdownHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                long currentTimeMillis = System.currentTimeMillis();
                long currentSecond = currentTimeMillis/1000;
                long countdown = endTime - currentSecond;

                if(countdown>0){
                    int minute = (int)(countdown % 3600 /60);
                    int second = (int) ( countdown % 60);
                    minuteTens.setText(String.valueOf(minute/10));
                    minuteUnits.setText(String.valueOf(minute%10));
                    secondsTens.setText(String.valueOf(second/10));
                    secondsUnits.setText(String.valueOf(second%10));
                    sendEmptyMessageDelayed(1,1000);
                }else{
                    minuteTens.setText("0");
                    minuteUnits.setText("0");
                    secondsTens.setText("0");
                    secondsUnits.setText("0");
                    // Once time is up, the ended flag is stored, the saved countdown value is
                    // reset to 0, and no further tick is scheduled.
                    DataHelper.putBoolean(AssistantApp.getApp(), "PROMOTION_ACTIVITY_ENDED",true);
                    DataHelper.putLong(AssistantApp.getApp(), PromotionSpUtils.countdownKey,0L);
                }
            }
        };
        mCountdownHandler.sendEmptyMessage(1);
    }

    /**
     * The pay button and the whole promotion_rl area both start payment. Taps less than 1000 ms
     * after the last accepted one are dropped. lastClickTime is set only when RechargeItem exists,
     * so taps before the offer loads do not start the debounce window. Give-up posts
     * PromotionOneEvent and finishes, like the close button.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.pay_btn:
            case R.id.promotion_rl: {
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    if(RechargeItem==null){
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    tryPay();
                    AnalysisReportUtil.reportEvent(PromotionOneActivity.this, "316006", "点击开通按钮");
                }
                break;
            }
            case R.id.give_up_the_offer:
                EventBus.getDefault().post(new PromotionOneEvent());
                finish();
                break;
        }
    }

    /**
     * Posts a tick each run and counts remainingSeconds down; when it is 1 or less it posts
     * message 2 and cancels itself. mCountdownHandler does not check msg.what, so message 2 is
     * handled like any other tick.
     */
    class  Task extends TimerTask{
        @Override
        public void run() {
            mCountdownHandler.sendEmptyMessage(1);
            if (remainingSeconds > 1) {
                remainingSeconds--;
            } else {
                mCountdownHandler.sendEmptyMessage(2);
                this.cancel();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromotionTwoSucess(PromotionTwoSucess onSuccess) {

    }

    /**
     * Every item whose id equals the tapped one is marked selected and all others are cleared;
     * selectedIndex takes the position of the last match.
     */
    private void selectPayMode(PayModeBean mode) {
        mPayModel = mode;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if(adapter.getData().get(i).id == mode.id){
                adapter.getData().get(i).setSelect(true);
                selectedIndex = i;
            }else{
                adapter.getData().get(i).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works on a copy so filtering never changes mPayModelList. Every entry whose name contains
     * "微信" is removed only when the offer has enableWxpay 0 and the raw list has an entry named
     * exactly "微信". For example, ["支付宝","微信"] becomes ["支付宝"] with enableWxpay 0 and stays
     * unchanged with enableWxpay 1.
     */
    private List<PayModeBean> buildPayModes() {
        List<PayModeBean> mModelList = mPayModelList==null ? new ArrayList<>() : new ArrayList<>(mPayModelList) ;
        if (RechargeItem!=null && hasWechatPayMode()) {
            if(RechargeItem.getEnableWxpay() == 0){
                for (Iterator<PayModeBean> iterator = mModelList.iterator(); iterator.hasNext(); ) {
                    PayModeBean payModel = iterator.next();
                    if (payModel.getPaymentName() != null && payModel.getPaymentName().contains("微信")) {
                        iterator.remove();
                    }
                }
            }
        }
        return mModelList;
    }

    /**
     * Needs an exact name match, unlike the contains test in buildPayModes.
     */
    private boolean hasWechatPayMode() {
        if (mPayModelList != null && mPayModelList.size() > 0) {
            for (PayModeBean payModel : mPayModelList) {
                if (payModel.paymentName.equals("微信")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the fetched user through AppConfig.saveUser when data is present; callback may be
     * null. onResult(true) is sent on any success reply, even one with empty data.
     */
    public void refreshUserInfo(@Nullable RequestUserDataCallback callback) {
        OkHttpHelp.request(UrlHelper.userInfo, "", new BaseCallback(new BaseCallback.BaseInterface() {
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
            public void onError(int i, String msg) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }));
    }

    /**
     * Reports whether the user info request reached onSuccess (true) or onError (false).
     */
    interface RequestUserDataCallback {
        /**
         *
         * @param result 请求结果
         */
        void onResult(boolean result);
    }
}
