/*
 * Runs a membership checkout screen for one app package passed in the launch intent: it asks the
 * view model for that package's recharge plans and payment modes, lets the user pick one of each,
 * and sends the chosen ids to create an order. The returned order data goes to the Alipay SDK on a
 * worker thread, or to the WeChat SDK, depending on whether the selected mode's name mentions
 * Alipay. Alipay results come back through payHandler, while WeChat results are read from a shared
 * preference each time the screen resumes. The selected plan, the selected mode and its index, and
 * the agreement flag are shared state that the click handlers, observers and submitPay all read
 * and write.
 */
package com.tordabex.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tordabex.base.AppConfig;
import com.tordabex.base.NewBaseVmActivity;
import com.tordabex.base.net.BaseBean;
import com.tordabex.bean.AliPayBean;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.UserBean;
import com.tordabex.databinding.ActivitySpecialVipPayBinding;
import com.tordabex.glide.NewGlideUtils;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Value.WeChatAppID;
import com.tordabex.home.adapter.NewPayModeAdapter;
import com.tordabex.home.adapter.NewRechargeAdapter;
import com.tordabex.home.adapters.decorations.ItemOffsetDecoration;
import com.tordabex.home.bean.PayModeBean;
import com.tordabex.home.bean.RechargeItemBean;
import com.tordabex.home.dialog.ConfirmPeningDialog;
import com.tordabex.home.event.PromotionTwoSucess;
import com.tordabex.home.viewmodel.SpecialVipPayViewModel;
import com.tordabex.pay.PayResult;
import com.tordabex.utils.ToastHelper;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.location.appyincang64.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class SpecialVipPayActivity extends NewBaseVmActivity<ActivitySpecialVipPayBinding, SpecialVipPayViewModel> {

    /**
     * Package name read from the launch extra in initView; it keys the plan and mode request and
     * the icon, and is null if the extra was not set.
     */
    private String specialPkg;
    private List<RechargeItemBean> rechargeItems = new ArrayList<>();
    private List<PayModeBean> payModes = new ArrayList<>();

    private ConfigBean config;
    protected String payInfo;
    private IWXAPI wxApi;
    /**
     * Plan the user has picked; null until the first plan list arrives, and while it is null no
     * WeChat filtering is applied to the payment modes.
     */
    private RechargeItemBean selectedRecharge;
    private PayModeBean selectedPayMode;

    private NewPayModeAdapter payModeAdapter;
    private NewRechargeAdapter rechargeAdapter;
    /**
     * Index into the filtered mode list, not into payModes; it is kept across plan changes and
     * reset to 0 when the new filtered list is too short for it.
     */
    private int payModePosition; // 选中的支付方式

    private final int pendingCode = 0;
    /**
     * Time of the last accepted pay click, in milliseconds, used by onPayButtonClick to drop
     * repeated taps.
     */
    private long lastClickTime = 0;
    /**
     * Set by tapping the agreement row or by confirming the dialog; submitPay requires it only
     * when the agreement switch in config equals 1.
     */
    private boolean protocolAgreed;
    private boolean isPaying;

    private int[] guideDotIds = new int[]{R.id.welcome_guide1_dot1, R.id.welcome_guide1_dot2};
    /**
     * Plan type whose selection shows the VIP banner in updateBanner.
     */
    private final int bannerType = 5;

    /**
     * Starts this screen with the package name stored under the extra key that initView reads
     * back; both sides must use the same key.
     */
    public static void launch(Context context, String pkg) {
        Intent intent = new Intent(context, SpecialVipPayActivity.class);
        intent.putExtra("extra_special_vip_pay_pkg", pkg);
        context.startActivity(intent);
    }

    @Override
    protected Class<SpecialVipPayViewModel> getViewModelClass() {
        return SpecialVipPayViewModel.class;
    }

    @Override
    protected ActivitySpecialVipPayBinding createBinding() {
        return ActivitySpecialVipPayBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        specialPkg = getIntent().getStringExtra("extra_special_vip_pay_pkg");
        // initViews must run before observeViewModel and setupAgreement: it creates both adapters,
        // which the observers need to be non-null, and loads config, which setupAgreement reads.
        initViews();
        observeViewModel();
        // The requested data arrives asynchronously through the observers registered just above.
        loadPackages();
        setupAgreement();
        AnalysisReportUtil.reportEvent(getContext(), "316005", "进入专属付费页");
        // EventBus rejects registering the same subscriber twice, so registration is guarded;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadPkgIcon();
    }

    private void loadPkgIcon() {
        // Without a package name there is nothing to load, so the icon stays as laid out.
        if (TextUtils.isEmpty(specialPkg)) {
            return;
        }
        NewGlideUtils.setImageResourceLoadWidth(this, specialPkg, binding.appIcon, android.R.drawable.sym_def_app_icon);
    }

    private void observeViewModel() {
        viewModel.getUser().observe(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean userBean) {
            }
        });
        viewModel.getRechargeItems().observe(this, new Observer<List<RechargeItemBean>>() {
            @Override
            public void onChanged(List<RechargeItemBean> rechargeItemBeans) {
                // A null or empty list leaves the current plans untouched; the adapter check
                // guards against data arriving before initRechargeList has run.
                if (rechargeItemBeans == null || rechargeItemBeans.isEmpty() || rechargeAdapter == null) {
                    return;
                }

                // The first plan is preselected on every new list, so a reload through the
                // promotion event resets the user's choice to plan 0.
                rechargeItemBeans.get(0).setSelect(true);
                rechargeItems = rechargeItemBeans;
                selectedRecharge = rechargeItems.get(0);
                rechargeAdapter.setNewData(rechargeItems);
                rechargeAdapter.setSelectedPosition(0);

                updateBanner(rechargeItemBeans.get(0));
                // The shown price is the discount price when it is non-empty, otherwise the cost;
                // for example, discount "" and cost "30" give "￥30".
                String price = "￥" + (TextUtils.isEmpty(rechargeAdapter.getItem(rechargeAdapter.getSelectedPosition()).getDiscountPrice()) ?
                        rechargeAdapter.getItem(rechargeAdapter.getSelectedPosition()).getCost() :
                        rechargeAdapter.getItem(rechargeAdapter.getSelectedPosition()).getDiscountPrice());
                updatePriceText(price);
            }
        });
        viewModel.getPayModes().observe(this, new Observer<List<PayModeBean>>() {
            @Override
            public void onChanged(List<PayModeBean> payModeBeans) {
                // Only the first non-empty list is taken: once payModes holds data, later
                // emissions, reloads included, return here without changing the modes.
                if (payModeBeans == null || payModeBeans.isEmpty() || !payModes.isEmpty() || payModeAdapter == null) {
                    return;
                }
                payModes = payModeBeans;
                // If the plans have not arrived yet, selectedRecharge is null and the list is
                // shown unfiltered.
                List<PayModeBean> filteredPayModes = getFilteredPayModes();
                payModeAdapter.setNewData(filteredPayModes);
                if (payModeAdapter.getData() != null && payModeAdapter.getData().size() > 0) {
                    payModeAdapter.getData().get(0).setSelect(true);
                    selectedPayMode = payModeAdapter.getData().get(0);
                }
                payModePosition = 0;
            }
        });
        viewModel.getPayResult().observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean result) {
                // Loading was shown by submitPay and is hidden on every result, including null.
                binding.loading.setVisibility(View.GONE);
                if (result != null) {
                    // The SDK is chosen from the currently selected mode's name: any name
                    // containing the Alipay label goes to Alipay, and every other mode is treated
                    // as WeChat.
                    if (payModeAdapter.getItem(payModeAdapter.getSelectedPosition()).getPaymentName().contains("支付宝")) {
                        // For Alipay, the data field is parsed as an AliPayBean, and its body
                        // becomes the order string that runAliPay passes to payV2.
                        AliPayBean aliPayBean = JSON.parseObject(result.getData(), AliPayBean.class);
                        payInfo = aliPayBean.getBody();
                        runAliPay();
                    } else {
                        // The raw WeChat parameters are kept in the field so handleWePayResult can
                        // report a failure with their appid and partnerid.
                        wePayParams = result.getData();
                        launchWeChatPay(wePayParams);
                    }
                }
            }
        });
        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * True only when some mode's name equals the WeChat label exactly; getFilteredPayModes then
     * removes every name that merely contains it.
     */
    private boolean hasWeChatPay() {
        if (payModes != null && payModes.size() > 0) {
            for (PayModeBean value : payModes) {
                if (value.paymentName.equals("微信")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a copy, so payModes keeps every mode, and drops WeChat entries from the copy when the
     * chosen plan has enableWxpay 0; for example, modes [Alipay, WeChat] with enableWxpay 0 give
     * [Alipay].
     */
    private List<PayModeBean> getFilteredPayModes() {
        List<PayModeBean> filteredList;
        if (payModes == null) {
            filteredList = new ArrayList<>();
        } else {
            filteredList = new ArrayList<>(payModes);
        }

        if (selectedRecharge != null && hasWeChatPay() && selectedRecharge.getEnableWxpay() == 0) {
            filteredList.removeIf(item -> item.getPaymentName() != null && item.getPaymentName().contains("微信"));
        }

        return filteredList;
    }

    private void initRechargeList() {
        rechargeAdapter = new NewRechargeAdapter();
        rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a plan rebuilds the mode list, because the plan decides whether WeChat
                // is offered.
                selectedRecharge = rechargeAdapter.getItem(position);
                rechargeAdapter.setSelectedPosition(position);
                RechargeItemBean rechargeItemBean = rechargeAdapter.getItem(position);
                updateBanner(rechargeItemBean);
                String price = "￥" + (TextUtils.isEmpty(rechargeItemBean.getDiscountPrice()) ? rechargeItemBean.getCost() : rechargeItemBean.getDiscountPrice());
                updatePriceText(price);
                List<PayModeBean> payModes1 = getFilteredPayModes();
                payModeAdapter.setNewData(payModes1);
                if (payModeAdapter.getData() != null && payModeAdapter.getData().size() > 0) {
                    int size = payModeAdapter.getData().size();
                    // The old index may point past the new list: with two modes and index 1,
                    // switching to a plan without WeChat leaves one mode, so the index falls back
                    // to 0.
                    if (payModePosition >= size || payModePosition < 0) {
                        payModePosition = 0;
                    }
                    payModeAdapter.setSelectedPosition(payModePosition);
                    selectedPayMode = payModeAdapter.getData().get(payModePosition);
                }

            }
        });

        binding.payRechargeView.setAdapter(rechargeAdapter);
        binding.payRechargeView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.payRechargeView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.dp8));
    }

    private void initPayModeList() {
        payModeAdapter = new NewPayModeAdapter();
        payModeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                payModeAdapter.setSelectedPosition(position);
                // The index is kept so a later plan change can restore the same position when it
                // still exists.
                payModePosition = position;
                selectedPayMode = payModeAdapter.getData().get(position);
            }
        });

        binding.payModeRv.setAdapter(payModeAdapter);
        // Payment modes are laid out two per row.
        binding.payModeRv.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void loadPackages() {
        viewModel.loadPayDataByBundle(specialPkg);
    }

    private void initViews() {
        config = AppConfig.getConfig();

        binding.back.setOnClickListener(v -> onBackClick(v));
        initRechargeList();
        initPayModeList();

        binding.payBtn.setOnClickListener(v -> onPayButtonClick(v));

        Spanned spanned = Html.fromHtml(getString(R.string.pay_notice_content), Html.FROM_HTML_MODE_LEGACY);
        binding.tvPayNotice.setText(spanned);
    }

    private void onPayButtonClick(View view) {
        // Clicks less than 1000 ms after the last accepted one are dropped; for example, a last
        // click at 4500 and a new one at 5000 give 500, so nothing happens.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            submitPay();

            AnalysisReportUtil.reportEvent(this, "316006", "点击开通按钮");
        }
    }

    private void updateBanner(RechargeItemBean rechargeItemBean) {
        // Only plans of bannerType show the banner, loaded from the config URL, with a bundled
        // image used when loading fails.
        if (rechargeItemBean.getType() == bannerType) {
            binding.vipCenterBanner.setVisibility(View.VISIBLE);
            String vipCenterBannerUrl = config.getVipCenterBannerUrl();
            Glide.with(getContext()).load(vipCenterBannerUrl).error(R.drawable.vip_center_banner).into(binding.vipCenterBanner);
        } else {
            binding.vipCenterBanner.setVisibility(View.GONE);
        }
    }

    private void setupAgreement() {
        // The agreement row appears only when the config switch equals 1; a null config hides it.
        if (config != null && config.getPayAgreeSate() == 1) {
            binding.payTextAgreementView.setVisibility(View.VISIBLE);
            setupProtocolText();
        } else {
            binding.payTextAgreementView.setVisibility(View.GONE);
        }

        binding.payTextAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is picked from the old value before the flag is flipped, so it shows
                // the new state.
                binding.payImageAgree.setImageResource(protocolAgreed ? R.drawable.show_mode_no_select : R.drawable.show_mode_yes_select);
                protocolAgreed = !protocolAgreed;
            }
        });
    }

    private void setupProtocolText() {
        SpannableString spanString = new SpannableString("开通前请阅读《会员服务协议》《隐私政策》");
        // Offsets are char indices into the 20-char text: 6 to 14 covers the first bracketed title
        // and 14 to 20 the second, so any edit to the text must move these ranges too.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ECCFB2")), 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ECCFB2")), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each clickable span opens its document in WebActivity, and updateDrawState removes the
        // default link underline.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.launch(SpecialVipPayActivity.this, getString(R.string.app_protocol_title), "https://app.example/UserProtocol.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#A49587"));
                ds.setUnderlineText(false);
            }
        }, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.launch(SpecialVipPayActivity.this, getString(R.string.people_protocol_title), "https://app.example/yinsi.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#A49587"));
                ds.setUnderlineText(false);
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.payTextAgreement.setText(spanString);
        // LinkMovementMethod is needed for taps on the ClickableSpans to be delivered.
        binding.payTextAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onBackClick(View view) {
        finish();
    }

    protected void updatePriceText(String price) {
        // Uses the same switch as the agreement row: when it is on, the button text is the
        // confirmation string formatted with the price, otherwise a fixed go-to-pay label.
        if (config != null && config.getPayAgreeSate() == 1) {
            String text = String.format(StringUtils.getString(R.string.confirmation_protocol), price);
            binding.payBtn.setText(text);
        } else {
            binding.payBtn.setText(getString(R.string.go_to_pay));
        }
    }

    private void submitPay() {
        // When agreement is required but not given, a dialog asks for it; confirming sets the flag
        // and calls submitPay again, which then passes this check.
        if ((config != null && config.getPayAgreeSate() == 1) && !protocolAgreed) {
            showConfirmDialog();
            return;
        }

        // When config requires SMS login and the sms_login flag is not true, the user is sent to
        // login and no order is made.
        if (AppConfig.getConfig() != null && AppConfig.getConfig().getIsSmsLogin() == 1 && !DataHelper.getBoolean(SpecialVipPayActivity.this, "sms_login", false)) {
            LoginActivity.startActivity(SpecialVipPayActivity.this);
            return;
        }

        if (payModeAdapter != null && rechargeAdapter != null) {
            // The ids come from the adapters' selected positions, not from selectedRecharge or
            // selectedPayMode.
            PayModeBean payModeItem = payModeAdapter.getItem(payModeAdapter.getSelectedPosition());
            RechargeItemBean rechargeItem = rechargeAdapter.getItem(rechargeAdapter.getSelectedPosition());
            if (payModeItem == null || rechargeItem == null) {
                return;
            }
            int paymentId = payModeItem.getId();
            int rechargeItemId = rechargeItem.getId();

            // Loading stays visible until the payResult observer runs or the screen resumes.
            binding.loading.setVisibility(View.VISIBLE);

            viewModel.submitPayment(paymentId, rechargeItemId);
        }
    }

    /**
     * Created with the activity on the main thread, so its toasts, refresh and finish calls run on
     * the main thread even though the result is posted from the payment thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Status 9000 is the success case: toast, report, refresh the user, then finish
                // after 100 ms.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastHelper.showResource(R.string.recharge_success);
                    AnalysisReportUtil.reportEvent(SpecialVipPayActivity.this, "316007", "付费成功");
                    refreshUser();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);
                } else {
                    // Only status 4000 is reported: the result JSON is parsed for the nested app
                    // response to take app_id and seller_id, and a null at either parse step
                    // returns early, before clearPayState.
                    if (resultStatus.equals("4000")) {
                        try {
                            com.alibaba.fastjson.JSONObject resParseObj = JSON.parseObject(resultInfo);
                            if (resParseObj == null) {
                                return;
                            }
                            String bodyStr = resParseObj.getString("alipay_trade_app_pay_response");
                            com.alibaba.fastjson.JSONObject bodyParseObj = JSON.parseObject(bodyStr);
                            if (bodyParseObj == null) {
                                return;
                            }
                            String appId = bodyParseObj.getString("app_id");
                            String sellerId = bodyParseObj.getString("seller_id");
                            AnalysisReportUtil.reportPayError(appId, sellerId, "支付宝：reslutStatus=" + resultStatus + "," + bodyStr);
                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    clearPayState();
                }
            }
        }
    };

    private void clearPayState() {
    }

    private void runAliPay() {
        // payV2 blocks, so it runs on a new thread. Its result map goes back to the main thread
        // through payHandler as what == 1.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(SpecialVipPayActivity.this);
            Map<String, String> result = alipay.payV2(payInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            payHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private String wePayParams;

    /**
     * Every key is read with getString, so a missing key throws JSONException, which is caught and
     * printed, and no request is sent.
     */
    private void launchWeChatPay(String wePayParams) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(wePayParams);
            // The appid from the order is written to the shared static WeChatAppID.appId, and the
            // API is then created and registered with it.
            WeChatAppID.appId = jsonObject.getString("appid");

            wxApi = WXAPIFactory.createWXAPI(this, WeChatAppID.appId);
            wxApi.registerApp(WeChatAppID.appId);

            PayReq payReq = new PayReq();
            payReq.appId = WeChatAppID.appId;
            payReq.partnerId = jsonObject.getString("partnerid");
            payReq.prepayId = jsonObject.getString("prepayid");
            payReq.nonceStr = jsonObject.getString("noncestr");
            payReq.timeStamp = jsonObject.getString("timestamp");
            payReq.packageValue = jsonObject.getString("package");
            payReq.sign = jsonObject.getString("sign");
            // sendReq only hands the order to WeChat; the outcome is read later in
            // handleWePayResult.
            wxApi.sendReq(payReq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshUser() {
        viewModel.loadUserInfo();
    }

    private void showConfirmDialog() {
        ConfirmPeningDialog dialog = new ConfirmPeningDialog(this);
        dialog.setListener(new ConfirmPeningDialog.ClickListener() {
            @Override
            public void onConfirm() {
                protocolAgreed = true;
                binding.payImageAgree.setImageResource(R.drawable.show_mode_yes_select);
                submitPay();
            }
        });
        dialog.show();
    }

    // ===== Lifecycle =====
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in initView and releases the plan adapter's timers.
        EventBus.getDefault().unregister(this);
        if (rechargeAdapter != null) {
            rechargeAdapter.releaseTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Delivered on the main thread; reloads plans and modes for the same package, though the pay
     * modes stay as they are after the first list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromotionTwoSucess(PromotionTwoSucess event) {
        viewModel.loadPayDataByBundle(specialPkg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any loading left over from an order, for example when returning from the payment
        // app.
        binding.loading.setVisibility(View.GONE);
        handleWePayResult();
        refreshUser();
    }

    private void handleWePayResult() {
        // The code takes 0 as nothing to do, 1 as success and -1 as a failure to report; any other
        // nonzero value is only cleared.
        int weResultStatus = PreferenceManager.getDefaultSharedPreferences(this).getInt("wepay_result_code", 0);
        if (weResultStatus == 1) {//支付成功
            ToastHelper.showResource(R.string.recharge_success);
            // Reset to 0 so a later resume does not show the success again.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
            AnalysisReportUtil.reportEvent(SpecialVipPayActivity.this, "316007", "付费成功");
            refreshUser();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        } else if (weResultStatus != 0) {
            // A failure is reported only while order parameters are still held, and they are then
            // emptied, so each order is reported at most once.
            if (weResultStatus == -1 && wePayParams != null) {//支付失败
                try {
                    org.json.JSONObject resultDataJson = new org.json.JSONObject(wePayParams);
                    Log.e("=test=", "==== wepay_result_code" + weResultStatus);
                    AnalysisReportUtil.reportPayError(resultDataJson.getString("appid"), resultDataJson.getString("partnerid"), "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                wePayParams = "";
            }
            clearPayState();
            // Every nonzero code is reset to 0 after handling, so the next resume starts clean.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
        }
    }
}
