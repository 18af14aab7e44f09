/*
 * Serves IShelterService in one profile and holds the state those calls share. Sensor and freeze
 * calls are posted to the main thread through mainHandler. registerLauncher stores the launcher
 * that requestInstallPermission later uses to open the settings page. An install runs in three
 * steps: installApk starts a thread; install copies the APK into a PackageInstaller session and
 * files the callback under the session id; installStatusReceiver, registered in onCreate and
 * removed in onDestroy, takes the callback out when the status broadcast arrives.
 */
package com.tordabex.home.shelter.services;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.tordabex.home.shelter.util.UriForwardProxy;
import com.tordabex.utils.MainCollector;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The IShelterService of one profile. AssistantApp.bindShelterService binds the main user's copy;
 * StartServiceActivity binds the work profile's copy and hands its binder to NewMainActivity.
 */
public class ShelterService extends Service {

    private static final String TAG = "ShelterService";

    /** Received by NewMainActivity, which then freezes. */
    public static final String ACTION_SENSOR_FREEZE = "com.tordabex.broadcast.BROADCAST_SENSOR_FREEZE_ACTION";

    /** Sent by PackageInstaller, through a PendingIntent of this service, when a session ends. */
    private static final String ACTION_INSTALL_STATUS = "com.tordabex.appyincang64.action.INSTALL_STATUS";

    /**
     * Binder calls arrive on binder threads; posting through this handler keeps the sensor fields
     * and the process kill on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Callbacks of the install sessions still waiting for their status, by session id. */
    private final SparseArray<InstallCallback> installCallbacks = new SparseArray<>();

    /**
     * Set from a binder thread and read by requestInstallPermission; it stays null until
     * registerLauncher runs.
     */
    private ActivityLauncher launcher;

    private SensorManager sensorManager;
    private boolean sensorRegistered = false;
    private boolean faceDownArmed = false;

    private final IShelterService.Stub binder = new IShelterService.Stub() {
        @Override
        public void ping() {
        }

        /**
         * Runs on the main thread after the call returns, so the caller is answered before this
         * process ends.
         */
        @Override
        public void freeze() {
            mainHandler.post(() -> {
                MainCollector.finishAll();
                Process.killProcess(Process.myPid());
            });
        }

        @Override
        public void setSensorListenerEnabled(boolean enabled) {
            mainHandler.post(() -> {
                if (enabled) {
                    registerFaceDownSensor();
                } else {
                    unregisterFaceDownSensor();
                }
            });
        }

        @Override
        public void registerLauncher(ActivityLauncher activityLauncher) {
            launcher = activityLauncher;
        }

        /**
         * Answers at once when this app may already install packages; otherwise opens the system page
         * that allows it, through the registered launcher.
         */
        @Override
        public void requestInstallPermission(InstallCallback callback) throws RemoteException {
            // Before Android O there is no per-app install-unknown-sources setting, so permission
            // counts as granted at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
                if (callback != null) {
                    callback.onResult(InstallCallback.RESULT_INSTALL_PERMISSION_GRANTED, null);
                }
            } else if (launcher != null) {
                // The package URI opens this app's own entry on the settings page. On this path,
                // and when no launcher is registered, this method does not call the callback.
                launcher.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getPackageName())));
            }
        }

        /**
         * The copy runs on its own thread, because a call from this process arrives on the caller's
         * thread.
         */
        @Override
        public void installApk(UriForwardProxy uri, InstallCallback callback) {
            new Thread(() -> install(uri, callback)).start();
        }
    };

    private final BroadcastReceiver installStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to -1 and STATUS_FAILURE. A session id with no filed
            // callback leads to a null callback, which report skips.
            int sessionId = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1);
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                // The system wants the user to confirm; the status comes again afterwards.
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    // NEW_TASK is needed because a service context has no task to start the
                    // confirmation screen in.
                    confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(confirm);
                }
                return;
            }
            InstallCallback callback;
            // Locked because install files callbacks from its own thread while this receiver runs
            // on the main thread. Taking the callback out here means each session reports at most
            // once.
            synchronized (installCallbacks) {
                callback = installCallbacks.get(sessionId);
                installCallbacks.remove(sessionId);
            }
            if (status == PackageInstaller.STATUS_SUCCESS) {
                // Success maps to Activity.RESULT_OK (-1). Any other status passes through
                // unchanged with the system's message, for example STATUS_FAILURE_ABORTED (3) when
                // the user declines.
                report(callback, Activity.RESULT_OK, null);
            } else {
                report(callback, status, intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
            }
        }
    };

    /**
     * Watches the z axis of gravity: about +9.8 face up, about -9.8 face down. It arms on a face-up
     * reading and fires once on a face-down one, then needs a face-up reading again.
     */
    private final SensorEventListener faceDownListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[2] is the z axis in m/s²; readings between -7 and 5 change nothing. For
            // example, 9.7 arms, 0.4 keeps the state, -9.6 fires, and a further -9.8 does nothing.
            float z = event.values[2];
            if (z > 5.0f) {
                faceDownArmed = true;
            } else if (z < -7.0f && faceDownArmed) {
                faceDownArmed = false;
                sendBroadcast(new Intent(ACTION_SENSOR_FREEZE).setPackage(getPackageName()));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ContextCompat.registerReceiver(this, installStatusReceiver, new IntentFilter(ACTION_INSTALL_STATUS),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterFaceDownSensor();
        unregisterReceiver(installStatusReceiver);
        super.onDestroy();
    }

    private void registerFaceDownSensor() {
        if (sensorRegistered) {
            return;
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Gravity filters out motion; the accelerometer fallback reads the same value of about
        // ±9.8 on z while the phone lies still.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            // Reset so that a phone already face down when watching starts must be turned face up
            // before it can fire.
            faceDownArmed = false;
            // registerListener returns false on failure, leaving sensorRegistered false so a later
            // enable tries again. With no Handler given, events arrive on the main thread.
            sensorRegistered = sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterFaceDownSensor() {
        if (sensorRegistered) {
            sensorManager.unregisterListener(faceDownListener);
            sensorRegistered = false;
        }
    }

    /**
     * Writes the APK into a PackageInstaller session of this profile and commits it; the result
     * reaches installStatusReceiver.
     */
    private void install(UriForwardProxy uri, InstallCallback callback) {
        PackageInstaller installer = getPackageManager().getPackageInstaller();
        int sessionId = -1;
        try {
            ParcelFileDescriptor fd = uri.open();
            if (fd == null) {
                report(callback, PackageInstaller.STATUS_FAILURE, "cannot open the apk");
                return;
            }
            sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId);
                 InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
                // Offset 0 and length -1 write one entry of unknown size named base.apk.
                try (OutputStream out = session.openWrite("base.apk", 0, -1)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    session.fsync(out);
                }
                // Filed before commit so the status broadcast, which may come at once, finds the
                // callback.
                synchronized (installCallbacks) {
                    installCallbacks.put(sessionId, callback);
                }
                Intent status = new Intent(ACTION_INSTALL_STATUS).setPackage(getPackageName());
                // Using the session id as request code gives each session its own PendingIntent;
                // FLAG_MUTABLE lets the installer add the status extras the receiver reads.
                PendingIntent sender = PendingIntent.getBroadcast(this, sessionId, status,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(sender.getIntentSender());
            }
        } catch (IOException | RemoteException | RuntimeException e) {
            Log.e(TAG, "install failed", e);
            // A session that was created is abandoned and its callback dropped, so the receiver
            // cannot report it a second time.
            if (sessionId != -1) {
                synchronized (installCallbacks) {
                    installCallbacks.remove(sessionId);
                }
                installer.abandonSession(sessionId);
            }
            report(callback, PackageInstaller.STATUS_FAILURE, e.getMessage());
        }
    }

    /**
     * A null callback is skipped, and a caller that has died only leaves a stack trace; neither
     * case stops the install path.
     */
    private static void report(InstallCallback callback, int result, String message) {
        if (callback == null) {
            return;
        }
        try {
            callback.onResult(result, message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
