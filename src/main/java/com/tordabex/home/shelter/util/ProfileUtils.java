package com.tordabex.home.shelter.util;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.os.UserManager;
import android.provider.Settings;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordabex.home.shelter.receivers.ShelterDeviceAdminReceiver;
import com.tordabex.home.shelter.services.IShelterService;
import com.tordabex.home.shelter.ui.StartServiceActivity;

/**
 * The work profile as the main user sees it (forwarding intents into it) and as its owner sets it up.
 */
public class ProfileUtils {

    /** The system activity that forwards an intent into the other profile belongs to this package. */
    private static final String FORWARDER_PACKAGE = "android";

    /**
     * Picks a document of the given mime types; the launcher takes no input. The result is the
     * picked uri, or null when cancelled.
     */
    public static class ApkPicker extends ActivityResultContract<Void, Uri> {

        private final ActivityResultContracts.OpenDocument picker;
        private final String[] mimeTypes;

        public ApkPicker(ActivityResultContracts.OpenDocument picker, String[] mimeTypes) {
            this.picker = picker;
            this.mimeTypes = mimeTypes;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void input) {
            return picker.createIntent(context, mimeTypes);
        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            return picker.parseResult(resultCode, intent);
        }
    }

    /**
     * Points the intent at the system activity that forwards it into the work profile. False when
     * nothing forwards it, i.e. there is no work profile of this app that takes the intent's action.
     */
    public static boolean resolveWorkActivity(Context context, Intent intent) {
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            // This app's own activity in the current profile also matches and is passed over.
            if (FORWARDER_PACKAGE.equals(info.activityInfo.packageName)) {
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                return true;
            }
        }
        return false;
    }

    /**
     * Readies the intent for the work profile; the caller starts it. Throws IllegalStateException
     * when there is no usable work profile.
     */
    public static void startWorkActivity(Context context, Intent intent) {
        if (!resolveWorkActivity(context, intent)) {
            throw new IllegalStateException("No work profile takes " + intent.getAction());
        }
    }

    /**
     * True while a work profile owned by this app exists and has been set up (setupProfile added the
     * forwarding it needs).
     */
    public static boolean isProfileSetup(Context context) {
        return resolveWorkActivity(context, new Intent(StartServiceActivity.ACTION_TRY_START_SERVICE));
    }

    /**
     * Run inside the new work profile by its owner: lets the main user's screen start
     * StartServiceActivity and this app's install-permission page here, and allows installing
     * apps from files. Does nothing where this app does not own the profile.
     */
    public static void setupProfile(Context context) {
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        if (!dpm.isProfileOwnerApp(context.getPackageName())) {
            return;
        }
        ComponentName admin = new ComponentName(context, ShelterDeviceAdminReceiver.class);
        IntentFilter services = new IntentFilter();
        services.addAction(StartServiceActivity.ACTION_START_SERVICE);
        services.addAction(StartServiceActivity.ACTION_TRY_START_SERVICE);
        services.addCategory(Intent.CATEGORY_DEFAULT);
        dpm.addCrossProfileIntentFilter(admin, services, DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED);
        // Once without data, as NewMainActivity resolves it, once with the "package:" uri it starts.
        IntentFilter installPermission = new IntentFilter(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        installPermission.addCategory(Intent.CATEGORY_DEFAULT);
        dpm.addCrossProfileIntentFilter(admin, installPermission, DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED);
        IntentFilter installPermissionForPackage = new IntentFilter(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        installPermissionForPackage.addCategory(Intent.CATEGORY_DEFAULT);
        installPermissionForPackage.addDataScheme("package");
        dpm.addCrossProfileIntentFilter(admin, installPermissionForPackage, DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED);
        dpm.clearUserRestriction(admin, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
    }

    /**
     * Run inside the work profile by its owner: switches the new profile on, which ends the
     * system's provisioning. Does nothing where this app does not own the profile.
     */
    public static void activateProfile(Context context) {
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        if (!dpm.isProfileOwnerApp(context.getPackageName())) {
            return;
        }
        dpm.setProfileEnabled(new ComponentName(context, ShelterDeviceAdminReceiver.class));
    }

    /**
     * Drops the launchers and the sensor watch of both services before they are bound again. A
     * service already gone (the work profile was removed) is skipped.
     */
    public static void resetServices(IShelterService mainService, IShelterService workService) {
        for (IShelterService service : new IShelterService[]{mainService, workService}) {
            if (service == null) {
                continue;
            }
            try {
                service.registerLauncher(null);
                service.setSensorListenerEnabled(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
