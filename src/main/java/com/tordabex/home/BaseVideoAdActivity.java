package com.tordabex.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tordabex.base.BaseActivity;
import com.tordabex.home.Utils.AdHelper;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.location.appyincang64.R;

/**
 * Base for video ad screens. Subclasses decide whether ads are on and how one is started.
 */
public abstract class BaseVideoAdActivity extends BaseActivity {
    private boolean isVideoComplete = false;
    private boolean isAdClosed = false;
    private int adSlotId;

    /**
     * 判断广告是否启用 - 子类必须实现
     */
    protected abstract boolean isAdEnabled();

    /**
     * 播放广告 - 子类必须实现
     */
    protected abstract void startAd();

    /**
     * 播放广告
     */
    public void playAd() {
        startAd();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each screen starts a new analytics session.
        AnalysisReportUtil.resetSessionId();
        setTheme(R.style.TranslucentStyle);
        // The slot is chosen once here, so isAdEnabled() must already give its final answer during
        // super.onCreate and must not depend on fields set later.
        adSlotId = AdHelper.getInstance().getAdType(isAdEnabled());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
