/*
 * Sets up the application process and tracks whether its activities are in the foreground or
 * background. attachBaseContext publishes the static instance and starts VirtualCore. onCreate
 * then initializes VirtualCore, registers the lifecycle callbacks and sets up MMKV and local
 * storage. initOperation and initAnalyticsSDK run later, when called. The lifecycle callbacks,
 * onTrimMemory and the static setters share the started-activity count, the backgrounded and
 * splash flags, and the timestamps. Each shelter or file-shuttle connection replaces the one held
 * before it, and the previous one is released first.
 */
package com.tordabex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import com.app.lib.client.core.VirtualCore;
import com.app.lib.client.stub.VASettings;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.delegate.MyVirtualInitializer;
import com.tordabex.home.CalculatorActivity;
import com.tordabex.home.AppLaunchSplashActivity;
import com.tordabex.home.PayModeSelectActivity;
import com.tordabex.home.SplashActivity;
import com.tordabex.home.Utils.AppUtils;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.shelter.util.LocalStorageManager;
import com.tordabex.utils.AppDataInstance;
import com.tordabex.utils.AppHelper;
import com.tordabex.utils.ChannelHelper;
import com.lzf.easyfloat.EasyFloat;
import com.tencent.mmkv.MMKV;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tendcloud.tenddata.TalkingDataSDKConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import dagger.hilt.android.HiltAndroidApp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * AssistantApp 类继承自 Hilt_AssistantApp，表示应用程序类。包含了应用程序的初始化、生命周期、数据存储等信息
 */
@HiltAndroidApp
public class AssistantApp extends Hilt_AssistantApp {
    // 保存对自身实例的引用
    private static AssistantApp instance;
    // simpleName: 类的简单名字
    private final String simpleName = getClass().getSimpleName();
    private ArrayMap<String, String> stringMap = new ArrayMap<>();
    // launchMode: 启动模式
    private int launchMode = 0;
    // startedCount: 已启动的 Activity 计数
    private int startedCount;
    // lifecycleCallbacks: 用于管理 Activity 生命周期的回调对象
    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Splash and calculator screens never change the state here. For other activities, a
            // resume after backgrounding clears both flags and sets state 1 with the resume time.
            // Backgrounding is flagged by onTrimMemory or by the last stop. Any other resume sets
            // state 0.
            if (!(activity instanceof SplashActivity) && !(activity instanceof CalculatorActivity)) {
                if (!isBackgrounded() && !shouldShowSplashOnResume()) {
                    setSplashState(0);
                } else {
                    setBackgrounded(false);
                    setShowSplashOnResume(false);
                    setSplashState(1);
                    setResumeTime(System.currentTimeMillis());
                    if (canShowAd()) {
                        Log.e("=test=", "=== onActivityResumed show splash");
                    }
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // SplashActivity is skipped here and in onActivityStopped, so it never changes
            // startedCount and the count stays balanced.
            if (activity instanceof SplashActivity) {
                setLaunchMode(0);
                return;
            }
            setStartedCount(getStartedCount() + 1);
            // Example: with A open the count is 1. Starting B raises it to 2 before A stops, so
            // launchMode becomes 1. A's stop then brings the count back to 1, not 0, so no
            // background state is recorded.
            if (getStartedCount() == 2) {
                setLaunchMode(1);
            }
            // A count of 1 means the app has just come to the foreground. The one-shot skip flag
            // is consumed here, so only this entry skips the calculator. Otherwise the calculator
            // opens when the icon guide is finished and the lock is enabled.
            if (getStartedCount() == 1) {
                // 跳过一次计算器
                if (isSkipCalculator()) {
                    setSkipCalculator(false);
                    return;
                }
                if (DataHelper.getBoolean(activity, "change_icon_guide_finish", false) && UserUtils.isLockEnabled()
                        && !(activity instanceof CalculatorActivity)) {
                    CalculatorActivity.start(activity, false);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity instanceof SplashActivity) {
                return;
            }
            setStartedCount(getStartedCount() - 1);
            // cal_show_once is written only when a password is saved and the last counted activity
            // stops.
            if (getStartedCount() == 0
                    && DataHelper.getValue(AssistantApp.this.getBaseContext(), "save_password_key") != null) {
                DataHelper.putInt(getApp(), "cal_show_once", 1);
            }
            // The last started activity stopping means the app went to the background; the time is
            // kept in front_to_back for the calculator's re-entry interval.
            if (getStartedCount() == 0) {
                setSplashState(2);
                setBackgroundTime(System.currentTimeMillis());
                // Calculator, pay-mode and app-launch splash screens leave front_to_back
                // unchanged.
                if (!(activity instanceof CalculatorActivity) && !(activity instanceof PayModeSelectActivity)
                        && !(activity instanceof AppLaunchSplashActivity)) {
                    DataHelper.putLong(activity, "front_to_back", getBackgroundTime());
                }
                // This flag makes the next resume of a non-splash, non-calculator activity take
                // the branch that sets state 1.
                setShowSplashOnResume(true);
            } else {
                // A stop that still leaves another counted activity started resets the state to 0.
                setSplashState(0);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
    };
    // backgrounded: 是否处于后台
    // showSplashOnResume: 是否在恢复到前台时显示开屏
    private boolean backgrounded, showSplashOnResume;
    // splashState: 开屏状态
    private static int splashState = 0;
    // backgroundTime: 切到后台的时间
    // resumeTime: 恢复到前台的时间
    private static long backgroundTime, resumeTime;

    private ServiceConnection fileShuttleConnection;

    private static volatile boolean skipCalculator;
    private ServiceConnection shelterConnection;

    private static boolean umengPreInited = false;

    /**
     * Both reflective steps swallow every Throwable. Where these members are missing or
     * inaccessible, the method does nothing and startup continues.
     */
    private void closeAndroidPDialog() {
        // 关闭 PackageParser 内部检测
        try {
            Constructor constructor = PackageParser.Package.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Throwable e) {
        }

        // 关闭隐藏 API 警告弹窗
        try {
            Method currentActivityThread = ActivityThread.class.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver. The object
            // it returns is the one whose field is then set to true.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = ActivityThread.class.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the instance stored in attachBaseContext. It is null before that call, and the
     * static helpers below rely on it having run.
     */
    public static Application getApp() {
        return instance;
    }

    // 静态方法，用于获取指定进程 ID（pid）的进程名称
    public static String getProcessName(Context cxt, int pid) {
        // Returns null when the process list is unavailable, when no entry matches the pid, or
        // when any Throwable is raised.
        try {
            // 通过系统服务获取 ActivityManager 实例
            ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            // 获取正在运行的应用程序进程列表
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            // 遍历正在运行的进程列表，查找符合指定进程 ID 的进程信息
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    // 从 meta-data 读取友盟 AppKey
    private static String getUmengAppKey() {
        // Returns null if the meta-data bundle or the UMENG_APPKEY entry is absent, or if the
        // package lookup fails.
        String umengAppKey = null;
        try {
            PackageManager pm = AssistantApp.getApp().getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(AssistantApp.getApp().getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    umengAppKey = ai.metaData.getString("UMENG_APPKEY");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return umengAppKey;
    }

    public static void initAnalyticsSDK() {
        String channelName = ChannelHelper.getChannelName();
        // Device-identifier, app-list, location and Wi-Fi collection are switched off in the
        // config. It is set before initSDK so that it applies to this initialization.
        TalkingDataSDKConfig config = new TalkingDataSDKConfig()
                .setIMEIAndMEIDEnabled(false)
                .setMACEnabled(false)
                .setAppListEnabled(false)
                .setLocationEnabled(false)
                .setWifiEnabled(false);
        TalkingDataSDK.setConfig(config);
        TalkingDataSDK.initSDK(getApp(), "YOUR_TALKINGDATA_APP_ID", channelName, "");

        TalkingDataSDK.startA(getApp());
        TalkingDataSDK.setReportUncaughtExceptions(true); // 开启应用自动上报异常日志功能

        TalkingDataSDK.setConfigurationDisable(8);

        // 为非主进程设置 WebView 数据目录后缀
        String processName = getProcessName(getApp(), android.os.Process.myPid());
        // On API 28+ every process except the named one gets its own WebView data directory,
        // suffixed with its process name. The call throws IllegalStateException once WebView has
        // been used in the process, and that is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!"com.location.appyincang64".equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (IllegalStateException e) {

                }
            }
        }
    }

    public static void initOperation() {
        OkHttpHelp.init();
        // preInitUmeng must precede UMConfigure.init. Its flag keeps it to one real call even if
        // onCreate already ran it.
        preInitUmeng();
        UMConfigure.init(getApp(), null, ChannelHelper.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, null);
        // The OAID arrives later in the callback and is stored both in AppDataInstance and in
        // default preferences under save_oaid.
        UMConfigure.getOaid(AssistantApp.getApp(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                AppDataInstance.getInstance().OAID = s;
                PreferenceManager.getDefaultSharedPreferences(AssistantApp.getApp()).edit().putString("save_oaid", s).apply();
            }
        });

        AppHelper.collectDeviceInfo();
        EasyFloat.init(AssistantApp.getApp());

        // Analytics setup comes last, after the HTTP helper and Umeng are configured.
        initAnalyticsSDK();
    }

    /**
     * 判断当前 APP 是否位于前台，当前始终返回 false
     */
    public static boolean isCurAppTop(Context context) {
        if (context == null) {
            return false;
        }
        android.preference.PreferenceManager.getDefaultSharedPreferences(getApp()).getBoolean("save_use_argee_data", true);
        return false;
    }

    // 友盟预初始化
    private static void preInitUmeng() {
        // 仅预初始化一次
        if (!umengPreInited ) {
            Log.e("AssistantApp", "preInitUmeng");
            // 预初始化友盟统计服务
            UMConfigure.preInit(AssistantApp.getApp(), getUmengAppKey(), ChannelHelper.getChannelName());
            umengPreInited = true;
        }
    }

    //跳过一次计算器
    public static void setSkipCalculatorOnce() {
        // onActivityStarted reads and clears this flag when the started count reaches 1, so it
        // suppresses the calculator for exactly one foreground entry.
        skipCalculator = true;
    }

    /**
     * 当应用程序启动时，AssistantApp 类的 attachBaseContext 方法会被调用，用于绑定基本 Context。
     * @param base
     */
    @Override
    protected void attachBaseContext(Context base) {
        // The instance is assigned first so that getApp returns this object during VirtualCore
        // startup and in onCreate.
        instance = this;
        super.attachBaseContext(base);
        VASettings.primaryFlag = true;
        VASettings.secondaryFlag = false;
        try {
            // A startup failure is printed and not rethrown, so the application still goes on to
            // onCreate.
            VirtualCore.get().startup(base);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 34) {
            try {
                File disableTag = base.getFileStreamPath(".disable_xposed");
                File markerTag = base.getFileStreamPath(".xposed_api34_checked");
                // On the first API 34+ launch, the disable tag is created if missing and then the
                // marker is created. Once the marker exists, this block never recreates the
                // disable tag. If creating a file throws, the marker may still be absent, and the
                // step repeats on the next launch.
                if (!markerTag.exists()) {
                    if (!disableTag.exists()) {
                        disableTag.createNewFile();
                    }
                    markerTag.createNewFile();
                }
            } catch (IOException e) {
            }
        }
    }

    public void bindFileShuttleService(ServiceConnection connection) {
        // Any connection held before is released before the new one is stored, so at most one is
        // held at a time.
        unbindFileShuttleService();
        this.fileShuttleConnection = connection;
    }

    public void bindShelterService(ServiceConnection connection, boolean newConnection) {
        unbindShelterService();
        this.shelterConnection = connection;
        // BIND_AUTO_CREATE creates the service if needed. The connection is kept so that
        // unbindShelterService can release it.
        bindService(new android.content.Intent(this, com.tordabex.home.shelter.services.ShelterService.class), connection, BIND_AUTO_CREATE);
    }

    /**
     * 当应用程序被创建时，AssistantApp 类的 onCreate 方法会被调用
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        // 调用 VirtualCore 的 initialize 方法并传入 MyVirtualInitializer 对象，用于初始化虚拟框架。
        VirtualCore virtualCore = VirtualCore.get();
        // initialize follows the startup call made in attachBaseContext, after super.onCreate.
        virtualCore.initialize(new MyVirtualInitializer(this, virtualCore));
        AppUtils.setContext(this);
        closeAndroidPDialog();

        // 注册 Activity 生命周期回调(AssistantApp)
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // 判断是否需要同意收集数据，并进行友盟预初始化
        if (!Boolean.valueOf(android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("save_use_argee_data", true))) {
            preInitUmeng();
        }

        // getApp was already set in attachBaseContext, so MMKV receives this application.
        MMKV.initialize(getApp());
        // 调用 LocalStorageManager 类的静态方法 init，初始化本地存储管理器。
        LocalStorageManager.init(this);
    }

    /**
     * 当应用程序内存不足时，AssistantApp 类的 onTrimMemory 方法会被调用，可以在这里释放资源或处理内存问题。
     * @param level
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        boolean shouldShowSplash = false;
        // UI_HIDDEN and BACKGROUND mark the app backgrounded, and COMPLETE uses isCurAppTop. Any
        // other level keeps the previous value until onActivityResumed clears it. Example: a
        // RUNNING_LOW call while backgrounded is still true records a new background time and sets
        // state 2.
        if (level == TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_BACKGROUND) {
            backgrounded = true;
        } else if (level == TRIM_MEMORY_COMPLETE) {
            backgrounded = !isCurAppTop(this);
        }
        if (backgrounded) {
            shouldShowSplash = true;
        }
        if (shouldShowSplash) {
            backgroundTime = System.currentTimeMillis();
            splashState = 2;
        } else {
            splashState = 0;
        }
    }

    public void unbindFileShuttleService() {
        if (fileShuttleConnection != null) {
            try {
                // unbindService throws if the connection is not registered. The exception is
                // ignored and the field is cleared either way, so a second call does nothing.
                unbindService(fileShuttleConnection);
            } catch (Exception ignored) {
            }
        }
        fileShuttleConnection = null;
    }

    public void unbindShelterService() {
        if (shelterConnection != null) {
            try {
                unbindService(shelterConnection);
            } catch (Exception ignored) {
            }
        }
        shelterConnection = null;
    }

    /**
     * These package-private accessors are used by the lifecycle callbacks. The static ones write
     * fields shared by the whole process, not by one instance.
     */
    boolean isBackgrounded() {
        return backgrounded;
    }

    boolean shouldShowSplashOnResume() {
        return showSplashOnResume;
    }

    int getStartedCount() {
        return startedCount;
    }

    static long getBackgroundTime() {
        return backgroundTime;
    }

    static boolean isSkipCalculator() {
        return skipCalculator;
    }

    void setBackgrounded(boolean value) {
        backgrounded = value;
    }

    void setShowSplashOnResume(boolean value) {
        showSplashOnResume = value;
    }

    void setStartedCount(int value) {
        startedCount = value;
    }

    void setLaunchMode(int value) {
        launchMode = value;
    }

    static void setResumeTime(long value) {
        resumeTime = value;
    }

    static void setBackgroundTime(long value) {
        backgroundTime = value;
    }

    static void setSplashState(int state) {
        splashState = state;
    }

    static void setSkipCalculator(boolean flag) {
        skipCalculator = flag;
    }

    /**
     * Returns false in every case. onActivityResumed consults it before logging.
     */
    public static boolean canShowAd() {
        return false;
    }
}
