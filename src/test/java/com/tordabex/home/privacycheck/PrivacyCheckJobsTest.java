/*
 * Robolectric tests for the privacy check tab: they put fake apps on the device, run a scan from
 * the tab, and read what the screens show. setUp installs four apps into the shadow package
 * manager. Each app has requested permissions, grant flags, a launcher activity and a clipboard
 * app-op mode. startMain signs in and opens MainActivity on tab 4, and scan drives the shared
 * PrivacyScanEngine singleton from the start button. The F2 test toggles VIP through the test
 * backend to reach the app list and the permission detail screens. setVip reads the signed-in
 * user, so it must run after startMain.
 */
package com.tordabex.home.privacycheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.AppNet;
import com.tordabex.home.MainActivity;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.VipCenterActivity;
import com.location.appyincang64.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Jobs F1-F2: the privacy check tab's scan, score and counts, and its VIP-only app list and detail. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyCheckJobsTest {

    /**
     * App-op name set per package in install; MODE_ALLOWED under this op is what makes an app
     * count toward the clipboard card.
     */
    private static final String READ_CLIPBOARD = "android:read_clipboard";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Backend.get();
        // A device has shared storage (MainActivity's album tab asks whether it may manage it).
        ShadowEnvironment.addExternalDir("storage");
        // Device apps: a navigation app with location and camera granted (microphone only asked
        // for) that may read the clipboard, a recorder with microphone and location granted, a
        // game that was granted nothing, and a system camera app that the scan leaves out.
        install("com.example.maps", "Maps", 0, true,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO}, new boolean[]{true, true, false});
        install("com.example.recorder", "Recorder", 0, false,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION},
                new boolean[]{true, true});
        install("com.example.game", "Game", 0, false,
                new String[]{Manifest.permission.CAMERA}, new boolean[]{false});
        install("com.example.syscam", "System camera", ApplicationInfo.FLAG_SYSTEM, true,
                new String[]{Manifest.permission.CAMERA}, new boolean[]{true});
    }

    /**
     * perms and granted are parallel arrays, so granted must be at least as long as perms or the
     * flag loop throws. F1_riskLevelsFollowTheScore calls this a second time for com.example.maps
     * and expects the new permissions and clipboard mode to take the old ones' place.
     */
    private void install(String pkg, String label, int flags, boolean clipboard, String[] perms, boolean[] granted) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // The uid is derived from the package name, giving a value from 20000 to 20999, and the
        // same uid is passed to setMode below so the app-op mode is tied to this package.
        info.applicationInfo.uid = 20000 + Math.abs(pkg.hashCode() % 1000);
        info.requestedPermissions = perms;
        info.requestedPermissionsFlags = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            // A 0 flag leaves a permission requested but not granted, as with the microphone for
            // Maps; the expected counts and detail rows treat such entries as absent.
            info.requestedPermissionsFlags[i] = granted[i] ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0;
        }
        shadowOf(context.getPackageManager()).installPackage(info);
        // A launcher activity plus a MAIN/LAUNCHER filter makes the package appear in queries for
        // launchable activities, alongside the package record itself.
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // The clipboard flag becomes MODE_ALLOWED or MODE_IGNORED, so each fake app has an
        // explicit mode for this op.
        shadowOf(appOps).setMode(READ_CLIPBOARD, info.applicationInfo.uid, pkg,
                clipboard ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /**
     * Signs the device in as SplashActivity does (token, config, user), then opens MainActivity with
     * the intent MainActivity.start builds for the splash: tab 4, the privacy check.
     */
    private MainActivity startMain() {
        // Must run before MainActivity is built, since the tab and setVip rely on the signed-in
        // token and user.
        Backend.signIn();
        Intent intent = new Intent(context, MainActivity.class).putExtra("index", 4);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs a scan from the tab's start button and waits for its result on screen. */
    private void scan(MainActivity main) {
        // The engine is a singleton, so its state carries over between scans in the same test, as
        // in F1_riskLevelsFollowTheScore.
        PrivacyScanEngine engine = PrivacyScanEngine.getInstance();
        // The first wait lets the state leave 1 before clicking; the second waits for state 2 and
        // a re-enabled start button, so the assertions read this scan's result and not an earlier
        // one.
        Idle.until(() -> engine.getState() != 1);
        main.findViewById(R.id.pc_start_btn).performClick();
        Idle.until(() -> engine.getState() == 2 && main.findViewById(R.id.pc_start_btn).isEnabled());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each permission card reuses the pc_perm_number id, so the lookup is scoped to the given card
     * view.
     */
    private static String count(MainActivity main, int card) {
        return text(main.findViewById(card), R.id.pc_perm_number);
    }

    /**
     * Flips the flag on the backend for the signed-in user, then refreshes the local user through
     * AppNet and blocks until its callback runs, so UserUtils reports the new status before any
     * click.
     */
    private void setVip(boolean vip) {
        Backend.get().setVip(AppConfig.getUser().getUserId(), vip);
        AtomicBoolean done = new AtomicBoolean();
        AppNet.refreshUser(() -> done.set(true));
        Idle.until(done::get);
        assertEquals(vip ? 1 : 0, UserUtils.getVipStatus());
    }

    @Test
    public void F1_scanOfDeviceAppsGivesRiskScoreAndCounts() {
        MainActivity main = startMain();
        scan(main);

        // Maps: location, camera, clipboard = 3; Recorder: microphone, location = 2; Game: 0.
        assertEquals("5", text(main.getWindow().getDecorView(), R.id.pc_ring_number));
        // A score of 5 is expected to give the moderate pill, between the 2 (low) and 14 (high)
        // cases in the next test.
        assertEquals(context.getString(R.string.pc_moderate_risk), text(main.getWindow().getDecorView(), R.id.pc_pill_text));
        assertEquals("2", count(main, R.id.pc_perm_card_location));
        assertEquals("1", count(main, R.id.pc_perm_card_mic));
        assertEquals("1", count(main, R.id.pc_perm_card_camera));
        assertEquals("1", count(main, R.id.pc_perm_card_clipboard));
    }

    @Test
    public void F1_riskLevelsFollowTheScore() {
        PrivacyScanEngine engine = PrivacyScanEngine.getInstance();
        // Recorder alone (clipboard denied for Maps, whose permissions are withdrawn) gives 2: low.
        install("com.example.maps", "Maps", 0, false, new String[]{Manifest.permission.CAMERA}, new boolean[]{false});
        MainActivity main = startMain();
        scan(main);
        // Only Recorder scores: microphone plus coarse location gives 2, and risk level 0 is the
        // value expected for the low pill.
        assertEquals(2, engine.getTotalRiskScore());
        assertEquals(0, engine.getRiskLevel());
        assertEquals(context.getString(R.string.pc_low_risk), text(main.getWindow().getDecorView(), R.id.pc_pill_text));

        // Four more apps granted location, camera and microphone bring the score to 14: high.
        for (int i = 0; i < 4; i++) {
            // Each added app scores 3 (location, camera, microphone), so the total is 4 × 3 + 2 =
            // 14.
            install("com.example.spy" + i, "Spy " + i, 0, false,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO}, new boolean[]{true, true, true});
        }
        // Rescanning on the same activity must pick up the apps installed since the first scan.
        scan(main);
        assertEquals(14, engine.getTotalRiskScore());
        assertEquals(context.getString(R.string.pc_high_risk), text(main.getWindow().getDecorView(), R.id.pc_pill_text));
        // Only the four added apps have camera granted; Maps and Game ask for it without a grant,
        // and the system app is left out.
        assertEquals("4", count(main, R.id.pc_perm_card_camera));
    }

    @Test
    public void F2_appListAndPermissionDetailAreForVipOnly() {
        MainActivity main = startMain();
        setVip(false);
        scan(main);
        // Not VIP: the upgrade card shows and the camera row leads to the VIP centre.
        assertEquals(View.VISIBLE, main.findViewById(R.id.pc_vip_card).getVisibility());
        // Clears earlier starts so the next started activity is the one this click opens.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.pc_perm_card_camera).performClick();
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Turning VIP on without a new scan is enough for the same card to open the app list
        // instead of the VIP centre.
        setVip(true);
        main.findViewById(R.id.pc_perm_card_camera).performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyAppListActivity.class.getName(), listIntent.getComponent().getClassName());
        // The list screen is built from the intent the card click produced, so it receives
        // whatever extras select the camera list.
        Activity list = Robolectric.buildActivity(PrivacyAppListActivity.class, listIntent).setup().get();
        assertEquals(context.getString(R.string.pc_list_camera), text(list.getWindow().getDecorView(), R.id.pc_list_title));
        RecyclerView recycler = list.findViewById(R.id.pc_list_recycler);
        // Idling the main looper lets the adapter receive its data and the rows get laid out
        // before view holders are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Maps is the only scanned app with camera granted at this point, because setUp's install
        // for it is unchanged in this test.
        assertEquals(1, recycler.getAdapter().getItemCount());
        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Maps", text(row, R.id.pc_item_name));

        row.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(AppPermDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(AppPermDetailActivity.class, detailIntent).setup().get();
        assertEquals("Maps", text(detail.getWindow().getDecorView(), R.id.pc_detail_title));
        RecyclerView rows = detail.findViewById(R.id.pc_detail_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // Location, camera and clipboard rows; the microphone was only asked for, not granted.
        assertEquals(3, rows.getAdapter().getItemCount());
        // Names are joined and checked with contains, so the test does not depend on the order of
        // the rows.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            names.append(text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.pc_perm_row_name)).append('|');
        }
        assertTrue(names.toString(), names.toString().contains(context.getString(R.string.pc_perm_fine_location)));
        assertTrue(names.toString(), names.toString().contains(context.getString(R.string.pc_perm_camera_full)));
        assertTrue(names.toString(), names.toString().contains(context.getString(R.string.pc_perm_read_clipboard)));
        // The settings button opens the system page of that app.
        detail.findViewById(R.id.pc_detail_open_settings).performClick();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent carries the package as a package: URI for the app chosen in the
        // list.
        assertEquals("package:com.example.maps", settings.getDataString());
    }
}
