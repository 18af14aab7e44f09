package com.tordabex.home.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.AppNet;
import com.tordabex.home.MainActivity;
import com.tordabex.home.SplashActivity;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the app the way a returning user does: the splash logs in against the backend stand-in and opens MainActivity. */
final class AppBoot {

    private AppBoot() {
    }

    /** Runs SplashActivity to its MainActivity start and builds that screen; the caller destroys it after the test. */
    static ActivityController<MainActivity> toMain(boolean vip) {
        Backend.get();
        Context app = RuntimeEnvironment.getApplication();
        // A returning user: consent given, first-run password guide finished, no lock password.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("save_use_argee_data", false).apply();
        DataHelper.putBoolean(app, "change_icon_guide_finish", true);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // A non-VIP start opens the VIP centre over MainActivity.
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        while (mainIntent != null && !MainActivity.class.getName().equals(mainIntent.getComponent().getClassName())) {
            mainIntent = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(mainIntent);
        setVip(vip);
        return Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
    }

    /** Sets the user's VIP state on the backend stand-in; the app then refreshes its user. */
    static void setVip(boolean vip) {
        Backend.get().setVip(AppConfig.getUser().getUserId(), vip);
        boolean[] done = {false};
        AppNet.refreshUser(() -> done[0] = true);
        Idle.until(() -> done[0]);
        assertEquals(vip ? 1 : 0, UserUtils.getVipStatus());
    }

    /**
     * Closes MainActivity (its tabs unregister from EventBus and the browser wipes its tabs) and takes
     * back the VIP a test gave, so the backend stand-in's user of this device is as the next test expects.
     */
    static void close(ActivityController<MainActivity> main) {
        if (!main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
        if (AppConfig.getUser() != null) {
            Backend.get().setVip(AppConfig.getUser().getUserId(), false);
        }
    }
}
