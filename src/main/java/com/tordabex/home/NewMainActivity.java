/*
 * Hosts the main screen of an app that keeps selected apps in a work profile, driving one service
 * in the main user and a second one inside the profile. Startup binds the main-user service first;
 * its connection callback starts a profile activity that returns the profile service's binder to
 * onActivityResult with request code 3, and only then are launchers registered, KillerService
 * started and HomeFragment shown. onResume pings both proxies and rebinds whenever either is
 * missing or no longer answers. A floating button, a double tap or a sensor broadcast all lead to
 * freezeScreen, which sends the user home and asks both services to freeze. A free-trial timer
 * kept in SPUtils keys, an update check and an interstitial ad run alongside.
 */
package com.tordabex.home;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordabex.AssistantApp;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.UpdateBean;
import com.tordabex.bean.UserBean;
import com.tordabex.utils.AppDataInstance;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.BaseBean;
import com.blankj.utilcode.util.ThreadUtils;
import com.tordabex.home.dialog.FreeTrialDialog;
import com.tordabex.home.dialog.FreeTrialEndDialog;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.DeviceUtil;
import com.tordabex.home.Utils.FileUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.receiver.LogoutReceiver;
import com.tordabex.home.shelter.receivers.ShelterDeviceAdminReceiver;
import com.tordabex.home.shelter.services.ActivityLauncher;
import com.tordabex.home.shelter.services.InstallCallback;
import com.tordabex.home.shelter.services.IShelterService;
import com.tordabex.home.shelter.services.KillerService;
import com.tordabex.home.shelter.util.UriForwardProxy;
import com.tordabex.home.shelter.util.LocalStorageManager;
import com.tordabex.home.shelter.util.ProvisionHelper;
import com.tordabex.home.shelter.util.ShelterHelper;
import com.tordabex.home.shelter.util.ProfileUtils;
import com.tordabex.utils.MainCollector;
import com.tordabex.base.AppConfig;
import com.tordabex.utils.DesInfoMation;
import com.tordabex.utils.ToastHelper;
import com.tordabex.utils.Helper;
import com.tordabex.widgets.CustomProgressDialog;
import com.tordabex.widgets.UpdateDialog;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.RomUtils;
import com.location.appyincang64.R;
import com.lzf.easyfloat.anim.DefaultAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import json.core.util.JsonUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the trial-end dialog listener so that onBeVip can open the account screen and drop
 * that dialog.
 */
public class NewMainActivity extends AppCompatActivity implements FreeTrialEndDialog.OnFreeTrialEndDialogListener{

    // 促銷模式
    public static boolean promotionEnabled = true;

    /**
     * Created and registered in registerReceivers and unregistered in onDestroy.
     */
    private LogoutReceiver logoutReceiver;
    /**
     * Main-thread handler used to post the update dialog and the delayed install-permission retry;
     * it is nulled in onDestroy, so network callbacks that arrive later skip posting.
     */
    private Handler handler = new Handler();
    /**
     * Runs the trial-end timer reposted by scheduleTrialEnd; onDestroy clears and nulls it so no
     * pending timer fires afterwards.
     */
    private Handler delayHandler = new Handler();
    /**
     * Time of the last back press that showed the quit tip; handleBackPress compares against it.
     */
    private long lastBackPressTime = 0;

    /**
     * Fetched in onCreate, and fetched again lazily in createWorkProfile if it is still null.
     */
    private DevicePolicyManager devicePolicyManager = null;

    {
        // Registered in an instance initializer so the registration happens while the activity is
        // being constructed, before it starts, as the activity result API requires; the picked APK
        // document goes to installApkToProfile, which returns early on a null uri when the picker
        // is cancelled.
        registerForActivityResult(new ProfileUtils.ApkPicker(new ActivityResultContracts.OpenDocument(), new String[]{"application/vnd.android.package-archive"}), uri -> {
            installApkToProfile(uri);
        });
    }

    /**
     * When true, back finishes at once instead of needing the double press in handleBackPress.
     */
    public boolean finishOnBack = false;

    /**
     * Set in onCreate before init runs; holds the has_setup flag that tryStartWorkService clears
     * on failure and onResume sets or clears.
     */
    private LocalStorageManager helper = null;
    /**
     * Starts false and decides in onDestroy whether cleanup runs.
     */
    private boolean keepServices = false;
    /**
     * Proxy to the main-user service, set in bindShelterService2's connection callback; it is null
     * until that callback runs.
     */
    private IShelterService shelterService = null;  // 主用户
    /**
     * Proxy to the service inside the work profile, built in handleWorkServiceBinder from the
     * binder returned under request code 3.
     */
    private IShelterService workService = null; // 隐私空间
    /**
     * Created on the first toggleLoading call and closed by dismissLoading.
     */
    CustomProgressDialog loadingDialog;

    /**
     * Static so that getSubmitList can hand it to other code and it outlives this activity; filled
     * from the app-picker result (request 1) and set to an empty list in onCreate only if it is
     * still null.
     */
    private static List<String> submitList;

    /**
     * List passed in the launch intent; it waits here until switchFragment hands it to the first
     * HomeFragment, then it is cleared.
     */
    private List<String> pendingList;

    // 冰冻屏幕
    private boolean freezing = false;

    /**
     * Shared by both tap handlers: a double tap stamps it, and a single tap stamps it when showing
     * the tip.
     */
    private long lastTapTime = 0;
    /**
     * Receives every touch event from the floating freeze button through showFreezeFloat; a double
     * tap freezes at once, while single taps need a second one within 2 seconds.
     */
    GestureDetector gestureDetector = new GestureDetector(
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    AnalysisReportUtil.reportEvent(NewMainActivity.this, "6001002", "悬浮窗单击");
                    lastTapTime = System.currentTimeMillis();
                    freezeScreen();
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return super.onDoubleTapEvent(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    AnalysisReportUtil.reportEvent(NewMainActivity.this, "6001001", "悬浮窗单击");
                    // A single tap more than 2000 ms after the last stamp only shows the tip and
                    // restarts the window; e.g. taps at t=0 and t=1500 ms freeze, while taps at
                    // t=0 and t=2500 ms show the tip twice.
                    if (System.currentTimeMillis() - lastTapTime > 2000) {
                        ToastHelper.showShort(getResources().getString(R.string.float_freeze_tip));
                        lastTapTime = System.currentTimeMillis();
                    } else {
                        freezeScreen();
                    }
                    return true;
                }
            }
    );

    /**
     * Binds the main-user service through the application object with a new connection each call.
     * On connection it stores the proxy, pushes the sensor flag and then starts the profile side,
     * so the profile binder is always requested after the main proxy exists. Called from init and
     * from onResume whenever a proxy is missing or dead.
     */
    private void bindShelterService2() {
        AssistantApp app = (AssistantApp) getApplication();
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                shelterService = IShelterService.Stub.asInterface(service);
                // workService may still be null on first startup, so only the main service gets
                // the flag here; handleWorkServiceBinder sends it to the profile service once that
                // binder arrives.
                syncSensorSetting();
                // 主用户绑定成功,开启工作空间服务
                tryStartWorkService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        app.bindShelterService(serviceConnection, false);
    }

    /**
     * Passes the start-service intent to ProfileUtils.startWorkActivity and then starts it for a
     * result with request code 3, whose reply onActivityResult hands to handleWorkServiceBinder.
     */
    private void startWorkService() {
        Log.e("=test=", "=== bindWorkService ");
        Intent shelterService = new Intent("com.tordabex.appyincang64.action.START_SERVICE");
        shelterService.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getPackageManager().queryIntentActivities(shelterService, 0);

        ProfileUtils.startWorkActivity(this, shelterService);
        startActivityForResult(shelterService,3);
    }

    /**
     * On action_freeze it rereads sensor_listener_close_key, pushes it to whichever proxies are
     * bound and registers or unregisters sensorFreezeReceiver to match; onDestroy uses the same
     * flag to decide whether that receiver needs unregistering.
     */
    private final BroadcastReceiver freezeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean closeSensorListener = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
                if (shelterService != null) {
                    shelterService.setSensorListenerEnabled(closeSensorListener);
                }
                if (workService != null) {
                    workService.setSensorListenerEnabled(closeSensorListener);
                }
                if (closeSensorListener) {
                    registerAppReceiver(sensorFreezeReceiver,new IntentFilter("com.tordabex.broadcast.BROADCAST_SENSOR_FREEZE_ACTION"));
                }else {
                    unregisterReceiver(sensorFreezeReceiver);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows or removes the floating freeze button according to the stored freeze_float_win flag.
     */
    private BroadcastReceiver showFloatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateFreezeFloat();
        }
    };

    /**
     * Starts managed-profile creation when the create-profile broadcast arrives.
     */
    private BroadcastReceiver createProfileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            createWorkProfile();
        }
    };

    /**
     * Forwards the install broadcast to requestInstallPermission, which may wait for the profile
     * service.
     */
    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestInstallPermission();
        }
    };

    /**
     * Registered only while the sensor flag is true, and it checks the flag again on every
     * broadcast, so a delivery after the flag turns off does nothing.
     */
    private BroadcastReceiver sensorFreezeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("=test=", "==== mFreezeReceiver");

            boolean closeSensorListener = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
            if (closeSensorListener) {
                AnalysisReportUtil.reportEvent(getApplicationContext(), "6004002", "翻转屏幕退出");
                Log.e("=test=","==== mFreezeReceiver");
                freezeScreen();
            }

        }
    };

    /**
     * Final step of startup: takes the profile binder stored under the key service, pushes the
     * sensor flag, registers launchers on both services, starts KillerService with both binders,
     * shows the home fragment and dismisses the loader. The proxy must be assigned before
     * registerInstallCallbacks and startKillerService, since both dereference it. A missing binder
     * returns early and leaves workService unchanged.
     */
    private void handleWorkServiceBinder(Bundle saved) {
        Log.e("=test=", "=== bindWorkServiceCb");
        IBinder binder = saved.getBinder("service");
        if (binder == null) {
            return;
        }
        workService = IShelterService.Stub.asInterface(binder);
        try {
            // 发送同步传感器冰冻配置
            boolean closeSensorListener = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
            workService.setSensorListenerEnabled(closeSensorListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        registerInstallCallbacks();
        startKillerService();
        switchFragment(0);

        dismissLoading();
    }

    /**
     * The first press shows the quit tip; a second press within 2000 ms sets result 30002 and
     * finishes, the same code finish sets for the caller that used request 30001.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(NewMainActivity.this, getResources().getString(R.string.quit_tip), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            setResult(30002);
            finish();
        }
    }

    /**
     * Skipped in audit mode or when the config's insert flag is 0. Otherwise it builds an
     * interstitial and shows it only from the loaded callback, so a failed or empty load shows
     * nothing; every other callback only logs.
     */
    private void loadInterstitialAd() {

        if (UserUtils.isAuditMode()) {
            return;
        }

        if (AppConfig.getConfig().getIsShowInsert() == 0) {
            return;
        }

        ExpressInterstitialAd ad = new ExpressInterstitialAd(getApplicationContext(), "YOUR_AD_PLACEMENT_ID");

        ExpressInterstitialListener expressInteractionListener = new ExpressInterstitialListener() {

            public void onAdCacheSuccess() {
            }
            public void onAdCacheFailed() {
            }
            public void onVideoDownloadSuccess() {
                Log.e("fetchBDInsertSplashAD", "onVideoDownloadSuccess");
            }

            public void onVideoDownloadFailed() {
                Log.e("fetchBDInsertSplashAD", "onVideoDownloadFailed");
            }
            public void onAdFailed(int errorCode, String s) {
                Log.e("fetchBDInsertSplashAD", "onLoadFail reason:" + s + "errorCode:" + errorCode);
            }

            public void onADLoaded() {
                Log.e("fetchBDInsertSplashAD", "onADLoaded");
                // 插屏广告加载成功
                if (ad != null) {
                    Log.e("fetchBDInsertSplashAD", "ecpm=" + ad.getECPMLevel());
                    ad.show(NewMainActivity.this);
                }
            }

            public void onAdClick() {
                Log.e("fetchBDInsertSplashAD", "onAdClick");
            }

            public void onAdClose() {
                Log.e("fetchBDInsertSplashAD", "onAdClose");
            }

            public void onNoAd(int errorCode, String s) {
                Log.e("fetchBDInsertSplashAD", "onNoAd reason:" + s + "errorCode:" + errorCode);
            }

            public void onLpClosed() {
                Log.e("fetchBDInsertSplashAD", "onLpClosed");
            }

            public void onADExposed() {
                Log.e("fetchBDInsertSplashAD", "onADExposed");
            }

            public void onADExposureFailed() {
                Log.e("fetchBDInsertSplashAD", "onADExposureFailed");
            }
        };

        ExpressInterstitialAd.InterAdDownloadWindowListener adDownloadWindowListener = new ExpressInterstitialAd.InterAdDownloadWindowListener() {
            @Override
            public void onADPermissionShow() {
                Log.e("fetchBDInsertSplashAD", "onADPermissionShow");
            }

            @Override
            public void onADPermissionClose() {
                Log.e("fetchBDInsertSplashAD", "onADPermissionClose");
            }

            @Override
            public void adDownloadWindowShow() {
                Log.e("fetchBDInsertSplashAD", "adDownloadWindowShow");
            }

            @Override
            public void onADPrivacyClick() {
                Log.e("fetchBDInsertSplashAD", "onADPrivacyClick");
            }

            @Override
            public void onADPrivacyClose() {
                Log.e("fetchBDInsertSplashAD", "onADPrivacyClose");
            }

            @Override
            public void adDownloadWindowClose() {
                Log.e("fetchBDInsertSplashAD", "adDownloadWindowClose");
            }
        };
        // 设置广告加载监听
        ad.setLoadListener(expressInteractionListener);
        // 设置下载弹窗相关监听
        ad.setDownloadListener(adDownloadWindowListener);
        // The stored interstitial_download flag chooses the ad's download dialog frame before
        // loading.
        boolean dialogFrame = LocalStorageManager.getInstance().getBoolean("interstitial_download", false);
        ad.setDialogFrame(dialogFrame);
        ad.load();
    }

    /**
     * The index is not used; every call builds a new HomeFragment around whatever shelterService
     * is at that moment, which on the error paths can still be null.
     */
    private Fragment createFragment(int index) {
        HomeFragment homeFragment = HomeFragment.newInstance(shelterService, false);
        return homeFragment;
    }

    /**
     * Asks the server for a free trial. The body holds a random adid and a code: the string
     * "now,now,adid" encrypted with the user id prefix as the key and hex-encoded; if that step
     * throws, the body goes out without code. A reply with a non-empty message shows the gift
     * dialog once, refetches user info, and stores and schedules the trial end.
     */
    private void requestTrial() {
        String adid = UUID.randomUUID().toString();
        Map map = new HashMap<String, Object>();
        map.put("adid", adid);
        try {
            map.put("code", DesInfoMation.bytesToHexString(DesInfoMation.encrypt(System.currentTimeMillis() + "," + System.currentTimeMillis() + "," + adid,getUserIdPrefix())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpHelp.post(UrlHelper.FREE_TRIAL, JsonUtil.toJson(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean response) {
                if (Helper.isNotEmpty(response.getMessage())) {
                    if (giftDialog == null) {
                        giftDialog = new FreeTrialDialog(NewMainActivity.this);
                    }

                    if (!giftDialog.isShowing()) {
                        giftDialog.show();
                        fetchUserInfo();
                        AnalysisReportUtil.reportEvent(NewMainActivity.this, "316003", "赠送试用弹窗");
                    }
                    // has_in stops checkFreeExperience from asking again; has_out lets
                    // scheduleTrialEnd show the end dialog once.
                    SPUtils.getInstance().put("has_in", true);
                    SPUtils.getInstance().put("has_out", true);
                    // 试用结束时间，多加一秒
                    SPUtils.getInstance().put("free_end_time",System.currentTimeMillis() + AppConfig.getConfig().getFreeTime()*1000 + 1000L);
                    scheduleTrialEnd();
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }));
    }

    /**
     * Builds an eight-character key from the user id: ids of up to eight characters are parsed as
     * numbers and zero-padded, e.g. 1234 gives 00001234, while longer ids keep their first eight,
     * e.g. 1234567890 gives 12345678. With no user it returns an empty string. A short non-numeric
     * id throws NumberFormatException, which requestTrial catches, so its body then carries no
     * code.
     */
    private String getUserIdPrefix() {
        String userIdPrefix = "";
        if (AppConfig.getUser() != null) {
            if (AppConfig.getUser().getId().length() <= 8) {
                userIdPrefix = String.format("%08d", Long.parseLong(AppConfig.getUser().getId()));
            } else {
                userIdPrefix = AppConfig.getUser().getId().substring(0,8);
            }
        }
        return userIdPrefix;
    }

    public static List<String> getSubmitList() {
        return submitList;
    }

    /**
     * Registers as not exported, so these receivers get this app's own broadcasts but none from
     * other apps.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Registers the five receivers that are always needed, and the sensor receiver only while
     * sensor_listener_close_key is true; onDestroy unregisters the same set using the same flag.
     */
    private void registerReceivers() {
        logoutReceiver = new LogoutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordabex.logout.broad");
        registerAppReceiver(logoutReceiver, intentFilter);

        // 开启屏幕冰冻
        registerAppReceiver(freezeReceiver, new IntentFilter("action_freeze"));

        // show float window
        registerAppReceiver(showFloatReceiver, new IntentFilter("action_show_freeze_float"));

        // 创建隐私
        registerAppReceiver(createProfileReceiver, new IntentFilter("com.tordabex.broadcast.BROADCAST_CREATE_WORK_PROFILE"));

        // 安装应用
        registerAppReceiver(installReceiver, new IntentFilter("com.tordabex.broadcast.BROADCAST_REQUEST_WORK_PROFILE_INSTALL"));
        // 注册广播 ， 冰冻屏幕
        boolean closeSensorListener = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
        if (closeSensorListener) {
            registerAppReceiver(sensorFreezeReceiver,new IntentFilter("com.tordabex.broadcast.BROADCAST_SENSOR_FREEZE_ACTION"));
        }
    }

    /**
     * Reads the list extra set by launchWithList as a JSON array of strings; a missing or empty
     * string, or a null or empty parsed list, leaves pendingList unchanged.
     */
    private void handleListExtra() {
        if (!getIntent().hasExtra("list")) {
            return;
        }
        //得到新的list
        String listExtra = getIntent().getStringExtra("list");
        List<String> list = null;
        if (listExtra == null || listExtra.isEmpty()) {
            return;
        }
        list = JsonUtil.parseList(listExtra, String.class);
        if (list == null || list.isEmpty()) {
            return;
        }

        pendingList = list;
    }

    /**
     * On Xiaomi ROMs DeviceUtil's own check must pass as well as the standard one; the float is
     * refreshed only when both agree.
     */
    private void checkOverlayPermission() {

        boolean granted = Settings.canDrawOverlays(this);
        if (RomUtils.isXiaomi() && !DeviceUtil.hasOverlayPermission(this)) {
            granted = false;
        }

        if (granted) {
            updateFreezeFloat();
        }

    }

    /**
     * Requests a trial only outside audit mode, when the config enables free experience (value 1)
     * and no trial has yet been granted on this device's stored data.
     */
    private void checkFreeExperience() {
        int freeex = AppConfig.getConfig().getFreeexPerience();
        if (!UserUtils.isAuditMode() && freeex == 1 && !SPUtils.getInstance().contains("has_in")) {
            requestTrial();
        }
    }

    /**
     * Called from onResume and after a trial is granted. While the stored end time is still ahead
     * it reposts itself for the remaining delay and checks again; once the time has passed, and
     * only if has_out is still true, it hands off to a background thread that shows the end
     * dialog.
     */
    private void scheduleTrialEnd() {
        long freeEndTime = SPUtils.getInstance().getLong("free_end_time");
        if (freeEndTime > System.currentTimeMillis()) {
            delayHandler.postDelayed(()-> {
                scheduleTrialEnd();
            }, freeEndTime - System.currentTimeMillis());
        } else if (SPUtils.getInstance().getBoolean("has_out", false)) {
            // has_out is cleared even in audit mode, so the end dialog is never offered later for
            // the same trial.
            ThreadUtils.getCachedPool().execute(()-> {
                if (!UserUtils.isAuditMode()) {
                    // A dialog may only be shown from the main thread.
                    runOnUiThread(this::showTrialEndDialog);
                }
                SPUtils.getInstance().put("has_out", false);
            });
        }
    }

    /**
     * Created on the first successful trial reply and then reused.
     */
    private FreeTrialDialog giftDialog;
    /**
     * Created lazily by showTrialEndDialog; onBeVip dismisses it and drops the reference.
     */
    private FreeTrialEndDialog trialEndDialog;

    /**
     * Wraps the uri in UriForwardProxy and asks the profile service to install it. The callback
     * comes in on a binder thread, so the toast is posted to the UI thread, and it is shown only
     * when sessionId is -1. A RemoteException shows the profile-not-found message.
     */
    private void installApkToProfile(Uri uri) {
        if (uri == null) {
            return;
        }

        UriForwardProxy proxy = new UriForwardProxy(getApplicationContext(), uri);
        try {
            workService.installApk(proxy, new InstallCallback.Stub() {
                @Override
                public void onResult(int sessionId, String msg) {
                    runOnUiThread(() -> {
                        if (sessionId == -1) {
                            Toast.makeText(NewMainActivity.this, R.string.install_app_to_profile_success, Toast.LENGTH_LONG).show();

                        }
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            ToastHelper.showResource(R.string.work_profile_not_found);
        }
    }

    /**
     * Starts system managed-profile provisioning with ShelterDeviceAdminReceiver as the profile's
     * admin, skipping encryption and, from Android O, user consent; the outcome returns under
     * request code 200007.
     */
    private void startProvisioning() {
        AnalysisReportUtil.reportEvent(this, "2002001", "跳转到“工作空间”设置");
        ComponentName adminName = new ComponentName(getApplicationContext(), ShelterDeviceAdminReceiver.class);
        Intent intent = new Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE);
        intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_SKIP_ENCRYPTION, true);
        intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME, adminName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_SKIP_USER_CONSENT, true);
        }
        startActivityForResult(intent, 200007);
    }

    /**
     * The main-user launcher ignores every request. The profile launcher resolves a new intent
     * with the same action through ProfileUtils.resolveWorkActivity and copies its component onto
     * the original intent, so the original extras and data are kept when it is started. If either
     * registration throws, the home fragment is shown with the profile-not-found message.
     */
    private void registerInstallCallbacks() {
        try {
            shelterService.registerLauncher(new ActivityLauncher.Stub() {
                @Override
                public void startActivity(Intent intent) throws RemoteException {
                }
            });
            // 工作空间内的启动请求转到解析出的组件
            workService.registerLauncher(new ActivityLauncher.Stub() {
                @Override
                public void startActivity(Intent intent) throws RemoteException {
                    Intent resolved = new Intent(intent.getAction());
                    ProfileUtils.resolveWorkActivity(NewMainActivity.this, resolved);
                    intent.setComponent(resolved.getComponent());
                    NewMainActivity.this.startActivity(intent);
                }
            });
        } catch (RemoteException e) {
            switchFragment(0);
            e.printStackTrace();
            ToastHelper.showResource(R.string.work_profile_not_found);
        }
    }

    /**
     * true gives the main-user proxy and false the profile proxy; either can be null before
     * binding completes.
     */
    public IShelterService getServiceByFlag(boolean isOwner) {
        return isOwner ? shelterService : workService;
    }

    /**
     * Sends both binders to KillerService in a bundle under extra, keyed main and work; both
     * proxies must be non-null at this point.
     */
    private void startKillerService() {
        Intent killerService = new Intent(this, KillerService.class);
        Bundle saved = new Bundle();
        saved.putBinder("main", shelterService.asBinder());
        saved.putBinder("work", workService.asBinder());
        killerService.putExtra("extra", saved);
        startService(killerService);
    }

    /**
     * Chooses the first screen in priority order: the promotion video when not in audit mode and
     * promotionEnabled is set; then, when the config hides apps before payment, this activity with
     * the saved list if a selection file exists, else the hidden-app chooser; then by payment
     * mode, where mode 0 always opens this activity and other modes open PaymentModeActivity once
     * outside audit mode. The last branch starts with request code 30001.
     */
    public static void launch(Activity activity) {

        ConfigBean configBean = AppConfig.getConfig();
        if (!UserUtils.isAuditMode() && promotionEnabled) {
            // 跳转到促销模式页面
            PromotionalVideoActivity.launch(activity);
            return;
        }
        // 付费后隐藏 如果设置隐藏了 直接进入首页，否则去设置隐藏
        if (configBean.getPayBeforeInvisible() == 1 && !UserUtils.isAuditMode()) {
            boolean hasHidden = FileUtils.isFileExists(SetHiddenAppFragment.getSelectAppPath());

            if (hasHidden) {
                // The saved selection file is passed unchanged as the list extra for
                // handleListExtra to parse.
                launchWithList(activity, FileIOUtils.readFile2String(SetHiddenAppFragment.getSelectAppPath()));

            } else {
                SetHiddenAppActivity.start(activity, true);
            }
            return;
        }

        Intent intent;
        if (configBean.getUserPaymentMode() == 0) {
            intent = new Intent(activity, NewMainActivity.class);
        } else {
            // go_to_paymentmode is set the first time the payment screen is chosen, so later
            // launches come straight here.
            boolean goToPaymentMode = DataHelper.getBoolean(activity, "go_to_paymentmode", false);

            if (!UserUtils.isAuditMode() && !goToPaymentMode) {
                intent = new Intent(activity, PaymentModeActivity.class);
                DataHelper.putBoolean(activity, "go_to_paymentmode", true);
            } else {
                intent = new Intent(activity, NewMainActivity.class);
            }
        }
        activity.startActivityForResult(intent, 30001);
    }
    /**
     * Starts this activity with the given JSON list as its list extra and request code 30001.
     */
    public static void launchWithList(Activity activity, String list) {

        Intent intent = new Intent(activity, NewMainActivity.class);
        intent.putExtra("list", list);
        activity.startActivityForResult(intent, 30001);

    }

    /**
     * Starts a profile activity with the try-start action through ProfileUtils; if that throws
     * IllegalStateException, has_setup is reset, the home fragment is shown, the loader is
     * dismissed and no profile binder is requested. Otherwise it goes on to startWorkService.
     */
    private void tryStartWorkService() {
        Intent provisioningStartIntent = new Intent("com.tordabex.appyincang64.action.TRY_START_SERVICE");
        provisioningStartIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        try {
            Log.e("=test=", "==== tryStartWorkService");
            ProfileUtils.startWorkActivity(this, provisioningStartIntent);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            // reset switch
            helper.putBoolean("has_setup", false);
            switchFragment(0);
            dismissLoading();
            return;
        }
        startWorkService();
    }

    /**
     * Called only from onCreate when this package is not the profile owner; it resets
     * ShelterHelper, starts the main-user binding and picks up any list passed in the intent.
     */
    private void init() {
        ShelterHelper.getInstance().reset();
        bindShelterService2();
        // 处理传进的list参数
        handleListExtra();
    }

    /**
     * Runs unless "ISUPDATE_APP" has been stored as true. A version
     * matching "<package>_<version>" in "skip_this_version" is not offered again. The dialog is
     * posted through handler, which was created on the main thread.
     */
    private void checkUpdate() {
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ISUPDATE_APP", false)) {
            try {
                OkHttpHelp.get(UrlHelper.updateUrl, "", new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        if (response != null && !TextUtils.isEmpty(response.getData())) {
                            UpdateBean updateBean = JsonUtil.parseObject(response.getData(), UpdateBean.class);
                            if (updateBean != null) {
                                String skip = PreferenceManager.getDefaultSharedPreferences(NewMainActivity.this).getString("skip_this_version", "");
                                // E.g. an update with version 2.1 is suppressed only when
                                // skip_this_version holds the package name followed by _2.1.
                                if (!skip.equals(AppDataInstance.getInstance().AppPackageName + "_" + updateBean.getVersion())) {
                                    // Read into a local because onDestroy nulls the field; a reply
                                    // arriving after destruction posts nothing.
                                    Handler h = handler;
                                    if (h != null) {
                                        h.post(() -> new UpdateDialog(NewMainActivity.this, updateBean, true).show());
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));
            } catch (Throwable e) {
                Log.v("LogHelper", e.getMessage());
            }
        }
    }

    /**
     * Shows a draggable floating button attached to the application rather than this activity,
     * tagged freeze so updateFreezeFloat and freezeScreen can dismiss it, and kept on screen both
     * inside and outside the app. Of its callbacks only touchEvent acts, feeding every event to
     * gestureDetector.
     */
    private void showFreezeFloat() {
        com.lzf.easyfloat.EasyFloat.Builder builder = com.lzf.easyfloat.EasyFloat.with(getApplication());
        builder.setShowPattern(com.lzf.easyfloat.enums.ShowPattern.ALL_TIME);
        builder.setSidePattern(com.lzf.easyfloat.enums.SidePattern.DEFAULT);
        builder.setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
        builder.setLayout(R.layout.view_freeze_float_window);
        builder.setTag("freeze");
        builder.setDragEnable(true);
        builder.setMatchParent(false, false);
        builder.setAnimator(new DefaultAnimator());
        builder.registerCallbacks(new com.lzf.easyfloat.interfaces.OnFloatCallbacks() {
            @Override
            public void drag(@NotNull View view, @NotNull MotionEvent event) {

            }

            @Override
            public void touchEvent(@NotNull View view, @NotNull MotionEvent event) {
                gestureDetector.onTouchEvent(event);
            }

            @Override
            public void show(@NotNull View view) {

            }

            @Override
            public void hide(@NotNull View view) {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void createdResult(boolean dragging, @Nullable String side, @Nullable View view) {

            }

            @Override
            public void dragEnd(@NotNull View view) {

            }
        });
        builder.show();
    }

    /**
     * Shows the end dialog only if it is not already showing, then clears has_out and reports the
     * event, so each trial ends with at most one dialog.
     */
    private void showTrialEndDialog() {
        if (trialEndDialog == null) {
            trialEndDialog = new FreeTrialEndDialog(this, this);
        }

        if (!trialEndDialog.isShowing()) {
            trialEndDialog.show();
            SPUtils.getInstance().put("has_out", false);
            AnalysisReportUtil.reportEvent(this, "316004", "试用结束弹窗");
        }
    }

    /**
     * Keyed on freeze_float_win; called from onResume, from showFloatReceiver and after the
     * overlay check.
     */
    private void updateFreezeFloat() {
        boolean show = LocalStorageManager.getInstance().getBoolean("freeze_float_win", false);
        if (show) {
            showFreezeFloat();
        } else {
            com.lzf.easyfloat.EasyFloat.dismiss("freeze");
        }
    }

    /**
     * Any throwable from dismiss is caught and logged so callers on error and rebind paths carry
     * on.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Always hides the float first. Then, at most once per activity instance since freezing is
     * only ever set to true, it sends the user to the home screen and sets cal_show_once to 1.
     * With both proxies bound it asks the profile service and then the main service to freeze;
     * with either missing it finishes every collected activity and kills this process.
     */
    public void freezeScreen() {
        Log.e("=test=", "=== freezeAction。。。");

        // hide float window first
        com.lzf.easyfloat.EasyFloat.dismiss("freeze");
        if (freezing) {
            return;
        }
        freezing = true;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        DataHelper.putInt(AssistantApp.getApp(), "cal_show_once", 1);
        try {
            if (workService != null && shelterService != null) {
                Log.i("=test=", "freezing....");
                workService.freeze();
                shelterService.freeze();
            } else {
                MainCollector.finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (RemoteException e) {
            Log.e("=test=", "freeze error " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Null until the profile binder has been received.
     */
    public IShelterService getWorkService() {
        return workService;
    }

    /**
     * Returns the LocalStorageManager set in onCreate, or null before that.
     */
    public LocalStorageManager getHelper() {
        return helper;
    }

    /**
     * On a reply with non-empty data it saves the user, refreshes the banner and refreshes the
     * current HomeFragment; errors are ignored. Runs on every onResume and after a trial is
     * granted.
     */
    public void fetchUserInfo() {

        OkHttpHelp.post(UrlHelper.USER_INFO, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean response) {
                if (Helper.isNotEmpty(response.getData())) {
                    AppConfig.saveUser(JsonUtil.parseObject(response.getData(), UserBean.class));
                    updateBanner();
                    Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                    if (current instanceof HomeFragment) {
                        ((HomeFragment) current).refresh();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        }));
    }

    /**
     * Replaces the container with a new HomeFragment using commitAllowingStateLoss, so it still
     * works from callbacks that arrive after state is saved. When a pending list exists, pending
     * transactions are run first so the fragment is attached before updateList, and the list is
     * then cleared so only the first fragment receives it.
     */
    public void switchFragment(int index) {
        Fragment fragment = createFragment(index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_fragment, fragment);
        transaction.commitAllowingStateLoss();
        if (pendingList != null) {
            fragmentManager.executePendingTransactions();
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).updateList(pendingList);
            }
            pendingList = null;
        }
    }

    /**
     * If the profile service is not bound yet, it retries once after 2000 ms and shows a
     * please-wait toast if it is still missing. A callback status of 5 triggers the success report
     * event.
     */
    public void requestInstallPermission() {
        Log.e("=test=", "=== requestInstallPermission");
        InstallCallback c = new InstallCallback.Stub() {
            @Override
            public void onResult(int status, String msg) throws RemoteException {
                if (status == 5) {
                    AnalysisReportUtil.reportEvent(NewMainActivity.this, "2003002", "安装未知应用权限设置成功");
                }
            }
        };

        if (getWorkService() == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getWorkService() == null) {
                            ToastHelper.showLong("隐私空间准备中，请稍后重试");
                        } else {
                            getWorkService().requestInstallPermission(c);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        } else { // 如果服务已启动，直接触发
            try {
                Log.e("=test=", "=== requestInstallPermission request action");
                getWorkService().requestInstallPermission(c);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every finish, whether from back, trim memory, the profile-owner check or the token dialog,
     * returns result 30002 to the launching activity.
     */
    @Override
    public void finish() {
        setResult(30002);
        super.finish();
    }

    /**
     * Pings the main service and then the profile one; any exception, including a
     * NullPointerException from a null proxy or a RemoteException from a dead binder, gives false.
     */
    boolean checkServicesAlive() {
        try {
            shelterService.ping();
            workService.ping();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * In audit mode it shows the tutorial banner and on click opens the configured tutorial URL
     * when it is non-empty; otherwise it shows the hidden-app header and reports the home event.
     * It runs from onCreate and on each user-info reply, so the report can repeat.
     */
    public void updateBanner() {
        if (UserUtils.isAuditMode()) {
            findViewById(R.id.main_top_banner).setBackgroundResource(R.drawable.main_top_banner);
            findViewById(R.id.main_top_banner).setOnClickListener((View v) -> {
                String tutorialUrl = AppConfig.getConfig().getBannerTutorialUrl();
                if (tutorialUrl != null && !tutorialUrl.isEmpty()) {
                    WebActivity.launch(this, "教程", tutorialUrl);
                }
            });
        } else {
            findViewById(R.id.main_top_banner).setBackgroundResource(R.drawable.bg_set_hidden_app_header);
            AnalysisReportUtil.reportEvent(this, "316002", "首页");
        }
    }

    /**
     * Checks with DevicePolicyManager that managed-profile provisioning is allowed, prepares
     * ProvisionHelper and starts provisioning; a refusal or a missing system activity shows the
     * failure toast.
     */
    public void createWorkProfile() {
        if (devicePolicyManager == null) {
            devicePolicyManager = (DevicePolicyManager) getSystemService(DevicePolicyManager.class);
        }

        if (!devicePolicyManager.isProvisioningAllowed(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE)) {
            ToastHelper.showShort("创建隐私空间失败");
            return;
        }

        ProvisionHelper.prepare();

        try {
            startProvisioning();
        } catch (ActivityNotFoundException e) {
            ToastHelper.showShort("创建隐私空间失败");
        }
    }

    /**
     * Pushes the stored sensor flag to whichever proxies are currently bound; a RemoteException is
     * logged and stops the remaining push.
     */
    private void syncSensorSetting() {
        try {
            boolean closeSensorListener = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
            if (shelterService != null) {
                shelterService.setSensorListenerEnabled(closeSensorListener);
            }
            if (workService != null) {
                workService.setSensorListenerEnabled(closeSensorListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the account screen, then dismisses and drops the trial-end dialog so the next
     * showTrialEndDialog builds a new one.
     */
    @Override
    public void onBeVip() {
        AccountActivity.launch(this);

        if (trialEndDialog != null) {
            trialEndDialog.dismiss();
            trialEndDialog = null;
        }
    }

    /**
     * The first call creates and shows the dialog; later calls toggle whether it is shown.
     */
    public void toggleLoading() {
        if (loadingDialog == null) {
            loadingDialog = CustomProgressDialog.showDialog(this, null, "数据加载中，请稍后...", false);
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Dispatches by request code: 1 stores the chosen apps, 3 finishes startup with the profile
     * binder, 50001 shows a returned message, 60001 reloads the hidden-app list, 200006 sets up
     * and activates the profile, and 200007 follows provisioning.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            //选择应用
            case 1://选择app返回
                if (resultCode == RESULT_OK && data != null) {
                    submitList = data.getStringArrayListExtra("saything_sumbit_list");
                }
                break;

            case 3:
                Log.e("=test=", "=== onActivityResult 3");
                Bundle bundle = null;
                if (data != null) {
                    bundle = data.getBundleExtra("extra");
                }
                // Needs RESULT_OK and a bundle under extra; otherwise the profile binder is never
                // read and workService stays as it was.
                if (resultCode == RESULT_OK && data != null && bundle != null) {
                    // 绑定工作空间服务
                    handleWorkServiceBinder(bundle);
                }
                break;

            case 50001:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.hasExtra("msg")) {
                        ToastHelper.showShort(data.getStringExtra("msg"));
                    }
                }
                break;

            case 60001:
                // Only result 60002 reloads the list; other results leave the current fragment
                // unchanged.
                if (resultCode == 60002) {
                    String json;
                    if (data != null && data.hasExtra("list")) {
                        json = data.getStringExtra("list");
                    } else {
                        // Without a list extra, the list is read back from the file at
                        // SetHiddenAppFragment's selection path.
                        json = FileIOUtils.readFile2String(SetHiddenAppFragment.getSelectAppPath());
                    }
                    List<String> list = JsonUtil.parseList(json, String.class);
                    if (list != null && !list.isEmpty()) {

                        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                        if (current instanceof HomeFragment) {
                            ((HomeFragment) current).updateList(list);
                            ((HomeFragment) current).refresh();
                        }
                    }
                }

                break;
            case 200006:
                // Sets up and activates the profile, then resets ShelterHelper so later binds
                // start from its reset state.
                ProfileUtils.setupProfile(NewMainActivity.this);
                ProfileUtils.activateProfile(NewMainActivity.this);
                ShelterHelper.getInstance().reset();
                break;
            case 200007://隐私空间创建回调
                AnalysisReportUtil.reportEvent(this, "2002002", "完成“工作空间”设置");
                if (shelterService != null && workService != null) {
                    Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                    if (current instanceof HomeFragment) {
                        ((HomeFragment) current).refresh();
                    }
                }
                // Calls onResume directly so its binding and profile checks rerun at once now that
                // provisioning has returned.
                onResume();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);

        MainCollector.prepareActivity(this);

        BarUtils.setStatusBarLightMode(this, true);

        // helper must be set before init, since the binding path can reach tryStartWorkService,
        // which writes to it.
        LocalStorageManager helper = LocalStorageManager.getInstance();
        this.helper = helper;
        devicePolicyManager = (DevicePolicyManager) getSystemService(DevicePolicyManager.class);
        // When this package is the profile owner, the activity finishes instead of binding, but
        // the rest of onCreate still runs.
        if (devicePolicyManager.isProfileOwnerApp(getPackageName())) {
            Log.e("=test=", "started in user profile. stopping.");
            finish();
        } else {
            init();
        }
        AnalysisReportUtil.reportEvent(this, "1001011", "用户成功变身后二次打开成功进入主页");
        checkUpdate();
        checkOverlayPermission();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // An empty access token shows a non-cancelable dialog whose only button finishes the
        // activity.
        if (TextUtils.isEmpty(AppConfig.getToken().getAccessToken())) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.network_error_tip)).setPositiveButton(R.string.yes, (dialog, which) -> finish()).setCancelable(false).show();
        }

        // Keeps a list carried over from an earlier instance, since the field is static.
        if (null == submitList) {
            submitList = new ArrayList<>();
        }

        updateBanner();

        registerReceivers();

        loadInterstitialAd();

        checkFreeExperience();

        AnalysisReportUtil.reportEvent(this, "2005006", "用户进入首页");

    }

    /**
     * Unregisters the same receivers registerReceivers added, choosing whether to unregister the
     * sensor receiver by rereading its flag. Both handlers are cleared and nulled so pending
     * update dialogs, install retries and trial timers do not run after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(logoutReceiver);
        unregisterReceiver(freezeReceiver);
        unregisterReceiver(showFloatReceiver);
        unregisterReceiver(createProfileReceiver);
        unregisterReceiver(installReceiver);
        boolean closeSensorListener = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
        if (closeSensorListener) {
            unregisterReceiver(sensorFreezeReceiver);
        }
        MainCollector.removeActivity(this);
        if (!keepServices) {
            cleanup();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
    }

    private void cleanup() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (finishOnBack) {
                finish();
            } else {
                handleBackPress();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Refetches user info, then reconciles the bindings with ProfileUtils.isProfileSetup: a
     * missing proxy rebinds from scratch; both present but a ping failing while the profile exists
     * shows the loader and rebinds; both alive records has_setup true; no profile clears
     * has_setup, resets both services, rebinds and refreshes the home list. It then refreshes the
     * float and restarts the trial timer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchUserInfo();
        boolean isProfileSetupOnSystemSide = ProfileUtils.isProfileSetup(this);
        if (shelterService == null || workService == null) {
            ShelterHelper.getInstance().reset();
            bindShelterService2();
            // Reaches only proxies that are already bound; a fresh binding receives the flag in
            // its connection callback.
            syncSensorSetting();
        } else {
            if (isProfileSetupOnSystemSide && !checkServicesAlive()) { // service died
                // handleWorkServiceBinder dismisses the loader once the rebind delivers the
                // profile binder.
                toggleLoading();
                ShelterHelper.getInstance().reset();
                bindShelterService2();
            } else if (isProfileSetupOnSystemSide && checkServicesAlive()) { // service alive
                helper.putBoolean("has_setup", true);
                dismissLoading();
            } else if (!isProfileSetupOnSystemSide) { // need setup profile
                helper.putBoolean("has_setup", false);
                ProfileUtils.resetServices(shelterService, workService);
                ShelterHelper.getInstance().reset();
                bindShelterService2();

                Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                if (current instanceof HomeFragment) {
                    ((HomeFragment) current).refresh();
                }
            }
        }

        updateFreezeFloat();
        scheduleTrialEnd();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * At TRIM_MEMORY_BACKGROUND or a higher level, and only once the main-user proxy is bound, the
     * activity finishes.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level >= TRIM_MEMORY_BACKGROUND) {
            if (shelterService != null) {
                finish();
            }
        }
    }
}
