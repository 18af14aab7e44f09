/*
 * Robolectric tests that drive the settings screen and the screens it opens. Each test starts from
 * a new sign-in made by the @Before method. It opens screens through Backend.startFromHost,
 * Robolectric or a screen's static start method, then clicks views and checks stored preferences,
 * launcher component states, started intents, broadcasts and the backend's user records. The
 * helpers at the end share the app and userId fields. makeVip changes the backend's VIP flag and
 * waits for AppNet.refreshUser, so screens built after it see the VIP state.
 */
package com.tordabex.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tordabex.Backend.next;
import static com.tordabex.Backend.startFromHost;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.location.appyincang64.R;
import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.AppNet;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.NoticeBean;
import com.tordabex.home.AboutActivity;
import com.tordabex.home.ChangeIconActivity;
import com.tordabex.home.MainTopDetailsActivity;
import com.tordabex.home.MineActivity;
import com.tordabex.home.SetPassWordActivity;
import com.tordabex.home.SetPassWordTutorialActivity;
import com.tordabex.home.UseCourseActivity;
import com.tordabex.home.VipCenterActivity;
import com.tordabex.home.WebActivity;
import com.tordabex.home.WelcomeChangeIconActivity;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.dialog.SetIntervalDialog;
import com.tordabex.home.receiver.LogoutReceiver;
import com.tordabex.home.shelter.util.LocalStorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/** Jobs A7-A14 of JOBS.md (settings and the screens it opens) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Class-name prefix of the launcher aliases: tests append "Default" or a number and read the
     * result through state().
     */
    private static final String ALIAS = "com.tordabex.home.IconAlias";

    /**
     * Both fields are set again before every test by signIn, so no test sees another test's user.
     */
    private Application app;
    private String userId;

    /** A fresh device signs in the way SplashActivity does: token, login (config), user refresh. */
    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // The returned id is what the settings screen prints and what identifies this user in
        // Backend.get().users().
        userId = Backend.signIn();
    }

    // ---- A7 settings ----

    @Test
    public void A7_mineShowsUserAndVipStateAndOpensVipCentre() {
        MineActivity mine = startFromHost(MineActivity::start, MineActivity.class);
        // The expected text is built from the same format resource the screen uses, so only the
        // inserted id is being checked.
        assertEquals(app.getString(R.string.mine_user_id, userId), text(mine, R.id.user_id));
        assertEquals(app.getString(R.string.mine_not_vip), text(mine, R.id.user_vip_state));
        mine.findViewById(R.id.open_vip_btn).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so a later check does
        // not see it again.
        assertEquals(VipCenterActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // A second screen is started because the first one already rendered the non-VIP state.
        makeVip();
        MineActivity again = startFromHost(MineActivity::start, MineActivity.class);
        // The expiry is the millisecond timestamp stored on the backend record for this user; it
        // is formatted with the same pattern in the default time zone to match the screen's text.
        long expire = ((Number) Backend.get().users().stream().filter(u -> userId.equals(u.get("userId")))
                .findFirst().get().get("expireTime")).longValue();
        assertEquals("VIP until " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(expire)),
                text(again, R.id.user_vip_state));
        assertEquals(app.getString(R.string.mine_renew_vip), text(again, R.id.open_vip_btn));
    }

    @Test
    public void A7_switchesWriteTheKeysTheLockAndMainScreenRead() {
        // A saved password is seeded first, so the false lock state after the skip switch is due
        // to the switch and not to having no password.
        DataHelper.putString(app, "save_password_key", "123456");
        MineActivity mine = startFromHost(MineActivity::start, MineActivity.class);
        ((CompoundButton) mine.findViewById(R.id.skip_password_switch)).setChecked(true);
        assertFalse(UserUtils.isLockEnabled());

        ((CompoundButton) mine.findViewById(R.id.freeze_float_switch)).setChecked(true);
        ((CompoundButton) mine.findViewById(R.id.sensor_listener_close_switch)).setChecked(true);
        assertTrue(LocalStorageManager.getInstance().getBoolean("freeze_float_win", false));
        assertTrue(LocalStorageManager.getInstance().getBoolean("sensor_listener_close_key", false));
        // The list holds every broadcast the application has sent so far, so these checks do not
        // depend on order.
        List<String> actions = broadcastActions();
        assertTrue(actions.contains("action_show_freeze_float"));
        assertTrue(actions.contains("action_freeze"));

        // MainActivity's receiver for the log-out broadcast closes every screen.
        ContextCompat.registerReceiver(app, new LogoutReceiver(), new IntentFilter("com.tordabex.logout.broad"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Log-out works only through the broadcast: the screen finishes because the receiver
        // registered above gets it.
        mine.findViewById(R.id.login_out).performClick();
        // Broadcast delivery runs on the main looper; without idling, isFinishing would still be
        // false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void A7_lockIntervalChosenInTheDialogIsStoredAndShown() {
        MineActivity mine = startFromHost(MineActivity::start, MineActivity.class);
        // With no interval stored, the row shows the every-time label.
        assertEquals(app.getString(R.string.interval_every_time), text(mine, R.id.set_password_interval_duration));
        mine.findViewById(R.id.set_password_interval).performClick();
        // The click shows the dialog synchronously; the cast fails if the latest dialog is of
        // another type.
        SetIntervalDialog dialog = (SetIntervalDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_5).performClick();
        // Choosing btn_5 stores the plain number 5, and the row then shows it with the minutes
        // label.
        assertEquals(5, DataHelper.getInt(app, "interval_password_key"));
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.interval_minutes, 5), text(mine, R.id.set_password_interval_duration));

        mine.findViewById(R.id.set_password_interval).performClick();
        ((SetIntervalDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_never).performClick();
        // "Never" is stored as 999; in StartJobsTest a return after two hours with 999 stored
        // opens no lock.
        assertEquals(999, DataHelper.getInt(app, "interval_password_key"));
        assertEquals(app.getString(R.string.interval_never), text(mine, R.id.set_password_interval_duration));
    }

    // ---- A8 change icon ----

    @Test
    public void A8_vipUserSwitchesTheLauncherAlias() {
        // Without VIP, confirming opens the VIP centre instead of switching the alias (see the
        // next test).
        makeVip();
        MineActivity mine = startFromHost(MineActivity::start, MineActivity.class);
        mine.findViewById(R.id.change_icon).performClick();
        ChangeIconActivity screen = next(mine, ChangeIconActivity.class);
        // Grid position 2 corresponds to alias suffix 3, as the checks below show; clickRow idles
        // first so the row is laid out.
        clickRow(screen.findViewById(R.id.calculator_type), 2);
        screen.findViewById(R.id.confirm_change_btn).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // cal_show_once set to 1 is the same marker that StartJobsTest's returningUserToLock seeds
        // to make the lock due.
        assertEquals(1, DataHelper.getInt(app, "cal_show_once"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(ALIAS + 3));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ALIAS + "Default"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ALIAS + 1));
        // The splash itself must stay enabled, since the aliases point at it; != also accepts the
        // never-set default state.
        assertTrue(state("com.tordabex.home.SplashActivity") != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    @Test
    public void A8_nonVipGoesToVipCentreAndDefaultRestores() {
        // The signed-in user is not VIP, so the same confirm click goes to the VIP centre and the
        // screen stays open.
        ChangeIconActivity screen = startFromHost(ChangeIconActivity::start, ChangeIconActivity.class);
        clickRow(screen.findViewById(R.id.calculator_type), 0);
        screen.findViewById(R.id.confirm_change_btn).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
        // != is used because an alias that was never touched reports the default state, not the
        // disabled state.
        assertTrue(state(ALIAS + 1) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

        // Restoring the default needs no VIP: the default alias is enabled and the screen closes.
        screen.findViewById(R.id.reverse_default).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(ALIAS + "Default"));
    }

    // ---- A9 new password ----

    @Test
    public void A9_sixKeysSaveThePasswordWithDeleteAndDot() {
        MineActivity mine = startFromHost(MineActivity::start, MineActivity.class);
        mine.findViewById(R.id.reverse_pass_word).performClick();
        SetPassWordActivity screen = next(mine, SetPassWordActivity.class);
        // The key grid has 12 positions laid out as in the comment below; clickRow addresses them
        // by adapter position.
        RecyclerView keys = screen.findViewById(R.id.pass_word_key_view);
        // keys: 1 2 3 / 4 5 6 / 7 8 9 / . 0 x
        for (int key : new int[]{0, 1, 11, 2, 9, 10, 3, 4}) {
            assertFalse(screen.isFinishing());
            clickRow(keys, key);
        }
        assertEquals("13.045", DataHelper.getString(app, "save_password_key"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // Saving a password through this screen is enough for UserUtils to report the lock as on.
        assertTrue(UserUtils.isLockEnabled());
    }

    // ---- A10 icon carousel and password tutorial ----

    @Test
    public void A10_carouselStyleGoesThroughTutorialAndPasswordToTheIcon() {
        // A bare host activity starts the welcome screen, so the chain of results can be followed
        // from the first step.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WelcomeChangeIconActivity.start(host);
        WelcomeChangeIconActivity welcome = next(host, WelcomeChangeIconActivity.class);
        ((ViewPager) welcome.findViewById(R.id.vp_icon_pager)).setCurrentItem(8);
        welcome.findViewById(R.id.confirm_change_btn).performClick();
        // peekNextStartedActivity leaves the intent queued for next() below; the same intent is
        // kept so the tutorial's result can be delivered later.
        Intent toTutorial = shadowOf(welcome).peekNextStartedActivity();
        assertEquals(2, toTutorial.getIntExtra("CHANGE_ICON_TYPE", 0));
        SetPassWordTutorialActivity tutorial = next(welcome, SetPassWordTutorialActivity.class);

        tutorial.findViewById(R.id.tutorial_set_password_btn).performClick();
        Intent toPassword = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(SetPassWordActivity.class.getName(), toPassword.getComponent().getClassName());
        // Robolectric does not run the password screen here, so receiveResult delivers an OK
        // result to the tutorial, which then enables alias 2 and closes.
        shadowOf(tutorial).receiveResult(toPassword, Activity.RESULT_OK, null);
        assertTrue(tutorial.isFinishing());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(ALIAS + 2));

        // The tutorial's result code is passed back to the welcome screen, which closes with
        // RESULT_OK.
        shadowOf(welcome).receiveResult(toTutorial, shadowOf(tutorial).getResultCode(), null);
        assertTrue(welcome.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
    }

    // ---- A11 use course ----

    @Test
    public void A11_useCourseShowsTheAuditImageOnlyInAuditMode() {
        MineActivity mine = startFromHost(MineActivity::start, MineActivity.class);
        mine.findViewById(R.id.use_course).performClick();
        UseCourseActivity course = next(mine, UseCourseActivity.class);
        assertEquals(R.drawable.use_course_content, imageRes(course));

        // The config change is saved through AppConfig, and the new UseCourseActivity started
        // below reads it.
        config(c -> c.setAuditMode(1));
        mine.findViewById(R.id.use_course).performClick();
        assertEquals(R.drawable.use_course_content_audit, imageRes(next(mine, UseCourseActivity.class)));
    }

    // ---- A12 notices ----

    @Test
    public void A12_noticesFromTheSignInAnswerShowNewestFirst() {
        // Built directly, with no host, so the list comes only from the notices saved when signIn
        // ran.
        MainTopDetailsActivity screen = Robolectric.buildActivity(MainTopDetailsActivity.class,
                new Intent(app, MainTopDetailsActivity.class)).setup().get();
        android.view.ViewGroup list = screen.findViewById(R.id.text_lis_view);
        // The sign-in answer carries two notices; the newer one is at index 0.
        assertEquals(2, list.getChildCount());
        assertEquals("新增隐私检测，可查看各应用的权限风险", ((TextView) list.getChildAt(0).findViewById(R.id.main_top_text)).getText().toString());
        // The bottom line is the fixed author label, two spaces, and the start date written as
        // year, month and day.
        assertEquals("开发者  2026年11月20日", ((TextView) list.getChildAt(0).findViewById(R.id.main_bottom_text)).getText().toString());
        assertEquals("欢迎使用，请牢记您设置的密码", ((TextView) list.getChildAt(1).findViewById(R.id.main_top_text)).getText().toString());
    }

    @Test
    public void A12_noticesShowTheFiveNewestWithTheirDate() {
        List<NoticeBean> notices = new ArrayList<>();
        // Six notices with start days 1 to 6; the zero-padded day built here is valid only while
        // id stays below 10.
        for (int id = 1; id <= 6; id++) {
            NoticeBean notice = new NoticeBean();
            notice.setId(id);
            notice.setContent("notice " + id);
            notice.setStartTime("2024-05-0" + id + " 10:00:00");
            notices.add(notice);
        }
        // Saving replaces the stored list that MainTopDetailsActivity reads when it is created.
        AppConfig.saveNoticeList(notices);
        MainTopDetailsActivity screen = Robolectric.buildActivity(MainTopDetailsActivity.class,
                new Intent(app, MainTopDetailsActivity.class)).setup().get();
        android.view.ViewGroup list = screen.findViewById(R.id.text_lis_view);
        // Only five rows are shown: notice 6 is first and notice 2 is last, so the oldest, notice
        // 1, is dropped.
        assertEquals(5, list.getChildCount());
        assertEquals("notice 6", ((TextView) list.getChildAt(0).findViewById(R.id.main_top_text)).getText().toString());
        assertEquals("开发者  2024年05月06日", ((TextView) list.getChildAt(0).findViewById(R.id.main_bottom_text)).getText().toString());
        assertEquals("notice 2", ((TextView) list.getChildAt(4).findViewById(R.id.main_top_text)).getText().toString());
    }

    // ---- A13 about ----

    @Test
    public void A13_aboutOpensPrivacyAndAgreementPages() {
        MineActivity mine = startFromHost(MineActivity::start, MineActivity.class);
        mine.findViewById(R.id.about).performClick();
        AboutActivity about = next(mine, AboutActivity.class);
        // The free-trial row is hidden because the config does not enable it; the third A13 test
        // turns it on.
        assertEquals(View.GONE, about.findViewById(R.id.free_trial).getVisibility());

        about.findViewById(R.id.setting_privacy).performClick();
        assertEquals("https://app.example/yinsi.html", loadedUrl(next(about, WebActivity.class)));
        about.findViewById(R.id.setting_agreement).performClick();  // within 1 s of the last click: dropped
        // A null next intent shows the throttled click started nothing.
        assertNull(shadowOf(about).getNextStartedActivity());

        // A new About screen is used for the agreement, and its first click goes through.
        AboutActivity again = startFromHost(a -> AboutActivity.startActivity(a), AboutActivity.class);
        again.findViewById(R.id.setting_agreement).performClick();
        WebActivity agreement = next(again, WebActivity.class);
        assertEquals("https://app.example/fuwuxieyi.html", loadedUrl(agreement));
        assertEquals(app.getString(R.string.setting_pay_agreement), text(agreement, R.id.web_title));
    }

    @Test
    public void A13_deleteAccountRemovesTheUserAndResetsTheApp() {
        // The password and the guide flag are seeded so the reset can be seen afterwards.
        DataHelper.putString(app, "save_password_key", "123456");
        DataHelper.putBoolean(app, "change_icon_guide_finish", true);
        AboutActivity about = startFromHost(a -> AboutActivity.startActivity(a), AboutActivity.class);
        about.findViewById(R.id.setting_account_delete).performClick();
        // The positive button of the confirmation dialog starts the deletion call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The first wait ends when the backend has removed this user's record.
        Idle.until(() -> Backend.get().users().stream().noneMatch(u -> userId.equals(u.get("userId"))));
        Idle.until(() -> {
            // Each poll moves the main looper on by one second, so delayed posts run before the
            // log-out broadcast is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return broadcastActions().contains("com.tordabex.logout.broad");
        });
        assertFalse(UserUtils.hasSavedPassword());
        // The default passed is true, so this only passes if the flag was stored as false; a
        // removed key would read true.
        assertFalse(DataHelper.getBoolean(app, "change_icon_guide_finish", true));
        // The reset enables the default launcher alias again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(ALIAS + "Default"));
    }

    @Test
    public void A13_freeTrialRequestRefusedByTheBackendGrantsNothing() {
        // Turning the free-experience flag on in the saved config makes the row visible.
        config(c -> c.setFreeexPerience(1));
        AboutActivity about = startFromHost(a -> AboutActivity.startActivity(a), AboutActivity.class);
        View row = about.findViewById(R.id.free_trial);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The backend refuses the request; the wait ends when the refusal toast appears.
        Idle.until(() -> "暂无可领取的会员时间".equals(latestToastText()));
        // After the refusal, has_free_trial still reads false.
        assertFalse(SPUtils.getInstance().getBoolean("has_free_trial"));
    }

    // ---- A14 web page ----

    @Test
    public void A14_webPageShowsTitleAndLoadsUrl() {
        // Title and URL reach the page through the launch arguments.
        WebActivity page = startFromHost(a -> WebActivity.launch(a, "Help", "https://app.example/help.html"), WebActivity.class);
        assertEquals("Help", text(page, R.id.web_title));
        assertEquals("https://app.example/help.html", loadedUrl(page));
        page.findViewById(R.id.web_back).performClick();
        assertTrue(page.isFinishing());

        // Here the start comes from the application context, not an activity.
        WebActivity.start(app, "Help", "https://app.example/help.html");
        Intent fromApp = shadowOf(app).getNextStartedActivity();
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // start method must add it.
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ---- helpers ----

    private void makeVip() {
        // The backend flag alone is not seen by the app until the user is refreshed.
        Backend.get().setVip(userId, true);
        AtomicBoolean done = new AtomicBoolean();
        // The refresh finishes asynchronously; its callback sets the flag that the wait below
        // polls.
        AppNet.refreshUser(() -> done.set(true));
        Idle.until(done::get);
        // A status of 1 confirms the local copy of the user now reports VIP.
        assertEquals(1, UserUtils.getVipStatus());
    }

    private static void config(Consumer<ConfigBean> change) {
        // Read-modify-write of the saved config, so a test changes one field and keeps the rest of
        // the config from sign-in.
        ConfigBean config = AppConfig.getConfig();
        change.accept(config);
        AppConfig.saveConfig(config);
    }

    private int state(String component) {
        // Returns COMPONENT_ENABLED_STATE_DEFAULT for a component that was never changed, which is
        // why some checks compare with != instead of ==.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, component));
    }

    private List<String> broadcastActions() {
        List<String> actions = new ArrayList<>();
        // All broadcasts since the test began are listed; none are removed from the shadow's list.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private static void clickRow(RecyclerView recycler, int position) {
        // Idling lets the RecyclerView finish its layout; before that the holder lookup returns
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        holder.itemView.performClick();
    }

    /** ToastUtils shows its text in its own view's android:id/message. */
    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when there is no toast or the toast has no custom view, so a polling wait
        // can keep going.
        return toast == null || toast.getView() == null ? null
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageRes(Activity activity) {
        // The drawable's shadow records the resource id it was loaded from, which is compared with
        // R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.use_course_content)).getDrawable()).getCreatedFromResId();
    }

    private static String loadedUrl(WebActivity page) {
        // The WebView shadow records the URL of the last load call instead of loading it.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
