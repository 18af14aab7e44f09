/*
 * An about-and-settings screen that opens the privacy and agreement pages, shows the version,
 * deletes the account and claims a free trial. Account deletion runs in a fixed order. A confirm
 * dialog calls logout, which posts the cancel request. On success, resetAppData waits 3 seconds,
 * then clears stored flags and local data, dismisses the shared progress dialog, broadcasts a
 * logout action and calls ChangeUtils.change. The free-trial row is shown only when
 * isFreeTrialAvailable holds, and that check runs again on click. A successful claim sets the
 * has_free_trial flag, so later checks fail. onClick drops any click within one second of the last
 * accepted one, using last_time.
 */
package com.tordabex.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.AppUtils;
import com.tordabex.home.Utils.ChangeUtils;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.PromotionSpUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.utils.AppDataInstance;
import com.tordabex.utils.DesInfoMation;
import com.tordabex.utils.Helper;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.tordabex.widgets.CustomProgressDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.location.appyincang64.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    private final static Logger logger = LoggerFactory.getLogger(AboutActivity.class);
    RelativeLayout versionNumber, settingPrivacy, settingAgreement, settingAccountDelete, freeTrial;
    /**
     * Shared by logout and the delayed reset: set when the cancel request starts, and dismissed
     * either by the error callback or at the end of the reset runnable, so on success it stays up
     * through the 3-second delay.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Time in milliseconds of the last click that onClick accepted; a click is dropped, and this
     * is left unchanged, if it comes less than 1000 ms after this.
     */
    long last_time = 0;

    ImageView iconBit;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the activity is registered with
        // MainCollector only while it exists.
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_about);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle(" ");
        }
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void initViews() {
        settingPrivacy = findViewById(R.id.setting_privacy);
        settingAgreement = findViewById(R.id.setting_agreement);
        versionNumber = findViewById(R.id.version_number);
        settingAccountDelete = findViewById(R.id.setting_account_delete);
        freeTrial = findViewById(R.id.free_trial);

        iconBit=findViewById(R.id.icon_bit);
        iconBit.setImageResource(R.mipmap.ic_launcher);
        settingPrivacy.setOnClickListener(this);
        settingAgreement.setOnClickListener(this);
        versionNumber.setOnClickListener(this);
        settingAccountDelete.setOnClickListener(this);
        freeTrial.setOnClickListener(this);

        // Checked only when the views are built, so after a claim the row stays visible until the
        // activity is recreated; tryFreeTrial checks again, so a second click sends nothing.
        if (!isFreeTrialAvailable()) {
            freeTrial.setVisibility(View.GONE);
        }
    }

    /**
     * True only if all three hold: VIP status is not 1, the config flag equals 1, and
     * has_free_trial is not set (SPUtils returns false for a missing key). Example: status 0, flag
     * 1, never claimed gives true; any one of these changed gives false.
     */
    private boolean isFreeTrialAvailable() {
        int freeexPerience = AppConfig.getConfig().getFreeexPerience();

        return UserUtils.getVipStatus() != 1 && (freeexPerience == 1) && !SPUtils.getInstance().getBoolean("has_free_trial");
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void onLogoutConfirmed(DialogInterface dialog, int id) {
        logout();
    }

    /**
     * The flag is written at once, and the rest runs 3000 ms later through a Handler bound to the
     * looper of the calling thread.
     */
    private void resetAppData() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        defaultSharedPreferences.edit().putBoolean("save_use_argee_data", true).apply();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DataHelper.putBoolean(AssistantApp.getApp(), "check_permission_dialog", false);
                DataHelper.putBoolean(AssistantApp.getApp(), "default_get_installed_apps", false);
                DataHelper.putBoolean(AssistantApp.getApp(), "default_get_picture9", false);
                DataHelper.putBoolean(AssistantApp.getApp(), "PROMOTION_ACTIVITY_ENDED", false);
                DataHelper.putLong(AssistantApp.getApp(), PromotionSpUtils.countdownKey, 0L);
                DataHelper.putLong(AssistantApp.getApp(), PromotionSpUtils.promotionTwoTimeKey, 0L);
                DataHelper.putString(AboutActivity.this, "save_password_key", null);
                DataHelper.putBoolean(AboutActivity.this, "sms_login", false);
                DataHelper.putBoolean(AboutActivity.this, "change_icon_guide_finish", false);
                DataHelper.putBoolean(AboutActivity.this, "fl", false);
                DataHelper.putBoolean(AboutActivity.this, "sp_key_enter_welcome", false);
                // Room refuses queries on the main thread.
                new Thread(AppUtils::clearAllData).start();
                SPUtils.getInstance().put("has_free_trial", false);
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AboutActivity.this);
                defaultSharedPreferences.edit().putBoolean("save_use_argee_data", true).apply();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Sent before ChangeUtils.change; receivers must listen for this exact action
                // string to react to the account deletion.
                broadcastLogout();
                ChangeUtils.change(AboutActivity.this, 999);
            }
        }, 3000);
    }

    private void logout() {
        // Opens the dialog before the request so it covers the whole cancel, and keeps it in
        // progressDialog for later dismissal.
        progressDialog = CustomProgressDialog.showDialog(AboutActivity.this, null, "正在注销中....", false);
        // Posts an empty body. Only success goes on to resetAppData; an error dismisses the dialog
        // and shows the server message, or a generic error string if the message is empty.
        OkHttpHelp.post(UrlHelper.CANCEL_ACCOUNT, "",
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        resetAppData();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (progressDialog != null) progressDialog.dismiss();
                        if (!TextUtils.isEmpty(message)) {
                            ToastHelper.showShort(message);
                        } else {
                            ToastHelper.showResource(R.string.error_server);
                        }
                    }
                }));
    }

    private void broadcastLogout() {
        Intent intent = new Intent();
        intent.setAction("com.tordabex.logout.broad");
        sendBroadcast(intent);
    }

    /**
     * Static entry point that starts this screen from any Context with a plain explicit intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Throttle example: a click at 5000 ms is accepted; one at 5600 ms is dropped and
        // last_time stays 5000; one at 6100 ms is accepted.
        long current = System.currentTimeMillis();
        if (current - last_time < 1000) return;
        last_time = current;
        switch (v.getId()) {
            case R.id.setting_privacy:
                WebActivity.start(this, "隐私政策", "https://app.example/yinsi.html");
                break;
            case R.id.setting_agreement:
                WebActivity.start(this, getString(R.string.setting_pay_agreement), "https://app.example/fuwuxieyi.html");
                break;
            case R.id.setting_account_delete:
                // The dialog can't be dismissed by back or an outside tap, and only the positive
                // button leads to logout; the negative button does nothing more.
                Dialog dialog = new AlertDialog.Builder(AboutActivity.this)
                        .setMessage(getString(R.string.account_cancle))
                        .setPositiveButton(R.string.yes, this::onLogoutConfirmed)
                        .setNegativeButton(R.string.no, null).create();
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.version_number:
                String versionName = AppDataInstance.getInstance().AppVersionName;
                ToastHelper.showShort("当前版本：" + versionName);
                break;
            case R.id.free_trial:
                tryFreeTrial();
                break;
        }
    }

    private void tryFreeTrial() {
        if (isFreeTrialAvailable()) {
            requestFreeTrial();
        }
    }

    private void requestFreeTrial() {
        // A fresh random id is sent both in plain form and inside the encrypted code, as
        // "time,time,adid". The two time reads may differ by a millisecond.
        String adid = UUID.randomUUID().toString();
        Map<String, Object> param = new HashMap<>();
        param.put("adid", adid);
        byte[] encrypt = null;
        try {
            String code = System.currentTimeMillis() + "," + System.currentTimeMillis() + "," + adid;
            // Keyed with the 8-character user id prefix. If encryption or the prefix step throws,
            // the exception is caught, "code" is left out, and the request is still sent.
            encrypt = DesInfoMation.encrypt(code, getUserIdPrefix());
            String content = DesInfoMation.bytesToHexString(encrypt);
            param.put("code", content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpHelp.postJson(UrlHelper.FREE_TRIAL,
                JSON.toJSONString(param),
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // The claim is recorded only when the response carries a non-empty
                        // message. Integer division here: a free time of 150 shows 2, and 59 shows
                        // 0.
                        if (Helper.isNotEmpty(bean.getMessage())) {
                            SPUtils.getInstance().put("has_free_trial", true);
                            int freetime = AppConfig.getConfig().getFreeTime() / 60;
                            ToastHelper.showShort(getString(R.string.free_trial_time, freetime));
                            AnalysisReportUtil.reportEvent(AboutActivity.this, "316003", "赠送试用弹窗");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showShort(message);
                    }
                }));
    }

    // 用户 id 不足 8 位时左侧补零，否则取前 8 位
    private String getUserIdPrefix() {
        String uid = "";
        if (null != AppConfig.getUser()) {
            if (AppConfig.getUser().getId().length() <= 8) {
                uid = String.format("%08d", Long.parseLong(AppConfig.getUser().getId()));
            } else {
                uid = AppConfig.getUser().getId().substring(0, 8);
            }
        }
        return uid;
    }
}
