/*
 * Robolectric tests for the lottery, invite, VIP error, reward-video and ad screens, run against
 * the test backend. Each test signs in first and keeps the userId, which backendUser uses to read
 * the server-side user map and the invite tests use to build the expected code. The rewarded-video
 * SDK never delivers an ad here, so adListener reads the screen's ad object and its listener by
 * reflection. The tests then call onAdClose and onRewardVerify themselves, standing in for the
 * SDK. idleFor advances the main looper clock to run spins and countdowns. The backend refuses VIP
 * claims, so the tests expect the refusal message and isVip 0.
 */
package com.tordabex.home.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lib.client.core.VirtualCore;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.location.appyincang64.R;
import com.tordabex.Backend;
import com.tordabex.IVoidCallback;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.AppNet;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.TokenBean;
import com.tordabex.home.ErrorVipActivity;
import com.tordabex.home.GetVipVideoAdActivity;
import com.tordabex.home.InviteFreeUserActivity;
import com.tordabex.home.InviteFriendActivity;
import com.tordabex.home.InviteInputCodeActivity;
import com.tordabex.home.InviteSuccessActivity;
import com.tordabex.home.LoadingAdvertActivity;
import com.tordabex.home.LotteryDrawActivity;
import com.tordabex.home.SplashAdActivity;
import com.tordabex.home.UseVipActivity;
import com.tordabex.home.Utils.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

/** Jobs H1-H4 and H6: lottery, invites, VIP error and reward-video screens, ad screens. */
@RunWith(RobolectricTestRunner.class)
public class RewardsJobsTest {

    /**
     * Set by signIn before each test and compared with backend user records and the invite code.
     */
    private String userId;

    /** Signs the device in as SplashActivity does: token, then the user. */
    @Before
    public void signIn() {
        userId = Backend.signIn();
    }

    /**
     * Linear search over the backend's users; throws AssertionError instead of returning null when
     * the signed-in user is missing.
     */
    private Map<String, Object> backendUser() {
        for (Map<String, Object> user : Backend.get().users()) {
            if (userId.equals(user.get("userId"))) {
                return user;
            }
        }
        throw new AssertionError("no backend user " + userId);
    }

    /**
     * Looks ids up from the activity window's decor view; the tests use it for ids they treat as
     * dialog content, such as the claim and free-time buttons.
     */
    private static View dialogView(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /**
     * Advances the main looper clock by the given time, running every delayed post that falls due
     * in it.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The listener the screen handed to its last rewarded-video ad (the SDK calls it back). */
    private static RewardVideoAd.RewardVideoAdListener adListener(Activity activity) {
        // Reflection on the private field; assertNotNull makes a test fail clearly when the screen
        // never requested an ad.
        Object ad = ReflectionHelpers.getField(activity, "rewardVideoAd");
        assertNotNull("no ad requested", ad);
        return ReflectionHelpers.getField(ad, "listener");
    }

    @Test
    public void H1_lotteryDrawWhoseClaimIsRefusedLeavesUserNonVip() {
        // Launching through LotteryDrawActivity.launch gives the screen the same intent a real
        // caller builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LotteryDrawActivity.launch(host);
        LotteryDrawActivity activity = Robolectric.buildActivity(LotteryDrawActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // A fresh day starts with 3 draws; one spin after the video should leave 2.
        assertEquals("3", ((TextView) activity.findViewById(R.id.num_start_text)).getText().toString());

        activity.findViewById(R.id.btn_start).performClick();
        RewardVideoAd.RewardVideoAdListener listener = adListener(activity);
        listener.onAdClose(1f);           // the video closes: the wheel spins
        // 4000 ms of looper time lets the spin finish before the count is read.
        idleFor(4000);
        assertEquals("2", ((TextView) activity.findViewById(R.id.num_start_text)).getText().toString());

        dialogView(activity, R.id.yes).performClick();  // claim: another video, then the backend
        adListener(activity).onAdClose(1f);
        // The claim's second video close triggers the backend call, and the screen is expected to
        // finish once it fails.
        Idle.until(activity::isFinishing);

        assertEquals("暂无可领取的会员时间", ShadowToast.getTextOfLatestToast());
        assertTrue(DataHelper.getBoolean(activity, "save_click_back_lottery_appear", false));  // read by Account
        assertEquals(0, backendUser().get("isVip"));
        // The local user is refreshed as well, so the non-VIP state is checked both on the backend
        // and in AppConfig.
        boolean[] refreshed = new boolean[1];
        AppNet.refreshUser(() -> refreshed[0] = true);
        Idle.until(() -> refreshed[0]);
        assertEquals(0, AppConfig.getUser().getIsVip());
    }

    @Test
    public void H1_noDrawsLeftTodayRefusesStartWithoutAd() {
        // Today's date is stored as the last login time next to a count of 0, the state the test
        // expects to mean no draws left today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        RuntimeEnvironment.getApplication().getSharedPreferences("LastLoginTime", 0).edit()
                .putString("LoginTime", today).commit();
        DataHelper.putInt(RuntimeEnvironment.getApplication(), "save_lottery_num_key", 0);
        LotteryDrawActivity activity = Robolectric.buildActivity(LotteryDrawActivity.class).setup().get();

        activity.findViewById(R.id.btn_start).performClick();

        assertEquals("今日抽奖次数已用完，请明日再试", ShadowToast.getTextOfLatestToast());
        // A null ad field shows that the refusal happened before any video was requested.
        assertNull(ReflectionHelpers.getField(activity, "rewardVideoAd"));
        assertEquals("0", ((TextView) activity.findViewById(R.id.num_start_text)).getText().toString());
    }

    @Test
    public void H2_inviteCodeShownAndSharedWithIt() {
        InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.invite_friend_code);
        // The code is "I" plus the user id and arrives asynchronously, so the test waits for the
        // text rather than reading it once.
        Idle.until(() -> ("I" + userId).contentEquals(code.getText()));

        activity.findViewById(R.id.invite_soon).performClick();
        // The share chooser starts after an asynchronous step, so the test waits for a started
        // intent before taking it.
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must contain the code both in brackets and as the code parameter of the
        // share link.
        assertTrue(text, text.contains("【I" + userId + "】"));
        assertTrue(text, text.contains("/share?code=I" + userId));
    }

    @Test
    public void H2_inviteScreensOpenAndEmptyCodeIsRefused() {
        InviteFriendActivity friend = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        friend.findViewById(R.id.my_invite).performClick();
        Intent success = shadowOf(friend).getNextStartedActivity();
        assertEquals(InviteSuccessActivity.class.getName(), success.getComponent().getClassName());
        friend.findViewById(R.id.input_code).performClick();
        Intent input = shadowOf(friend).getNextStartedActivity();
        assertEquals(InviteInputCodeActivity.class.getName(), input.getComponent().getClassName());

        InviteSuccessActivity people = Robolectric.buildActivity(InviteSuccessActivity.class, success).setup().get();
        // A newly signed-in user has invited nobody, so the list screen is expected to show its
        // empty view.
        Idle.until(() -> people.findViewById(R.id.invite_people_empty).getVisibility() == View.VISIBLE);

        InviteInputCodeActivity activity = Robolectric.buildActivity(InviteInputCodeActivity.class, input).setup().get();
        ((EditText) activity.findViewById(R.id.invite_code_input)).setText("   ");
        activity.findViewById(R.id.invite_code_submit).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.invite_code_input)).setText("I999999");
        activity.findViewById(R.id.invite_code_submit).performClick();
        // An unknown code goes to the backend; the test waits for the invalid-code toast and
        // expects the screen to stay open.
        Idle.until(() -> "邀请码无效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void H2_inviteFreePageLoadsWithTokenHeader() {
        String url = UrlHelper.baseUrl + "invite/free.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFreeUserActivity.class).putExtra("URL", url);
        InviteFreeUserActivity activity = Robolectric.buildActivity(InviteFreeUserActivity.class, intent).setup().get();

        // The WebView sits somewhere inside the container, so it is found by a recursive search.
        WebView web = findWebView(activity.findViewById(R.id.container));
        assertNotNull(web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        TokenBean token = AppConfig.getToken();
        // The page load must carry the signed-in access token as a Bearer Authorization header.
        assertEquals("Bearer " + token.getAccessToken(),
                shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
    }

    /**
     * Depth-first search that returns the first WebView in view order, or null when the tree holds
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void H3_errorVipUseRefusedByBackendStaysAndShowsReason() {
        ErrorVipActivity activity = Robolectric.buildActivity(ErrorVipActivity.class).setup().get();
        View use = activity.findViewById(R.id.error_btn3);
        Idle.until(() -> use.getVisibility() == View.VISIBLE);  // ifc == 0

        use.performClick();
        Idle.until(() -> "暂无可领取的会员时间".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After a refusal the screen must neither navigate nor close.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void H3_useVipShowsSuccessMessageAndClosesWithOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseVipActivity.class)
                .putExtra("SUCCESS_MESSAGE", "会员已启用");
        UseVipActivity activity = Robolectric.buildActivity(UseVipActivity.class, intent).setup().get();
        assertEquals("会员已启用", ((TextView) activity.findViewById(R.id.success_message)).getText().toString());

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        // Closing is expected to report RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void H4_rewardVideoClaimRefusedReturnsReasonToCaller() {
        GetVipVideoAdActivity activity = Robolectric.buildActivity(GetVipVideoAdActivity.class).setup().get();
        View free = dialogView(activity, R.id.get_free_time);
        assertEquals(View.VISIBLE, free.getVisibility());  // config freeTime > 0

        free.performClick();
        RewardVideoAd.RewardVideoAdListener listener = adListener(activity);
        // Idling lets the failed ad load post its toast, but the test still drives the listener by
        // hand below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广告获取失败,请稍后重试", ShadowToast.getTextOfLatestToast());  // ads never fill
        // A verified reward followed by a close is what starts the claim; the backend refusal
        // comes back as the msg extra of a RESULT_OK result.
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
        Idle.until(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("暂无可领取的会员时间", shadowOf(activity).getResultIntent().getStringExtra("msg"));
        assertEquals(0, backendUser().get("isVip"));
    }

    @Test
    public void H4_videoClosedWithoutRewardClaimsNothing() {
        GetVipVideoAdActivity activity = Robolectric.buildActivity(GetVipVideoAdActivity.class).setup().get();
        dialogView(activity, R.id.get_free_time).performClick();
        // Closing at 0.3 without onRewardVerify must not claim; 500 ms of looper time passes and
        // the screen stays open.
        adListener(activity).onAdClose(0.3f);
        idleFor(500);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void H6_splashAdMovesOnAndCallsBackOnce() {
        // A one-element array lets the anonymous callback count its calls.
        int[] calls = new int[1];
        IVoidCallback.Stub callback = new IVoidCallback.Stub() {
            @Override
            public void onCallback() {
                calls[0]++;
            }
        };
        Bundle bundle = new Bundle();
        // The callback goes in as a binder inside a Bundle under "callback", the form the screen
        // reads; "bf" is set to true as well.
        bundle.putBinder("callback", callback);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class)
                .putExtra("callback", bundle).putExtra("bf", true);
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        idleFor(7000);  // the countdown's fifth tick goes to main again

        assertTrue(activity.isFinishing());
        // The count must be exactly 1 even though the countdown keeps ticking.
        assertEquals(1, calls[0]);
    }

    @Test
    public void H6_loadingAdvertShowsAppIconAndMovesOn() throws Exception {
        // An empty temp file serves as the APK path, registered both with the shadow package
        // manager and with VirtualCore, so the screen can resolve the app and its icon.
        File apk = File.createTempFile("notes", ".apk");
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "org.sample.notes";
        info.sourceDir = apk.getPath();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = info.packageName;
        pkg.applicationInfo = info;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        assertTrue(VirtualCore.get().installPackage(apk.getPath(), VirtualCore.FLAG_UPDATE_IF_EXISTS).isSuccess);

        LoadingAdvertActivity activity = Robolectric.buildActivity(LoadingAdvertActivity.class, loadingIntent("org.sample.notes")).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.new_app_icon)).getDrawable());
        assertFalse(activity.isFinishing());   // the splash waits for its countdown
        // 6000 ms of looper time covers the splash countdown, after which the screen is expected
        // to finish.
        idleFor(6000);
        assertTrue(activity.isFinishing());

        // A package that is in neither place gives the open-failed toast and finishes immediately.
        LoadingAdvertActivity unknown = Robolectric.buildActivity(LoadingAdvertActivity.class, loadingIntent("org.sample.absent")).setup().get();
        assertEquals("打开应用:org.sample.absent failed.", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }

    /** The extras AppLoadingActivity.start puts in. */
    private static Intent loadingIntent(String packageName) {
        // KEY_USER 0 is the user index sent along with the package name.
        return new Intent(RuntimeEnvironment.getApplication(), LoadingAdvertActivity.class)
                .putExtra("MODEL_ARGUMENT", packageName).putExtra("KEY_USER", 0);
    }
}
