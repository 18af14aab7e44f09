/*
 * Runs a membership purchase screen: it shows the user's ID and membership state, a horizontal
 * list of recharge items, a two-column grid of payment modes, a FAQ list, a rotating answer banner
 * and a gallery. onCreate builds the views and requests payment info; when that arrives, the first
 * item and first mode are preselected, and a discount dialog plus a draggable countdown window may
 * appear. submitOrder posts the chosen item and mode, then hands the reply to either the Alipay
 * SDK on a worker thread or the WeChat SDK. Alipay results come back through the handler; WeChat
 * results are read from shared preferences in onResume. A Timer tied to a stored deadline hides
 * the countdown window when time runs out.
 */
package com.tordabex.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tordabex.base.AppConfig;
import com.tordabex.base.BaseActivity;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.AliPayBean;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.UserBean;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.DateHelper;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.Value.WeChatAppID;
import com.tordabex.home.View.RvGallery;
import com.tordabex.home.adapter.BannerHolderView;
import com.tordabex.home.adapter.PayModeAdapter;
import com.tordabex.home.adapter.ProGuardContentAdapter;
import com.tordabex.home.adapter.QuestionAdapter;
import com.tordabex.home.adapter.RechargeNewAdapter;
import com.tordabex.home.adapters.decorations.ItemOffsetDecoration;
import com.tordabex.home.bean.AnswerBean;
import com.tordabex.home.bean.PayModeBean;
import com.tordabex.home.bean.PaymentBean;
import com.tordabex.home.bean.QuestionBean;
import com.tordabex.home.bean.RechargeItemBean;
import com.tordabex.home.dialog.BuyVipDialog;
import com.tordabex.home.dialog.PayAgainDialog;
import com.tordabex.home.dialog.SubmitQuestionDialog;
import com.tordabex.home.event.PaySuccessEvent;
import com.tordabex.pay.PayResult;
import com.tordabex.utils.DeviceHelper;
import com.tordabex.utils.Helper;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.location.appyincang64.R;
import com.sonnyjack.widget.dragview.SonnyJackDragView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AccountActivity extends BaseActivity {

    /**
     * Set by launch to the activity that opened this screen; cleared in onDestroy so the static
     * field does not hold it afterwards.
     */
    private static Activity lastActivity;
    View scrollDot;
    /**
     * Its data list is the source both for the current selection and for the countdown item, which
     * getCountdownRemaining finds by scanning it.
     */
    RechargeNewAdapter rechargeAdapter;
    PayModeAdapter payModeAdapter;
    ProGuardContentAdapter proGuardAdapter;
    QuestionAdapter questionAdapter;
    List<AnswerBean> answerList;

    /********* variable *******/
    RecyclerView rechargeRecyclerView, payModeRecyclerView, questionRecyclerView;
    /**
     * Current recharge and payment choices; both must be non-null before submitOrder sends
     * anything. They are first set when payment info loads, and later by taps.
     */
    RechargeItemBean selectedRecharge;
    PayModeBean selectedPayMode;
    /**
     * Written by submitOrder's callback just before startAlipayAuth, and read on that method's
     * worker thread as the order string for payV2.
     */
    protected String alipayBody;
    private IWXAPI wxApi;
    /**
     * Raw order JSON from the last WeChat order. checkWechatPayResult reads it to report a -1
     * result, then sets it to an empty string.
     */
    private String wepayJson;

    /********* views ***********/
    TextView payButton, userIdText, userTimeText, itemNameText, itemPriceText,
    itemDiscountText, itemSymbolText, moreQuestionText, payModeText;
    ImageView vipIcon, sendQuestionBtn, payBottomBtn;
    ImageView userIcon;
    LinearLayout promisePart, promisePartBottom;
    View aheadHalfPart, bottomPart, loadingView;
    NestedScrollView scrollView;
    SonnyJackDragView dragView;
    private GifImageView lotteryGif;
    private TextView itemTip1Text;
    private RvGallery gallery;
    private TextView refundText;
    private TextView lineGifText;
    private ConvenientBanner qaBanner;

    /********* data ***********/
    // if countdown is 0, it isn't displayed
    RechargeItemBean countdownRecharge = null;
    /**
     * Holds four questions. The FAQ list starts with all of them; previewQuestions holds only the
     * first two, with one answer each. The toggle in bindListeners swaps between the two lists.
     */
    ArrayList<QuestionBean> allQuestions = new ArrayList<>();
    ArrayList<QuestionBean> previewQuestions = new ArrayList<>(); // 默认展示的问答
    /**
     * Updated on every user-data load and passed to RefundActivity from both promise areas.
     */
    Boolean isVip = false;
    /**
     * Set false when the countdown window is shown, and true again when it expires or the user
     * turns out to be a VIP.
     */
    Boolean windowVisible = true;// mark dragView is showing or not
    /**
     * Guards countdownTimer.schedule. A TimerTask can be scheduled only once, and showLittleWindow
     * may run more than once.
     */
    Boolean countdownScheduled = false;
    /**
     * Read from the "isBack" intent extra; when true, a successful payment by either channel
     * finishes this activity.
     */
    Boolean backAfterPay = false;
    int newVipDisVisible = 0;

    /**
     * Shared by both pay buttons, so a tap on either within 1000 ms of the last accepted tap is
     * ignored.
     */
    long lastClickTime = 0;

    Timer countdownTimer = new Timer();
    /**
     * Runs on the Timer's background thread, so it only posts message 2 and leaves all view work
     * to the handler.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            // when reach countdown, remove little window
            handler.sendEmptyMessage(2);
            cancel();
        }
    };


    /**
     * Starts this screen from the given activity and remembers that activity in lastActivity.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);

        lastActivity = activity;
        activity.startActivity(intent);
    }

    /**
     * Starts true to match the initial FAQ list, which shows allQuestions.
     */
    private Boolean expanded = true;
    /**
     * Puts the arrow on the right side of the text: the up arrow when expanded, the down arrow
     * when collapsed.
     */
    private void setArrowDrawable(TextView textView, Boolean expanded) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(expanded ? R.drawable.up_arrow : R.drawable.down_arrow),
                null);
    }


    //改变显示的用户编号，避免类似编号
    private void refreshUserId(){
        // When the config requires SMS login and the "sms_login" flag is not set, the ID is hidden
        // and the user is shown as not logged in. Otherwise the numeric user ID is zero-padded to
        // six digits: an ID of "42" shows as "ID:000042". The ID string must parse as a long, or
        // Long.parseLong throws.
        if (AppConfig.getConfig() != null && AppConfig.getConfig().getIsSmsLogin() == 1
                && !DataHelper.getBoolean(this, "sms_login", false)) {
            userIdText.setText("未登录");
            userTimeText.setVisibility(View.GONE);
        } else {
            String strId = String.format("%06d", Long.parseLong(AppConfig.getUser().getUserId()));
            userIdText.setText("ID:" + strId);
            userTimeText.setVisibility(View.VISIBLE);
        }

    }

    private void claimTrial() {
        // Posts an empty body. On success it reloads user data so the trial time shows up; on
        // error, a message is shown only if the server sent one.
        BaseCallback baseCallback = new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null) {
                    loadUserData(null);
                    ToastHelper.showShort("您已获得试用时间，请前往试用");
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastHelper.showShort(errMsg);
                }
            }
        });
        OkHttpHelp.post(UrlHelper.CLAIM_TRIAL, "", baseCallback);
    }


    private void showBuyVipDialog() {
        // Only users whose state is 1 get the dialog, and only while getCountdownRemaining returns
        // a live deadline. Otherwise the method returns before building anything.
        if (UserUtils.getUserState() != 1) {
            return;
        }
        ConfigBean config = AppConfig.getConfig();

        BuyVipDialog discountDialog = null;

        long countdownRemain = getCountdownRemaining();
        // The value is the absolute deadline in epoch seconds, not a duration, and BuyVipDialog
        // receives it as is. Back-key dismissal is turned off.
        if(countdownRemain != 0) {
            discountDialog = new BuyVipDialog(this, countdownRemain);
            discountDialog.cancelableOnClickKeyBack(false);
        }

        if (discountDialog == null) {
            return;
        }

        // Buying from the dialog opens the payment-mode screen with countdownRecharge. That field
        // is non-null here, because a nonzero countdown is only returned after the type-5 item was
        // found.
        discountDialog.setBuyListener(() -> AccountActivity.this.openPayModeSelect());

        // The trial option and the analytics event happen only when the config's newVipDisVisible
        // is nonzero.
        if(config.getNewVipDisVisible() != 0) {
            discountDialog.setVipListener(new BuyVipDialog.ClickListener() {
                @Override
                public void onConfirm() {
                    claimTrial();
                }
            });

            AnalysisReportUtil.reportEvent(this, "200010", "折扣弹窗出现");
            Log.e("200010", "折扣弹窗出现");
        }
        discountDialog.show(false);
    }

    //返回催费浮窗倒计时的截止时间戳
    public long getCountdownRemaining() {

        // Picks the first recharge item of type 5 as the countdown item. The field keeps its value
        // once found, and if no such item exists the method returns 0 at once.
        for (RechargeItemBean item : rechargeAdapter.getData()) {
            if (item.type == 5 ) {
                countdownRecharge = item;
                break;
            }
        }

        if (null == countdownRecharge) return 0;

        // The deadline is stored in epoch seconds under this key. Zero means no deadline has been
        // started yet.
        long count = DataHelper.getLong(this, "COUNT_DOUN_TIME");
        ConfigBean config = AppConfig.getConfig();

        // if count is zero, set count
        if (count == 0 && config.getCountdownTime() > 0) {
            // Starts a new deadline at now plus the configured seconds and saves it. For example,
            // at now = 5,000 s with a countdown of 600, it stores and returns 5,600.
            count = System.currentTimeMillis() / 1000L + config.getCountdownTime();
            DataHelper.putLong(this, "COUNT_DOUN_TIME", count);
            return count;
        } else if (count > 1 && count > System.currentTimeMillis() / 1000){
            return count;// 有效倒计时返回有效的截止时间戳，否则返回0
        }
        return 0;
    }

    // show the little window if countdown isn't 0
    public void showLittleWindow() {

        // The window appears only when newVipDisVisible is 2, the user state is 1 and the deadline
        // is live. It must run after the recharge data is set, because getCountdownRemaining scans
        // the adapter.
        long countdown = getCountdownRemaining();
        if (AppConfig.getConfig().getNewVipDisVisible() != 2 ||
                UserUtils.getUserState() != 1 || countdown == 0) {
            return;
        }

        if (!countdownScheduled) {
            // The delay is the deadline converted to milliseconds minus the current time. With a
            // deadline of 5,600 s and now at 5,000,000 ms, the task fires after 600,000 ms.
            countdownTimer.schedule(countdownTask, countdown * 1000 - System.currentTimeMillis());
        }

        countdownScheduled = true;
        windowVisible = false;

        ImageView littleDiscountWindow = new ImageView(this);
        littleDiscountWindow.setImageResource(R.drawable.little_window);
        littleDiscountWindow.setOnClickListener(this::onSmallWindowClick);

        Rect tvRect = new Rect();
        lineGifText.getGlobalVisibleRect(tvRect);
        // Places a 150-pixel draggable window 200 pixels in from the screen's right edge and 250
        // pixels below the bottom of lineGifText's visible area. The window does not snap to an
        // edge.
        dragView = new SonnyJackDragView.Builder()
                .setActivity(this)
                .setDefaultLeft(DeviceHelper.getScreenWidth() - 200)
                .setDefaultTop(tvRect.bottom + 250)
                .setNeedNearEdge(false)
                .setSize(150)
                .setView(littleDiscountWindow)
                .build();

        ScaleAnimation scaleAnimation =(ScaleAnimation) AnimationUtils.loadAnimation(this,R.anim.anim_breath_500);

        dragView.getDragView().setVisibility(View.VISIBLE);
        dragView.getDragView().startAnimation(scaleAnimation);
    }

    /**
     * Tapping the countdown window opens the same discount dialog as on page load, under the same
     * conditions.
     */
    private void onSmallWindowClick(View view) {
        showBuyVipDialog();
        int[] location = new int[2];
        Rect tvRect = new Rect();
        lineGifText.getLocationOnScreen(location);
        lineGifText.getGlobalVisibleRect(tvRect);
    }

    /**
     * Retrying from the failure dialog places a fresh order with the current selections.
     */
    private void onPayAgainConfirm() {
        submitOrder();
    }

    /**
     * Shifts the gallery index by one before choosing a dot: after the shift, 0 highlights the
     * first dot and 1 the second, and any other value leaves the dots as they are. For example,
     * page 0 becomes 1 and highlights the second dot.
     */
    private void onGalleryPageSelected(int index) {

        index += 1;
        if (index == 0){
            updateDots(R.id.welcome_guide1_dot1);
        }
        else if (index == 1){
            updateDots(R.id.welcome_guide1_dot2);
        }
    }

    /**
     * Gives the matching dot the rectangular background and every other dot in dotIds the round
     * one.
     */
    private void updateDots(int id){
        for (int i = 0; i < dotIds.length; i ++){
            if (id == dotIds[i]){
                findViewById(dotIds[i]).setBackground(getDrawable(R.drawable.shuffling_rectangular));
            }else {
                findViewById(dotIds[i]).setBackground(getDrawable(R.drawable.shuffling_round));
            }
        }
    }

    /**
     * Makes the tapped item the only selected one and copies its name, symbol, cost and remark
     * into the summary views. The remark is drawn struck through, and the tip view is hidden when
     * the tip is empty.
     */
    private void onRechargeItemSelected(int position) {
        for (int ix = 0; ix < rechargeAdapter.getData().size(); ix++) {
            if (ix == position) {
                rechargeAdapter.getData().get(ix).setSelect(true);
                selectedRecharge = rechargeAdapter.getData().get(ix);

                itemNameText.setText(selectedRecharge.getName());
                itemSymbolText.setText(selectedRecharge.getSymbol());
                itemPriceText.setText(selectedRecharge.getCost());
                itemDiscountText.setText(selectedRecharge.getRemark());
                itemDiscountText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if (!TextUtils.isEmpty(selectedRecharge.getTip1())) {
                    itemTip1Text.setVisibility(View.VISIBLE);
                } else {
                    itemTip1Text.setVisibility(View.GONE);
                }
                itemTip1Text.setText(selectedRecharge.getTip1());
            } else {
                rechargeAdapter.getData().get(ix).setSelect(false);
            }
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the horizontal recharge list. Taps go to onRechargeItemSelected with the adapter
     * position.
     */
    private void initRechargeList() {
        rechargeRecyclerView = findViewById(R.id.pay_recharge_view);
        rechargeAdapter = new RechargeNewAdapter(R.layout.recharge_new_item);
        rechargeRecyclerView.setAdapter(rechargeAdapter);
        rechargeAdapter.setItemClick(this::onRechargeItemSelected);
        rechargeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rechargeRecyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.recharge_divider));

        //动画
        ScaleAnimation scaleAnimation =(ScaleAnimation) AnimationUtils.loadAnimation(this,R.anim.anim_breath);

    }

    /**
     * Builds the two-column payment-mode grid. A tap selects the mode by id; only that mode keeps
     * the tapped isSub value, and every other mode is deselected with isSub reset to false.
     */
    private void initPayModeList() {
        payModeRecyclerView = findViewById(R.id.pay_mode_rv);
        payModeAdapter = new PayModeAdapter(R.layout.pay_mode_item);
        payModeRecyclerView.setAdapter(payModeAdapter);
        payModeAdapter.setItemClickListener(new PayModeAdapter.ItemClick() {
            @Override
            public void onPayModeSelected(PayModeBean payModeBean,boolean isSub) {
                payModeBean.isSub = isSub;
                selectedPayMode = payModeBean;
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
            }
        });

        GridLayoutManager gm = new GridLayoutManager(this, 2);
        payModeRecyclerView.setLayoutManager(gm);
    }

    /**
     * Fetches recharge items and payment modes. An empty or missing item list leaves the screen
     * unchanged. Otherwise the first item and the first payment mode are preselected, which
     * assumes the payment list is not empty.
     */
    private void loadPaymentInfo() {
        BaseCallback baseCallback = new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {

                if (baseBean != null && !TextUtils.isEmpty(baseBean.getData())) {
                    PaymentBean paymentBean = JSON.parseObject(baseBean.getData(), PaymentBean.class);
                    if (paymentBean.getRechargeItem() == null || paymentBean.getRechargeItem().size() <= 0) {
                        return;
                    }

                    paymentBean.getRechargeItem().get(0).setSelect(true);
                    selectedRecharge = paymentBean.getRechargeItem().get(0);
                    // The data must be in the adapter before showBuyVipDialog and
                    // showLittleWindow, because both rely on getCountdownRemaining, which scans
                    // this list.
                    rechargeAdapter.setNewData(paymentBean.getRechargeItem());

                    selectedPayMode = paymentBean.getPaymentList().get(0);
                    paymentBean.getPaymentList().get(0).setSelect(true);
                    payModeAdapter.setNewData(paymentBean.getPaymentList());

                    itemNameText.setText(selectedRecharge.getName());
                    itemPriceText.setText(selectedRecharge.getCost());
                    itemSymbolText.setText(selectedRecharge.getSymbol());
                    itemDiscountText.setText(selectedRecharge.getRemark());
                    itemDiscountText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    showBuyVipDialog();
                    showLittleWindow();

                    if (!TextUtils.isEmpty(selectedRecharge.getTip1())) {
                        itemTip1Text.setVisibility(View.VISIBLE);
                    } else {
                        itemTip1Text.setVisibility(View.GONE);
                    }
                    itemTip1Text.setText(selectedRecharge.getTip1());
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                ToastHelper.showShort(TextUtils.isEmpty(errMsg) ? "服务器异常" : errMsg);
            }
        });
        OkHttpHelp.post(UrlHelper.PAYMENT_INFO, "", baseCallback);
    }

    /**
     * Adds a header and a footer view around the gallery content; page changes update the two
     * dots.
     */
    private void initGallery() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View headView = layoutInflater.inflate(R.layout.main_top_head_view, gallery, false);
        View footView = layoutInflater.inflate(R.layout.main_top_foot_view, gallery, false);

        proGuardAdapter = new ProGuardContentAdapter(R.layout.pro_guarad_content_item);
        proGuardAdapter.addHeaderView(headView);
        proGuardAdapter.addFooterView(footView);
        gallery.setAdapter(proGuardAdapter);

        gallery.setOnItemSelectedListener(this::onGalleryPageSelected);
    }

    /**
     * The FAQ list starts with the full question list, which matches expanded starting as true.
     */
    private void initQuestionList() {
        questionRecyclerView = findViewById(R.id.question_rv);
        questionAdapter = new QuestionAdapter(R.layout.question_item, getContext());
        questionRecyclerView.setAdapter(questionAdapter);

        questionAdapter.setNewData(allQuestions);

        questionRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

    }

    /**
     * Hides the action bar title; the back view goes through onBackPressed, so the same back-press
     * rule applies to it.
     */
    private void initToolbar() {
        /* title */
        this.setSupportActionBar(findViewById(R.id.toolbar));
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.getSupportActionBar().setTitle(" ");
        }
        /* back */
        findViewById(R.id.back).setOnClickListener(this::onBackClick);

    }

    /**
     * The retry dialog appears only when the config is loaded and its showPurchaseFail is 1.
     */
    private void showPayAgainDialog() {

        ConfigBean config = AppConfig.getConfig();
        if (config == null || config.getShowPurchaseFail() != 1) {
            return;
        }

        PayAgainDialog dialog = new PayAgainDialog(this);
        dialog.setItemClick(this::onPayAgainConfirm);
        dialog.show();

        AnalysisReportUtil.reportEvent(this, "316008","取消付费");
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Ignores taps within 1000 ms of the last accepted tap, so a quick double tap creates only one
     * order.
     */
    private void onPayButtonClick(View v) {
        if (System.currentTimeMillis() - lastClickTime <= 1000){
            return;
        }
        lastClickTime = System.currentTimeMillis();

        submitOrder();

        // 点击开通按钮
        AnalysisReportUtil.reportEvent(this, "316006","点击开通按钮");
    }

    /**
     * The two indicator dots that updateDots switches between.
     */
    private int[] dotIds ={
            R.id.welcome_guide1_dot1,
            R.id.welcome_guide1_dot2
    };

    /**
     * Handles messages from other threads: 1 carries the Alipay pay result from the worker
     * thread, 2 is the countdown end from the Timer. Both touch views, so they are processed on
     * the thread that created this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The map is the payV2 result that startAlipayAuth's worker thread puts in the
                    // message.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" takes the success path. It sets RESULT_OK, posts
                    // PaySuccessEvent, reloads user data and finishes the activity if backAfterPay
                    // is set.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.showResource(R.string.recharge_success);
                        setResult(Activity.RESULT_OK);
                        EventBus.getDefault().post(new PaySuccessEvent());
                        // 7001006
                        AnalysisReportUtil.reportEvent(AccountActivity.this, "7001006", "用户完成支付");
                        AnalysisReportUtil.reportEvent(AccountActivity.this, "316007", "付费成功");

                        loadUserData(null);
                        if (backAfterPay) {
                            finish();
                        }
                    } else {
                        // For status "4000", the result JSON is parsed to report app_id and
                        // seller_id together with the raw response. A parse failure is only
                        // printed, and every non-success status ends with the retry dialog.
                        if (resultStatus.equals("4000")){
                            try {
                                JSONObject info = JSON.parseObject(resultInfo);
                                String alipay_trade_app_pay_response = info == null ? null : info.getString("alipay_trade_app_pay_response");
                                JSONObject object = JSON.parseObject(alipay_trade_app_pay_response);
                                if (object != null) {
                                    String app_id = object.getString("app_id");
                                    String seller_id = object.getString("seller_id");

                                    AnalysisReportUtil.reportPayError(app_id, seller_id, "支付宝：reslutStatus="+resultStatus+","+alipay_trade_app_pay_response);
                                }
                            } catch (com.alibaba.fastjson.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        showPayAgainDialog();
                    }

                    break;

                case 2:
                    // Stops the breathing animation and hides the countdown window if it is
                    // showing. windowVisible is set even when no window exists.
                    if (dragView != null && dragView.getDragView() != null  && dragView.getDragView().getVisibility() == View.VISIBLE){
                        dragView.getDragView().clearAnimation();
                        dragView.getDragView().setVisibility(View.GONE);
                    }
                    windowVisible = true;
                    break;
            }
        }
    };

    /**
     * Users who must log in by SMS and have not done so are sent to the login screen, and no order
     * is created.
     */
    private void submitOrder() {
        if (AppConfig.getConfig() != null && AppConfig.getConfig().getIsSmsLogin() == 1
                && !DataHelper.getBoolean(this, "sms_login", false)) {
            LoginActivity.startActivity(this);
            return;
        }

        BaseCallback baseCallback = new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // A payment name containing "支付宝" routes the order data to Alipay, parsed for its
                // body. Any other mode treats the data as the WeChat order JSON.
                if (Helper.isNotEmpty(baseBean.getData())) {
                    // 7001005
                    AnalysisReportUtil.reportEvent(AccountActivity.this, "7001005", "用户提交订单");
                    if (selectedPayMode.getPaymentName().contains("支付宝")) {
                        AliPayBean aliPayBean = JSON.parseObject(baseBean.getData(), AliPayBean.class);
                        alipayBody = aliPayBean.getBody();
                        startAlipayAuth();
                    } else {
                        wepayJson = baseBean.getData();
                        startWechatPay(wepayJson);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastHelper.showShort(errMsg);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        });

        // The callback is built first, but no request is sent unless both a payment mode and a
        // recharge item are selected.
        if (selectedPayMode == null || selectedRecharge == null) {
            return;
        }
        // The request body is JSON of the form {"paymentId":…,"rechargeItemId":…}, using the ids
        // of the current selections.
        Map<String, Object> map = new HashMap<>();
        map.put("paymentId", selectedPayMode.getId());
        map.put("rechargeItemId", selectedRecharge.getId());

        OkHttpHelp.post(UrlHelper.CREATE_ORDER, JSON.toJSONString(map), baseCallback);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result to
     * the handler as message 1.
     */
    private void startAlipayAuth() {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(AccountActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = payTask.payV2(alipayBody, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread thread = new Thread(authRunnable);
        thread.start();
    }

    /**
     * Requires the keys appid, partnerid, prepayid, noncestr, timestamp, package and sign. If any
     * is missing, getString throws, the exception is printed and no request is sent. The app id is
     * also stored in the static WeChatAppID.appId.
     */
    private void startWechatPay(String body) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(body);

            String appId = jsonObject.getString("appid");
            WeChatAppID.appId = appId;
            wxApi = WXAPIFactory.createWXAPI(this, WeChatAppID.appId);
            wxApi.registerApp(WeChatAppID.appId);

            PayReq request = new PayReq();
            request.appId = WeChatAppID.appId;
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            request.nonceStr = jsonObject.getString("noncestr");
            request.timeStamp = jsonObject.getString("timestamp");
            request.packageValue = jsonObject.getString("package");
            request.sign = jsonObject.getString("sign");
            wxApi.sendReq(request);

        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

    private void checkWechatPayResult() {
        // Zero in "wepay_result_code" means no result is pending. Resetting it to 0 after handling
        // keeps a later onResume from handling the same result again.
        int wePayResult = PreferenceManager.getDefaultSharedPreferences(this).getInt("wepay_result_code", 0);
        // Result 1 counts as success: it sets RESULT_OK, posts PaySuccessEvent and finishes the
        // activity if backAfterPay is set. It does not reload user data, but onResume does that
        // right after.
        if (wePayResult == 1) {
            setResult(Activity.RESULT_OK);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
            AnalysisReportUtil.reportEvent(this, "316007", "付费成功");
            EventBus.getDefault().post(new PaySuccessEvent());
            if (backAfterPay) {
                finish();
            }
        } else if (wePayResult != 0) {
            // A -1 result is reported once with the order's appid and partnerid. Any nonzero
            // result other than 1 shows the retry dialog.
            if (wePayResult == -1 && wepayJson != null){
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(wepayJson);
                    Log.e("=test=","==== wepay_result_code" + wePayResult);
                    String appId = jsonObject.getString("appid");
                    String partnerid = jsonObject.getString("partnerid");
                    AnalysisReportUtil.reportPayError(appId, partnerid,"签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wepayJson = "";
            }
            showPayAgainDialog();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", 0).apply();
        }
    }

    /**
     * Empty input only shows a toast. Otherwise the loading view stays up until the request
     * answers, and the dialog closes only when the response has error 0.
     */
    private void openSubmitQuestionDialog() {

        SubmitQuestionDialog submitQuestionDialog = new SubmitQuestionDialog(this);
        submitQuestionDialog.setDialogClick(new SubmitQuestionDialog.DialogClick() {
            @Override
            public void onSubmit(String content) {
                if (content.isEmpty()) {
                    ToastHelper.showShort("输入的内容为空！");
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    Map<String, String> map = new HashMap<>();
                    map.put("remark", content);
                    String params = JSON.toJSONString(map);
                    BaseCallback baseCallback = new BaseCallback(new BaseCallback.BaseInterface() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            loadingView.setVisibility(View.GONE);
                            if (baseBean.getError() == 0) {

                                if (!baseBean.getMessage().isEmpty()) {
                                    ToastHelper.showShort(baseBean.getMessage());
                                } else {
                                    ToastHelper.showShort("提交成功");
                                }
                                submitQuestionDialog.dismiss();
                            } else {
                                if (!baseBean.getMessage().isEmpty()) {
                                    ToastHelper.showShort(baseBean.getMessage());
                                } else {
                                    ToastHelper.showShort("提交失败，请稍后再试");
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errMsg) {
                            loadingView.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastHelper.showShort(errMsg);
                            } else {
                                ToastHelper.showResource(R.string.error_server);
                            }
                        }
                    });
                    OkHttpHelp.post(UrlHelper.SUBMIT_QUESTION, params, baseCallback);
                }
            }
        });
        submitQuestionDialog.show();
    }

    /**
     * Fills the answer banner with six fixed entries built from inline values and string
     * resources. Paging starts in onResume.
     */
    private void initAnswerBanner(){
        answerList = new ArrayList<>();
        answerList.add(new AnswerBean("用户27***01", "2022-02-03 16:08", "256", getString(R.string.qa1_content)));
        answerList.add(new AnswerBean("用户19***45", "2021-12-05 21:25", "175", getString(R.string.qa2_content)));
        answerList.add(new AnswerBean("用户13***61", "2021-06-08 10:59", "159", getString(R.string.qa3_content)));
        answerList.add(new AnswerBean("用户27***18", "2022-01-09 23:05", "89", getString(R.string.qa4_content)));
        answerList.add(new AnswerBean("用户28***53", "2022-03-05 22:53", "61", getString(R.string.qa5_content)));
        answerList.add(new AnswerBean("用户26***96", "2021-12-22 12:07", "113", getString(R.string.qa6_content)));

        qaBanner.setPages(new CBViewHolderCreator() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, answerList);
    }

    /**
     * Must run before loadPaymentInfo and initGallery, because their code uses the views and
     * adapters found and built here.
     */
    private void initViews(){
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        vipIcon = (ImageView) findViewById(R.id.account_vip_icon);
        userIcon = (ImageView) findViewById(R.id.account_user_icon);
        userIdText = (TextView) findViewById(R.id.account_user_id);
        userTimeText = (TextView) findViewById(R.id.account_user_time);
        moreQuestionText = (TextView) findViewById(R.id.more_question_text);
        payModeText = (TextView) findViewById(R.id.pay_mode_text);
        promisePart = (LinearLayout) findViewById(R.id.promise_part);
        promisePartBottom = (LinearLayout) findViewById(R.id.promise_part_bottom);
        aheadHalfPart = findViewById(R.id.ahead_half_part);
        bottomPart = findViewById(R.id.bottom_part);
        sendQuestionBtn = (ImageView) findViewById(R.id.send_question_btn);
        itemNameText = (TextView) findViewById(R.id.item_name);
        itemPriceText = (TextView) findViewById(R.id.item_price);
        itemDiscountText = (TextView) findViewById(R.id.item_discount);
        itemSymbolText = (TextView) findViewById(R.id.item_symbol);
        payBottomBtn = (ImageView) findViewById(R.id.pay_bottom_btn);
        loadingView = findViewById(R.id.loading);
        payButton = (TextView) findViewById(R.id.pay_btn);
        itemTip1Text = (TextView) findViewById(R.id.item_tip1);
        lotteryGif = (GifImageView) findViewById(R.id.lottery_enter_gif);
        gallery = findViewById(R.id.rv_list);
        scrollDot = findViewById(R.id.scroll_dot);
        refundText = (TextView) findViewById(R.id.A_refund_tv);
        lineGifText = (TextView) findViewById(R.id.line_gif_tv);
        qaBanner = (ConvenientBanner) findViewById(R.id.banner_qa);

        ((GifDrawable) lotteryGif.getDrawable()).setLoopCount(0);

        // Casts the GIF view's drawable to GifDrawable, so the layout must give it a GIF. A loop
        // count of 0 makes that library loop without end.
        payButton.setOnClickListener(this::onPayButtonClick);

        //充值信息列表
        initRechargeList();
        //支付方式列表
        initPayModeList();
        //常见问题列表
        initQuestionList();
        //点击事件
        bindListeners();
        //进入会员页
        AnalysisReportUtil.reportEvent(this, "2005007","用户进入会员页");
    }

    /**
     * Passes the countdown item and the user's expiry time to the payment-mode screen.
     */
    private void openPayModeSelect() {
        PayModeSelectActivity.launch(this, countdownRecharge, AppConfig.getUser().getExpireTime());
    }

    /**
     * The lottery entry shows only when the config's lotteryEnter is 1 and the user state is 1. It
     * is checked again on every resume.
     */
    private void updateLotteryEntry(){
        ConfigBean config = AppConfig.getConfig();
        if (config.getLotteryEnter() == 1 && UserUtils.getUserState() == 1){
            lotteryGif.setVisibility(View.VISIBLE);
        }else {
            lotteryGif.setVisibility(View.GONE);
        }
    }

    /***************************  activity ********************************/

    public class WXTask extends Thread {

        /**
         * Both fields must be set before start(). run() does the same work as startWechatPay, but
         * uses the application context and writes wxApi on the activity.
         */
        String json;
        AccountActivity activity;

        @Override
        public void run() {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                String appId = jsonObject.getString("appid");
                WeChatAppID.appId = appId;
                activity.wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WeChatAppID.appId);
                activity.wxApi.registerApp(WeChatAppID.appId);

                PayReq request = new PayReq();
                request.appId = WeChatAppID.appId;
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId = jsonObject.getString("prepayid");
                request.nonceStr = jsonObject.getString("noncestr");
                request.timeStamp = jsonObject.getString("timestamp");
                request.packageValue = jsonObject.getString("package");
                request.sign = jsonObject.getString("sign");
                activity.wxApi.sendReq(request);

            } catch (JSONException e) {

                e.printStackTrace();

            }
        }
    }

    /**
     * Wires the scroll, FAQ toggle, promise, question, bottom-pay and lottery listeners. It is
     * called from initViews, after every view it uses has been found.
     */
    public void bindListeners() {

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect scrollBounds = new Rect();
                scrollView.getHitRect(scrollBounds);
                if (aheadHalfPart.getLocalVisibleRect(scrollBounds)) {
                    // Any portion of the view, even a single pixel, is within the visible window
                    bottomPart.setVisibility(View.GONE);
                } else {
                    // NONE of the view is within the visible window
                    bottomPart.setVisibility(View.GONE);
                }
            }
        });


        moreQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between all four questions and the two-question preview, and
                // updates the label and the arrow to match.
                expanded = !expanded;
                if (expanded) {
                    questionAdapter.setNewData(allQuestions);
                    moreQuestionText.setText("收起");
                } else {
                    questionAdapter.setNewData(previewQuestions);
                    moreQuestionText.setText("展开");
                }
                setArrowDrawable(moreQuestionText, expanded);
            }
        });

        // 承诺点击事件
        promisePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundActivity.start(AccountActivity.this, isVip);
            }
        });

        promisePartBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundActivity.start(AccountActivity.this, isVip);
            }
        });

        sendQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubmitQuestionDialog();
            }
        });

        payBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same lastClickTime as the main pay button, so the two buttons share one
                // 1000 ms window.
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                submitOrder();
            }
        });

        lotteryGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryDrawActivity.launch(AccountActivity.this);
            }
        });
    }

    /**
     * Saves the returned user, then updates the ID, VIP flag and account views. The callback is
     * told only about the VIP case. Errors are ignored, and the views keep their previous state.
     */
    public void loadUserData(@Nullable RequestUserDataCallback callback) {
        BaseCallback baseCallback = new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (Helper.isNotEmpty(baseBean.getData())) {
                    UserBean userBean = JSON.parseObject(baseBean.getData(), UserBean.class);
                    AppConfig.saveUser(userBean);
                    refreshUserId();
                    isVip = userBean.getIsVip() == 1 ? true : false;
                    if (userBean.getIsVip() == 1) {
                        // The expiry time is in milliseconds; it is converted to seconds as a
                        // string before DateHelper formats it.
                        userTimeText.setText(DateHelper.formatTime(userBean.getExpireTime() / 1000L + "", "会员到期时间:yyyy-MM-dd HH:mm"));
                        userIcon.setImageResource(R.drawable.avatar);
                        vipIcon.setVisibility(View.VISIBLE);
                        promisePart.setVisibility(View.VISIBLE);

                        if (AppConfig.getConfig().getShowRefund() == 1){
                            promisePartBottom.setVisibility(View.GONE);
                        }else {
                            promisePartBottom.setVisibility(View.GONE);
                        }

                        if (callback != null) {
                            // notify callback data change type is vip
                            callback.onResult(true);
                        }
                        // A VIP user no longer counts as having the countdown window shown. In the
                        // non-VIP branch below, a visible window is hidden instead.
                        windowVisible = true;
                    } else {
                        userTimeText.setText("您还未开通会员");
                        vipIcon.setVisibility(View.GONE);
                        userIcon.setImageResource(R.drawable.account_user_icon);

                        if (AppConfig.getConfig().getShowRefund() == 1){
                            promisePart.setVisibility(View.VISIBLE);
                        }else {
                            promisePart.setVisibility(View.VISIBLE);
                        }
                        promisePartBottom.setVisibility(View.GONE);
                        // remove little window when user isn't vip
                        if (dragView != null  && dragView.getDragView() != null && dragView.getDragView().getVisibility() == View.VISIBLE) {
                            dragView.getDragView().clearAnimation();
                            dragView.getDragView().setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
            }
        });
        OkHttpHelp.post(UrlHelper.USER_INFO, "", baseCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the lottery entry is enabled, the user state is 1 and the saved flag is false, back
     * does nothing. onCreate sets the flag to false, so this block holds until the flag is changed
     * to true.
     */
    @Override
    public void onBackPressed() {
        // 返回拦截
        boolean flag = DataHelper.getBoolean(this, "save_click_back_lottery_appear", false);

        if (AppConfig.getConfig().getLotteryEnter() == 1 && UserUtils.getUserState() == 1 && !flag) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters here: the FAQ data has to exist before initViews gives it to the
        // adapter, and the views have to exist before the payment request's callback and
        // initGallery use them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main_account_new);
        MainCollector.prepareActivity(this);

        if(getIntent().hasExtra("isBack")){
            backAfterPay = getIntent().getBooleanExtra("isBack", false);
        }

        // Copies the config value once at creation; the dialog and window checks read the config
        // directly instead.
        newVipDisVisible = AppConfig.getConfig().getNewVipDisVisible();

        initToolbar();
        initAnswerData();
        initViews();// 各种变量初始化
        loadPaymentInfo();// 初始化payList，rechargeItems
        initGallery();
        DataHelper.putBoolean(this, "save_click_back_lottery_appear", false);
        initAnswerBanner();
        AnalysisReportUtil.reportEvent(this, "316005", "会员中心");
    }

    /**
     * Cancelling the Timer drops a pending countdown task, so it cannot post to the handler after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        MainCollector.removeActivity(this);
        countdownTimer.cancel();
        lastActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (qaBanner != null){
            qaBanner.stopTurning();
        }
    }

    /**
     * Runs every time the screen returns, including after the WeChat app, so a stored WeChat
     * result is handled here. User data and the lottery entry are refreshed each time.
     */
    @Override
    public void onResume(){
        super.onResume();

        loadingView.setVisibility(View.GONE);
        checkWechatPayResult();
        loadUserData(null);
        updateLotteryEntry();

        // The banner pages every 3000 ms while the screen is resumed and stops in onPause.
        if (qaBanner != null){
            qaBanner.startTurning(3000);
        }
    }

    /**
     * loadUserData calls this only when the user is a VIP, always passing true.
     */
    interface RequestUserDataCallback {
        void onResult(boolean isVip);
    }

    /**
     * Builds the four FAQ questions with 2, 3, 1 and 2 answers. The preview holds the first two
     * questions with their first answer each. It appends to the lists, so each additional call
     * would add the questions again.
     */
    private void initAnswerData() {
        ArrayList<AnswerBean> answer1 = new ArrayList<>();
        ArrayList<AnswerBean> answer2 = new ArrayList<>();
        ArrayList<AnswerBean> answer3 = new ArrayList<>();
        ArrayList<AnswerBean> answer4 = new ArrayList<>();

        ArrayList<AnswerBean> questionPre1 = new ArrayList<>();
        ArrayList<AnswerBean> questionPre2 = new ArrayList<>();

        //添加问题一回答
        answer1.add(new AnswerBean(getString(R.string.q_1_user_1_id),
                getString(R.string.q_1_user_1_time),
                getString(R.string.q_1_user_1_likes),
                getString(R.string.q_1_user_1_answer)));

        answer1.add(new AnswerBean(getString(R.string.q_1_user_2_id),
                getString(R.string.q_1_user_2_time),
                getString(R.string.q_1_user_2_likes),
                getString(R.string.q_1_user_2_answer)));

        questionPre1.add(new AnswerBean(getString(R.string.q_1_user_1_id),
                getString(R.string.q_1_user_1_time),
                getString(R.string.q_1_user_1_likes),
                getString(R.string.q_1_user_1_answer)));

        //添加问题二回答
        answer2.add(new AnswerBean(getString(R.string.q_2_user_1_id),
                getString(R.string.q_2_user_1_time),
                getString(R.string.q_2_user_1_likes),
                getString(R.string.q_2_user_1_answer)));

        answer2.add(new AnswerBean(getString(R.string.q_2_user_2_id),
                getString(R.string.q_2_user_2_time),
                getString(R.string.q_2_user_2_likes),
                getString(R.string.q_2_user_2_answer)));

        answer2.add(new AnswerBean(getString(R.string.q_2_user_3_id),
                getString(R.string.q_2_user_3_time),
                getString(R.string.q_2_user_3_likes),
                getString(R.string.q_2_user_3_answer)));

        questionPre2.add(new AnswerBean(getString(R.string.q_2_user_1_id),
                getString(R.string.q_2_user_1_time),
                getString(R.string.q_2_user_1_likes),
                getString(R.string.q_2_user_1_answer)));

        //添加问题三回答
        answer3.add(new AnswerBean(getString(R.string.q_3_user_1_id),
                getString(R.string.q_3_user_1_time),
                getString(R.string.q_3_user_1_likes),
                getString(R.string.q_3_user_1_answer)));

        //添加问题四回答
        answer4.add(new AnswerBean(getString(R.string.q_4_user_1_id),
                getString(R.string.q_4_user_1_time),
                getString(R.string.q_4_user_1_likes),
                getString(R.string.q_4_user_1_answer)));

        answer4.add(new AnswerBean(getString(R.string.q_4_user_2_id),
                getString(R.string.q_4_user_2_time),
                getString(R.string.q_4_user_2_likes),
                getString(R.string.q_4_user_2_answer)));

        // 全部
        allQuestions.add(new QuestionBean(getString(R.string.question_1), getString(R.string.q_1_answer_num), answer1));
        allQuestions.add(new QuestionBean(getString(R.string.question_2), getString(R.string.q_2_answer_num), answer2));
        allQuestions.add(new QuestionBean(getString(R.string.question_3), getString(R.string.q_3_answer_num), answer3));
        allQuestions.add(new QuestionBean(getString(R.string.question_4), getString(R.string.q_4_answer_num), answer4));

        // 预览
        previewQuestions.add(new QuestionBean(getString(R.string.question_1), getString(R.string.q_1_answer_num), questionPre1));
        previewQuestions.add(new QuestionBean(getString(R.string.question_2), getString(R.string.q_2_answer_num), questionPre2));
    }
}
