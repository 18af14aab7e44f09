package com.tordabex.home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.tordabex.base.BaseActivity;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.location.appyincang64.R;

/**
 * Splash ad base. It reports the request, counts timer ticks, and goes to main if no ad is showing
 * by the fifth tick. Subclasses supply the navigation and the event naming.
 */
public abstract class BaseSplashAdActivity extends BaseActivity {
    
    private int elapsedSeconds = 0;
    private int adDurationMs = 2000;
    private long startTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean adShown = false;
    public boolean isSkipEnabled = true;
    private boolean wasPaused = false;
    private int secondsCounter = 0;
    public boolean isAdReady = false;
    
    // 7秒倒计时，每秒计数，第5秒仍未展示则跳转
    private CountDownTimer countdownTimer = new CountDownTimer(7000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            secondsCounter++;
            
            if (secondsCounter == 5 && !adShown) {
                // The event id is the subclass prefix plus 006, paired with 001 sent from
                // onCreate.
                AnalysisReportUtil.reportEventWithSession(getEventPrefix() + "006",
                    getPageName() + "闪屏展示失败", "");
                goToMain();
            }
        }
        
        @Override
        public void onFinish() {
            // 计时器结束
        }
    };
    
    // 跳过闪屏
    public void skipSplash() {
        goToMain();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_splash);
        setTheme(R.style.TransparentTheme_NoAnima);
        // A fresh session per splash, so the 001 and 006 events of one display share the same id.
        AnalysisReportUtil.resetSessionId();
        AnalysisReportUtil.reportEventWithSession(getEventPrefix() + "001",
            getPageName() + "闪屏请求", "");
        secondsCounter = 0;
        isAdReady = false;
        countdownTimer.start();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that has already gone to main reports no failure and does not go there again.
        countdownTimer.cancel();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consuming the key stops back from closing the splash before navigation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (wasPaused) {
            goToMain();
        }
        wasPaused = true;
    }
    
    // 结束闪屏并跳转 - 子类必须实现
    protected abstract void goToMain();
    
    // 获取事件前缀 - 子类必须实现
    protected abstract String getEventPrefix();
    
    // 获取页面名称 - 子类必须实现
    protected abstract String getPageName();
}
