/*
 * Exercises the hidden-apps features through the real screens under Robolectric, with a freshly
 * signed-in user per test and fake apps on the shadow package manager. Apps are imported, added,
 * launched, hidden, removed and chosen through these screens. APKs are installed into the engine,
 * and a picked location, Wi-Fi records and the device-clear screens are also covered.
 * startedScreen waits until the app records a start for a class and then builds that screen from
 * the app's own intent. buildScreen keeps every controller so that closeScreens can tear them down
 * in reverse. awaitStarted drains the application's started intents into a shared buffer, so a
 * start that has not been matched yet survives for a later wait. Outcomes are read from SpUtils,
 * VirtualCore, VirtualLocationManager, the backend's install reports, saved files and preferences.
 */
package com.tordabex.home.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.lib.client.core.VirtualCore;
import com.app.lib.client.ipc.VirtualLocationManager;
import com.app.lib.remote.vloc.VLocation;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.location.appyincang64.R;
import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.AppNet;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.WifiBean;
import com.tordabex.home.AppRegister;
import com.tordabex.home.AddAppActivity;
import com.tordabex.home.AddWifiListActivity;
import com.tordabex.home.AppLaunchSplashActivity;
import com.tordabex.home.AppLoadingActivity;
import com.tordabex.home.DeviceClearFinishActivity;
import com.tordabex.home.DeviceClearStartActivity;
import com.tordabex.home.EditAddressActivity;
import com.tordabex.home.InstallerActivity;
import com.tordabex.home.LocationSelectActivity;
import com.tordabex.home.MainActivity;
import com.tordabex.home.NewHomeFragment;
import com.tordabex.home.SetHiddenAppActivity;
import com.tordabex.home.SetHiddenAppFragment;
import com.tordabex.home.SpecialVipPayActivity;
import com.tordabex.home.UninstallHideAppActivity;
import com.tordabex.home.VipCenterActivity;
import com.tordabex.home.Utils.AddWifiUtils;
import com.tordabex.home.Utils.SpUtils;
import com.tordabex.home.viewmodel.SpecialVipPayViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/** Jobs B1-B10 of JOBS.md (hidden apps and the engine stand-in) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsJobsTest {

    /**
     * Every controller buildScreen made, in build order; closeScreens reverses it so a screen goes
     * down before the one that opened it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Intents drained from the app's shadow but not yet claimed by awaitStarted, kept across waits
     * so an earlier start is still found later.
     */
    private final List<Intent> started = new ArrayList<>();
    private Application app;
    /**
     * Id from Backend.signIn; makeVip sets this user VIP and reportsOf filters install reports by
     * it.
     */
    private String userId;
    /** Package names differ per test, as the engine's info cache lives as long as the JVM. */
    private String tag;

    /** A fresh device signs in the way SplashActivity does: token, login (config), user refresh. */
    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // The first eight hex characters of a random UUID, so deviceApp("one", …) yields
        // "com.example.one" followed by those eight characters.
        tag = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        // utilcode keeps the first Application it was given for the whole JVM; PathUtils (the saved
        // selection of B6) has to point at this test's app.
        Utils.init(app);
        userId = Backend.signIn();
    }

    /** Closes the screens a test opened, so no subscriber, timer or callback outlives it. */
    @After
    public void closeScreens() {
        // Reversed in place; tests do not read the list after this.
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            try {
                // Walks each screen down its lifecycle so its posted work and subscriptions stop.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
    }

    // ---- B1 apps tab ----

    @Test
    public void B1_firstVisitOfAppsTabImportsAndListsTheDeviceApps() throws IOException {
        // Install times 1000 and 2000 make Beta the later app, and the order asserted below puts
        // it first.
        String first = deviceApp("one", "Alpha", 1000L);
        String second = deviceApp("two", "Beta", 2000L);

        // Opening the tab is what triggers the import checked below.
        NewHomeFragment home = openAppsTab();

        assertEquals(Arrays.asList(second, first), SpUtils.getInstallInHomePkgs());
        RecyclerView list = home.getView().findViewById(R.id.rv_hide_app_list);
        assertEquals(2, dataOf(list).size());
        assertEquals("Beta", ((TextView) row(list, 0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Alpha", ((TextView) row(list, 1).findViewById(R.id.tv_app_name)).getText().toString());
        // The add/delete bar shows while the list has apps; B5 sees it become GONE once the list
        // is empty.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.add_and_delete_view).getVisibility());
    }

    // ---- B2 add apps ----

    @Test
    public void B2_addSavesReportsAndInstallsTheChosenAppIntoTheEngine() throws IOException {
        // Old exists before the tab opens, so it is imported. Fresh is installed afterwards, so it
        // is only on the device and has to be added through AddAppActivity.
        deviceApp("old", "Old", 1000L);
        NewHomeFragment home = openAppsTab();
        String fresh = deviceApp("fresh", "Fresh", 3000L);

        home.getView().findViewById(R.id.add_app_enter_btn).performClick();
        AddAppActivity add = startedScreen(AddAppActivity.class);
        RecyclerView list = add.findViewById(R.id.rv_app_list);
        // The add list fills later than setup, so the test waits for both device apps to appear.
        Idle.until(() -> dataOf(list).size() == 2);
        // Row 0 must be Fresh for the assertions below to hold.
        row(list, 0).performClick();
        add.findViewById(R.id.tv_add).performClick();

        Idle.until(add::isFinishing);
        assertTrue(SpUtils.getInstallInHomePkgs().contains(fresh));
        assertTrue(VirtualCore.get().isAppInstalled(fresh));
        // The install report reaches the backend after the screen finishes, so it is polled;
        // exactly one report for this user and package is expected.
        Idle.until(() -> reportsOf(fresh) == 1);
        RecyclerView homeList = home.getView().findViewById(R.id.rv_hide_app_list);
        assertEquals(2, dataOf(homeList).size());
    }

    // ---- B3 launch ----

    @Test
    public void B3_vipLaunchInstallsTheAppAndStartsItThroughTheEngine() throws IOException {
        String pkg = deviceApp("game", "Game", 1000L);
        // VIP has to be stored before the tab opens, because the launch button takes the VIP path
        // here.
        makeVip();
        NewHomeFragment home = openAppsTab();

        clickLaunch(home, 0);
        AppLoadingActivity loading = startedScreen(AppLoadingActivity.class);
        assertTrue(VirtualCore.get().isAppInstalled(pkg));
        // The user switches away within the first second and comes back.
        controllers.get(controllers.size() - 1).pause().stop().restart().start().resume();
        idleFor(1100);

        // The engine's start goes out as an intent for pkg.Main, the launcher activity deviceApp
        // registered.
        Intent launch = startedPackage(pkg);
        assertEquals(pkg + ".Main", launch.getComponent().getClassName());
        assertTrue(VirtualCore.get().isAppRunning(pkg, 0));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void B3_nonVipLaunchGoesToThePayPageOrTheVipCentre() throws IOException {
        deviceApp("game", "Game", 1000L);
        NewHomeFragment home = openAppsTab();

        // The backend's config has appLaunchPayRoute 1: the launch splash, then the plans it loads.
        clickLaunch(home, 0);
        AppLaunchSplashActivity splash = startedScreen(AppLaunchSplashActivity.class);
        // ViewModelProvider with the splash as owner returns the splash's own instance, so
        // rechargeItems becoming non-null means the plans have loaded.
        SpecialVipPayViewModel plans = new ViewModelProvider(splash).get(SpecialVipPayViewModel.class);
        Idle.until(() -> plans.getRechargeItems().getValue() != null);
        // A further 1600 ms of looper time lets the splash open SpecialVipPayActivity and finish.
        idleFor(1600);
        startedScreen(SpecialVipPayActivity.class);
        assertTrue(splash.isFinishing());

        // With the route set to 0, the same launch button goes to VipCenterActivity instead.
        config(c -> c.setAppLaunchPayRoute(0));
        clickLaunch(home, 0);
        startedScreen(VipCenterActivity.class);
    }

    @Test
    public void B3_launchOfAnAppGoneFromDeviceAndEngineFails() throws IOException {
        String pkg = deviceApp("gone", "Gone", 1000L);
        NewHomeFragment home = openAppsTab();
        // The app leaves the device after the tab imported it, so its row stays while the package
        // is gone.
        shadowOf(app.getPackageManager()).removePackage(pkg);

        clickLaunch(home, 0);
        assertEquals(app.getString(R.string.open_app_not_install), ShadowToast.getTextOfLatestToast());

        // AppLoadingActivity is started directly to reach the loading screen's own failure path,
        // past the row's check that showed the toast.
        Activity host = buildScreen(Activity.class, null);
        AppLoadingActivity.start(host, pkg);
        AppLoadingActivity loading = startedScreen(AppLoadingActivity.class);
        assertEquals(app.getString(R.string.open_app_open_fail),
                ((TextView) loading.findViewById(R.id.app_name)).getText().toString());
        // The failed screen finishes about a second later without starting the app in the engine.
        idleFor(1100);
        assertTrue(loading.isFinishing());
        assertFalse(VirtualCore.get().isAppRunning(pkg, 0));
    }

    // ---- B4 hide the original ----

    @Test
    public void B4_vipHidesTheOriginalThroughTheSystemUninstall() throws IOException {
        String pkg = deviceApp("chat", "Chat", 1000L);
        makeVip();
        NewHomeFragment home = openAppsTab();

        // For a VIP user the hide switch opens UninstallHideAppActivity.
        home.getView().findViewById(R.id.btn_hide_switch).performClick();
        UninstallHideAppActivity hide = startedScreen(UninstallHideAppActivity.class);
        row(hide.findViewById(R.id.rv_app_list), 0).performClick();
        hide.findViewById(R.id.tv_hide).performClick();
        // The confirm dialog is what sends the uninstall request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // The app asks the system to uninstall with ACTION_DELETE and a package: URI. The test
        // plays the system's part by removing the package and then delivering RESULT_OK.
        Intent uninstall = startedAction(Intent.ACTION_DELETE);
        assertEquals(Uri.parse("package:" + pkg), uninstall.getData());
        shadowOf(app.getPackageManager()).removePackage(pkg);
        shadowOf(hide).receiveResult(uninstall, Activity.RESULT_OK, null);

        // Only after that result is the package added to the hidden list and the screen finished.
        assertTrue(SpUtils.getHiddenHomeAppPkgs().contains(pkg));
        assertTrue(hide.isFinishing());
    }

    @Test
    public void B4_nonVipIsSentToTheVipCentreAndNothingIsHidden() throws IOException {
        deviceApp("chat", "Chat", 1000L);
        NewHomeFragment home = openAppsTab();

        home.getView().findViewById(R.id.btn_hide_switch).performClick();
        startedScreen(VipCenterActivity.class);
        // Without VIP the switch opens only the VIP centre, and no package is added to the hidden
        // list.
        assertTrue(SpUtils.getHiddenHomeAppPkgs().isEmpty());
    }

    // ---- B5 remove from the list ----

    @Test
    public void B5_deleteModeRemovesTheSelectedAppFromTheList() throws IOException {
        String first = deviceApp("one", "Alpha", 1000L);
        String second = deviceApp("two", "Beta", 2000L);
        NewHomeFragment home = openAppsTab();
        View view = home.getView();

        view.findViewById(R.id.delete_enter_btn).performClick();
        // Runs the posted work that swaps in the delete view.
        idleFor(0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.include_delete_app_view).getVisibility());
        // Row 0 of the delete list must be Beta, since only Alpha is expected to remain.
        row(view.findViewById(R.id.rv_hide_delete_list), 0).performClick();
        view.findViewById(R.id.delete_btn).performClick();

        assertEquals(Collections.singletonList(first), SpUtils.getInstallInHomePkgs());
        assertEquals(1, dataOf(view.findViewById(R.id.rv_hide_app_list)).size());
        assertEquals(View.VISIBLE, view.findViewById(R.id.include_hide_app_view).getVisibility());
        // Removal touches only the app's own list; the device still resolves Beta's launch intent.
        assertNotNull(app.getPackageManager().getLaunchIntentForPackage(second));
    }

    @Test
    public void B5_selectAllDeletesEveryAppAndShowsTheEmptyList() throws IOException {
        deviceApp("one", "Alpha", 1000L);
        deviceApp("two", "Beta", 2000L);
        NewHomeFragment home = openAppsTab();
        View view = home.getView();

        view.findViewById(R.id.delete_enter_btn).performClick();
        idleFor(0);
        view.findViewById(R.id.select_all_text).performClick();
        // Select-all marks its icon as selected, and delete then clears every app.
        assertTrue(view.findViewById(R.id.select_all_icon).isSelected());
        view.findViewById(R.id.delete_btn).performClick();

        assertTrue(SpUtils.getInstallInHomePkgs().isEmpty());
        assertTrue(dataOf(view.findViewById(R.id.rv_hide_app_list)).isEmpty());
        assertEquals(View.GONE, view.findViewById(R.id.add_and_delete_view).getVisibility());
        // With no apps left, row 0 of the home list is the add-app item instead of an app.
        assertNotNull(row(view.findViewById(R.id.rv_hide_app_list), 0).findViewById(R.id.btn_add_app));
    }

    // ---- B6 choose apps to hide ----

    @Test
    public void B6_hideNowReturnsTheCheckedAppsAsAListAndSavesThem() throws IOException {
        List<String> apps = new ArrayList<>();
        for (String name : Arrays.asList("a", "b", "c")) {
            // Labelled with the package name, so a grid cell tells which package it shows.
            String pkg = "com.example." + name + tag;
            apps.add(deviceApp(name, pkg, 1000L));
        }
        Activity host = buildScreen(Activity.class, null);

        SetHiddenAppActivity.start(host, false);
        SetHiddenAppActivity choose = startedScreen(SetHiddenAppActivity.class);
        RecyclerView grid = choose.findViewById(R.id.hidden_launcher);
        Idle.until(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() >= 3);
        // The first three apps come checked; tapping one unchecks it.
        View tapped = row(grid, 1);
        apps.remove(((TextView) tapped.findViewById(R.id.item_app_name)).getText().toString());
        tapped.performClick();
        choose.findViewById(R.id.tv_hidden_immediately).performClick();

        assertTrue(choose.isFinishing());
        // Started with false, the screen answers 60002 and puts the chosen packages as a JSON
        // array in the "list" extra. The comparison uses sets, so the order of the grid does not
        // matter.
        assertEquals(60002, shadowOf(choose).getResultCode());
        List<String> chosen = JSON.parseArray(shadowOf(choose).getResultIntent().getStringExtra("list"), String.class);
        assertEquals(new HashSet<>(apps), new HashSet<>(chosen));
        // The same list is also written as JSON to the file at
        // SetHiddenAppFragment.getSelectAppPath().
        String saved = new String(Files.readAllBytes(new File(SetHiddenAppFragment.getSelectAppPath()).toPath()),
                StandardCharsets.UTF_8);
        assertEquals(chosen, JSON.parseArray(saved, String.class));
    }

    @Test
    public void B6_fromTheStartRouteHideNowAnswers30003AndSavesTheFirstThreeApps() throws IOException {
        List<String> apps = new ArrayList<>();
        for (String name : Arrays.asList("a", "b", "c", "d")) {
            // Four apps are installed so the grid holds more than the three that come checked.
            apps.add(deviceApp(name, name, 1000L));
        }
        Activity host = buildScreen(Activity.class, null);

        // NewMainActivity.launch takes this route when the config asks to hide apps before paying.
        SetHiddenAppActivity.start(host, true);
        SetHiddenAppActivity choose = startedScreen(SetHiddenAppActivity.class);
        RecyclerView grid = choose.findViewById(R.id.hidden_launcher);
        Idle.until(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() >= 4);
        choose.findViewById(R.id.tv_hidden_immediately).performClick();

        // Started with true, the result is 30003 and exactly three of the four apps are saved.
        // Which three is not checked.
        assertEquals(30003, shadowOf(choose).getResultCode());
        List<String> saved = JSON.parseArray(new String(Files.readAllBytes(
                new File(SetHiddenAppFragment.getSelectAppPath()).toPath()), StandardCharsets.UTF_8), String.class);
        assertEquals(3, saved.size());
        assertTrue(apps.containsAll(saved));
    }

    // ---- B7 install an APK into the engine ----

    @Test
    public void B7_installerInstallsTheApkFileIntoTheEngine() throws IOException {
        String pkg = "com.example.apk" + tag;
        // The file is not installed on the device; the shadow answers archive queries for its path
        // with this package and version.
        File apk = archive(pkg, "2.0");

        InstallerActivity installer = buildScreen(InstallerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(apk)));
        // The installer names the package it read from the archive before anything is installed.
        assertEquals(app.getString(R.string.install_package, pkg), text(installer, R.id.installer_text));
        installer.findViewById(R.id.installer_right_button).performClick();

        // The install runs later, so the test waits until the left button reads install_complete.
        Idle.until(() -> app.getString(R.string.install_complete).equals(text(installer, R.id.installer_left_button)));
        assertTrue(VirtualCore.get().isAppInstalled(pkg));
        // The engine records the file's own path as the app's APK path.
        assertEquals(apk.getPath(), VirtualCore.get().getInstalledAppInfo(pkg, 0).apkPath);
    }

    @Test
    public void B7_installerReportsTheFailureWhenTheApkIsGone() throws IOException {
        String pkg = "com.example.apk" + tag;
        File apk = archive(pkg, "2.0");

        InstallerActivity installer = buildScreen(InstallerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(apk)));
        // The file is deleted after the screen has read its package but before the install is
        // started.
        assertTrue(apk.delete());
        installer.findViewById(R.id.installer_right_button).performClick();

        // The progress text reaching add_app_loading_complete marks the end of the attempt. The
        // left button then holds install_fail with "APK not found: " and the path.
        Idle.until(() -> app.getString(R.string.add_app_loading_complete).equals(text(installer, R.id.installer_progress_text)));
        assertEquals(app.getString(R.string.install_fail, "APK not found: " + apk.getPath()),
                text(installer, R.id.installer_left_button));
        assertFalse(VirtualCore.get().isAppInstalled(pkg));
    }

    // ---- B8 fake location ----

    @Test
    public void B8_pickedLocationIsSavedAndHandedToTheEngineAtLaunch() throws IOException {
        String pkg = deviceApp("map", "Map", 1000L);
        // The package_name extra tells the picker which app the location belongs to.
        LocationSelectActivity picker = buildScreen(LocationSelectActivity.class,
                new Intent(app, LocationSelectActivity.class).putExtra("package_name", pkg));
        idleFor(0);
        // Without the location permission the map centres on the picker's default point; confirm picks it.
        picker.findViewById(R.id.xl).performClick();

        // Confirming on the map opens EditAddressActivity, where saving the address finishes it.
        EditAddressActivity edit = startedScreen(EditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.edit_address_input)).setText("No. 1 Test Road");
        edit.findViewById(R.id.edit_address_save).performClick();
        assertTrue(edit.isFinishing());

        Activity host = buildScreen(Activity.class, null);
        // Launching through AppLoadingActivity is where the saved location reaches the engine:
        // MODE_USE_SELF and the picked point for user 0 and this package.
        AppLoadingActivity.start(host, pkg);
        startedScreen(AppLoadingActivity.class);
        assertEquals(VirtualLocationManager.MODE_USE_SELF, VirtualLocationManager.get().getMode(0, pkg));
        VLocation location = VirtualLocationManager.get().getLocation(0, pkg);
        // Both coordinates are compared within 1e-6 of the picker's default point.
        assertEquals(29.820563, location.latitude, 1e-6);
        assertEquals(122.282585, location.longitude, 1e-6);
    }

    // ---- B9 Wi-Fi list ----

    @Test
    public void B9_selectedWifiIsSavedAndALongPressDeletesARecord() {
        // Two records are saved before the screen opens, so the list starts with Home at row 0.
        AddWifiUtils.saveWifiList(app, new ArrayList<>(Arrays.asList(
                new WifiBean("aa:aa:aa:aa:aa:01", "02:00:00:00:00:01", "Home", "2024-01-01"),
                new WifiBean("aa:aa:aa:aa:aa:02", "02:00:00:00:00:02", "Office", "2024-01-02"))));

        AddWifiListActivity wifi = buildScreen(AddWifiListActivity.class, null);
        RecyclerView list = wifi.findViewById(R.id.recycle_view);
        // A long press asks for confirmation in an AlertDialog, and its positive button deletes
        // the Home record from storage.
        row(list, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(1, AddWifiUtils.loadWifiList(app).size());
        assertEquals("Office", AddWifiUtils.loadWifiList(app).get(0).getSSID());

        // With Home gone, row 0 is now Office.
        row(list, 0).performClick();
        wifi.findViewById(R.id.save).performClick();
        assertTrue(wifi.isFinishing());
        // Saving stores the chosen record's SSID and BSSID in the default shared preferences under
        // wifi_ssid and wifi_bssid.
        assertEquals("Office", PreferenceManager.getDefaultSharedPreferences(app).getString("wifi_ssid", null));
        assertEquals("aa:aa:aa:aa:aa:02", PreferenceManager.getDefaultSharedPreferences(app).getString("wifi_bssid", null));
    }

    // ---- B10 device clear ----

    @Test
    public void B11_wechatRefreshBroadcastReachesTheRegistrationReceiver() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        // Exactly one receiver in the manifest answers this action, and it is AppRegister.
        assertEquals(1, receivers.size());
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
        // Without WeChat on the device the SDK declines the registration; the broadcast still runs through.
        app.sendBroadcast(refresh.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void B10_clearStartHandsOverToFinishAndBothCloseAfterTwoSeconds() {
        DeviceClearStartActivity start = buildScreen(DeviceClearStartActivity.class, null);
        // The back key is consumed, so the start screen cannot be left early.
        assertTrue(start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(start.isFinishing());
        // Two seconds of looper time finish the start screen, which has started the finish screen
        // by then.
        idleFor(2000);
        assertTrue(start.isFinishing());

        DeviceClearFinishActivity finish = startedScreen(DeviceClearFinishActivity.class);
        assertFalse(finish.isFinishing());
        // The finish screen closes after its own two seconds.
        idleFor(2000);
        assertTrue(finish.isFinishing());
    }

    // ---- helpers ----

    /** Installs a user app on the Robolectric device: an APK file, a launcher activity, an install time. */
    private String deviceApp(String name, String label, long installTime) throws IOException {
        String pkg = "com.example." + name + tag;
        // The APK's bytes are only the package name; the file just has to exist at sourceDir and
        // publicSourceDir.
        File apk = new File(app.getFilesDir(), "device/" + pkg + "/base.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(pkg.getBytes(StandardCharsets.UTF_8));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        // Install time is what the B1 order depends on.
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        // The activity plus a MAIN/LAUNCHER filter let getLaunchIntentForPackage resolve pkg.Main,
        // which B3 and B5 rely on.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        return pkg;
    }

    /** An APK file that is not installed on the device, with the package the system reads from it. */
    private File archive(String pkg, String version) throws IOException {
        // The file lives in the cache directory, and setPackageArchiveInfo makes archive lookups
        // on its path return this info.
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        Files.write(apk.toPath(), pkg.getBytes(StandardCharsets.UTF_8));
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        return apk;
    }

    /** The backend makes the user VIP; the app's own refresh stores it. */
    private void makeVip() {
        // The backend flags the user as VIP, AppNet.refreshUser pulls that into the app, and the
        // wait ends when its callback runs.
        Backend.get().setVip(userId, true);
        AtomicBoolean done = new AtomicBoolean();
        AppNet.refreshUser(() -> done.set(true));
        Idle.until(done::get);
    }

    /** Main screen as the start opens it (MainActivity.start), then a tap on the apps tab. */
    private NewHomeFragment openAppsTab() {
        Activity host = buildScreen(Activity.class, null);
        MainActivity.start(host, 4);
        MainActivity main = startedScreen(MainActivity.class);
        // The tap switches the tab, and idleFor(0) lets the fragment transaction run before the
        // fragments are searched.
        main.findViewById(R.id.ll_tab_home).performClick();
        idleFor(0);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewHomeFragment) {
                // The apps fragment must be the visible one; the method fails with "no apps tab"
                // if none is found.
                assertFalse(fragment.isHidden());
                return (NewHomeFragment) fragment;
            }
        }
        throw new AssertionError("no apps tab");
    }

    private void clickLaunch(NewHomeFragment home, int position) {
        row(home.getView().findViewById(R.id.rv_hide_app_list), position).findViewById(R.id.btn_launch).performClick();
    }

    private <T extends Activity> T buildScreen(Class<T> screen, Intent intent) {
        // Intent may be null for a plain Activity host; setup drives create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        controllers.add(controller);
        T activity = controller.setup().get();
        // Runs work posted during setup so views are ready when the caller touches them.
        idleFor(0);
        return activity;
    }

    /** Waits for the app to start the screen, then builds it from the intent the app made. */
    private <T extends Activity> T startedScreen(Class<T> screen) {
        // Intents without a component, such as an action-only uninstall request, are skipped here.
        Intent intent = awaitStarted(i -> i.getComponent() != null
                && screen.getName().equals(i.getComponent().getClassName()), screen.getSimpleName());
        return buildScreen(screen, intent);
    }

    private Intent startedPackage(String pkg) {
        return awaitStarted(i -> i.getComponent() != null && pkg.equals(i.getComponent().getPackageName()), pkg);
    }

    private Intent startedAction(String action) {
        return awaitStarted(i -> action.equals(i.getAction()), action);
    }

    private Intent awaitStarted(java.util.function.Predicate<Intent> wanted, String what) {
        // Holds the match in a one-element array so the lambda can set it.
        Intent[] found = new Intent[1];
        try {
            Idle.until(() -> {
                Intent next;
                // Drains every new start into started before scanning it, so starts that do not
                // match are kept for later calls.
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    started.add(next);
                }
                for (Intent intent : started) {
                    if (wanted.test(intent)) {
                        found[0] = intent;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            // On timeout the error lists every intent still waiting, which shows what the app
            // started instead.
            throw new AssertionError(what + " not started; started: " + started, e);
        }
        // Removing the match means the same start cannot satisfy two waits.
        started.remove(found[0]);
        return found[0];
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the adapter holds the row before asking for its view.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A 1080×1920 measure and layout makes the RecyclerView bind rows; the holder is null for
        // a position that falls outside the laid-out area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static List<?> dataOf(RecyclerView list) {
        // Assumes the list uses BaseQuickAdapter; another adapter type throws ClassCastException.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int reportsOf(String pkg) {
        int count = 0;
        for (Map<String, Object> report : Backend.get().installReports()) {
            // String.valueOf lets the match work whether the report stores userId as a number or a
            // string.
            if (pkg.equals(report.get("packageName")) && userId.equals(String.valueOf(report.get("userId")))) {
                count++;
            }
        }
        return count;
    }

    private static void config(Consumer<ConfigBean> change) {
        // Read, change and save back, so the screens see the change through AppConfig.
        ConfigBean config = AppConfig.getConfig();
        change.accept(config);
        AppConfig.saveConfig(config);
    }

    private static void idleFor(long ms) {
        // Advances the main looper clock by ms, running whatever becomes due, and then runs any
        // tasks still pending; idleFor(0) only does the second part.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
