/*
 * Activity base that builds its content from a ViewBinding in a fixed order: preInit,
 * createBinding and setContentView, initData, then initView. It also offers an immersive bar setup
 * that pads the root layout above the navigation bar and locks portrait, and it skips saving
 * instance state unless a subclass opts in.
 */
package com.tordabex.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.tordabex.utils.MainCollector;
import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

public abstract class NewBaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    protected final String className = getClass().getSimpleName();
    protected Context context;
    protected VB binding;

    public static void launch(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * 设置点击监听
     */
    protected void setClickListeners(View.OnClickListener listener, View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        // Only the navigation bar height reaches the padding; the status bar height passed as top
        // is ignored by applyInsetsPadding.
        ImmersionBar.with(this).navigationBarColor(R.color.colorLine).statusBarDarkFont(true)
                .setOnBarListener(bar -> applyInsetsPadding(0, bar.getStatusBarHeight(), 0, bar.getNavigationBarHeight()))
                .init();

        // 设置全面屏兼容
        setupBars();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 全面屏兼容
     */
    protected void setupBars() {
        BarUtils.setNavBarLightMode(this, false);
        BarUtils.transparentNavBar(this);
    }

    // 抽象方法
    protected abstract VB createBinding();

    protected abstract void initView();

    // 根布局底部留出导航栏高度
    private void applyInsetsPadding(int left, int top, int right, int bottom) {
        View layout = findViewById(R.id.root_layout);
        if (layout != null) {
            // Sets left, top and right padding to 0, overwriting any padding the layout declared;
            // does nothing if the layout has no root_layout id.
            layout.setPadding(0, 0, 0, bottom);
        }
    }

    protected void preInit() {
    }

    protected Context getContext() {
        return context;
    }

    /**
     * 预留是否需要保存实例状态
     *
     */
    protected boolean shouldSaveInstanceState() {
        return false;
    }

    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with MainCollector.removeActivity in onDestroy.
        MainCollector.prepareActivity(this);

        // Runs before the binding exists, so subclasses can prepare state such as a view model
        // first.
        preInit();


        binding = createBinding();
        setContentView(binding.getRoot());

        initData(savedInstanceState);

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

        // With the default false, super is skipped, so the framework stores no view or fragment
        // state for recreation.
        if (shouldSaveInstanceState())
            super.onSaveInstanceState(outState);
    }
}
