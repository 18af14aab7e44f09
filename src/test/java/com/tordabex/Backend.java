package com.tordabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.AppNet;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.TokenBean;
import com.tordabex.utils.AppDataInstance;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.PreferencesHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Starts the backend stand-in (stubs/backend) once for the test JVM on the port of UrlHelper's setting
 * "backend.url" (the pom passes it; `mvn test -Dbackend.port=N` moves both).
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    private static WeakReference<Application> preparedFor = new WeakReference<>(null);

    /**
     * Once per test (each test has a fresh Application) it also readies the app's surroundings: the
     * preferences that PreferencesHelper keeps in a static field are forgotten, so AppConfig does not read
     * the previous test's token and user; the device gets the shared storage and the app the signature
     * that a real install always has; each test is a new device (a new user on the backend), and the
     * static list of open screens forgets the previous test's activities.
     */
    public static synchronized BackendServer get() {
        Application app = RuntimeEnvironment.getApplication();
        if (preparedFor.get() != app) {
            preparedFor = new WeakReference<>(app);
            try {
                Field instance = PreferencesHelper.class.getDeclaredField("instance");
                instance.setAccessible(true);
                Field preferences = PreferencesHelper.class.getDeclaredField("preferences");
                preferences.setAccessible(true);
                preferences.set(instance.get(null), null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            ShadowEnvironment.addExternalDir("storage");
            Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature("0123456789abcdef")};
            String device = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
            Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
            AppDataInstance.getInstance().AndroidId = device;
            AppDataInstance.getInstance().UUID = device;
            MainCollector.activities.clear();
        }
        if (server == null) {
            try {
                server = BackendServer.start(java.net.URI.create(
                        System.getProperty("backend.url", "http://localhost:" + BackendServer.DEFAULT_PORT + "/")).getPort());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Signs this test's device in the way SplashActivity does: token, login (the config), user refresh. */
    public static String signIn() {
        get();
        AtomicBoolean done = new AtomicBoolean();
        OkHttpHelp.postJson(UrlHelper.TOKEN_URL, "{\"type\":4}", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                AppConfig.saveToken(JSON.parseObject(baseBean.getData(), TokenBean.class));
                AppNet.login(() -> AppNet.refreshUser(() -> done.set(true)));
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError("token: " + code + " " + msg);
            }
        }));
        Idle.until(done::get);
        return AppConfig.getUser().getUserId();
    }

    /** Starts a screen from a plain host activity through the screen's own start method. */
    public static <T extends Activity> T startFromHost(Consumer<Activity> start, Class<T> screen) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return next(host, screen);
    }

    /** The screen the last action started (also for a result), started the way Android would start it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(from).peekNextStartedActivityForResult();
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            Shadows.shadowOf(from).getNextStartedActivityForResult();
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
