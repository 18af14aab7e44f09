/*
 * Drives NewMainActivity.launch from a bare host Activity and follows the screen it starts for
 * result with request code 30001. That screen is the promotional video while promotionEnabled is
 * true. With the flag off and the saved config at user payment mode 1, it is the payment-mode
 * screen instead. Each test reads the started intent off the host's shadow and builds that screen
 * from the same intent through startedForResult. It then clicks its views and checks the result
 * code, the finishing state and the next started intent.
 */
package com.tordabex.home.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.location.appyincang64.R;
import com.tordabex.Backend;
import com.tordabex.base.AppConfig;
import com.tordabex.bean.ConfigBean;
import com.tordabex.home.AccountActivity;
import com.tordabex.home.NewMainActivity;
import com.tordabex.home.PaymentModeActivity;
import com.tordabex.home.PromotionalVideoActivity;
import com.tordabex.utils.MainCollector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Jobs G7 (promotional video) and G8 (payment mode) of JOBS.md: the screens NewMainActivity.launch routes to. */
@RunWith(RobolectricTestRunner.class)
public class AccountMainJobsTest {

    private Activity host;

    /** A fresh process: the video is still due, and the config comes as the server sends it. */
    @Before
    public void setUp() {
        // Called only for its side effect; the returned instance is dropped.
        Backend.get();
        // The flag is static and G7 clears it when the video closes, so it is set again before
        // each test.
        NewMainActivity.promotionEnabled = true;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void G7_promotionalVideoPlaysItsRawVideoAndCloseReturns30003() {
        NewMainActivity.launch(host);
        // The video screen must be started for result with 30001, the same request code that G8
        // expects for the payment-mode screen.
        PromotionalVideoActivity video = startedForResult(host, PromotionalVideoActivity.class, 30001);

        String uri = shadowOf((VideoView) video.findViewById(R.id.promotional_video)).getVideoURIString();
        // The hard-coded id in the URI is checked on the next line to resolve to
        // raw/promotional_video, which ties the number to that resource.
        assertEquals("android.resource://" + video.getPackageName() + "/2131755008", uri);
        assertEquals(video.getPackageName() + ":raw/promotional_video", video.getResources().getResourceName(2131755008));

        // Back is swallowed: the screen stays open, and only the close button ends it.
        video.onBackPressed();
        assertFalse(video.isFinishing());
        video.findViewById(R.id.tv_learn_immediately).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

        video.findViewById(R.id.close_btn).performClick();
        assertTrue(video.isFinishing());
        // Closing answers 30003 and turns promotionEnabled off, so a later launch in this process
        // no longer picks the video.
        assertEquals(30003, shadowOf(video).getResultCode());
        assertFalse(NewMainActivity.promotionEnabled);
        // Destroying the video's controller lets the test see it leave MainCollector.activities.
        lastStarted.destroy();
        assertFalse(MainCollector.activities.contains(video));
    }

    @Test
    public void G8_paymentModeWaitsForAccountResultBeforeOpeningMain() {
        NewMainActivity.promotionEnabled = false;
        ConfigBean config = AppConfig.getConfig();
        config.setUserPaymentMode(1);
        AppConfig.saveConfig(config);
        NewMainActivity.launch(host);
        PaymentModeActivity mode = startedForResult(host, PaymentModeActivity.class, 30001);
        assertEquals(View.GONE, mode.findViewById(R.id.close_img).getVisibility());

        mode.findViewById(R.id.start_btn).performClick();
        ShadowActivity.IntentForResult account = shadowOf(mode).getNextStartedActivityForResult();
        assertEquals(AccountActivity.class.getName(), account.intent.getComponent().getClassName());
        assertEquals(1001, account.requestCode);

        // A cancelled account result keeps the screen open; only RESULT_OK starts NewMainActivity
        // and finishes it.
        shadowOf(mode).receiveResult(account.intent, Activity.RESULT_CANCELED, null);
        assertFalse(mode.isFinishing());
        shadowOf(mode).receiveResult(account.intent, Activity.RESULT_OK, null);
        assertEquals(NewMainActivity.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mode.isFinishing());

        // After the payment path, launch from the same host starts NewMainActivity itself for
        // result.
        NewMainActivity.launch(host);
        assertEquals(NewMainActivity.class.getName(),
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Controller of the screen built by the latest startedForResult call, kept so a test can
     * destroy it; each call overwrites it.
     */
    private static ActivityController<?> lastStarted;

    /**
     * Builds the screen from the recorded intent so its extras reach it, and idles the main looper
     * so work posted during setup has run before views are touched.
     */
    private static <T extends Activity> T startedForResult(Activity from, Class<T> screen, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        ActivityController<T> controller = Robolectric.buildActivity(screen, started.intent);
        lastStarted = controller;
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
