/*
 * Runs the membership purchase screen. initView wires the lists, the scan-pay controller, the
 * comment banner and the agreement toggle, then observes the view model and asks it for pay data.
 * Recharge items and pay modes arrive through LiveData observers, and once both have arrived
 * startPaymentIfReady starts the QR scan-pay flow; later item or mode clicks re-filter pay modes
 * and update the panel. Tapping pay submits an order, and the response goes by the selected mode's
 * name either to the Alipay SDK on a worker thread, whose result returns through payHandler, or to
 * the WeChat SDK, whose result is read from shared preferences in onResume. Each success path
 * shows a toast, reloads the user and finishes the activity 100 ms later.
 */
package com.tordabex.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tordabex.base.AppConfig;
import com.tordabex.base.NewBaseVmActivity;
import com.tordabex.base.net.BaseBean;
import com.tordabex.bean.AliPayBean;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.UserBean;
import com.tordabex.databinding.ActivityVipCenterBinding;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.DateHelper;
import com.tordabex.home.Utils.PromotionSpUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.Value.WeChatAppID;
import com.tordabex.home.adapter.BannerHolderView;
import com.tordabex.home.adapter.NewPayModeAdapter;
import com.tordabex.home.adapter.NewRechargeAdapter;
import com.tordabex.home.adapter.ProGuardContentAdapter;
import com.tordabex.home.adapters.decorations.ItemOffsetDecoration;
import com.tordabex.home.bean.AnswerBean;
import com.tordabex.home.bean.PayModeBean;
import com.tordabex.home.bean.RechargeItemBean;
import com.tordabex.home.dialog.ConfirmPeningDialog;
import com.tordabex.home.event.PromotionTwoSucess;
import com.tordabex.home.scanpay.MainThreadScheduler;
import com.tordabex.home.scanpay.QrCodeUtil;
import com.tordabex.home.scanpay.ScanPayController;
import com.tordabex.home.scanpay.ScanPayEtmService;
import com.tordabex.home.scanpay.ScanPayOrderService;
import com.tordabex.home.viewmodel.VipCenterViewModel;
import com.tordabex.pay.PayResult;
import com.tordabex.utils.ToastHelper;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.location.appyincang64.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Membership purchase screen. Recharge items and pay modes come from the view model; orders go
 * through the Alipay app or WeChat, and an Alipay QR scan-pay panel is driven by
 * ScanPayController once both lists have loaded.
 */
public class VipCenterActivity extends NewBaseVmActivity<ActivityVipCenterBinding, VipCenterViewModel> {

    /**
     * Snapshot of AppConfig taken first in initView. A null value turns off the agreement gate and
     * the promotion, and leaves the Alipay QR panel enabled.
     */
    private ConfigBean config;
    /**
     * Replaced wholesale by the recharge observer. hasDiscount scans it.
     */
    private List<RechargeItemBean> rechargeList = new ArrayList<>();
    private List<PayModeBean> payModeList = new ArrayList<>();
    /**
     * Recharge item that was clicked, or item 0 after loading. filterPayModes and startScanPay
     * read it, and startScanPay does nothing while it is null.
     */
    private RechargeItemBean selectedRecharge;
    private PayModeBean selectedPayMode;
    /**
     * Set by the two list observers. Together with scanPayStarted, these flags let
     * startPaymentIfReady start scan pay once, after both lists exist, whichever list arrives
     * last.
     */
    private boolean payModeLoaded;
    private boolean rechargeLoaded;
    private boolean scanPayStarted;
    private ProGuardContentAdapter proGuardAdapter;
    private NewRechargeAdapter rechargeAdapter;
    private NewPayModeAdapter payModeAdapter;
    private IWXAPI wxApi;
    /**
     * Time of the last accepted pay click in ms. It starts at 0, so the first click is always
     * accepted.
     */
    private long lastClickTime = 0;
    private List<AnswerBean> answerList;
    /**
     * Created in setupScanPay before the observers are registered. It is paused, resumed and
     * destroyed together with the activity lifecycle.
     */
    private ScanPayController scanPayController;

    /**
     * Results come back through the getRechargeItems and getPayModes observers, which initView
     * registers before this call.
     */
    private void loadVipInfo() {
        viewModel.loadPayData();
    }

    /**
     * Created during construction on the main thread, so it handles on the UI thread the Alipay
     * results that startAlipayAuth posts from its worker thread. Only messages with what == 1 are
     * acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultSub = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 is the success path. The isFinishing check returns early when
                    // the activity is already closing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (isFinishing()) return;
                        if (scanPayController != null) {
                            scanPayController.markSuccess();
                        }
                        ToastHelper.showResource(R.string.recharge_success);
                        AnalysisReportUtil.reportEvent(VipCenterActivity.this, "316007", "付费成功");
                        refreshVipState();
                        // finish runs 100 ms later on the main looper, after this message has been
                        // handled.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 100);
                    } else {
                        if (resultStatus.equals("4000")) {
                            // The result is JSON holding a nested "alipay_trade_app_pay_response"
                            // string. If either level is missing, the method returns before
                            // resetPay; text that is not JSON is only logged.
                            try {
                                JSONObject jsonObject = JSON.parseObject(resultSub);
                                if (jsonObject == null) return;
                                String alipay = jsonObject.getString("alipay_trade_app_pay_response");
                                JSONObject alipayJson = JSON.parseObject(alipay);
                                if (alipayJson == null) return;
                                String appId = alipayJson.getString("app_id");
                                String sellerId = alipayJson.getString("seller_id");
                                AnalysisReportUtil.reportPayError(appId, sellerId, "支付宝：reslutStatus=" + resultStatus + "," + alipay);
                            } catch (com.alibaba.fastjson.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        resetPay();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Registers four observers tied to this activity's lifecycle. The list observers return early
     * while their adapters are null, so they rely on initView creating the adapters first.
     */
    private void observeViewModel() {
        viewModel.getUser().observe(this, new Observer<UserBean>() {
            @Override
            public void onChanged(@Nullable UserBean userInfo) {
                refreshUserId();
                if (userInfo.getIsVip() == 1) {
                    // The expiry is divided by 1000, so it is stored in ms and DateHelper receives
                    // seconds as a string; for example, 5000 becomes "5".
                    binding.accountUserTime.setText(DateHelper.format(userInfo.getExpireTime() / 1000 + "", "会员到期时间:yyyy-MM-dd HH:mm"));
                } else {
                    binding.accountUserTime.setText("您还未开通会员");
                }
            }
        });

        // Each delivery selects item 0 again, so a reload triggered by the promotion event also
        // drops the user's earlier choice.
        viewModel.getRechargeItems().observe(this, items -> {
            if (items == null || items.isEmpty()) return;
            if (rechargeAdapter == null) return;
            items.get(0).setSelect(true);
            rechargeList = items;
            selectedRecharge = items.get(0);
            rechargeAdapter.setNewData(rechargeList);
            rechargeAdapter.setSelectedPosition(0);
            showVipBanner(items.get(0));

            // A non-empty discount price wins over cost. The selected position is 0 here, so item
            // 0 is read: discount "" with cost "30" gives "￥30".
            String price = TextUtils.isEmpty(rechargeAdapter.getItem(rechargeAdapter.getSelectedPosition()).getDiscountPrice()) ? rechargeAdapter.getItem(rechargeAdapter.getSelectedPosition()).getCost() : rechargeAdapter.getItem(rechargeAdapter.getSelectedPosition()).getDiscountPrice();
            updateConfirmButton("￥" + price);

            rechargeLoaded = true;
            startPaymentIfReady();
        });

        viewModel.getPayModes().observe(this, payModes -> {
            if (payModes == null || payModes.isEmpty()) return;
            // Only the first non-empty list is taken and later deliveries are ignored, so
            // payModeList stays fixed after loading.
            if (!payModeList.isEmpty()) return;
            if (payModeAdapter == null) return;
            payModeList = payModes;
            // If the recharge list has not arrived yet, selectedRecharge is null and no filtering
            // happens.
            List<PayModeBean> filteredList = filterPayModes();
            payModeAdapter.setNewData(filteredList);
            if (payModeAdapter.getData() != null && payModeAdapter.getData().size() > 0) {
                payModeAdapter.getData().get(0).setSelect(true);
                selectedPayMode = payModeAdapter.getData().get(0);
            }
            // Index reset to 0 to match the first filtered entry, which is marked selected above.
            selectedPayModeIndex = 0;

            payModeLoaded = true;
            startPaymentIfReady();
        });

        // Hides the spinner that onSubmitOrder showed. Routing follows the pay mode selected when
        // the response arrives.
        viewModel.getPayResult().observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(@Nullable BaseBean response) {
                binding.loading.setVisibility(View.GONE);
                if (response == null) return;

                AnalysisReportUtil.reportEvent(VipCenterActivity.this, "7001005", "用户提交订单");
                // A mode name containing the Alipay label sends the data, parsed as AliPayBean, to
                // the Alipay SDK. Any other mode treats the data as the WeChat JSON that
                // startWechatPay reads.
                if (payModeAdapter.getItem(payModeAdapter.getSelectedPosition()).getPaymentName().contains("支付宝")) {
                    AliPayBean bean = JSON.parseObject(response.getData(), AliPayBean.class);
                    payBody = bean.getBody();
                    startAlipayAuth();
                } else {
                    // Kept so checkWechatPayResult can report its appid and partnerid if the
                    // WeChat result is -1.
                    payData = response.getData();
                    startWechatPay(payData);
                }
            }
        });

        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Searches the displayed, filtered modes rather than payModeList. It returns the id of the
     * first mode whose name contains the Alipay label, or -1 when there is none; startScanPay
     * passes that value on unchanged.
     */
    private int getAlipayId() {
        if (payModeAdapter != null && payModeAdapter.getData() != null) {
            List<PayModeBean> payModeList = payModeAdapter.getData();
            for (PayModeBean payModeBean :
                    payModeList) {
                if (payModeBean != null && payModeBean.getPaymentName() != null && payModeBean.getPaymentName().contains("支付宝")) {
                    return payModeBean.getId();
                }
            }
        }
        return -1;
    }

    /**
     * Copies payModeList and removes modes whose name contains the WeChat label only when three
     * things hold: an item is selected, its enableWxpay is 0, and hasWechatPay finds a mode with
     * that exact name. For example, modes [Alipay, WeChat] with enableWxpay 0 give [Alipay]; with
     * 1 both stay.
     */
    private List<PayModeBean> filterPayModes() {
        List<PayModeBean> list = payModeList == null ? new ArrayList<>() : new ArrayList<>(payModeList);
        if (selectedRecharge != null && hasWechatPay()) {
            if (selectedRecharge.getEnableWxpay() == 0) {
                for (Iterator<PayModeBean> iterator = list.iterator(); iterator.hasNext(); ) {
                    PayModeBean payModeBean = iterator.next();
                    if (payModeBean.getPaymentName() != null && payModeBean.getPaymentName().contains("微信")) {
                        iterator.remove();
                    }
                }
            }
        }
        return list;
    }

    /**
     * Acts as a latch. The first call after both flags are true sets scanPayStarted and starts
     * scan pay; later calls return at once, so repeated list deliveries do not restart it through
     * here.
     */
    private void startPaymentIfReady() {
        if (scanPayStarted || !rechargeLoaded || !payModeLoaded) return;
        scanPayStarted = true;
        startScanPay();
    }

    private void refreshVipState() {
        viewModel.loadUserInfo();
    }

    /**
     * When config requires SMS login and no sms_login flag is stored, shows the logged-out text
     * and hides the expiry line. Otherwise it pads the numeric user id to six digits: "42" becomes
     * "ID:000042". parseLong throws on a non-numeric id.
     */
    private void refreshUserId() {
        if (AppConfig.getConfig() != null && AppConfig.getConfig().getIsSmsLogin() == 1 && !DataHelper.getBoolean(this, "sms_login", false)) {
            binding.accountUserId.setText("未登录");
            binding.accountUserTime.setVisibility(View.GONE);
        } else {
            binding.accountUserId.setText("ID:" + String.format("%06d", Long.valueOf(Long.parseLong(AppConfig.getUser().getUserId()))));
            binding.accountUserTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the scan-pay listener. It runs the same steps as the Alipay 9000 branch and the
     * WeChat code-1 branch.
     */
    private void onPaySuccess() {
        ToastHelper.showResource(R.string.recharge_success);
        AnalysisReportUtil.reportEvent(this, "316007", "付费成功");
        refreshVipState();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }

    /**
     * Span offsets index into the 20-character text. Range 6 to 14 covers the first bracketed
     * title and range 14 to 20 covers the second, brackets included. LinkMovementMethod is what
     * lets the clickable spans receive taps.
     */
    private void setupAgreement() {
        SpannableString agreementSpan = new SpannableString("开通前请阅读《会员服务协议》《隐私政策》");
        ForegroundColorSpan agreementForegroundColor = new ForegroundColorSpan(Color.parseColor("#ECCFB2"));
        ForegroundColorSpan privacyForegroundColor = new ForegroundColorSpan(Color.parseColor("#ECCFB2"));
        agreementSpan.setSpan(agreementForegroundColor, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(privacyForegroundColor, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(VipCenterActivity.this, getString(R.string.app_protocol_title), "https://docs.example/UserProtocol.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides the link color and removes the underline that ClickableSpan draws by
                // default.
                ds.setColor(Color.parseColor("#A49587"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(VipCenterActivity.this, getString(R.string.people_protocol_title), "https://docs.example/yinsi.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#A49587"));
                ds.setUnderlineText(false);
            }
        };
        agreementSpan.setSpan(agreementClickableSpan, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(privacyClickableSpan, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.payTextAgreement.setText(agreementSpan);
        binding.payTextAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills six fixed entries from string resources and hands them to the comment banner. Turning
     * starts in onResume and stops in onPause.
     */
    private void setupBanner() {
        answerList = new ArrayList<>();
        answerList.add(new AnswerBean("用户27***01", "2022-02-03 16:08",
                "256", getString(R.string.qa1_content)));
        answerList.add(new AnswerBean("用户19***45", "2021-12-05 21:25",
                "175", getString(R.string.qa2_content)));
        answerList.add(new AnswerBean("用户13***61", "2021-06-08 10:59",
                "159", getString(R.string.qa3_content)));
        answerList.add(new AnswerBean("用户27***18", "2022-01-09 23:05",
                "89", getString(R.string.qa4_content)));
        answerList.add(new AnswerBean("用户28***53", "2022-03-05 22:53",
                "61", getString(R.string.qa5_content)));
        answerList.add(new AnswerBean("用户26***96", "2021-12-22 12:07",
                "113", getString(R.string.qa6_content)));
        binding.commentBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolderView();
            }
        }, answerList);
    }

    /**
     * True when any recharge item has a non-empty discount price; in that case shouldShowPromotion
     * returns false.
     */
    private boolean hasDiscount() {
        if (rechargeList == null || rechargeList.size() <= 0) return false;
        for (int i = 0; i < rechargeList.size(); i++) {
            if (!TextUtils.isEmpty(rechargeList.get(i).getDiscountPrice())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a mode whose name equals the WeChat label exactly, whereas filterPayModes removes any
     * name that merely contains it.
     */
    private boolean hasWechatPay() {
        if (payModeList == null || payModeList.size() <= 0) return false;
        for (PayModeBean payModeBean :
                payModeList) {
            if (payModeBean.paymentName.equals("微信")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tapping the scan-pay panel asks the controller to refresh the QR code.
     */
    private void onRefreshQrCode(View view) {
        scanPayController.refresh();
    }

    /**
     * A missing config counts as enabled. Only an explicit 0 turns the Alipay QR panel off.
     */
    private boolean isAliPayQrEnabled() {
        return config == null || config.getEnableAliPayQrCode() != 0;
    }

    /**
     * Only type 5 shows the banner. It loads the configured URL and falls back to the bundled
     * drawable on error.
     */
    private void showVipBanner(RechargeItemBean itemBean) {
        if (itemBean.getType() == 5) {
            binding.vipCenterBanner.setVisibility(View.VISIBLE);
            String bannerUrl = config.getVipCenterBannerUrl();
            Glide.with(getContext()).load(bannerUrl)
                    .error(R.drawable.vip_center_banner)
                    .into(binding.vipCenterBanner);
        } else {
            binding.vipCenterBanner.setVisibility(View.GONE);
        }
    }

    /**
     * The toggle listener is attached even when the agreement row is hidden.
     */
    private void setupAgreementCheck() {
        if (config != null && config.getPayAgreeSate() == 1) {
            binding.payTextAgreementView.setVisibility(View.VISIBLE);
            setupAgreement();
        } else {
            binding.payTextAgreementView.setVisibility(View.GONE);
        }
        binding.payTextAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is picked from the old value before the flip, so a tap while unchecked
                // shows the selected image and sets agreeChecked to true.
                binding.payImageAgree.setImageResource(agreeChecked ? R.drawable.show_mode_no_select : R.drawable.show_mode_yes_select);
                agreeChecked = !agreeChecked;
            }
        });
    }

    /**
     * Reads wepay_result_code from default preferences. 1 means success, 0 means nothing is
     * pending, and any other value is a failure that is reset to 0. For -1 with saved payData, it
     * reports the appid and partnerid, then clears payData.
     */
    private void checkWechatPayResult() {
        int resultCode = PreferenceManager.getDefaultSharedPreferences(this).getInt("wepay_result_code", 0);
        if (resultCode == 1) {
            if (scanPayController != null) {
                scanPayController.markSuccess();
            }
            ToastHelper.showResource(R.string.recharge_success);
            // Resetting the code to 0 keeps the next onResume from repeating the success branch.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
            AnalysisReportUtil.reportEvent(VipCenterActivity.this, "316007", "付费成功");
            refreshVipState();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        } else if (resultCode != 0) {
            if (resultCode == -1 && payData != null) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(payData);
                    Log.e("=test=", "==== wepay_result_code" + resultCode);
                    AnalysisReportUtil.reportPayError(json.getString("appid"), json.getString("partnerid"), "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                payData = "";
            }
            resetPay();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
        }
    }

    /**
     * True only if all of these hold: config is present, the promotion page is switched on, the
     * user is not VIP, no item is discounted, and the promotion has not already been shown from
     * this activity.
     */
    private boolean shouldShowPromotion() {
        PromotionSpUtils.getPromotionEndTime();
        return config != null
                && config.getShowPromotionPage() == 1
                && UserUtils.getVipStatus() != 1
                && !hasDiscount()
                && !promotionShown;
    }

    /**
     * Set when the promotion screen is launched, so the next back or close press finishes instead.
     */
    private boolean promotionShown = false;

    private boolean agreeChecked = false;

    /**
     * Confirming counts as agreeing. It sets agreeChecked and resubmits, so onSubmitOrder now
     * skips this branch.
     */
    private void showConfirmDialog() {
        ConfirmPeningDialog confirmPeningDialog = new ConfirmPeningDialog(VipCenterActivity.this);
        confirmPeningDialog.setListener(new ConfirmPeningDialog.ClickListener() {
            @Override
            public void onConfirm() {
                agreeChecked = true;
                binding.payImageAgree.setImageResource(R.drawable.show_mode_yes_select);
                onSubmitOrder();
            }
        });
        confirmPeningDialog.show();
    }

    /**
     * Checks run in this order: the agreement, then SMS login, then submission. The submitted ids
     * are read at the adapters' selected positions.
     */
    private void onSubmitOrder() {
        if (config != null && config.getPayAgreeSate() == 1 && !agreeChecked) {
            showConfirmDialog();
        } else if (AppConfig.getConfig() != null && AppConfig.getConfig().getIsSmsLogin() == 1 && !DataHelper.getBoolean(VipCenterActivity.this, "sms_login", false)) {
            LoginActivity.startActivity(VipCenterActivity.this);
        } else {
            if (payModeAdapter == null || rechargeAdapter == null) return;
            int modeType = payModeAdapter.getItem(payModeAdapter.getSelectedPosition()).getId();
            int itemId = rechargeAdapter.getItem(rechargeAdapter.getSelectedPosition()).getId();
            // The spinner is hidden again by the pay-result observer or by onResume.
            binding.loading.setVisibility(View.VISIBLE);
            viewModel.submitPayment(modeType, itemId);
        }
    }

    private void onCloseClick(View view) {
        // Shares its logic with onBackPressed. The promotion opens only while shouldShowPromotion
        // holds and PromotionSpUtils reports that the interval has elapsed; otherwise the screen
        // closes.
        if (shouldShowPromotion() && PromotionSpUtils.isPopupIntervalElapsed()) {
            PromotionTwoActivity.startPromotionTwoActivity(VipCenterActivity.this);
            // Records the launch time in ms under PromotionSpUtils.promotionTwoTimeKey.
            DataHelper.putLong(this, PromotionSpUtils.promotionTwoTimeKey, System.currentTimeMillis());
            promotionShown = true;
        } else {
            finish();
        }
    }

    private void resetPay() {
    }

    /**
     * Debounce: a click counts only when more than 1000 ms have passed since the last counted one.
     * Clicks at 0 and 800 ms give one order; clicks at 0 and 1200 ms give two.
     */
    private void onPayClick(View view) {
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            onSubmitOrder();
            AnalysisReportUtil.reportEvent(VipCenterActivity.this, "316006", "点击开通按钮");
        }
    }

    /**
     * With the agreement gate on, the price is formatted into the confirmation string. Otherwise
     * the plain pay label is shown and nm is not used.
     */
    protected void updateConfirmButton(String nm) {
        if (config != null && config.getPayAgreeSate() == 1) {
            String confirmText = String.format(StringUtils.getString(R.string.confirmation_protocol), nm);
            binding.payBtn.setText(confirmText);
        } else {
            binding.payBtn.setText(getString(R.string.go_to_pay));
        }
    }

    /**
     * Alipay order string taken from the submit response. The worker thread in startAlipayAuth
     * reads it.
     */
    protected String payBody;
    private String payData;

    private final int retryCount = 0;
    private final int maxRetries = 5;

    private int selectedPayModeIndex = 0; // 保存选中的支付方式索引
    /**
     * View ids of the two page dots. updateIndicator compares these ids, not positions.
     */
    private int[] indicatorIds = new int[]{R.id.welcome_guide1_dot1, R.id.welcome_guide1_dot2};

    /**
     * currentIndex is a view id. The dot with the matching id gets the selected drawable and every
     * other dot gets the normal one.
     */
    private void updateIndicator(int currentIndex) {
        for (int i = 0; i < indicatorIds.length; i++) {
            View indicator = findViewById(indicatorIds[i]);
            if (currentIndex == indicatorIds[i]) {
                indicator.setBackground(getDrawable(R.drawable.shape_indicator_selected));
            } else {
                indicator.setBackground(getDrawable(R.drawable.shape_indicator_normal));
            }
        }
    }

    @Override
    protected void initView() {
        // config is read before any step that uses it. The adapters and scanPayController are
        // created before observeViewModel, so the observers find them non-null when loadVipInfo
        // delivers data.
        config = AppConfig.getConfig();
        binding.back.setOnClickListener(this::onCloseClick);
        setupProGuardList();
        setupRechargeList();
        setupPayModeList();
        setupScanPay();
        setupBanner();
        AnalysisReportUtil.reportEvent(this, "2005007", "用户进入会员页");
        observeViewModel();
        loadVipInfo();
        setupAgreementCheck();
        binding.payBtn.setOnClickListener(this::onPayClick);
        // 上报会员中心
        AnalysisReportUtil.reportEvent(getContext(), "316005", "会员中心");
        // The check avoids registering twice, which EventBus rejects. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setupRechargeList() {
        rechargeAdapter = new NewRechargeAdapter();
        rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item clicks call startScanPay directly rather than through the latch, so every
                // click sends fresh payment params.
                selectedRecharge = rechargeAdapter.getItem(position);
                rechargeAdapter.setSelectedPosition(position);
                RechargeItemBean rechargeItemBean = rechargeAdapter.getItem(position);
                showVipBanner(rechargeItemBean);
                String nm = TextUtils.isEmpty(rechargeItemBean.getDiscountPrice()) ? rechargeItemBean.getCost() : rechargeItemBean.getDiscountPrice();
                updateConfirmButton("￥" + nm);
                // 定位支付方式
                List<PayModeBean> filteredPayModeList = filterPayModes();
                // Re-filtering may drop WeChat, so the remembered index is clamped: index 1 in a
                // list now holding one mode resets to 0.
                payModeAdapter.setNewData(filteredPayModeList);
                if (payModeAdapter.getData() != null && payModeAdapter.getData().size() > 0) {
                    int filteredSize = payModeAdapter.getData().size();
                    if (selectedPayModeIndex >= filteredSize || selectedPayModeIndex < 0) {
                        selectedPayModeIndex = 0; // 如果不在过滤后的列表范围内，重置为0
                    }
                    payModeAdapter.setSelectedPosition(selectedPayModeIndex);
                    selectedPayMode = payModeAdapter.getData().get(selectedPayModeIndex);
                }
                startScanPay();
            }
        });
        // 设置横向列表
        binding.payRechargeView.setAdapter(rechargeAdapter);
        binding.payRechargeView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        // 添加ItemDecoration实现项目间距
        binding.payRechargeView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.dp8));
    }

    private void setupPayModeList() {
        payModeAdapter = new NewPayModeAdapter();
        payModeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mode clicks only change panel visibility. The payment params stay as
                // startScanPay last set them.
                payModeAdapter.setSelectedPosition(position);
                selectedPayModeIndex = position;
                selectedPayMode = payModeAdapter.getData().get(position);
                updateScanPayState();
            }
        });
        // 设置方格列表
        binding.payModeRv.setAdapter(payModeAdapter);
        binding.payModeRv.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void setupScanPay() {
        // scanPayListener is a field initialised during construction, so it is already non-null
        // when initView reaches this call.
        scanPayController = new ScanPayController(
                new ScanPayOrderService(),
                new ScanPayEtmService(),
                new MainThreadScheduler(),
                scanPayListener
        );
        // The panel starts hidden. The listener shows it with a QR code, or hides it on failure or
        // reset.
        binding.scanPayPanel.setVisibility(View.GONE);
        binding.scanPayPanel.setOnClickListener(this::onRefreshQrCode);
    }

    /**
     * When the panel should not show, it hides first. It then sets params from the Alipay id (-1
     * if absent) and the selected item, and applies the visibility.
     */
    private void startScanPay() {
        if (scanPayController == null) return;
        if (selectedRecharge == null) return;
        boolean visible = isAliPayQrEnabled() && isAlipaySelected();
        if (!visible) {
            scanPayController.setVisible(false);
        }
        scanPayController.setPaymentParams(getAlipayId(), selectedRecharge.getId());
        scanPayController.setVisible(visible);
    }

    /**
     * Changes visibility only and leaves the params untouched.
     */
    private void updateScanPayState() {
        if (scanPayController == null) return;
        scanPayController.setVisible(isAliPayQrEnabled() && isAlipaySelected());
    }

    /**
     * Returns false for an empty or missing list, a position out of range, or a null bean or name.
     */
    private boolean isAlipaySelected() {
        if (payModeAdapter == null || payModeAdapter.getData() == null || payModeAdapter.getData().isEmpty()) {
            return false;
        }
        int selectedPos = payModeAdapter.getSelectedPosition();
        if (selectedPos < 0 || selectedPos >= payModeAdapter.getData().size()) {
            return false;
        }
        PayModeBean bean = payModeAdapter.getData().get(selectedPos);
        return bean != null && bean.getPaymentName() != null && bean.getPaymentName().contains("支付宝");
    }

    /**
     * Each callback moves to the UI thread with runOnUiThread. The QR-ready and success callbacks
     * skip their work once the activity is finishing or destroyed.
     */
    private final ScanPayController.Listener scanPayListener = new ScanPayController.Listener() {
        @Override
        public void onQrCodeReady(String qrCodeUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    showQrCode(qrCodeUrl);
                }
            });
        }

        @Override
        public void onPaymentSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    onPaySuccess();
                }
            });
        }

        @Override
        public void onOrderFailed() {
            Log.w("VipCenterActivity", "scan pay order failed");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.scanPayPanel.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onReset() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.scanPayPanel.setVisibility(View.GONE);
                }
            });
        }
    };

    /**
     * The header and footer are inflated against rvList without being attached, so the adapter
     * places them.
     */
    private void setupProGuardList() {
        LayoutInflater inflater = getLayoutInflater();
        View headView = inflater.inflate(R.layout.main_top_head_view, binding.rvList, false);
        View footView = inflater.inflate(R.layout.main_top_foot_view, binding.rvList, false);

        proGuardAdapter = new ProGuardContentAdapter(R.layout.pro_guarad_content_item);
        proGuardAdapter.addHeaderView(headView);
        proGuardAdapter.addFooterView(footView);
        binding.rvList.setAdapter(proGuardAdapter);
        binding.rvList.setOnItemSelectedListener(this::onProGuardPageSelected);
    }

    /**
     * Adding 1 maps page -1 to the first dot and page 0 to the second. Any other position leaves
     * the dots unchanged.
     */
    private void onProGuardPageSelected(int position) {
        int realIndex = position + 1;
        if (realIndex == 0) {
            updateIndicator(R.id.welcome_guide1_dot1);
        } else if (realIndex == 1) {
            updateIndicator(R.id.welcome_guide1_dot2);
        }
    }

    private void showQrCode(String qrCodeUrl) {
        // 116 dp is converted to px and rounded: density 3.0 gives 348 px. Level H error
        // correction is used when encoding.
        int qrSize = (int) (116 * getResources().getDisplayMetrics().density + 0.5f);
        BitMatrix matrix = QrCodeUtil.encodeWithDefaultMargin(qrCodeUrl, qrSize, ErrorCorrectionLevel.H);
        binding.ivScanPayQr.setImageBitmap(QrCodeUtil.toBitmap(matrix));
        binding.scanPayPanel.setVisibility(View.VISIBLE);

    }

    @Override
    protected ActivityVipCenterBinding createBinding() {
        return ActivityVipCenterBinding.inflate(getLayoutInflater());
    }

    public static void start4(Context context) {
        Intent intent = new Intent(context, VipCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<VipCenterViewModel> getViewModelClass() {
        return VipCenterViewModel.class;
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it either opens the promotion or calls finish directly.
        if (shouldShowPromotion() && PromotionSpUtils.isPopupIntervalElapsed()) {
            PromotionTwoActivity.startPromotionTwoActivity(VipCenterActivity.this);
            DataHelper.putLong(this, PromotionSpUtils.promotionTwoTimeKey, System.currentTimeMillis());
            promotionShown = true;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the controller, unregisters from EventBus and releases the recharge adapter's
        // timers.
        super.onDestroy();
        if (scanPayController != null) {
            scanPayController.destroy();
        }
        EventBus.getDefault().unregister(this);
        if (rechargeAdapter != null) {
            rechargeAdapter.releaseTimers();
        }
    }

    @Override
    public void onPause() {
        // Stops banner turning and pauses the controller while hidden. onResume restarts both.
        super.onPause();
        if (binding.commentBanner != null) binding.commentBanner.stopTurning();
        if (scanPayController != null) {
            scanPayController.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the spinner left over from onSubmitOrder when returning from a pay app, handles
        // any stored WeChat result, then reloads the user.
        binding.loading.setVisibility(View.GONE);
        checkWechatPayResult();
        // 刷新用户状态
        refreshVipState();
        if (scanPayController != null) {
            scanPayController.resume();
        }
        if (binding.commentBanner != null) binding.commentBanner.startTurning(3000);
    }

    private void startAlipayAuth() {
        // payV2 blocks until the Alipay flow ends. Its result map is handed to payHandler as what
        // = 1.
        Runnable AuthRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(VipCenterActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = payTask.payV2(payBody, true);
                // payHandler runs this message on the main thread, where the result map is
                // unpacked into a PayResult.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(AuthRunnable);
        // A new thread is started for each Alipay submission.
        authThread.start();
    }

    /**
     * Reads the order fields by lower-case keys. A missing key throws JSONException, which is only
     * logged, so no request is sent. The app id is also stored in the static WeChatAppID.appId.
     */
    private void startWechatPay(String payInfo) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(payInfo);

            wxApi = WXAPIFactory.createWXAPI(this, json.getString("appid"));
            WeChatAppID.appId = json.getString("appid");

            wxApi.registerApp(WeChatAppID.appId);

            PayReq req = new PayReq();
            req.appId = WeChatAppID.appId;
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered on the main thread. It reloads pay data, but the pay-mode observer ignores
     * repeats, while the recharge observer selects item 0 again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromotionTwoSucess(PromotionTwoSucess promotionTwoSucess) {
        viewModel.loadPayData();
    }


}
