/*
 * Runs a three-page payment guide that ends in a purchase. guideStep drives the screen: pages 0
 * and 1 show an image with a continue button, and page 2 shows the payment-mode grid and recharge
 * text. A tap on page 2 briefly pushes guideStep to 3, which requests an order. The view model
 * delivers recharge items, pay modes, order results and errors through LiveData observed here. An
 * Alipay order is paid on a worker thread whose result comes back through the main-looper handler,
 * while a WeChat result is read from the default shared preferences on resume. Success marks the
 * guide shown and finishes with result 30003, and a double back press on page 0 finishes with
 * 30002.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tordabex.base.AppConfig;
import com.tordabex.base.NewBaseVmActivity;
import com.tordabex.base.net.BaseBean;
import com.tordabex.bean.AliPayBean;
import com.tordabex.bean.ConfigBean;
import com.tordabex.databinding.ActivityPayGuideBinding;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.AppUtils;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.SpUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.Value.WeChatAppID;
import com.tordabex.home.adapter.PayGuideModeAdapter;
import com.tordabex.home.bean.PayModeBean;
import com.tordabex.home.bean.RechargeItemBean;
import com.tordabex.home.dialog.PayAgainDialog;
import com.tordabex.home.viewmodel.VipCenterViewModel;
import com.tordabex.pay.PayResult;
import com.tordabex.utils.ToastHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Hosts the guide pages; the binding and VipCenterViewModel come from the base class through
 * createBinding and getViewModelClass.
 */
public class PayGuideActivity extends NewBaseVmActivity<ActivityPayGuideBinding, VipCenterViewModel>
        implements View.OnClickListener {

    /**
     * Created only in showPayModes, which runs when guideStep reaches 2; requestOrder and the
     * pay-result observer read its selected position.
     */
    private PayGuideModeAdapter payModeAdapter;
    /**
     * Starts as an empty list and is replaced only by the first non-empty list the view model
     * emits.
     */
    private List<PayModeBean> payModes = new ArrayList<>();
    /**
     * Set once, to the first item of the first non-empty recharge list, and not changed afterwards
     * in this class.
     */
    private RechargeItemBean selectedRecharge;
    /**
     * Raw WeChat order JSON, kept so checkWeChatResult can report appid and partnerid on failure;
     * set to "" after such a report.
     */
    private String payParams;
    /**
     * Created in initView from the stored app id and recreated in startWeChatPay with the app id
     * of each order.
     */
    private IWXAPI wxApi;
    /**
     * 0 and 1 are the image pages and 2 is the payment page; 3 exists only inside updateStep
     * before it is reset to 2.
     */
    private int guideStep = 0;

    /**
     * Order string from the AliPayBean body, passed to payV2 by the worker thread.
     */
    protected String orderInfo;

    /**
     * Uses request code 30001; the caller receives 30002 on back-exit or 30003 when the guide
     * finishes.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PayGuideActivity.class);
        activity.startActivityForResult(intent, 30001);
    }

    /**
     * Runs on the main thread, receiving Alipay results as what == 1 and the delayed finishGuide
     * calls; onDestroy clears whatever is still queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Only status "9000" counts as success: user info is refreshed, event 316007 is
                // reported, and the guide finishes 500 ms later.
                if (TextUtils.equals(resultStatus, "9000")) {
                    refreshData();
                    AnalysisReportUtil.reportEvent(PayGuideActivity.this, "316007",
                            "付费成功");
                    ToastUtils.showShort(R.string.pay_success);

                    handler.postDelayed(() -> finishGuide(), 500);
                } else {
                    // For "4000" the nested response JSON is reported. If either level is missing,
                    // the method returns before the retry dialog is shown; text that is not JSON is
                    // only logged.
                    if (resultStatus.equals("4000")) {
                        try {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(resultInfo);
                            if (object == null) return;
                            String alipay_trade_app_pay_response =
                                    object.getString("alipay_trade_app_pay_response");
                            com.alibaba.fastjson.JSONObject object1 = JSON.parseObject(
                                    alipay_trade_app_pay_response);
                            if (object1 == null) return;
                            AnalysisReportUtil.reportPayError(object1.getString("app_id"),
                                    object1.getString("seller_id"),
                                    "支付宝：reslutStatus=" + resultStatus + "," +
                                    alipay_trade_app_pay_response);
                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Any status other than "9000" reaches here unless the "4000" branch returned
                    // early; the dialog itself may still be suppressed by config.
                    showCancelDialog();
                }
            }
        }
    };

    @Override
    protected void initView() {
        // WeChatAppID.appId is overwritten by startWeChatPay, so a later launch starts with the
        // app id of the last WeChat order.
        wxApi = WXAPIFactory.createWXAPI(this, WeChatAppID.appId);

        // Draws page 0 and reports event 320001 before any data has arrived.
        updateStep();

        // 设置点击事件
        binding.tvPrivacyPolicy.setOnClickListener(this);
        // The close button gets its listener only on page 2, and only when UserUtils allows it to
        // be shown.
        binding.tvPay.setOnClickListener(this);

        // 观察数据变化
        observeViewModel();

        // 加载数据
        loadData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fullScreen(false)
                .init();
    }

    @Override
    protected Class<VipCenterViewModel> getViewModelClass() {
        return VipCenterViewModel.class;
    }

    /**
     * 创建ViewBinding
     */
    @Override
    protected ActivityPayGuideBinding createBinding() {
        return ActivityPayGuideBinding.inflate(getLayoutInflater());
    }

    /**
     * 请求订单
     */
    private void requestOrder() {
        // Opens LoginActivity instead of ordering when config requires SMS login and the
        // "sms_login" flag is false. The caller has already reset guideStep to 2, so tapping again
        // retries.
        if (AppConfig.getConfig() != null && AppConfig.getConfig().getIsSmsLogin() == 1 &&
                !DataHelper.getBoolean(this, "sms_login", false)) {
            LoginActivity.startActivity(this);
            return;
        }

        // Does nothing until a recharge item has arrived; the loading overlay stays visible until
        // getPayResult emits.
        if (selectedRecharge != null) {
            // The payment id comes from whichever grid cell the user last tapped in the adapter.
            int paymentId = payModeAdapter.getItem(
                    payModeAdapter.getSelectedPosition()).getId();
            int rechargeId = selectedRecharge.getId();
            binding.loading.setVisibility(View.VISIBLE);
            viewModel.submitPayment(paymentId, rechargeId);
        }
    }

    private long lastBackTime = 0;

    /**
     * 处理返回键，退出
     */
    private void handleExit() {
        // A first press, or one more than 2000 ms after the previous press, only shows the tip.
        // Example: presses at t=0 and t=1500 exit, but presses at t=0 and t=2500 show the tip
        // twice.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            Toast.makeText(this, getResources().getString(R.string.quit_tip),
                    Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            setResult(30002);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvPay) {
            // On page 2 this makes guideStep 3, which updateStep turns into an order request.
            guideStep++;
            updateStep();
        } else if (v == binding.ivClose) {
            finishGuide();
        } else if (v == binding.tvPrivacyPolicy) {
            AppUtils.openPrivacyPolicy(this);
            binding.tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void updateStep() {
        // Pages 0 and 1 hide the close button and the grid; the recharge text is set to GONE so it
        // takes no space.
        if (guideStep < 2) {
            binding.ivClose.setVisibility(View.INVISIBLE);
            binding.ivBg.setImageResource(
                    guideStep == 0 ? R.drawable.pay_guide_bg1 : R.drawable.pay_guide_bg2);
            binding.rvPayMode.setVisibility(View.INVISIBLE);

            binding.tvPay.setText("继续");
            binding.tvRecharge.setVisibility(View.GONE);

            // Page 0 reports event 320001 and page 1 reports 320002, each time the page is drawn,
            // including on back navigation.
            if (guideStep != 1) {
                AnalysisReportUtil.reportEvent(this, "320001", "图片引导1");
            } else {
                AnalysisReportUtil.reportEvent(this, "320002", "图片引导2");
            }
        } else if (guideStep == 2) {
            // 显示关闭按钮
            if (UserUtils.isCloseButtonShown()) {
                binding.ivClose.setVisibility(View.VISIBLE);
                binding.ivClose.setOnClickListener(this);
            } else {
                binding.ivClose.setVisibility(View.INVISIBLE);
            }

            // Coming back to page 2 from a back press rebuilds the grid and reports 320003 again.
            binding.ivBg.setImageResource(R.drawable.pay_guide_bg3);
            showPayModes();

            binding.tvPay.setText("开始隐藏");
            binding.tvRecharge.setVisibility(View.VISIBLE);
            // The recharge description is set only once config has loaded; otherwise the previous
            // text stays.
            if (AppConfig.getConfig() != null) {
                binding.tvRecharge.setText(AppConfig.getConfig().getRechargeDisc());
            }

            AnalysisReportUtil.reportEvent(this, "320003", "图片引导3");
        } else if (guideStep > 2) {
            // Resets to 2 without redrawing, so the payment page stays on screen while the order
            // is pending and event 320004 is reported for each tap.
            requestOrder();
            guideStep = 2;

            AnalysisReportUtil.reportEvent(this, "320004", "点击开始隐藏-引导页");
        }
    }

    /**
     * 显示支付模式
     */
    private void showPayModes() {
        binding.rvPayMode.setVisibility(View.VISIBLE);
        // The adapter survives repeated visits to page 2, keeping its selected position, while its
        // data, listener and layout manager are set again.
        if (payModeAdapter == null) {
            payModeAdapter = new PayGuideModeAdapter();
        }
        if (payModes != null) {
            payModeAdapter.setNewData(payModes);

            payModeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter,
                                        View view, int position) {
                    // The selected position is read later by requestOrder and by the pay-result
                    // observer to choose the channel.
                    payModeAdapter.setSelectedPosition(position);
                }
            });

            // Two-column grid of payment modes.
            binding.rvPayMode.setLayoutManager(new GridLayoutManager(getContext(), 2));
            binding.rvPayMode.setAdapter(payModeAdapter);
        }
    }

    // 加载数据
    private void loadData() {
        // initView calls this after observeViewModel, so the observers are attached before the
        // request starts.
        viewModel.loadPayData();
    }

    /**
     * 观察ViewModel数据变化
     */
    private void observeViewModel() {
        // 观察充值数据
        viewModel.getRechargeItems().observe(this, new Observer<List<RechargeItemBean>>() {
            @Override
            public void onChanged(List<RechargeItemBean> rechargeItemBeans) {
                // Only the first non-empty list sets the default recharge; later emissions are
                // ignored once selectedRecharge is set.
                if (rechargeItemBeans != null && !rechargeItemBeans.isEmpty() &&
                        selectedRecharge == null) {
                    selectedRecharge = rechargeItemBeans.get(0);
                    Log.e(className, "recharges: " + rechargeItemBeans);
                }
            }
        });

        // 观察支付方式
        viewModel.getPayModes().observe(this, new Observer<List<PayModeBean>>() {
            @Override
            public void onChanged(List<PayModeBean> payModeBeans) {
                // The isEmpty check keeps the first non-empty list, so later pay-mode lists do not
                // replace what the grid shows.
                if (payModeBeans != null && !payModeBeans.isEmpty() &&
                        payModes.isEmpty()) {
                    payModes = payModeBeans;
                }
            }
        });

        viewModel.getPayResult().observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                // Hides the loading overlay on every emission, including a null result.
                binding.loading.setVisibility(View.GONE);
                if (baseBean != null) {
                    // The channel is chosen by name: a name containing "支付宝" goes to Alipay and
                    // any other name goes to WeChat.
                    if (payModeAdapter.getItem(payModeAdapter.getSelectedPosition())
                            .getPaymentName().contains("支付宝")){
                        // 支付宝
                        AliPayBean data = JSON.parseObject(baseBean.getData(), AliPayBean.class);
                        orderInfo = data.getBody();
                        startAlipayAuth();
                    } else {
                        // 微信
                        payParams = baseBean.getData();
                        startWeChatPay(payParams);
                    }
                }
            }
        });

        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Errors are shown only as a toast; nothing else on the screen changes here.
                ToastUtils.showShort(s);
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void startAlipayAuth() {
        // payV2 blocks until the user leaves the Alipay flow, so it runs on its own thread and
        // hands the result back through the handler.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask((Activity) getContext());
                // 调用支付接口，获取支付结果
                Map<String, String> result = payTask.payV2(orderInfo, true);

                // what = 1 is the value the handler checks before reading msg.obj as the result
                // map.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 微信支付
     */
    private void startWeChatPay(String payParams) {
        try {
            // Reads the keys appid, partnerid, prepayid, noncestr, timestamp, package and sign. If
            // any key is missing, JSONException is printed and no request is sent.
            org.json.JSONObject object = new org.json.JSONObject(payParams);
            PayReq req = new PayReq();
            String appId = object.getString("appid");
            // Stores the order's app id in the static field and registers a fresh API instance
            // with it before the installed check.
            WeChatAppID.appId = appId;
            wxApi = WXAPIFactory.createWXAPI(this, appId);
            wxApi.registerApp(appId);
            // Without WeChat installed, a long toast is shown and the request is not sent.
            if (!wxApi.isWXAppInstalled()) {
                ToastHelper.showLong("当前设备未安装微信，请更换其他支付方式");
                return;
            }
            req.appId = appId;
            req.partnerId = object.getString("partnerid");
            req.prepayId = object.getString("prepayid");
            req.nonceStr = object.getString("noncestr");
            req.timeStamp = object.getString("timestamp");
            req.packageValue = object.getString("package");
            req.sign = object.getString("sign");

            // The result is not returned here; checkWeChatResult reads it from the
            // "wepay_result_code" preference when this activity resumes.
            wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showCancelDialog() {
        ConfigBean config = AppConfig.getConfig();
        // Shows the dialog and reports event 316008 only when config exists and
        // getShowPurchaseFail() is 1.
        if (config == null || config.getShowPurchaseFail() != 1) return;

        PayAgainDialog againDialog = new PayAgainDialog(this);
        // A retry repeats requestOrder with the same recharge item and the current grid selection.
        againDialog.setItemClick(() -> retryPayment());
        againDialog.show();

        AnalysisReportUtil.reportEvent(this, "316008",
                "取消付费");
    }

    private void retryPayment() {
        requestOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks for a pending WeChat result first, then reloads user info on every resume.
        checkWeChatResult();
        refreshData();
    }

    private void checkWeChatResult() {
        // Code 1 means success, -1 is reported as a payment error, and any other non-zero code
        // only opens the retry dialog. Both branches reset the value to 0 so the same result is
        // not handled again on the next resume.
        int wepay_result_code = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("wepay_result_code", 0);
        if (wepay_result_code == 1) { //wx支付成功
            refreshData();
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("wepay_result_code", 0).apply();
            AnalysisReportUtil.reportEvent(PayGuideActivity.this, "316007",
                    "付费成功");
            ToastUtils.showShort(R.string.pay_success);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishGuide();
                }
            }, 500);
        } else if (wepay_result_code != 0) {
            // Only -1 with stored params is reported; clearing payParams to "" means a later -1
            // fails to parse, so it is printed and no report is sent.
            if (wepay_result_code == -1 && payParams != null) {
                try {
                    org.json.JSONObject object = new org.json.JSONObject(payParams);
                    Log.e("=test=", "==== wepay_result_code" + wepay_result_code);
                    AnalysisReportUtil.reportPayError(object.getString("appid"),
                            object.getString("partnerid"),
                            "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                payParams = "";
            }
            showCancelDialog();
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("wepay_result_code", 0).apply();
        }
    }

    private void refreshData() {
        // Reloads the user info through the view model, used after a payment and on each resume.
        viewModel.loadUserInfo();
    }

    /**
     * 支付引导结束
     */
    private void finishGuide() {
        // Marks the guide as shown before returning 30003 to the launcher.
        SpUtils.markPayGuideShown();
        setResult(30003);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending delayed finishGuide and any Alipay result message still queued for
            // this destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves one page back, from 2 to 1 and from 1 to 0, and page 0 falls through to
            // the double-press exit.
            if (guideStep > 0) {
                guideStep -= 1;
                updateStep();
            } else {
                handleExit();
            }
            // The back event is consumed, so the default back handling never finishes the activity
            // directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
