/*
 * Runs the app's launch screen and decides where the user goes next. onCreate clears private
 * browsing data and shows a consent dialog on first launch. Once consent is stored, it waits 800
 * ms and then requests a token. If that succeeds, it logs in and refreshes the user, then posts
 * openNextScreen on the shared handler. openNextScreen picks the password-setup guide, the
 * calculator lock or the main screen, and the splash stays underneath to receive their results.
 * Any login failure posts a non-cancelable dialog whose only button kills the process.
 */
package com.tordabex.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.base.BaseActivity;
import com.tordabex.base.net.AppNet;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.TokenBean;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.View.AgreeDialog;
import com.tordabex.utils.Helper;
import com.tordabex.utils.MainCollector;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    /**
     * Matches DialogInterface.OnClickListener so it can be passed directly as the login-error
     * dialog's button action; it ends the app's own process.
     */
    private static void exitApp(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Created on the main thread in field initialisation, so every post through it runs
     * openNextScreen or the error dialog on the UI thread.
     */
    Handler handler = new Handler();
    private ImageView splashIcon;
    private View splashDrawable;

    /**
     * APP 启动时清除私密浏览数据
     */
    private void clearPrivateBrowserData() {
        try {
            com.tordabex.home.browser.unit.BrowserUnit.clearHistory(this);
            com.tordabex.home.browser.unit.BrowserUnit.clearCookies(this);
            com.tordabex.home.browser.browser.BrowserContainer.clearRecords();
            
            android.util.Log.d("SplashActivity", "Cleared private browser data on app start");
        } catch (Exception e) {
            android.util.Log.e("SplashActivity", "Failed to clear private browser data", e);
        }
    }

    /**
     * Set to true by onResume and cleared by onStop, so it is true only when onResume runs again
     * without an intervening stop.
     */
    private boolean resumed = false;

    private void reportDailyOpenAndLogin() {
        // The "fl" flag is written before reporting, so the new-user activation event is sent at
        // most once per install.
        if (!DataHelper.getBoolean(this, "fl", false)) {
            DataHelper.putBoolean(this, "fl", true);
            AnalysisReportUtil.reportAdEvent("1001001","新用户激活",null);
            AnalysisReportUtil.reportEvent(this, "1001001","新用户激活");
        }
        Log.e("=test=", "splash doActionInThread");
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("type", 4);
            // Request type 4 asks for a token; the chain is token, then AppNet.login, then
            // AppNet.refreshUser, then openNextScreen, and each failure path ends in
            // showLoginErrorLater.
            OkHttpHelp.postJson(UrlHelper.TOKEN_URL,
                    JSON.toJSONString(params),
                    new BaseCallback(new BaseCallback.BaseInterface() {
                        private void openNext() {
                            openNextScreen();
                        }
                        private void updateLoginSuccess() {
                            handler.post(this::openNext);
                        }
                        private void getTokenSuccess() {
                            AppNet.refreshUser(this::updateLoginSuccess, SplashActivity.this::showLoginErrorLater);
                        }
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            // The do/while(false) only groups the checks; each failure returns
                            // from onSuccess entirely, so login runs only after a non-empty
                            // accessToken has been saved.
                            do {
                                if (baseBean == null || baseBean.getData() == null || TextUtils.isEmpty(baseBean.getData())) {
                                    showLoginErrorLater();
                                    return;
                                }
                                TokenBean tokenBean =JSON.parseObject(baseBean.getData(), TokenBean.class);
                                if(tokenBean == null || TextUtils.isEmpty(tokenBean.getAccessToken())){
                                    //error
                                    showLoginErrorLater();
                                    return;
                                }
                                AppConfig.saveToken(tokenBean);
                            } while (false);
                            if (Helper.isNotNull(AppConfig.getToken())) {
                                AppNet.login(this::getTokenSuccess, SplashActivity.this::showLoginErrorLater);
                            }
                        }
                        @Override
                        public void onError(int code, String result) {
                            showLoginErrorLater();
                        }
                    }));
        }
        catch (Throwable e) {
            showLoginErrorLater();
            Log.v("LogHelper", String.valueOf(e.getMessage()));
        }
        // The daily-open events are reported on every call, including when postJson throws and the
        // catch has run.
        AnalysisReportUtil.reportAdEvent("1001002","用户每日打开",null);
        AnalysisReportUtil.reportEvent(this, "1001002","用户每日打开");
    }
    private void openNextScreen(){

        // Until the guide sets "change_icon_guide_finish", the splash hands over to the guide and
        // finishes itself, so no result comes back to it.
        if (!DataHelper.getBoolean(this, "change_icon_guide_finish", false)) {
            // 首次使用，显示引导页
            Intent intent = new Intent(this, SetPwdGuideActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        
        // 非首次使用，检查是否设置了密码
        if (UserUtils.isLockEnabled()) {
            // 有密码（首页显示），显示计算器页面
            AnalysisReportUtil.reportEvent(this,"1001008","用户二次打开变身后的计算器APP");
            // The calculator opens for result 30004; unlocking answers 30003 and onActivityResult
            // opens main.
            CalculatorActivity.start(this,true);
        } else {
            // 未设置密码（首页不显示），进入主页并弹出vip
            openMainAndCheckVip(); 
        }
        // The splash stays under the next screens to receive their results (30001 from main or
        // the pay guide, 30004 from the calculator); result 30002 finishes it.
    }
    /**
     * Only the second argument becomes bottom padding; onCreate passes the navigation bar height
     * there, so a 48 px bar gives the root layout 48 px of bottom padding and no other padding.
     */
    private void applyBottomInset(int left, int top, int right, int bottom) {
        View rootLayout = findViewById(R.id.root_layout);
        if (null != rootLayout) {
            rootLayout.setPadding(0, 0, 0, top);
        }
    }
    /**
     * Both start methods do the same work; this one is used when consent was already stored and
     * the other right after the user agrees.
     */
    private void startWithLoginCheck() {
        reportDailyOpenAndLogin();
    }
    private void startWithLoginCheckDelayed() {
        reportDailyOpenAndLogin();
    }

    private void showLoginErrorDialog() {
        // Not cancelable, so back or an outside tap cannot dismiss it; the only way out is the
        // button, which kills the process.
        new AlertDialog.Builder(this)
        .setMessage(getString(R.string.login_error))
        .setPositiveButton(getString(R.string.i_know_the), SplashActivity::exitApp)
        .setCancelable(false).create().show();
    }
    private void openMainActivity() {
        MainActivity.start(this, 4);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 30001, result 30003 reopens the main screen on top of the splash; any other result
        // code leaves the splash waiting.
        if(requestCode == 30001){
            switch (resultCode){
                case 30002:
                   //结束当前页
                    finish();
                    break;
                case 30003:
                    openMainActivity();
                    break;
                default:
                    break;
            }
        }else if (requestCode == CalculatorActivity.REQUEST_CODE){
            switch (resultCode){
                case CalculatorActivity.RESULT_UNLOCKED:
                    openMainActivity();
                    break;
                // A cancelled result closes the splash.
                case RESULT_CANCELED:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> applyBottomInset(0, bar.getNavigationBarHeight(), bar.getStatusBarHeight(), 0))
                .init();
        
        // APP 启动时清除上次的私密浏览数据，确保干净的状态
        clearPrivateBrowserData();
        
        MainCollector.prepareActivity(this);
        // A guide-finished relaunch with this extra skips the layout, the consent dialog and the
        // login, going straight to routing; without a finished guide the normal path runs.
        if (getIntent() != null
                && getIntent().getBooleanExtra("extra_guide_direct_calc", false)
                && DataHelper.getBoolean(this, "change_icon_guide_finish", false)) {
            openNextScreen();
            return;
        }

        splashIcon = findViewById(R.id.splash_icon);
        splashDrawable = findViewById(R.id.splash_drawable);
        splashIcon.setImageResource(R.mipmap.ic_launcher);
        // The decorative drawable is shown only while no value is stored under
        // "save_password_key".
        if (DataHelper.getString(this, "save_password_key") != null){
            splashDrawable.setVisibility(View.GONE);
        }else{
            splashDrawable.setVisibility(View.VISIBLE);
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        // Defaults to true, so a fresh install shows the consent dialog; onAgree stores false so
        // later launches go straight to initOperation.
        Boolean save_use_argee_data =  sharedPreferences.getBoolean("save_use_argee_data",true);
        //第一次启动弹窗
       if (save_use_argee_data){showAgreeDialog();}else{
           Log.e("TTTT", "onCreate: 1001002");
           //回调了已经同意过协议了
           AssistantApp.initOperation();
           new Handler().postDelayed(this::startWithLoginCheck,800);
       }
    }

    private void initOperationAndContinue() {
        AssistantApp.initOperation();

        new Handler().postDelayed(this::startWithLoginCheckDelayed,800);
    }

    private void showAgreeDialog() {
        SharedPreferences openshare = getContext().getSharedPreferences("openPeople", Context.MODE_PRIVATE);
        openshare.getBoolean("helptip", true);
        SharedPreferences.Editor edit = openshare.edit();
        AgreeDialog  dialog = new AgreeDialog(SplashActivity.this,this);
        dialog.setItemClick(new AgreeDialog.ItemClick() {
            @Override
            public void onAgree() {
                // "helptip" records the choice: false after agreeing, true after refusing.
                edit.putBoolean("helptip", false);
                edit.apply();
                dialog.dismiss();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                sharedPreferences.edit().putBoolean("save_use_argee_data", false).apply();
                //已经同意回调一次
                initOperationAndContinue();
            }
            @Override
            public void onDisagree() {
                // Refusing ends the activity and then the whole VM with System.exit(0), so no init
                // or login code runs.
                edit.putBoolean("helptip", true);
                edit.apply();
                //拒绝的话，调用退出app系统回调
                finish();
                System.exit(0);
            }
        });
        dialog.show();
    }

    private void showLoginErrorLater() {
        // Network callbacks call this, so the dialog is marshalled onto the main thread and
        // skipped once the activity is finishing.
        if(null != handler  && !isFinishing()){
            handler.post(this::showLoginErrorDialog);
        }
    }
    private void openMainAndCheckVip() {
        //停用密码后进入首页的VIP弹窗处理
        AnalysisReportUtil.reportEvent(this,"1001009","用户停用密码打开应用");
        // The VIP centre is started after main, so for users whose status is not 1 it appears on
        // top of the main screen.
        openMainActivity();
        // 检查用户是否VIP，如果非VIP则弹出vip中心弹窗
        if (UserUtils.getVipStatus() != 1) {
            VipCenterActivity.start4(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }
    @Override
    protected void onResume() {
        // Example: an activity that only pauses the splash triggers onPause and onResume with no
        // onStop, so on return pending posts on the handler are dropped and routing runs again;
        // returning from an activity that stopped the splash does nothing here.
        if (resumed) {
            handler.removeCallbacksAndMessages(null);
            openNextScreen();
        }
        resumed = true;
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }
}
