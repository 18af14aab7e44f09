/*
 * Runs the main screen: a bottom bar of five tabs, each tied to one of five fragments kept in a
 * list whose position is the tab number, switched by hiding and showing. At start it reads the
 * config, may open a promotion or pay-guide page, fetches recharge items and update info over the
 * network, and shows a blocking dialog when no access token is stored. When a stored flag allows,
 * a floating "freeze" window is shown; its taps, a face-down reading from the gravity or
 * accelerometer sensor, and a broadcast all lead to exitToHome, which opens the launcher and kills
 * the process. Receivers registered in initView and removed in onDestroy let other components
 * toggle the float and the face-down sensing, both gated by flags in LocalStorageManager.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.base.NewBaseActivity;
import com.tordabex.base.NewBaseFragment;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.UpdateBean;
import com.tordabex.databinding.ActivityMainBinding;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.DeviceUtil;
import com.tordabex.home.Utils.PromotionSpUtils;
import com.tordabex.home.Utils.SpUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.bean.PaymentBean;
import com.tordabex.home.bean.RechargeItemBean;
import com.tordabex.home.note.DefaultNotesInitializer;
import com.tordabex.home.privacycheck.PrivacyCheckFragment;
import com.tordabex.home.receiver.LogoutReceiver;
import com.tordabex.home.shelter.util.LocalStorageManager;
import com.tordabex.utils.AppDataInstance;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.tordabex.widgets.UpdateDialog;
import com.blankj.utilcode.util.RomUtils;
import com.location.appyincang64.R;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends NewBaseActivity<ActivityMainBinding> implements
        View.OnClickListener, PrivateBrowserFragment.OnBrowserStateChangeListener {
    private static final Logger logger = LoggerFactory.getLogger(MainActivity.class);
    private final String logTag = MainActivity.class.getSimpleName();

    /**
     * Built with the constructing thread's looper; onDestroy clears it and sets it to null, and
     * checkUpdate's callback tests for null so no dialog is posted after destruction.
     */
    private Handler handler = new Handler();

    private LocalStorageManager storageManager;

    /**
     * Bundle keys under which onSaveInstanceState stores each fragment and initFragments looks
     * them up again; keySavedIndex holds the selected tab.
     */
    private final String keyHome = "key_home";
    private final String keyBrowser = "key_browser";
    private final String keyNote = "key_note";
    private final String keyPrivacyCheck = "key_privacy_check";
    private final String keyPrivateSpace = "key_private_space";
    private final String keySavedIndex = "saved_index";

    /**
     * -1 means no tab chosen yet; handleLaunchIntent takes the intent's index only while it is -1,
     * so later onResume calls keep the current tab.
     */
    private int currentIndex = -1;
    private ConfigBean config;
    private List<RechargeItemBean> rechargeItems;
    private Fragment homeFragment;
    private Fragment browserFragment;
    private Fragment noteFragment;
    private Fragment privacyCheckFragment;
    private Fragment privateSpaceFragment;
    /**
     * Order is fixed by initFragments: 0 private space, 1 browser, 2 note, 3 home, 4 privacy
     * check; switchFragment and onClick rely on these positions.
     */
    private List<Fragment> fragments;

    private SensorManager sensorManager;
    private Sensor faceDownSensor;
    /**
     * True only after registerListener succeeded; it stops a second registration and tells
     * unregisterFaceDownSensor whether there is anything to remove.
     */
    private boolean sensorRegistered;

    @Override
    protected ActivityMainBinding createBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean shouldSaveInstanceState() {
        return true;
    }

    /**
     * The fragments are built here, before initView, so the tab bar and selectTab always find a
     * filled list.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initFragments(savedInstanceState);
    }

    @Override
    protected void initView() {
        setupBars();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read before checkPromotionPage, which returns without action when the config is null.
        config = AppConfig.getConfig();
        checkPromotionPage();
        fetchRechargeItems();
        storageManager = LocalStorageManager.getInstance();
        checkUpdate();
        checkOverlayPermission();
        // With no stored access token the dialog cannot be cancelled and its only button finishes
        // the activity, which also sets result 30002.
        if (TextUtils.isEmpty(AppConfig.getToken().getAccessToken())) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.network_error_tip))
                    .setPositiveButton(R.string.yes, this::onNetworkErrorConfirmed)
                    .setCancelable(false)
                    .show();
        }
        registerReceivers();
        onStartupDone();
        setTabClickListeners();
        SpUtils.resetPayGuide();
        AnalysisReportUtil.reportEvent(this, "2005006", "用户进入首页");
    }

    /**
     * updateFreezeFloat is called only when the permission holds; it then shows or dismisses the
     * float according to the stored flag, and without the permission nothing happens here.
     */
    private void checkOverlayPermission() {
        boolean fz = Settings.canDrawOverlays(this);
        // On MIUI (RomUtils.isXiaomi()), DeviceUtil.hasOverlayPermission must also pass before the
        // float is shown.
        if (RomUtils.isXiaomi() && !DeviceUtil.hasOverlayPermission(this)) {
            fz = false;
        }
        if (fz) {
            updateFreezeFloat();
        }
    }

    /**
     * Can run again on recreation, so the list is cleared before refilling to keep exactly five
     * entries.
     */
    private void initFragments(Bundle savedInstanceState) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        FragmentManager fm = getSupportFragmentManager();
        // On recreation the FragmentManager still holds the old fragments, so they are looked up
        // by key instead of creating duplicates; a key that was never saved yields null.
        if (savedInstanceState != null) {
            homeFragment = fm.getFragment(savedInstanceState, keyHome);
            browserFragment = fm.getFragment(savedInstanceState, keyBrowser);
            noteFragment = fm.getFragment(savedInstanceState, keyNote);
            privacyCheckFragment = fm.getFragment(savedInstanceState, keyPrivacyCheck);
            privateSpaceFragment = fm.getFragment(savedInstanceState, keyPrivateSpace);
            // Restoring the index makes the next handleLaunchIntent reselect this tab rather than
            // the intent's.
            currentIndex = savedInstanceState.getInt(keySavedIndex);
        } else {
            homeFragment = NewBaseFragment.newInstance(NewHomeFragment.class);
            browserFragment = NewBaseFragment.newInstance(PrivateBrowserFragment.class);
            noteFragment = NewBaseFragment.newInstance(NoteFragment.class);
            privacyCheckFragment = NewBaseFragment.newInstance(PrivacyCheckFragment.class);
            privateSpaceFragment = NewBaseFragment.newInstance(PrivateSpaceFragment.class);
        }
        // List position equals the tab index used by selectTab
        fragments.add(privateSpaceFragment);
        fragments.add(browserFragment);
        fragments.add(noteFragment);
        fragments.add(homeFragment);
        fragments.add(privacyCheckFragment);
        // Restored fragments are already added and new ones are not, so the loop adds only the new
        // ones, all in one transaction; null entries are skipped.
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            if (fragment.isAdded()) continue;
            transaction.add(binding.container.getId(), fragment);
        }
        transaction.commit();
        DefaultNotesInitializer.ensureDefaultNotes(this);
    }

    private void setTabClickListeners() {
        binding.llTabHome.setOnClickListener(this);
        binding.llTabPrivateSpace.setOnClickListener(this);
        binding.llTabBrowser.setOnClickListener(this);
        binding.llTabNote.setOnClickListener(this);
        binding.llTabPrivacyCheck.setOnClickListener(this);
    }

    /**
     * The list is stored only when the response holds at least one item, and only then does
     * checkPromotion run, since its discount test needs the items; an empty or missing body
     * returns without calling it.
     */
    private void fetchRechargeItems() {
        OkHttpHelp.post(UrlHelper.rechargeItemsUrl, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response == null || TextUtils.isEmpty(response.getData())) return;
                PaymentBean paymentBean = JSON.parseObject(response.getData(), PaymentBean.class);
                if (paymentBean.getRechargeItem() == null || paymentBean.getRechargeItem().size() <= 0)
                    return;
                rechargeItems = paymentBean.getRechargeItem();
                checkPromotion();
            }

            @Override
            public void onError(int code, String msg) {
                // The server message is shown when present, otherwise a fixed fallback text.
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? "服务器异常" : msg);
            }
        }));
    }

    /**
     * Called from every onResume. Example: first resume with extra index 1 and currentIndex -1
     * selects tab 1; a later resume finds currentIndex 1 and reuses it. A null intent or missing
     * extra gives tab 4.
     */
    private void handleLaunchIntent(Intent intent) {
        int index;
        if (currentIndex > -1) {
            index = currentIndex;
        } else if (intent != null) {
            index = intent.getIntExtra("index", 4);
        } else {
            index = 4;
        }
        selectTab(index);
    }

    private void onNetworkErrorConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * When paid guidance is on (1), the user is not VIP (status other than 1) and the guide has
     * not been shown, PayGuideActivity opens and the index is dropped; otherwise MainActivity
     * starts for result with request code 30001 and the index as extra. Example: guidance 1,
     * status 0, guide not shown gives the guide; status 1 gives MainActivity.
     */
    public static void start(Activity activity, int index) {
        ConfigBean configBean = AppConfig.getConfig();
        boolean shown = configBean.getShowPaidGuidance() == 1 && UserUtils.getVipStatus() != 1 && !SpUtils.hasShownPayGuide();
        if (shown) {
            PayGuideActivity.launch(activity);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("index", index);
            activity.startActivityForResult(intent, 30001);
        }
    }

    @Override
    public void finish() {
        // Every finish path sets result 30002, so the caller from start() always receives it.
        setResult(30002);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The logout, freeze-action and show-float receivers are always registered, not exported, so
     * outside apps cannot send to them. The sensor receiver and sensor are added only when
     * "sensor_listener_close_key" is true, and onDestroy checks the same flag before
     * unregistering.
     */
    private void registerReceivers() {
        logoutReceiver = new LogoutReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordabex.logout.broad");
        ContextCompat.registerReceiver(this, logoutReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, freezeActionReceiver, new IntentFilter("action_freeze"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, showFreezeFloatReceiver, new IntentFilter("action_show_freeze_float"), ContextCompat.RECEIVER_NOT_EXPORTED);
        boolean isListener = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
        if (isListener) {
            ContextCompat.registerReceiver(this, sensorFreezeReceiver, new IntentFilter("com.tordabex.broadcast.BROADCAST_SENSOR_FREEZE_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
            registerFaceDownSensor();
        }
    }

    /**
     * Maps each tab view to its list position (home 3, private space 0, browser 1, note 2, privacy
     * check 4); three of them also report an analytics event.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.llTabHome) {
            selectTab(3);
            AnalysisReportUtil.reportEvent(this, "101001", "用户进入应用界面");
        } else if (v == binding.llTabPrivateSpace) {
            selectTab(0);
            AnalysisReportUtil.reportEvent(this, "201001", "用户进入 Private Space页面");
        } else if (v == binding.llTabBrowser) {
            selectTab(1);
        } else if (v == binding.llTabNote) {
            selectTab(2);
            AnalysisReportUtil.reportEvent(this, "103001", "用户进入私密便签");

        } else if (v == binding.llTabPrivacyCheck) {
            selectTab(4);
        }

    }

    /**
     * resetTabIcon must run first because it reads currentIndex, which switchFragment then
     * overwrites. The privacy-check tab uses the selected state instead of swapping drawables. An
     * index outside 0 to 4 highlights nothing, and switchFragment then hides every fragment, e.g.
     * index 7 matches no position.
     */
    private void selectTab(int index) {
        resetTabIcon(index);
        if (index == 3) {
            binding.ivHome.setImageResource(R.drawable.icon_home);
            binding.tvHome.setTextColor(Color.parseColor("#ff6387ff"));
        } else if (index == 1) {
            binding.ivBrowser.setImageResource(R.drawable.icon_brower);
            binding.tvBrowser.setTextColor(Color.parseColor("#ff6387ff"));
        } else if (index == 2) {
            binding.ivNote.setImageResource(R.drawable.icon_note);
            binding.tvNote.setTextColor(Color.parseColor("#ff6387ff"));
        } else if (index == 4) {
            binding.ivPrivacyCheck.setSelected(true);
            binding.tvPrivacyCheck.setTextColor(Color.parseColor("#ff6387ff"));
        } else if (index == 0) {
            binding.ivPrivateSpace.setImageResource(R.drawable.icon_private_space);
            binding.tvPrivateSpace.setTextColor(Color.parseColor("#ff6387ff"));
        }
        switchFragment(index);
    }

    /**
     * currentIndex still holds the previous tab, and only one tab can be current, so at most one
     * branch does work; the returns just stop early. Reselecting the same tab, e.g. 2 to 2, or a
     * currentIndex of -1 changes nothing.
     */
    private void resetTabIcon(int index) {
        if (index != 3 && currentIndex == 3) {
            binding.ivHome.setImageResource(R.drawable.icon_home_grey);
            binding.tvHome.setTextColor(Color.parseColor("#ffa7a8b1"));
            return;
        }
        if (index != 1 && currentIndex == 1) {
            binding.ivBrowser.setImageResource(R.drawable.icon_brower_grey);
            binding.tvBrowser.setTextColor(Color.parseColor("#ffa7a8b1"));
            return;
        }
        if (index != 2 && currentIndex == 2) {
            binding.ivNote.setImageResource(R.drawable.icon_note_grey);
            binding.tvNote.setTextColor(Color.parseColor("#ffa7a8b1"));
            return;
        }
        if (index != 4 && currentIndex == 4) {
            binding.ivPrivacyCheck.setSelected(false);
            binding.tvPrivacyCheck.setTextColor(Color.parseColor("#ffa7a8b1"));
        }
        if (index != 0 && currentIndex == 0) {
            binding.ivPrivateSpace.setImageResource(R.drawable.icon_private_space_grey);
            binding.tvPrivateSpace.setTextColor(Color.parseColor("#ffa7a8b1"));
        }

    }

    /**
     * The index is stored before the transaction; all fragments stay added and only visibility
     * changes, so each keeps its state across switches.
     */
    private void switchFragment(int index) {
        currentIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (index == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    private void handleBackExit() {
        // Two presses within 2000 ms exit. Example: a press at 10000 ms shows the tip; the next at
        // 11500 (gap 1500) finishes; at 12500 (gap 2500) it shows the tip again. Since
        // lastBackTime starts at 0, the first press always shows the tip.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            Toast.makeText(this, getResources().getString(R.string.quit_tip), Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            setResult(30002);
            finish();
        }
    }

    /**
     * With the promotion page on, a non-VIP user and a stored end time above 0,
     * PromotionOneActivity opens and promotionPending is cleared, which later blocks the second
     * popup in checkPromotion.
     */
    private void checkPromotionPage() {
        long promotionOneTimeInMs = PromotionSpUtils.getPromotionEndTime();
        if (config != null && config.getShowPromotionPage() == 1 && UserUtils.getVipStatus() != 1 && promotionOneTimeInMs > 0) {
            promotionPending = false;
            PromotionOneActivity.start3(this, promotionOneTimeInMs);
        }

    }

    /**
     * Runs after the recharge items arrive; PromotionTwoActivity opens only with no stored end
     * time, no item with a discount price, promotionPending still true and the popup interval
     * elapsed, and the show time is then saved under promotionTwoTimeKey.
     */
    private void checkPromotion() {
        long promotionOneTimeInMs = PromotionSpUtils.getPromotionEndTime();
        if (config != null && config.getShowPromotionPage() == 1 && UserUtils.getVipStatus() != 1 && promotionOneTimeInMs <= 0
                && !this.hasDiscountPrice() && promotionPending && PromotionSpUtils.isPopupIntervalElapsed()) {
            PromotionTwoActivity.startPromotionTwoActivity(this);
            DataHelper.putLong(MainActivity.this, PromotionSpUtils.promotionTwoTimeKey, System.currentTimeMillis());
        }
    }

    /**
     * Returns true at the first item with a non-empty discount price; a null or empty list gives
     * false.
     */
    private boolean hasDiscountPrice() {
        if (rechargeItems != null && rechargeItems.size() > 0) {
            for (int i = 0; i < rechargeItems.size(); i++) {
                RechargeItemBean bean = rechargeItems.get(i);
                if (!TextUtils.isEmpty(bean.getDiscountPrice())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(logoutReceiver);
        unregisterReceiver(freezeActionReceiver);
        unregisterReceiver(showFreezeFloatReceiver);
        if (LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false)) {
            unregisterReceiver(sensorFreezeReceiver);
        }
        // This is also called when the sensor was never registered; unregisterFaceDownSensor then
        // only resets its flags.
        unregisterFaceDownSensor();
        // Dropping queued messages and nulling the handler prevents a late update dialog on a
        // destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Removes this activity from MainCollector, whose finishAll is used by exitToHome.
        MainCollector.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the browser tab (1) the browser fragment gets the back press first; if it does not
        // consume it, the double-press exit applies. Back is always consumed here, so the default
        // back action never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentIndex == 1 && (browserFragment instanceof PrivateBrowserFragment) && ((PrivateBrowserFragment) browserFragment).handleBackPress()) {
                return true;
            }
            handleBackExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent does not replace getIntent, but selectTab updates currentIndex, so the
        // next onResume keeps this tab; the default is tab 4.
        int index = 4;
        if (intent != null) {
            index = intent.getIntExtra("index", 4);
        }
        Log.e(logTag, "index:=====test=" + index);
        selectTab(index);
    }

    /**
     * Shared by handleBackExit's two-press check.
     */
    private long lastBackTime = 0;
    /**
     * Set once by exitToHome so that several triggers, such as a tap, the sensor and a broadcast,
     * start the home screen only once.
     */
    private boolean exiting;

    @Override
    protected void onPause() {
        super.onPause();
        // Sensing stops while in the background; onResume registers it again when the flag is on.
        unregisterFaceDownSensor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleLaunchIntent(getIntent());
        // Re-applies the stored float flag on every resume.
        updateFreezeFloat();
        boolean isSwitch = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
        // registerFaceDownSensor returns at once if still registered, so this does not
        // double-register.
        if (isSwitch) {
            registerFaceDownSensor();
        }
    }

    /**
     * Callback from PrivateBrowserFragment: shows the tab bar, and onHintRequested hides it; the
     * visibility check skips redundant updates.
     */
    @Override
    public void onHomeStateChanged() {
        if (binding.llTab.getVisibility() != View.VISIBLE) {
            binding.llTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHintRequested() {
        if (binding.llTab.getVisibility() != View.GONE) {
            binding.llTab.setVisibility(View.GONE);
        }
    }

    /**
     * Each non-null fragment reference is stored through the FragmentManager with the same keys
     * initFragments reads, along with the current tab.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (homeFragment != null) {
            getSupportFragmentManager().putFragment(outState, keyHome, homeFragment);
        }
        if (browserFragment != null) {
            getSupportFragmentManager().putFragment(outState, keyBrowser, browserFragment);
        }
        if (noteFragment != null) {
            getSupportFragmentManager().putFragment(outState, keyNote, noteFragment);
        }
        if (privacyCheckFragment != null) {
            getSupportFragmentManager().putFragment(outState, keyPrivacyCheck, privacyCheckFragment);
        }
        if (privateSpaceFragment != null) {
            getSupportFragmentManager().putFragment(outState, keyPrivateSpace, privateSpaceFragment);
        }
        outState.putInt(keySavedIndex, currentIndex);
    }

    private LogoutReceiver logoutReceiver;
    private void onStartupDone() {
    }

    /**
     * Shows or dismisses the float tagged "freeze" according to "freeze_float_win"; called from
     * checkOverlayPermission, onResume and showFreezeFloatReceiver.
     */
    private void updateFreezeFloat() {
        boolean show = LocalStorageManager.getInstance().getBoolean("freeze_float_win", false);
        if (show) {
            showFreezeFloat();
        } else {
            EasyFloat.dismiss("freeze");
        }
    }

    private void checkUpdate() {
        // The update check runs unless ISUPDATE_APP has been stored as true.
        boolean isIgnoreUpdate = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ISUPDATE_APP", false);
        if (!isIgnoreUpdate) {
            try {
                OkHttpHelp.get(UrlHelper.updateUrl, "", new BaseCallback(new BaseCallback.BaseInterface() {

                    @Override
                    public void onSuccess(BaseBean response) {
                        // An empty body, a parse result of null, or a version the user chose to
                        // skip ends the check silently.
                        if (response == null || TextUtils.isEmpty(response.getData())) return;
                        UpdateBean update = JSON.parseObject(response.getData(), UpdateBean.class);
                        if (update == null) return;
                        String skipVersion = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("skip_this_version", "");
                        // The skip key is the package name, an underscore and the version, so a
                        // skip recorded for one version does not hide a newer one.
                        if (skipVersion.equals(AppDataInstance.getInstance().AppPackageName + "_" + update.getVersion())) {
                            return;
                        }
                        // A local copy guards against onDestroy nulling the field between the
                        // check and the post.
                        Handler mainHandler = handler;
                        if (mainHandler == null) return;
                        // Posting runs the dialog on the handler's looper thread.
                        mainHandler.post(() -> showUpdateDialog(update));
                    }

                    private void showUpdateDialog(UpdateBean update) {
                        new UpdateDialog(MainActivity.this, update, true).show();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
            } catch (Throwable e) {
                // Any Throwable while starting the request is logged and the screen keeps loading.
                Log.v("LogHelper", e.getMessage());
            }
        }
    }

    /**
     * Shown on every page, centred vertically on the end edge and draggable; only touchEvent does
     * work, passing each event to gestureDetector, which turns taps into exit actions.
     */
    private void showFreezeFloat() {
        // The float uses the application context and the tag "freeze", the same tag passed to
        // EasyFloat.dismiss elsewhere.
        EasyFloat.with(MainActivity.this.getApplication()).setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.DEFAULT).setGravity(Gravity.CENTER_VERTICAL | Gravity.END, 0, 0)
                .setLayout(R.layout.view_freeze_float_window)
                .setTag("freeze")
                .setDragEnable(true).setMatchParent(false, false)
                .setAnimator(new DefaultAnimator())
                .registerCallbacks(new OnFloatCallbacks() {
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
                    public void createdResult(boolean isCreated, @Nullable String result, @Nullable View view) {

                    }

                    @Override
                    public void dragEnd(@NotNull View view) {

                    }
                }).show();
    }

    /**
     * Shared by the single-tap and double-tap handlers to time the second tap.
     */
    private long lastTapTime = 0;
    /**
     * A double tap exits at once; a confirmed single tap shows a tip first and exits on the next
     * one within 2000 ms. Example: tip at 5000 ms, tap at 6200 (gap 1200) exits; tap at 8000 (gap
     * 3000) shows the tip again.
     */
    GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            AnalysisReportUtil.reportEvent(MainActivity.this, "6001002", "悬浮窗双击");
            lastTapTime = System.currentTimeMillis();
            exitToHome();
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            AnalysisReportUtil.reportEvent(MainActivity.this, "6001001", "悬浮窗单击");
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTapTime > 2000) {
                ToastHelper.showLong(getResources().getString(R.string.float_freeze_tip));
                lastTapTime = System.currentTimeMillis();
            } else {
                exitToHome();
            }
            return true;
        }
    });

    /**
     * Re-reads the sensor flag and follows it: on, it registers the sensor receiver and the
     * sensor; off, it removes both, ignoring the IllegalArgumentException raised when the receiver
     * was not registered.
     */
    private BroadcastReceiver freezeActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isSwitch = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
            if (isSwitch) {
                ContextCompat.registerReceiver(MainActivity.this, sensorFreezeReceiver, new IntentFilter("com.tordabex.broadcast.BROADCAST_SENSOR_FREEZE_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
                registerFaceDownSensor();
            } else {
                try {
                    unregisterReceiver(sensorFreezeReceiver);
                } catch (IllegalArgumentException e) {
                }
                unregisterFaceDownSensor();
            }
        }
    };

    /**
     * The float is dismissed on every call, before the guard. Then the launcher home screen opens
     * in a new task, "cal_show_once" is set to 1, collected activities are finished and the
     * process is killed, so nothing after these lines runs.
     */
    public void exitToHome() {
        Log.e("=test=", "=== freezeActionExit。。。");
        EasyFloat.dismiss("freeze");
        if (exiting) {
            return;
        }
        exiting = true;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        DataHelper.putInt(AssistantApp.getApp(), "cal_show_once", 1);
        MainCollector.finishAll();
        Process.killProcess(Process.myPid());
    }

    /**
     * Re-applies the stored float flag when another component broadcasts the show action.
     */
    private BroadcastReceiver showFreezeFloatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateFreezeFloat();
        }
    };

    /**
     * Exits only if the sensor flag is still on when the broadcast arrives.
     */
    private BroadcastReceiver sensorFreezeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("=test=", "==== mFreezeReceiver");
            boolean isSwitch = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
            if (isSwitch) {
                AnalysisReportUtil.reportEvent(getApplicationContext(), "6004002", "翻转屏幕退出");
                Log.e("=test=", "==== mFreezeReceiver");
                exitToHome();
            }
        }
    };

    /**
     * Starts true and is cleared only by checkPromotionPage, so the first promotion page prevents
     * the second in the same session.
     */
    private boolean promotionPending = true;

    /**
     * Both registering and unregistering reset the arming, so each new session needs a face-up
     * reading before a face-down one counts.
     */
    private boolean faceDownArmed = false;
    /**
     * Time of the last face-down trigger, used to ignore triggers less than 2000 ms apart.
     */
    private long lastFaceDownTime = 0;

    /**
     * SensorManager and the sensor are looked up once and cached, preferring the gravity sensor
     * and falling back to the accelerometer. A failed registerListener leaves sensorRegistered
     * false, so a later call tries again; a device with neither sensor only logs.
     */
    private void registerFaceDownSensor() {
        if (sensorRegistered) return;
        faceDownArmed = false;
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                faceDownSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
                if (faceDownSensor == null) {
                    faceDownSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                }
            }
        }
        if (sensorManager != null && faceDownSensor != null) {
            sensorRegistered = sensorManager.registerListener(sensorListener, faceDownSensor, SensorManager.SENSOR_DELAY_UI);
            Log.i(logTag, "FaceDown sensor registered=" + sensorRegistered + ", type=" + faceDownSensor.getType());
        } else {
            Log.w(logTag, "FaceDown sensor unavailable");
        }
    }

    /**
     * Works when nothing is registered: it removes the listener only if registered, and always
     * clears both flags.
     */
    private void unregisterFaceDownSensor() {
        if (sensorManager != null && sensorRegistered) {
            try {
                sensorManager.unregisterListener(sensorListener);
            } catch (Throwable ignored) {
            }
        }
        sensorRegistered = false;
        faceDownArmed = false;
    }

    /**
     * values[2] is the acceleration along the axis out of the screen, near +9.8 m/s² face up and
     * near -9.8 face down. Example: z=8.9 arms; later z=-9.5 is below -7 and triggers; z=-6 is
     * ignored.
     */
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null || event.values == null || event.values.length < 3) return;
            float z = event.values[2];
            // Detection is armed only after the screen has faced up once
            if (!faceDownArmed) {
                if (z > 5.0f) {
                    faceDownArmed = true;
                    Log.i(logTag, "FaceDown sensor armed, z=" + z);
                }
                return;
            }
            if (z < -7.0f) {
                long now = System.currentTimeMillis();
                // The time is stored before the flag check, so a reading taken while the flag is
                // off still starts a 2000 ms window.
                if (now - lastFaceDownTime < 2000) return;
                lastFaceDownTime = now;
                Log.i(logTag, "FaceDown detected, z=" + z + ", exiting...");
                boolean isSwitch = LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false);
                if (isSwitch) {
                    runOnUiThread(() -> exitToHome());
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

}
