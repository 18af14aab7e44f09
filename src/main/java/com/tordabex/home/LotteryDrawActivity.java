/*
 * Shows a prize wheel page where each draw is unlocked by a rewarded video ad and limited by a
 * per-day draw count kept in DataHelper. onCreate resets the count when the stored date is not
 * today, then wires the views, the two wheels, the winner marquee and the click listeners. A click
 * stores pendingAction and loads an ad, and closing the ad runs handleAction with that action, so
 * pendingAction must be set before loadRewardAd. A draw spins to a fixed result, lowers the count
 * and then opens a winning dialog. The dialog's claim button loads another ad that ends in the
 * ten-minute VIP request.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.bean.UserBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.BaseBean;
import com.tordabex.home.View.LuckPan;
import com.tordabex.home.bean.WinUserInfoBean;
import com.tordabex.home.Inertface.LuckPanAnimEndCallBack;
import com.tordabex.home.dialog.WinningInfoDialog;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.OnSingleClickListener;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.WinnerRepository;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.tordabex.utils.Helper;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.location.appyincang64.R;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LotteryDrawActivity extends AppCompatActivity {
    /**
     * lotteryNumText shows the remaining draw count read through getLotteryCount, and
     * smallTitleText shows a subtitle from AppConfig.
     */
    private TextView lotteryNumText, smallTitleText;

    private Boolean drawInProgress = false; // 防止抽奖期间重复点击

    private Boolean rewardVerified;

    private ImageView btnStart, noJoinImg;

    /**
     * lotteryPan is hidden as soon as a draw starts, and lotteryPanGet is the wheel that animates
     * to the result.
     */
    private LuckPan lotteryPan, lotteryPanGet;

    private RelativeLayout lotteryLayout;

    /**
     * The order matters because result numbers are compared against it: index 3 is "10分钟会员", the
     * reward that checkVipTime claims.
     */
    private String[] prizeItems;

    private RewardVideoAd rewardVideoAd;

    /**
     * Both timestamps are written only by the ad listener, when the ad is shown and when its
     * reward is verified.
     */
    public long lastAdShowTime;
    public long rewardVerifyTime;

    /**
     * Fallback count, used when nothing is stored and as the value written on a daily reset.
     */
    private int lotteryCount = 3; // 默认抽奖次数 3

    /**
     * Action that onAdClose runs, matched by string in handleAction. It must never be null because
     * handleAction calls equals on it.
     */
    private String pendingAction = "IMMEDIATELY_DRAW";

    /**
     * Sets the "save_click_back_lottery_appear" flag before closing, so every exit through this
     * method leaves that record.
     */
    private void finishAndRecordBack() {
        DataHelper.putBoolean(LotteryDrawActivity.this, "save_click_back_lottery_appear", true);
        finish();
    }

    /**
     * The local variable shadows the field. DataHelper returning -1 is treated as "nothing
     * stored", so a fresh install reports 3.
     */
    private int getLotteryCount(){
        int lotteryCount = DataHelper.getInt(AssistantApp.getApp(),"save_lottery_num_key");
        if (lotteryCount == -1){
            lotteryCount = this.lotteryCount;
        }
        return lotteryCount;
    }

    /**
     * 领取10分钟会员奖励
     */
    private void checkVipTime(){
        // Calls the server to grant the ten-minute VIP time. On success it refreshes the user,
        // shows a toast and closes. On error the page closes only if a message came back, so an
        // empty message leaves it open.
        OkHttpHelp.get(UrlHelper.RECEIVE_VIP_TIME, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response != null){
                    refreshUserInfo();
                    ToastHelper.showShort("您已获得10分钟会员时间，请前往试用");
                    finishAndRecordBack();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!TextUtils.isEmpty(message)){
                    ToastHelper.showShort(message);
                    finishAndRecordBack();
                }
            }
        }));
    }

    private void bindClickListeners(){
        // 开始按钮防抖处理
        OnSingleClickListener startClickDebouncer = new OnSingleClickListener(2000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is only checked here. The decrement happens later in showLuckResult,
                // after the ad has closed and the draw has run.
                if (getLotteryCount() > 0){
                    pendingAction = "IMMEDIATELY_DRAW";
                    loadRewardAd(); // 加载广告
                } else {
                    ToastHelper.showLong("今日抽奖次数已用完，请明日再试");
                }
                AnalysisReportUtil.reportEvent(LotteryDrawActivity.this, "2005002", "点击马上抽奖");
            }
        });
        // 跳过按钮防抖处理
        OnSingleClickListener noJoinClickDebouncer = new OnSingleClickListener(2000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "save_record_video" becomes true once any ad has been shown today, in onAdShow.
                // Until then, the skip button also plays an ad and leads to a draw.
                boolean recordVideo = DataHelper.getBoolean(LotteryDrawActivity.this, "save_record_video",false);
                if (!recordVideo) {
                    pendingAction = "IMMEDIATELY_DRAW";
                    loadRewardAd(); // 加载广告
                } else {
                    finishAndRecordBack();
                }
                AnalysisReportUtil.reportEvent(LotteryDrawActivity.this, "2005003", "点击暂不参与");
            }
        });
        // The method reference lets the debouncing listener, which wraps the real listener,
        // receive the view's clicks.
        btnStart.setOnClickListener(startClickDebouncer::onClick);
        noJoinImg.setOnClickListener(noJoinClickDebouncer::onClick);
    }

    /**
     * Resets the field to 3 every time. This runs after checkDailyReset, which already used the
     * field's initial value of 3.
     */
    private void initLotteryData(){
        lotteryCount = 3; // 默认抽奖次数 3
        smallTitleText.setText(AppConfig.getConfig().getLotterySamllTitle());
        // 抽奖奖励信息
        prizeItems = new String[]{"7天会员", "1天会员", "30天会员", "10分钟会员", "1折年卡"};
    }

    /**
     * Must run after initLotteryData, because setItems uses prizeItems and that array is null
     * before then.
     */
    private void initLuckPans(){
        lotteryPan = (LuckPan) findViewById(R.id.pan);
        lotteryPanGet = (LuckPan) findViewById(R.id.pan_get);
        lotteryPan.setItems(prizeItems);
        lotteryPan.setLuckNumber(1);
        lotteryPan.setLuckPanAnimEndCallBack(new LuckPanAnimEndCallBack() {
            @Override
            public void onAnimationEnd(String value) {
                // Clears the in-progress flag when this wheel's animation ends.
                drawInProgress = false;
            }
        });
        lotteryPanGet.setItems(prizeItems);
    }

    /**
     * Compares the stored "yyyy-MM-dd" string with today's date in the default time zone. On the
     * first run or a new day, it writes the count back to 3, clears the video flag and stores
     * today.
     */
    private void checkDailyReset() {
        String savedDate = getSharedPreferences("LastLoginTime", Context.MODE_PRIVATE).getString
                ("LoginTime", "2017-04-08");
        //设置文本格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //获取当前系统时间
        String currentDate = sdf.format(new Date());
        // Same day, so nothing needs to be reset.
        if (savedDate.equals(currentDate)) { // 当前表示已经记录过日期
        } else { //没有记录
            // lotteryCount is still 3 here, because the initial value is set and initLotteryData
            // has not run yet.
            DataHelper.putInt(AssistantApp.getApp(),"save_lottery_num_key",lotteryCount);
            DataHelper.putBoolean(LotteryDrawActivity.this,"save_record_video",false);
            saveLoginDate(currentDate); // 更新当前登录日期

        }
    }

    // 广告加载监听
    private RewardVideoAd.RewardVideoAdListener rewardAdListener = new RewardVideoAd.RewardVideoAdListener(){

        // Loading alone does nothing, because the ad is shown from onVideoDownloadSuccess.
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdShow() {
            // Event ids are the slot id plus a suffix, so this one is "3008003". Setting
            // "save_record_video" changes what the skip button does for the rest of the day.
            lastAdShowTime = System.currentTimeMillis();
            AnalysisReportUtil.reportAdEvent(getAdSlotId() + "003",
                    getAdPlacementName() + "激励视频广告展示"
                    ,"");
            DataHelper.putBoolean(LotteryDrawActivity.this, "save_record_video",true);
        }

        @Override
        public void playCompletion() {
        }

        @Override
        public void onRewardVerify(boolean b) {
            rewardVerifyTime = System.currentTimeMillis();
            // rewardVerified starts as null rather than false and is only ever set to true.
            rewardVerified = Boolean.TRUE;
        }

        @Override
        public void onAdClick() {
            AnalysisReportUtil.reportAdEvent(getAdSlotId() + "004",
                    getAdPlacementName() + "激励视频广告点击",
                    "");
        }

        @Override
        public void onAdClose(float v) {
            // 广告关闭后执行待处理的操作
            handleAction(pendingAction);
        }

        @Override
        public void onAdFailed(String s) {
            // Failure does not run pendingAction, so no draw or VIP request happens.
            onAdLoadFailed();
        }

        @Override
        public void onVideoDownloadSuccess() {
            // Shows the ad as soon as the video has downloaded, then reports the fill event
            // "3008002". A missing ad object is handled the same way as a failed load.
            if(rewardVideoAd != null) {
                rewardVideoAd.show();
                AnalysisReportUtil.reportAdEvent(getAdSlotId() + "002",
                        getAdPlacementName() + "激励视频广告填充",
                        "");
            }else{
                onAdLoadFailed();
            }
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onAdSkip(float v) {
        }
    };

    private void onAdLoadFailed() {
        ToastHelper.showShort("广告获取失败,请稍后重试");
        // Reports event "3008005" alongside the toast.
        AnalysisReportUtil.reportAdEvent(getAdSlotId() + "005",
                getAdPlacementName() + "激励视频广告请求失败",
                "");
    }

    private void saveLoginDate(String date){
        SharedPreferences mySharePreferences =
                getSharedPreferences("LastLoginTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putString("LoginTime", date);
        // apply writes asynchronously, which is enough because the date is only read at the next
        // launch.
        editor.apply();
    }

    /**
     * Stored counts never go below zero. For example, stored 0 gives -1, which is not written.
     * Nothing stored falls back to 3 and writes 2.
     */
    private void decrementLotteryCount(){
        int lotteryCount = getLotteryCount() - 1;
        if (lotteryCount >= 0){
            DataHelper.putInt(AssistantApp.getApp(),"save_lottery_num_key",lotteryCount);
        }
    }

    /**
     * The count is lowered and the label updated right away, before the wheel finishes. For
     * example, 3 becomes 2 on screen while the wheel is still spinning.
     */
    private void showLuckResult(int result) {
        // 显示最终抽奖结果
        lotteryPanGet.setLuckNumber(result);
        lotteryPan.setVisibility(View.GONE);
        lotteryPanGet.setVisibility(View.VISIBLE);
        // Sets the start position to -1, while handleAction sets 0 on the other wheel.
        lotteryPanGet.setStartPosition(-1);
        lotteryPanGet.setLuckPanAnimEndCallBack(new LuckPanAnimEndCallBack() {
            @Override
            public void onAnimationEnd(String value) {
                drawInProgress = false;
                // 延迟展示奖励信息
                Handler weChatHandler = new Handler();
                Runnable weChatRunable = new Runnable() {
                    @Override
                    public void run() {
                        lotteryLayout.setVisibility(View.GONE);
                        WinningInfoDialog getRewardDialog = new WinningInfoDialog(LotteryDrawActivity.this);
                        getRewardDialog.itemClick = new WinningInfoDialog.ItemClick() {
                            @Override
                            public void onYes() {
                                // 点击立即领取按钮
                                pendingAction = "COME_BACK_TOMORROW";
                                loadRewardAd(); // 加载广告
                                AnalysisReportUtil.reportEvent(LotteryDrawActivity
                                        .this, "2005004", "点击立即领取");
                            }

                            @Override
                            public void onNo() {
                                // 点击明天再来奖励翻倍按钮
                                AnalysisReportUtil.reportEvent(LotteryDrawActivity
                                        .this, "2005005", "点击明天再来，奖励翻倍");
                                // Closes without any ad or reward request.
                                finishAndRecordBack();
                            }
                        };
                        getRewardDialog.cancelableOnClickKeyBack(false);
                        getRewardDialog.show();
                    }
                };
                // Waits 500 ms after the wheel stops before hiding the wheel layout and opening
                // the dialog.
                weChatHandler.postDelayed(weChatRunable, 500);
            }
        });
        decrementLotteryCount();
        lotteryNumText.setText("" + getLotteryCount());
    }

    private void loadRewardAd(){
        // Builds a new ad object on each call, replacing the previous reference, with the slot id
        // read from string resources.
        String adId = getString(R.string.bd_reward_vip);
        rewardVideoAd = new RewardVideoAd(LotteryDrawActivity.this, adId,rewardAdListener);
        rewardVideoAd.load();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, LotteryDrawActivity.class));
    }

    private String getAdPlacementName(){
        // Combined with each event's text to form the report description.
        return "转盘领会员激励视频";
    }

    private String getAdSlotId(){
        // Prefix for ad event ids: "002" filled, "003" shown, "004" clicked, "005" failed.
        return "3008";
    }


    //---------------- 轮播展示中奖用户 -------------
    private void initMarquee(){
        // Fills the scrolling winner list with the entries from WinnerRepository.
        XMarqueeView xMarqueeView = (XMarqueeView) findViewById(R.id.xmarquee_view);
        // 绑定数据
        xMarqueeView.setAdapter(
                new WinnerMarqueeAdapter(
                        WinnerRepository.getWinners(),this));
    }

    public class WinnerMarqueeAdapter extends XMarqueeViewAdapter<WinUserInfoBean> {

        public WinnerMarqueeAdapter(List<WinUserInfoBean> infos, Context context) {
            // The list passed to super is read back as mDatas in onBindView.
            super(infos);
        }

        @Override
        public View onCreateView(XMarqueeView parent) {
            // Inflates each item without a parent view.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item,
                    null);
        }

        @Override
        public void onBindView(final View parent, View convertView, final int position) {
            TextView valueOne = (TextView) convertView.findViewById(R.id.marquee_tv_one);
            TextView valueTwo = (TextView) convertView.findViewById(R.id.marquee_tv_two);
            TextView valueThree = (TextView) convertView.findViewById(R.id.marquee_tv_three);
            // Each winner fills three text views, left, center and right, from the item at this
            // position.
            valueOne.setText(mDatas.get(position).getValueLeft());
            valueTwo.setText(mDatas.get(position).getValeCenter());
            valueThree.setText(mDatas.get(position).getValeRight());
        }
    }

    private void handleAction(String action){
        // Any action not matched below is ignored.
        if (action.equals("IMMEDIATELY_DRAW")){ // 立即抽奖
            // Ignores the action while a spin is running, and sets the flag before spinning so a
            // second ad close cannot start another draw.
            if (!drawInProgress){
                lotteryPan.setVisibility(View.VISIBLE);
                lotteryPanGet.setVisibility(View.GONE);
                lotteryPan.setStartPosition(0);
                drawInProgress = true;
                // Always passes 3 as the result number.
                showLuckResult(3);
            }
        }else if (action.equals("NOT_TO_PARTICIPATE_IN")){ // 暂不参与

            finishAndRecordBack();
        }else if (action.equals("COME_BACK_TOMORROW")){ // 明天再来
            checkVipTime();
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo(){
        // Parses the response data with fastjson into a UserBean and saves it through AppConfig.
        // Empty data leaves the saved user unchanged, and errors are ignored.
        OkHttpHelp.get(UrlHelper.USER_INFO, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean response) {
                if (Helper.isNotEmpty(response.getData())){
                    UserBean userBean = JSON.parseObject(response.getData(),UserBean.class);
                    AppConfig.saveUser(userBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_draw);
        MainCollector.prepareActivity(this);
        // Must run before the count is read below, so a new day shows the reset value.
        checkDailyReset(); // 判断是否为上一次登录

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, the layout is drawn under a transparent status bar.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_LAYOUT_STABLE;
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnStart = findViewById(R.id.btn_start);
        lotteryNumText = findViewById(R.id.num_start_text);
        noJoinImg = findViewById(R.id.no_join_tv);
        smallTitleText = findViewById(R.id.small_title);
        lotteryLayout = (RelativeLayout) findViewById(R.id.lottry_view);
        // Makes the wheel layout visible; it is hidden again just before the winning dialog opens.
        lotteryLayout.setVisibility(View.VISIBLE);

        // Shows the stored count, or 3 when nothing is stored.
        lotteryNumText.setText("" + getLotteryCount());
        // 初始化抽奖参数
        initLotteryData();

        initLuckPans();

        initMarquee();

        bindClickListeners();
        // Reports event "2005001" once per page creation.
        AnalysisReportUtil.reportEvent(LotteryDrawActivity.this, "2005001", "弹窗展示数");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the page closes only through the code paths that call
        // finishAndRecordBack.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true; // 返回true表示已经处理了按键事件，不传递给系统默认处理
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
