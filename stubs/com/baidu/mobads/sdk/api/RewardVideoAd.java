// Stand-in for Baidu Mobads' rewarded video ad (com.baidu.mobads.sdk.api.RewardVideoAd), which no registry
// serves. No ad server is reached: load() answers the listener's onAdFailed on the main thread, as the SDK
// does when the slot has no fill, so show() never has a video to play and no reward is ever verified.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed("no ad fill");
            }
        });
    }

    /** Plays the loaded video; none is ever loaded, so nothing is shown. */
    public void show() {
    }

    public interface RewardVideoAdListener {

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }
}
