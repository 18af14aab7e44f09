/*
 * Static probes of the device, its settings and its environment, most falling back to -1, 0 or
 * false when a service, permission, package or reading is missing. They cover display and
 * permission checks, battery and brightness readings, and the serving GSM cell. They also read the
 * update times of three fixed packages and look for an emulator build, a foreign data folder, su
 * files and a hooking framework.
 */
package com.tordabex.home.Utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.tordabex.AssistantApp;

import java.io.File;

/**
 * Device probes for the event report, the status-bar height and the overlay check.
 */
public class DeviceUtil {

    /**
     * Cell id and location area code of the serving GSM cell; -1 when unknown.
     */
    public static class SimInfo {
        public int cid = -1;
        public int lac = -1;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name. getIdentifier returns 0 when it does not
        // exist, which gives a height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The app-ops grant for drawing over other apps, which some ROMs keep apart from the setting.
     */
    public static boolean hasOverlayPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts: MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all read as false,
        // as does a missing AppOpsManager.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Last update time of a package in epoch milliseconds, 0 when it is not installed.
     */
    private static long getLastModified(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Each of the three wrappers passes one fixed package name, and an absent package reads 0.
     */
    public static long getAliLastModified(Context context) {
        return getLastModified(context, "com.eg.android.AlipayGphone");
    }

    public static long getQqLastModified(Context context) {
        return getLastModified(context, "com.tencent.mobileqq");
    }

    public static long getWxLastModified(Context context) {
        return getLastModified(context, "com.tencent.mm");
    }

    /**
     * Battery charge in percent, -1 when unknown.
     */
    public static int getBatteryLevel(Context context) {
        // A null receiver registers nothing and returns the last sticky battery broadcast, or null
        // if none has been sent.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The percent is an integer and truncated: level 45 of scale 50 gives 90, and 199 of 200
        // gives 99. A non-positive scale is rejected before the division.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public static boolean isCharging(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging too. A missing broadcast yields -1, which matches
        // neither status.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Screen brightness setting (0-255), -1 when unknown.
     */
    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    public static SimInfo getSimInfo(Context context) {
        SimInfo info = new SimInfo();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a location grant the cell is not read, and both fields stay -1.
        if (tm == null || !hasLocationPermission(context)) {
            return info;
        }
        try {
            // Only a GSM cell is read; any other cell type or a null location leaves the -1
            // values.
            if (tm.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                info.cid = location.getCid();
                info.lac = location.getLac();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only a ready SIM counts, so an absent, locked or not yet loaded card gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean hasLocationPermission(Context context) {
        // Either the fine or the coarse grant is enough.
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasStoragePermission(Context context) {
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                || isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isInEmulator() {
        // One match against the build strings of the stock emulator images is enough.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    /**
     * True when this process does not run from the given package's own data folder, as inside an
     * app-cloning container.
     */
    public static boolean isInVirtual(String packageName) {
        String path = AssistantApp.getApp().getFilesDir().getAbsolutePath();
        // The files folder normally lies under a path named after the running package. A path
        // without the given name means another data folder is in use, and a null name gives false.
        return packageName != null && !path.contains(packageName);
    }

    public static boolean isRoot() {
        // Only the existence of an su file at these five fixed paths is checked, not whether it
        // can run.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isXposedExist() {
        try {
            // A class that loads through the system class loader counts as present, and
            // ClassNotFoundException as absent.
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
