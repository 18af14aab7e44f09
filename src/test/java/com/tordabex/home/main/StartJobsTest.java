/*
 * Robolectric tests that follow the app from the launcher through the splash, consent and login,
 * the first-run password and icon guides, the calculator lock, the main screen's tabs, the quick
 * exit and the update dialog. Robolectric does not pass control from one screen to the next, so
 * each step builds an activity from the intent the previous one queued and feeds results back with
 * receiveResult. The splash field holds the current splash screen, and the helpers read it.
 * returningUserToLock and toMain seed preferences in a fixed order and return the lock request or
 * the main controller, and other tests continue from there.
 */
package com.tordabex.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.location.appyincang64.R;
import com.tordabex.AssistantApp;
import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.UpdateBean;
import com.tordabex.home.CalculatorActivity;
import com.tordabex.home.ChangeIconGuideActivity;
import com.tordabex.home.MainActivity;
import com.tordabex.home.NoteFragment;
import com.tordabex.home.PayGuideActivity;
import com.tordabex.home.SetPwdGuideActivity;
import com.tordabex.home.SplashActivity;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.VipCenterActivity;
import com.tordabex.home.privacycheck.PrivacyCheckFragment;
import com.tordabex.home.shelter.services.ShelterService;
import com.tordabex.home.shelter.util.LocalStorageManager;
import com.tordabex.widgets.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Jobs A1-A6 of JOBS.md: the start from the launcher through consent and login, the first-run password and icon
 * guide, the calculator lock, the main screen's tabs, the quick exit and the update check, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** Keys of the 6-key keypad; "." is one of them. */
    private static final String PASSWORD = "123.56";

    /**
     * The application context; preferences, the package manager and launch intents are all read
     * through it.
     */
    private Context app;
    /**
     * Set by each test or helper that builds a splash; nextAfterLogin, coldStartRoutes and the
     * receiveResult calls read it, so they work only after it is assigned.
     */
    private SplashActivity splash;

    @Before
    public void setUp() {
        // The backend is reached before the application is read, in every test.
        Backend.get();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- A1 start ----

    @Test
    public void A1_coldStartConsentAgreeLogsInAndOpensPasswordGuide() throws PackageManager.NameNotFoundException {
        assertTrue(app instanceof AssistantApp);
        Intent launch = launchIntent();
        // The launcher intent points at the default alias, and the alias's targetActivity is the
        // splash.
        assertEquals("com.tordabex.home.IconAliasDefault", launch.getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(),
                app.getPackageManager().getActivityInfo(launch.getComponent(), 0).targetActivity);
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        splash.findViewById(R.id.yes).performClick();

        // The key reads false once consent is given; the true default passed here makes a missing
        // key fail the check.
        assertFalse(defaultPrefs().getBoolean("save_use_argee_data", true));
        assertEquals(SetPwdGuideActivity.class.getName(), nextAfterLogin().getComponent().getClassName());
        String userId = AppConfig.getUser().getUserId();
        // The token the app stored maps, on the backend, to the same user the app saved.
        assertEquals(userId, Backend.get().userOfToken(AppConfig.getToken().getAccessToken()).get("userId"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void A1_refusingConsentExits() {
        splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        SecurityManager before = System.getSecurityManager();
        // The replacement allows every permission check and turns System.exit into an exception
        // that carries the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            splash.findViewById(R.id.no).performClick();
            // Reached only if the click returns normally, meaning the app did not call
            // System.exit.
            fail("refusing did not exit");
        } catch (SecurityException e) {
            // Status 0 is the exit code expected from the refusal.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run with the earlier security manager.
            System.setSecurityManager(before);
        }
        assertTrue(splash.isFinishing());
        assertTrue(defaultPrefs().getBoolean("save_use_argee_data", true));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void A1_withoutPasswordNonVipGetsVipCentreOverMainAndVipOnlyMain() {
        // Consent given and icon guide finished, but no password saved.
        defaultPrefs().edit().putBoolean("save_use_argee_data", false).apply();
        DataHelper.putBoolean(app, "change_icon_guide_finish", true);
        // The list runs from bottom to top: the main screen with the VIP centre started over it,
        // while the splash stays open.
        assertEquals(Arrays.asList(MainActivity.class.getName(), VipCenterActivity.class.getName()), coldStartRoutes());
        assertFalse(splash.isFinishing());

        // coldStartRoutes builds a new splash and replaces the field, so this second start sees
        // the VIP user after login.
        Backend.get().setVip(AppConfig.getUser().getUserId(), true);
        assertEquals(Collections.singletonList(MainActivity.class.getName()), coldStartRoutes());
    }

    /** The splash stays under the pay guide that MainActivity.start opens instead of the main screen, and gets its result. */
    @Test
    public void A1_payGuideResultReachesTheSplashAndOpensMain() {
        // The config is changed after the lock is already queued, so the splash reads it only when
        // the lock's result arrives.
        ShadowActivity.IntentForResult lock = returningUserToLock();
        ConfigBean config = AppConfig.getConfig();
        config.setShowPaidGuidance(1);
        AppConfig.saveConfig(config);
        CalculatorActivity calc = build(CalculatorActivity.class, lock.intent);
        press(calc, PASSWORD + "=");
        // The calculator's result code, after the correct password, is delivered by hand to the
        // splash.
        shadowOf(splash).receiveResult(lock.intent, shadowOf(calc).getResultCode(), null);
        ShadowActivity.IntentForResult guideStart = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PayGuideActivity.class.getName(), guideStart.intent.getComponent().getClassName());
        assertFalse(splash.isFinishing());

        PayGuideActivity guide = build(PayGuideActivity.class, guideStart.intent);
        guide.findViewById(R.id.tv_pay).performClick();
        guide.findViewById(R.id.tv_pay).performClick();
        guide.findViewById(R.id.iv_close).performClick();
        // Closing the pay guide ends it with 30003, the same code a successful unlock returns, so
        // the splash then continues to the main screen.
        assertEquals(30003, shadowOf(guide).getResultCode());
        shadowOf(splash).receiveResult(guideStart.intent, shadowOf(guide).getResultCode(), null);
        ShadowActivity.IntentForResult main = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), main.intent.getComponent().getClassName());
        // The main screen is started for a result with request code 30001, the code A4 relies on
        // when main returns 30002.
        assertEquals(30001, main.requestCode);
    }

    /** The account is deleted on the server while the app logs in, so login or the user refresh is refused. */
    @Test
    public void A1_refusedLoginShowsExitOnlyDialog() throws IOException {
        defaultPrefs().edit().putBoolean("save_use_argee_data", false).apply();
        splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        // Advancing one second lets the splash's timed wait run, so it can start requesting the
        // token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Idle.until(() -> !TextUtils.isEmpty(AppConfig.getToken().getAccessToken()));
        // The account is deleted directly over HTTP while login and the user refresh are still in
        // flight.
        cancelAccount(AppConfig.getToken().getAccessToken());

        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog can't be cancelled and shows no negative button, so its only way out is the
        // positive button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button kills the process instead of finishing the screen, and nothing is
        // started.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // ---- A2 first-run setup ----

    @Test
    public void A2_firstRunPasswordThenIconPickSwitchesAliasAndRelaunchesToLock() {
        defaultPrefs().edit().putBoolean("save_use_argee_data", false).apply();
        splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        SetPwdGuideActivity guide = build(SetPwdGuideActivity.class, nextAfterLogin());
        RecyclerView keys = guide.findViewById(R.id.pass_word_key_view);
        // Each character of PASSWORD, including ".", is pressed on the guide's keypad by its
        // label.
        for (char key : PASSWORD.toCharArray()) {
            findWithText(keys, String.valueOf(key)).performClick();
        }
        assertEquals(PASSWORD, DataHelper.getString(app, "save_password_key"));

        // The icon guide is built from the intent the password guide queued.
        ChangeIconGuideActivity icons = build(ChangeIconGuideActivity.class, next(guide, ChangeIconGuideActivity.class));
        assertTrue(((TextView) icons.findViewById(R.id.password_text)).getText().toString().contains(PASSWORD));
        RecyclerView grid = icons.findViewById(R.id.calculator_type);
        // getChildAt counts laid-out children, not adapter positions; child 3 selects alias
        // IconAlias3.
        grid.getChildAt(3).performClick();
        icons.findViewById(R.id.confirm_change_btn).performClick();

        assertTrue(DataHelper.getBoolean(app, "change_icon_guide_finish", false));
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias("IconAlias3")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias("IconAliasDefault")));
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, SplashActivity.class)));
        // The launch intent now resolves to the new alias, since the default one is disabled.
        assertEquals("com.tordabex.home.IconAlias3", launchIntent().getComponent().getClassName());
        assertTrue(guide.isFinishing() && icons.isFinishing());

        Intent relaunch = shadowOf(icons).getNextStartedActivity();
        assertEquals("com.tordabex.home.IconAlias3", relaunch.getComponent().getClassName());
        // The relaunch carries the extra; with it, a new splash starts the lock at once, with
        // request code 30004, instead of going through login.
        assertTrue(relaunch.getBooleanExtra("extra_guide_direct_calc", false));
        SplashActivity again = build(SplashActivity.class, relaunch);
        ShadowActivity.IntentForResult lock = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(CalculatorActivity.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals(30004, lock.requestCode);
    }

    // ---- A3 calculator lock ----

    @Test
    public void A3_calculatorComputesAndOnlyTheSavedPasswordUnlocksToMain() {
        ShadowActivity.IntentForResult lock = returningUserToLock();
        CalculatorActivity calc = build(CalculatorActivity.class, lock.intent);
        // AssistantApp's foreground rule does not open a second lock over the splash's.
        assertNull(shadowOf(calc).getNextStartedActivity());

        // The result 7 shows multiplication is done before addition: 1 + 2 × 3 = 1 + 6.
        press(calc, "1+2×3=");
        assertEquals("7", text(calc, R.id.calc_result));
        // A six-digit number that is not the password only computes and shows itself; the lock
        // stays open.
        press(calc, "C654321=");
        assertEquals("654321", text(calc, R.id.calc_result));
        assertFalse(calc.isFinishing());
        press(calc, "C" + PASSWORD + "=");
        assertTrue(calc.isFinishing());
        // Unlocking ends the calculator with 30003, which the splash turns into a start of the
        // main screen below.
        assertEquals(30003, shadowOf(calc).getResultCode());

        shadowOf(splash).receiveResult(lock.intent, shadowOf(calc).getResultCode(), null);
        ShadowActivity.IntentForResult main = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), main.intent.getComponent().getClassName());
        assertEquals(30001, main.requestCode);
        // The main screen is asked to open on tab index 4.
        assertEquals(4, main.intent.getIntExtra("index", -1));
    }

    @Test
    public void A3_lockClosedWithoutThePasswordOpensNoMainScreen() {
        ShadowActivity.IntentForResult lock = returningUserToLock();
        // A cancelled lock result starts nothing and closes the splash.
        shadowOf(splash).receiveResult(lock.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void A3_returnFromBackgroundLocksPerIntervalAndSkipOnce() {
        ActivityController<MainActivity> main = toMain();
        // No interval stored yet: even a return after zero time opens the lock.
        assertLockOnReturn(main, Duration.ZERO, true);
        DataHelper.putInt(app, "interval_password_key", 5);
        // With 5 stored, a one-minute absence opens no lock but a six-minute one does.
        assertLockOnReturn(main, Duration.ofMinutes(1), false);
        assertLockOnReturn(main, Duration.ofMinutes(6), true);
        // 999 opens no lock even after two hours.
        DataHelper.putInt(app, "interval_password_key", 999);
        assertLockOnReturn(main, Duration.ofHours(2), false);
        DataHelper.putInt(app, "interval_password_key", -1);
        // The skip flag suppresses only the next return: the first zero-time return opens no lock
        // and the second one locks again.
        AssistantApp.setSkipCalculatorOnce();
        assertLockOnReturn(main, Duration.ZERO, false);
        assertLockOnReturn(main, Duration.ZERO, true);
    }

    // ---- A4 main screen ----

    @Test
    public void A4_mainOpensOnPrivacyTabSwitchesTabsAndDoubleBackExits() {
        MainActivity main = toMain().get();
        // The main screen opens on the privacy-check tab; shownFragment also checks that only one
        // tab is visible.
        assertTrue(shownFragment(main) instanceof PrivacyCheckFragment);

        main.findViewById(R.id.ll_tab_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof NoteFragment);

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the quit toast and leaves the screen open.
        assertEquals(main.getString(R.string.quit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // The second back press finishes main with 30002.
        assertEquals(30002, shadowOf(main).getResultCode());

        // Delivering 30002 to the splash closes it, so the app leaves fully.
        shadowOf(splash).receiveResult(new Intent(splash, MainActivity.class), 30002, null);
        assertTrue(splash.isFinishing());
    }

    // ---- A5 quick exit ----

    @Test
    public void A5_freezeBroadcastGoesToLauncherAndMarksCalculator() {
        MainActivity main = toMain().get();
        // The settings switch turns the sensor exit on and tells the main screen, as MineFragment does.
        LocalStorageManager.getInstance().putBoolean("sensor_listener_close_key", true);
        main.sendBroadcast(new Intent("action_freeze").setPackage(app.getPackageName()));
        // Idling delivers the broadcast on the main looper before the sensor broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle();

        main.sendBroadcast(new Intent(ShelterService.ACTION_SENSOR_FREEZE).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertLeftToLauncher(main);
    }

    @Test
    public void A5_faceDownExitsOnlyAfterTheScreenFacedUp() {
        MainActivity main = toMain().get();
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager has no gravity sensor until one is added; otherwise
        // getDefaultSensor returns null.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        LocalStorageManager.getInstance().putBoolean("sensor_listener_close_key", true);
        main.sendBroadcast(new Intent("action_freeze").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        // Facing down first does nothing: no screen is started.
        gravity(sensors, -9.8f);
        assertNull(shadowOf(main).getNextStartedActivity());
        gravity(sensors, 9.8f);
        // Only a face-down reading after a face-up one sends the app to the launcher.
        gravity(sensors, -9.8f);
        assertLeftToLauncher(main);
    }

    @Test
    public void A5_doubleTapOnTheFreezeFloatGoesToLauncher() {
        // Overlay permission and the float flag are both set before main is built, so main adds
        // the floating window on creation.
        ShadowSettings.setCanDrawOverlays(true);
        LocalStorageManager.getInstance().putBoolean("freeze_float_win", true);
        MainActivity main = toMain().get();
        View freezeFloat = null;
        // The float is found among the window roots by its class name suffix; if several match,
        // the last one is kept.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root.getClass().getName().endsWith("DragFrame")) {
                freezeFloat = root;
            }
        }
        assertNotNull(freezeFloat);

        long down = SystemClock.uptimeMillis();
        tap(freezeFloat, down);
        // Two taps 150 ms apart, each 50 ms long, count as a double tap.
        tap(freezeFloat, down + 150);
        assertLeftToLauncher(main);
    }

    // ---- A6 update check ----

    @Test
    public void A6_newerUpdateShowsDialogAndSkipStoresTheVersion() {
        Backend.get().setUpdateVersion("1.0.1");
        try {
            toMain();
            Idle.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.update_skip).performClick();
            assertFalse(dialog.isShowing());
            // Skipping stores the package name and the offered version joined by an underscore.
            assertEquals(app.getPackageName() + "_1.0.1", defaultPrefs().getString("skip_this_version", ""));
        } finally {
            // Cleared in finally so the offered version does not reach other tests.
            Backend.get().setUpdateVersion(null);
        }
    }

    /** The installed version is the manifest's 1.0.0; versions compare number by number. */
    @Test
    public void A6_onlyANewerVersionOffersTheUpdate() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case pairs an offered version with whether the dialog should show. "1.0" counts as
        // equal to 1.0.0, and "1.0.10" is newer because parts compare as numbers (10 > 0), not as
        // text.
        String[][] cases = {{"1.0.0", "false"}, {"0.9.9", "false"}, {"1.0", "false"}, {"1.0.10", "true"}, {"2", "true"}};
        for (String[] c : cases) {
            UpdateBean update = new UpdateBean();
            update.setVersion(c[0]);
            UpdateDialog dialog = new UpdateDialog(host, update, true);
            dialog.show();
            // The version string is the assertion message, so a failure names the case.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), dialog.isShowing());
            dialog.dismiss();
        }
    }

    // ---- helpers ----

    private Intent launchIntent() {
        // Resolves through the package manager, so it follows whichever launcher alias is
        // currently enabled.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private ComponentName alias(String name) {
        return new ComponentName(app, "com.tordabex.home." + name);
    }

    /** Runs the splash's 800 ms wait and the token, login and user calls until it starts the next screen. */
    private Intent nextAfterLogin() {
        // One second covers the 800 ms wait; the token and login calls then finish asynchronously
        // while Idle.until polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The intent is consumed, so the caller's next getNextStartedActivity sees the screen
        // started after it.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the splash from the launcher and lists the screens it opens after login. */
    private List<String> coldStartRoutes() {
        splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        List<String> routes = new ArrayList<>();
        // The last started comes first: the list is bottom to top.
        for (Intent next = nextAfterLogin(); next != null; next = shadowOf(splash).getNextStartedActivity()) {
            // Inserting at 0 reverses the queue, which turns start order into the bottom-to-top
            // stack.
            routes.add(0, next.getComponent().getClassName());
        }
        return routes;
    }

    /** A user who agreed, finished the guide and saved a password opens the app from the launcher: the lock opens. */
    private ShadowActivity.IntentForResult returningUserToLock() {
        // Preferences are written before the splash is built, because the splash reads them during
        // setup and login.
        defaultPrefs().edit().putBoolean("save_use_argee_data", false).apply();
        DataHelper.putBoolean(app, "change_icon_guide_finish", true);
        DataHelper.putString(app, "save_password_key", PASSWORD);
        // The last session ended in the background, which marks the lock as due.
        DataHelper.putInt(app, "cal_show_once", 1);
        splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        nextAfterLogin();
        // The lock is started for a result; its intent is what the callers build the calculator
        // from and return results to.
        ShadowActivity.IntentForResult lock = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(CalculatorActivity.class.getName(), lock.intent.getComponent().getClassName());
        return lock;
    }

    /** The returning user unlocks; the splash opens the main screen, started before the lock stops. */
    private ActivityController<MainActivity> toMain() {
        ShadowActivity.IntentForResult lock = returningUserToLock();
        ActivityController<CalculatorActivity> calc = Robolectric.buildActivity(CalculatorActivity.class, lock.intent).setup();
        press(calc.get(), PASSWORD + "=");
        shadowOf(splash).receiveResult(lock.intent, shadowOf(calc.get()).getResultCode(), null);
        Intent mainIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        // The for-result start also appears in the plain started queue; taking it out here leaves
        // that queue empty for the check on main below.
        assertEquals(mainIntent, shadowOf(splash).getNextStartedActivity());
        // Main is set up before the calculator stops, which is the order the app goes through
        // after an unlock.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        calc.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing the lock as main comes up must not make main start another lock.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        return main;
    }

    private void assertLockOnReturn(ActivityController<MainActivity> main, Duration away, boolean locked) {
        // Stopping main marks the lock as due and records when the app left.
        main.pause().stop();
        assertEquals(1, DataHelper.getInt(app, "cal_show_once"));
        // The app reads the wall clock, which the looper's clock does not move: the time of leaving goes back instead.
        DataHelper.putLong(app, "front_to_back", DataHelper.getLong(app, "front_to_back") - away.toMillis());
        // Coming back to the foreground is when the app decides whether to open the lock.
        main.restart().resume();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        if (locked) {
            assertEquals(CalculatorActivity.class.getName(), next.getComponent().getClassName());
        } else {
            assertNull(next);
        }
    }

    private void assertLeftToLauncher(MainActivity main) {
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(1, DataHelper.getInt(app, "cal_show_once"));
        assertTrue(main.isFinishing());
        // Leaving to the launcher also kills the process and marks the lock as due.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling after setup runs work the screen posted during creation before the test touches
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Consumes the next started intent and fails if it is for another screen.
     */
    private static Intent next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Presses the calculator's keys by their labels. */
    private static void press(CalculatorActivity calc, String keys) {
        ViewGroup pad = calc.findViewById(R.id.calc_keys);
        for (char key : keys.toCharArray()) {
            findWithText(pad, String.valueOf(key)).performClick();
        }
    }

    private static View findWithText(View view, String text) {
        ArrayList<View> out = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so an exact-equality filter
        // follows.
        view.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : out) {
            if (((TextView) v).getText().toString().equals(text)) {
                View clickable = v;
                // Labels sit inside clickable parents, so the search climbs to the first ancestor
                // with a click listener and stops at the root.
                while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                return clickable;
            }
        }
        // Thrown when no view carries exactly this label.
        throw new AssertionError("no key " + text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // Fails when a second non-hidden fragment is found; returns null if every tab is
                // hidden.
                assertNull("two tabs shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static void gravity(SensorManager sensors, float z) {
        // Gravity along z only: positive means the screen faces up, negative means it faces down.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_GRAVITY))
                .setValues(new float[]{0f, 0f, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        // Idling runs whatever the listener posts before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, long down) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Both events hit the view's centre; the release comes 50 ms after the press.
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(press);
        view.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }

    private static void cancelAccount(String accessToken) throws IOException {
        // Posts an empty JSON body with the user's bearer token to the cancel-account URL, outside
        // the app's own network code.
        Request request = new Request.Builder().url(UrlHelper.CANCEL_ACCOUNT)
                .header("Authorization", "Bearer " + accessToken)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), ""))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The backend answers with error 0 on success; anything else fails the test at this
            // point.
            assertTrue(response.body().string().contains("\"error\":0"));
        }
    }
}
