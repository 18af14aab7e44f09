// Stand-in for Baidu Mobads' interstitial ad (com.baidu.mobads.sdk.api.ExpressInterstitialAd), which no
// registry serves. No ad server is reached: load() answers the listener's onNoAd on the main thread, as the
// SDK does when the slot has no fill, so show() never has an ad to show.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {
    /** Error code this stand-in reports with onNoAd. */
    static final int ERROR_NO_AD = -1;

    private final Context context;
    private final String adPlaceId;
    private ExpressInterstitialListener loadListener;
    private InterAdDownloadWindowListener downloadListener;
    private boolean dialogFrame;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.loadListener = listener;
    }

    public void setDownloadListener(InterAdDownloadWindowListener listener) {
        this.downloadListener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
        this.dialogFrame = dialogFrame;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener != null) {
                loadListener.onNoAd(ERROR_NO_AD, "no ad fill");
            }
        });
    }

    /** The price level of the loaded ad; there is none, so empty. */
    public String getECPMLevel() {
        return "";
    }

    /** Shows the loaded ad; none is ever loaded, so nothing is shown. */
    public void show(Activity activity) {
    }

    /** Listener of the SDK's app-download and privacy windows; none is shown without an ad. */
    public interface InterAdDownloadWindowListener {

        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADPrivacyClose();
    }
}
