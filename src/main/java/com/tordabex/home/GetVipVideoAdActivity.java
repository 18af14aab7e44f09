/*
 * Runs the free-membership path through a rewarded video. onCreate shows ShowVipWarnDialog, and
 * the free option calls playAd. startAd, a base-class hook, loads a RewardVideoAd and shows it
 * once its video downloads. onRewardVerify records the verdict and onAdClose sends the claim only
 * when the reward was verified, so skipping or closing early claims nothing. MainCollector tracks
 * this activity from onCreate until onDestroy.
 */
package com.tordabex.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.tordabex.base.net.AppNet;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.dialog.ShowVipWarnDialog;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.location.appyincang64.R;

/**
 * Shows the member-offer dialog on open. Buying or closing finishes the activity; the free option
 * plays a rewarded video instead, and once the reward is verified and the video closed the member
 * time is claimed; RewardCallback handles the answer.
 */
public class GetVipVideoAdActivity extends BaseVideoAdActivity implements RewardVideoAd.RewardVideoAdListener {

    /**
     * Package-private so that RewardCallback can dismiss it.
     */
    ShowVipWarnDialog vipWarnDialog;
    /**
     * Debounce for the free option: a tap within 2000 ms of the last accepted tap is ignored.
     * Worked example: taps at 0 s and 1.5 s start only one ad. The starting value of 0 lets the
     * first tap through.
     */
    private long lastClickTime;
    private RewardVideoAd rewardVideoAd;
    /**
     * Reset by each startAd, so a verification from an earlier ad cannot trigger a claim.
     */
    private boolean rewardVerified;
    @Override
    protected void startAd() {
        rewardVerified = false;
        // The ad unit id comes from the bd_reward_vip string resource, and this activity is the
        // listener for every ad callback.
        rewardVideoAd = new RewardVideoAd(this, getString(R.string.bd_reward_vip), this);
        rewardVideoAd.load();
    }

    private void claimReward() {
        // Sends the claim to RECEIVE_VIP_TIME with an empty body. The callback reaches the
        // activity through the plain field set here.
        RewardCallback rewardCallback = new RewardCallback();
        rewardCallback.activity = this;
        OkHttpHelp.request(UrlHelper.RECEIVE_VIP_TIME, "", new BaseCallback(rewardCallback));
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onVideoDownloadSuccess() {
        // Shown after the video download finishes, not in onAdLoaded.
        rewardVideoAd.show();
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void playCompletion() {
    }

    @Override
    public void onAdSkip(float playScale) {
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        rewardVerified = rewardVerify;
    }

    @Override
    public void onAdClose(float playScale) {
        // The claim is sent at close rather than at verification, so the result handling runs
        // after the ad is gone.
        if (rewardVerified) {
            claimReward();
        }
    }

    @Override
    public void onAdFailed(String message) {
        ToastHelper.showShort("广告获取失败,请稍后重试");
    }

    @Override
    protected boolean isAdEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        vipWarnDialog = new ShowVipWarnDialog(getContext());
        vipWarnDialog.setItemClick(new ShowVipWarnDialog.ItemClick() {
            @Override
            public void onEnterVip() {
                AnalysisReportUtil.reportEvent(GetVipVideoAdActivity.this, "7001004", "用户点击“直接买”");
                AccountActivity.launch(GetVipVideoAdActivity.this);
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onFreeTime() {
                if(System.currentTimeMillis() - lastClickTime > 2000){
                    lastClickTime = System.currentTimeMillis();
                    AnalysisReportUtil.reportEvent(GetVipVideoAdActivity.this, "7001002", "用户点击“免费领”");
                    playAd();
                }
            }
        });
        vipWarnDialog.show(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }

    /**
     * Reward result handler. Both outcomes finish the activity with RESULT_OK and a "msg" extra
     * for the caller to show.
     */
    static class RewardCallback implements BaseCallback.BaseInterface {
        GetVipVideoAdActivity activity;

        @Override
        public void onSuccess(BaseBean baseBean) {
            // A null bean does nothing, and the dialog stays open.
            if (baseBean != null) {
                AnalysisReportUtil.reportEvent(this.activity, "7001003", "用户看完广告成功领取会员");
                AppNet.refreshUserInfo();
                this.activity.vipWarnDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("msg", "您已获得试用时间，请前往试用");
                this.activity.setResult(RESULT_OK, intent);
                this.activity.finish();
            }
        }

        @Override
        public void onError(int i, String str) {
            // An error with an empty message is dropped silently, so the activity and dialog stay
            // as they are.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            this.activity.vipWarnDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("msg", str);
            this.activity.setResult(RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
