package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.app.lib.client.core.VirtualCore;
import com.app.lib.remote.InstalledAppInfo;
import com.tordabex.AssistantApp;
import com.tordabex.base.NewBaseVmActivity;
import com.tordabex.databinding.ActivityAppLaunchSplashBinding;
import com.tordabex.glide.NewGlideUtils;
import com.tordabex.home.viewmodel.SpecialVipPayViewModel;
import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

/**
 * Splash for one package that shows its icon, name and version while recharge items load. If any
 * items exist it opens SpecialVipPayActivity, otherwise AppLoadingActivity. It stays up for at
 * least 1500 ms, and after 4000 ms without a result it proceeds as if there are none.
 */
public class AppLaunchSplashActivity extends NewBaseVmActivity<ActivityAppLaunchSplashBinding, SpecialVipPayViewModel> {

    public static String EXTRA_ENTER_CLASS = "extra_enter_app_launch_splash_class";
    private String packageName;
    private long startTime = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * null means no answer yet. navigateWhenReady waits until this holds true or false.
     */
    private Boolean hasRechargeItems = null;
    private boolean navigationScheduled = false;

    // 获取应用版本号
    private String getAppVersion(String pkgName) {
        try {
            PackageInfo packageInfo;
            // When this check passes, the version comes from the package manager. Otherwise it is
            // read from the archive at the recorded APK path. Any failure yields "".
            if (VirtualCore.get().isOutsideInstalled(pkgName)) {
                packageInfo = this.getPackageManager().getPackageInfo(pkgName, 0);
            } else {
                InstalledAppInfo installedAppInfo = VirtualCore.get().getInstalledAppInfo(pkgName, 0);
                String path = installedAppInfo.apkPath;
                packageInfo = this.getPackageManager().getPackageArchiveInfo(path, 0);
            }
            return packageInfo != null ? packageInfo.versionName : "";
        } catch (Exception e) {
            Log.e("AppLaunchSplash", "get app version failed", e);
            return "";
        }
    }

    private void applyInsets(int top, int bottom, int left, int right) {
        View rootView = findViewById(R.id.root_layout);
        if (rootView != null) {
            // Only the bottom inset is applied; the other edges get zero padding.
            rootView.setPadding(0, 0, 0, bottom);
        }
    }

    public static void start(Context context,  String packageName) {
        Intent intent = new Intent(context, AppLaunchSplashActivity.class);
        intent.putExtra(EXTRA_ENTER_CLASS, packageName);
        context.startActivity(intent);
    }

    private void navigateNext() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Boolean.TRUE.equals treats null the same as false.
        if (Boolean.TRUE.equals(hasRechargeItems)) {
            SpecialVipPayActivity.launch(this, packageName);
        } else {
            // 本次跳过计算器页
            AssistantApp.setSkipCalculatorOnce();
            AppLoadingActivity.start(this, packageName);
        }
        // Finishing keeps back navigation from returning to the splash.
        finish();
    }

    private final Runnable navigateRunnable = this::navigateNext;
    private final Runnable timeoutRunnable = this::onSplashTimeout;

    private void onSplashTimeout() {
        // A result that already arrived is kept. Only a missing answer becomes false.
        if (hasRechargeItems == null) {
            hasRechargeItems = false;
        }
        navigateWhenReady();
    }

    private void observeRechargeItems() {
         viewModel.getRechargeItems().observe(this, new androidx.lifecycle.Observer<java.util.List<com.tordabex.home.bean.RechargeItemBean>>() {
            @Override
            public void onChanged(java.util.List<com.tordabex.home.bean.RechargeItemBean> rechargeItemBeans) {
                // A null list and an empty list both count as having no items.
                hasRechargeItems = rechargeItemBeans != null && !rechargeItemBeans.isEmpty();
                navigateWhenReady();
            }
        });
    }

    private void loadAppInfo() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // 加载图标
        NewGlideUtils.loadAppIcon(this, packageName, binding.appIconIv, android.R.drawable.sym_def_app_icon);

        // 加载名称
        String appName = NewGlideUtils.getAppName(this, packageName);
        if (!TextUtils.isEmpty(appName)) {
            binding.appNameTv.setText(appName);
        }

        // 加载版本号
        String version = getAppVersion(packageName);
        if (!TextUtils.isEmpty(version)) {
            binding.versionTv.setText("版本:V" + version);
        }
    }

    /**
     * Both the observer and the timeout call this. navigationScheduled makes sure navigation is
     * posted only once. Delay example: a result at 400 ms waits 1100 ms more, and a result at 2000
     * ms goes at once.
     */
    private synchronized void navigateWhenReady() {
        if (navigationScheduled) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (hasRechargeItems == null) {
            return;
        }
        navigationScheduled = true;
        long duration = System.currentTimeMillis() - startTime;
        long delay;
        if (duration > 1500) {
            delay = 0;
        } else {
            delay = 1500 - duration;
        }
        handler.postDelayed(navigateRunnable, delay);
    }

    @Override
    protected void initView() {
        // 1. 沉浸式状态栏处理
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar ->
                     applyInsets(bar.getStatusBarHeight(), bar.getNavigationBarHeight(), 0, 0))
                .init();
        
        // 2. 系统栏设置
        BarUtils.setNavBarLightMode(this, false);
        BarUtils.transparentNavBar(this);

        // 3. 获取传递过来的包名
        packageName = getIntent().getStringExtra(EXTRA_ENTER_CLASS);

        // 4. 加载应用信息
        loadAppInfo();

        // 5. 监听充值项（观察是否需要展示充值页面）
        observeRechargeItems();

        // 6. 记录开始时间，并启动后台加载
        startTime = System.currentTimeMillis();
        viewModel.loadPayDataByBundle(packageName);
        handler.postDelayed(timeoutRunnable, 4000);

    }
   
    @Override
    protected Class<SpecialVipPayViewModel> getViewModelClass() {
        return SpecialVipPayViewModel.class;
    }
    
    @Override
    protected ActivityAppLaunchSplashBinding createBinding() {
        return ActivityAppLaunchSplashBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks are dropped so neither navigation nor the timeout fires after
        // destruction.
        handler.removeCallbacks(navigateRunnable);
        handler.removeCallbacks(timeoutRunnable);
    }
}
