/*
 * Drives NewMainActivity under Robolectric from its launch through its work-profile page, its
 * free-trial rules and its hand-offs to other screens. Before each test, signIn signs the device
 * in through Backend and swaps the app's shared OkHttp client for a copy that records every
 * requested path in requested, so tests can wait for backend calls and check them; restoreClient
 * puts the first client back afterwards. openMain replays the launch from a plain host activity
 * and builds the screen from the intent the host started. It keeps the controller, so a test can
 * stop and restart the same instance around a delivered result. The trial preference keys and the
 * selected-apps file are cleared first, so each test starts with no trial asked about, no trial
 * end and no chosen apps.
 */
package com.tordabex.home.shelter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPUtils;
import com.location.appyincang64.R;
import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.bean.ConfigBean;
import com.tordabex.home.AccountActivity;
import com.tordabex.home.HomeFragment;
import com.tordabex.home.NewMainActivity;
import com.tordabex.home.SetHiddenAppActivity;
import com.tordabex.home.SetHiddenAppFragment;
import com.tordabex.home.dialog.FreeTrialDialog;
import com.tordabex.home.dialog.FreeTrialEndDialog;
import com.tordabex.home.shelter.services.KillerService;
import com.tordabex.home.shelter.services.ShelterService;
import com.tordabex.home.shelter.ui.StartServiceActivity;
import com.tordabex.home.shelter.util.LocalStorageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/** Job I1 of JOBS.md: the work-profile main screen NewMainActivity, its page, trial and hand-offs. */
@RunWith(RobolectricTestRunner.class)
public class ShelterJobsTest {

    /** The system's activity that forwards an intent into the work profile. */
    private static final ComponentName FORWARDER =
            new ComponentName("android", "com.android.internal.app.IntentForwarderActivity");

    /**
     * The interceptor can run on OkHttp's dispatcher threads while the test thread reads this
     * list, so a copy-on-write list gives each reader a consistent view. Entries are encoded URL
     * paths such as /vip/freeTrial.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    /**
     * The client OkHttpHelp held before the test. A client built with newBuilder shares its
     * dispatcher, so appClient.dispatcher() also counts the calls of the recording copy installed
     * in signIn.
     */
    private OkHttpClient appClient;
    private String userId;
    private ActivityController<NewMainActivity> controller;

    /** Signs the device in as SplashActivity does, and notes the paths the app asks the backend for. */
    @Before
    public void signIn() {
        // Kept so backendUser can find this device's record among Backend's users by its userId
        // field.
        userId = Backend.signIn();

        // The static field is read and replaced by reflection, so recording needs no change to app
        // code. The interceptor notes the path and passes the request on unchanged.
        appClient = ReflectionHelpers.getStaticField(OkHttpHelp.class, "client");
        ReflectionHelpers.setStaticField(OkHttpHelp.class, "client", appClient.newBuilder().addInterceptor(chain -> {
            requested.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }).build());
        // A static flag, so it stays off for every screen that a test in this class opens.
        NewMainActivity.promotionEnabled = false;
        // has_in marks the trial as already asked about. has_out and free_end_time drive the
        // trial-end dialog. SPUtils keeps these keys between tests, so each test clears them
        // before it starts.
        SPUtils.getInstance().remove("has_in");
        SPUtils.getInstance().remove("has_out");
        SPUtils.getInstance().remove("free_end_time");
        // With no selected-apps file, launch has no list to hand on; the pay-before-invisible test
        // writes this file itself.
        new File(SetHiddenAppFragment.getSelectAppPath()).delete();
    }

    @After
    public void restoreClient() {
        // Puts the original client back so later tests neither run this test's interceptor nor
        // write to its list.
        ReflectionHelpers.setStaticField(OkHttpHelp.class, "client", appClient);
    }

    /** Opens the screen the way NewMainActivity.launch starts it from the host. */
    private NewMainActivity openMain() {
        // A plain activity acts as the host, so its shadow can catch the intent that
        // NewMainActivity.launch starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewMainActivity.launch(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(NewMainActivity.class.getName(), started.intent.getComponent().getClassName());
        // 30001 is the request code that launch uses; the pay-before-invisible test sees the same
        // code on the detour through SetHiddenAppActivity.
        assertEquals(30001, started.requestCode);
        // Built from the exact intent launch produced, so its extras reach the screen. The
        // controller is kept in the field for the stop and restart steps of later tests.
        controller = Robolectric.buildActivity(NewMainActivity.class, started.intent).setup();
        // Runs work posted during setup, such as fragment transactions, before the screen is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Fragment page(NewMainActivity main) {
        // The page is whatever fragment sits in the fl_fragment container; the tests expect
        // HomeFragment there.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
    }

    private static String text(Fragment page, int id) {
        // The id must name a TextView inside the page's inflated view, or the cast throws.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Reads the server's record rather than the app's cached user, so the tests can compare the
     * two. Fails the test if no record carries the signed-in id.
     */
    private Map<String, Object> backendUser() {
        for (Map<String, Object> user : Backend.get().users()) {
            if (userId.equals(user.get("userId"))) {
                return user;
            }
        }
        throw new AssertionError("no backend user " + userId);
    }

    /** Lets the system forward the given actions into a work profile (what setupProfile asks for). */
    private static void workProfileTakes(String... actions) {
        // One filter carries all the given actions. CATEGORY_DEFAULT is added because Android adds
        // that category to implicit activity intents, and a filter without it does not match them.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The shadow package manager then resolves intents with these actions to the forwarder, as
        // a device with a work profile would.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(FORWARDER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(FORWARDER, filter);
    }

    @Test
    public void I1_mainScreenShowsItsPageAndRefusedTrialLeavesUserNonVip() {
        // freeexPerience 1 makes the config offer a trial; the next test shows that the config as
        // first fetched from the server offers none.
        ConfigBean config = AppConfig.getConfig();
        config.setFreeexPerience(1);
        AppConfig.saveConfig(config);

        NewMainActivity main = openMain();
        // No work profile here: the page comes up asking to create one.
        Fragment page = page(main);
        assertTrue(page instanceof HomeFragment);
        assertEquals(main.getString(R.string.shelter_state_not_ready), text(page, R.id.shelter_state));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.shelter_create_profile).getVisibility());

        // Waits until the trial request has gone out and no call is running on the shared
        // dispatcher, so its response has been handled before the checks.
        Idle.until(() -> requested.contains("/vip/freeTrial")
                && appClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The trial is refused here, so no trial dialog shows, and both the backend record and the
        // cached user stay non-VIP.
        assertFalse(ShadowDialog.getLatestDialog() instanceof FreeTrialDialog);
        assertFalse(SPUtils.getInstance().contains("has_in"));   // asked again on the next start
        assertEquals(0, backendUser().get("isVip"));
        assertEquals(0, AppConfig.getUser().getIsVip());
    }

    @Test
    public void I1_trialRequestedOnlyWhenConfigOffersItAndNotYetAsked() {
        openMain();    // the server's config offers no trial
        // The trial is marked as asked about before the offer is turned on, so the second opening
        // sees an offer that it must not request.
        SPUtils.getInstance().put("has_in", true);
        ConfigBean config = AppConfig.getConfig();
        config.setFreeexPerience(1);
        AppConfig.saveConfig(config);
        openMain();    // offered, but asked before

        // The wait ends once the user-info request has been seen and no call is still running, so
        // a trial request sent alongside it would already be in the list.
        Idle.until(() -> requested.contains("/user/info")
                && appClient.dispatcher().runningCallsCount() == 0);
        assertFalse(requested.contains("/vip/freeTrial"));
    }

    @Test
    public void I1_workProfileBinderHandOffMakesPageReadyAndStartsKiller() {
        // The forwarder must accept both service actions and the unknown-sources settings action,
        // because the screen sends each of them to the profile through it.
        workProfileTakes(StartServiceActivity.ACTION_START_SERVICE, StartServiceActivity.ACTION_TRY_START_SERVICE,
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // Binding ShelterService hands back the binder of a service set up here, so the answer
        // from StartServiceActivity can carry a real binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ShelterService.class),
                Robolectric.setupService(ShelterService.class).onBind(null));
        NewMainActivity main = openMain();

        // The screen asks the work profile for its service under request code 3 ...
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        // Other activities may have been started for a result first, so those are skipped until
        // the one with request code 3.
        while (ask != null && ask.requestCode != 3) {
            ask = shadowOf(main).getNextStartedActivityForResult();
        }
        assertNotNull(ask);
        // The intent resolving to the forwarder shows that it matched the work-profile filter
        // added above.
        assertEquals(FORWARDER, ask.intent.getComponent());
        // ... the profile's StartServiceActivity answers with its binder.
        StartServiceActivity work = Robolectric.buildActivity(StartServiceActivity.class,
                new Intent(ask.intent).setComponent(new ComponentName(main, StartServiceActivity.class))).setup().get();
        // The activity finishes after it sets its result, so waiting for that makes the result
        // code and intent final.
        Idle.until(work::isFinishing);
        // The result is delivered while the screen is stopped, and the screen then restarts and
        // resumes. This matches the order Android follows when another activity covered it.
        controller.pause().stop();
        shadowOf(main).receiveResult(ask.intent, shadowOf(work).getResultCode(), shadowOf(work).getResultIntent());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // has_setup in LocalStorageManager records that the profile setup finished.
        assertTrue(LocalStorageManager.getInstance().getBoolean("has_setup", false));
        assertEquals(main.getString(R.string.shelter_state_ready), text(page(main), R.id.shelter_state));
        // Other services may have been started too, so the loop skips to the KillerService intent.
        // That intent's bundle extra, named extra, must carry both the main and the work binder.
        Intent killer = shadowOf(main).getNextStartedService();
        while (killer != null && !KillerService.class.getName().equals(killer.getComponent().getClassName())) {
            killer = shadowOf(main).getNextStartedService();
        }
        assertNotNull(killer);
        Bundle binders = killer.getBundleExtra("extra");
        assertNotNull(binders.getBinder("main"));
        assertNotNull(binders.getBinder("work"));

        // The install-permission button goes through the work service and its launcher to the profile.
        page(main).getView().findViewById(R.id.shelter_install_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals(FORWARDER, settings.getComponent());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void I1_trialEndShowsEndDialogOnMainThreadAndBeVipOpensAccount() {
        // The trial has ended (has_out) but its end time is an hour ahead, so no end dialog may
        // show yet.
        SPUtils.getInstance().put("has_out", true);
        SPUtils.getInstance().put("free_end_time", System.currentTimeMillis() + 3_600_000L);
        NewMainActivity main = openMain();
        assertFalse(ShadowDialog.getLatestDialog() instanceof FreeTrialEndDialog);   // not over yet

        // The hour passes (the app reads the wall clock, the looper runs on its own clock).
        SPUtils.getInstance().put("free_end_time", System.currentTimeMillis() - 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof FreeTrialEndDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The default of true makes a missing key fail too, so this passes only if the dialog
        // wrote has_out as false.
        assertFalse(SPUtils.getInstance().getBoolean("has_out", true));   // shown once only

        dialog.findViewById(R.id.tv_be_vip).performClick();
        // Tapping be-VIP starts AccountActivity and closes the dialog.
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void I1_chooseAppsHandsOffToSetHiddenAppAndItsListShowsOnThePage() throws Exception {
        // Installs an app, so the chosen package name can show in the page's list as the label
        // Chat.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.chat";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        NewMainActivity main = openMain();

        page(main).getView().findViewById(R.id.shelter_choose_apps).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SetHiddenAppActivity.class.getName(), choose.intent.getComponent().getClassName());
        // 60001 is the request code for choosing apps. to_main is false here, while on the launch
        // detour below it is true.
        assertEquals(60001, choose.requestCode);
        assertFalse(choose.intent.getBooleanExtra("to_main", true));

        controller.pause().stop();
        // Result code 60002, with the list as a JSON array of package names, is the answer the
        // page takes as a new choice.
        shadowOf(main).receiveResult(choose.intent, 60002,
                new Intent().putExtra("list", JSON.toJSONString(Collections.singletonList("com.example.chat"))));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ListView apps = page(main).getView().findViewById(R.id.shelter_app_list);
        // One row, shown by the installed app's label rather than its package name.
        assertEquals(1, apps.getAdapter().getCount());
        assertEquals("Chat", apps.getAdapter().getItem(0).toString());
    }

    @Test
    public void I1_payBeforeInvisibleSendsToSetHiddenAppFirstThenToMainWithTheList() {
        ConfigBean config = AppConfig.getConfig();
        // With payBeforeInvisible 1 and no selected-apps file, launch sends the user to
        // SetHiddenAppActivity first, with to_main true.
        config.setPayBeforeInvisible(1);
        AppConfig.saveConfig(config);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        NewMainActivity.launch(host);
        ShadowActivity.IntentForResult first = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SetHiddenAppActivity.class.getName(), first.intent.getComponent().getClassName());
        assertTrue(first.intent.getBooleanExtra("to_main", false));
        assertEquals(30001, first.requestCode);

        // Once a selection file exists, launch goes straight to NewMainActivity and passes the
        // file's text unchanged as the list extra.
        FileIOUtils.writeFileFromString(SetHiddenAppFragment.getSelectAppPath(), "[\"com.example.chat\"]");
        NewMainActivity.launch(host);
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(NewMainActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("[\"com.example.chat\"]", next.intent.getStringExtra("list"));
    }
}
