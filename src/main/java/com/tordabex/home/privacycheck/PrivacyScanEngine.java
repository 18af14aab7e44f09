/*
 * Scans installed launcher apps on one background thread and keeps the latest results for the UI
 * to query. startScan hands scanInstalledApps to a single-thread executor. That method skips this
 * app and system or vendor packages, records each remaining app's sensitive permission categories,
 * and posts progress to the main thread after each app. When the pass ends, the result list is
 * replaced under the instance lock and onFinished is posted, so every getter sees either the
 * previous set or the complete new one. The listener field is read when each posted task runs, so
 * a listener set before startScan receives all callbacks.
 */
package com.tordabex.home.privacycheck;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tordabex.AssistantApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrivacyScanEngine {
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully
     * constructed engine.
     */
    private static volatile PrivacyScanEngine instance;
    /**
     * A single worker thread, so queued scans run one after another and never concurrently.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guarded by this instance's monitor; it is written only by the worker after a scan and read
     * by the synchronized getters.
     */
    private final List<AppScanResult> results = new ArrayList<>();
    private volatile int scanState = 0; // 0=idle, 1=scanning, 2=done
    /**
     * Set only by startScan with requested true; nothing in this class sets it back to false.
     */
    private volatile boolean scanRequested = false;
    private volatile Listener listener;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PrivacyScanEngine() {}

    public static PrivacyScanEngine getInstance() {
        if (instance == null) {
            synchronized (PrivacyScanEngine.class) {
                if (instance == null) instance = new PrivacyScanEngine();
            }
        }
        return instance;
    }

    public boolean isScanRequested() { return scanRequested; }
    public int getState() { return scanState; }

    public void startScan(final Context context, boolean requested) {
        // A call made while the state is 1 is dropped, including its requested flag; after a
        // finished scan (state 2), a new call rescans.
        if (scanState == 1) return;
        if (requested) scanRequested = true;
        scanState = 1;
        executor.execute(new Runnable() {
            @Override public void run() {
                // Runs on the worker thread against the application context and takes at least 80
                // ms per scanned app because of the sleep in the loop.
                List<AppScanResult> freshResults = scanInstalledApps(context.getApplicationContext());
                // Swaps in the new list and marks the scan done in one locked step, so a reader
                // never sees a half-filled list.
                synchronized (PrivacyScanEngine.this) {
                    results.clear();
                    results.addAll(freshResults);
                    scanState = 2;
                }
                postToMain(new Runnable() {
                    @Override public void run() {
                        Listener current = listener;
                        if (current != null) current.onFinished();
                    }
                });
            }
        });
    }

    /**
     * Returns a new list the caller may change, sorted newest first by scanTime (the package's
     * last update time); for example, times 300, 100, 200 come out as 300, 200, 100.
     * Collections.sort is stable, so ties keep scan order.
     */
    public synchronized List<AppScanResult> getResults(ListType type) {
        List<AppScanResult> list = new ArrayList<>();
        for (AppScanResult result : results) {
            if (type.matches(result)) list.add(result);
        }
        Collections.sort(list, new Comparator<AppScanResult>() {
            @Override public int compare(AppScanResult a, AppScanResult b) {
                return Long.compare(b.scanTime, a.scanTime);
            }
        });
        return list;
    }

    /**
     * Adds each result's sensitive category count, so an app in three categories adds 3; an empty
     * result list gives 0.
     */
    public synchronized int getTotalRiskScore() {
        int score = 0;
        for (AppScanResult r : results) score += r.countSensitiveCategories();
        return score;
    }

    public synchronized int getRiskLevel() {
        int score = getTotalRiskScore();
        // A score of 0 to 3 gives 0, 4 to 7 gives 1, and 8 or more gives 2; for example, a score
        // of 5 yields 1.
        return score >= 8 ? 2 : score >= 4 ? 1 : 0;
    }

    /**
     * Counts apps, not permissions, so an app with several permissions in the category counts
     * once.
     */
    public synchronized int countAppsWith(PermCategory category) {
        int count = 0;
        for (AppScanResult r : results) if (r.hasPermissionIn(category)) count++;
        return count;
    }

    public synchronized int countThirdPartyRisks() {
        int count = 0;
        for (AppScanResult r : results) {
            // Uses the same test as ListType.THIRD_PARTY, so the result equals the size of
            // getResults(THIRD_PARTY).
            if (r.accessibilityEnabled && r.countPermissions() > 0) count++;
        }
        return count;
    }

    public AppScanResult findResult(String packageName) {
        // Locks only around the search and returns the first result whose package matches, or
        // null.
        if (packageName == null) return null;
        synchronized (PrivacyScanEngine.this) {
            for (AppScanResult r : results) {
                if (packageName.equals(r.packageName)) return r;
            }
        }
        return null;
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setListener(Listener listener) { this.listener = listener; }

    public enum ListType {
        NEEDS_ATTENTION, THIRD_PARTY, LOCATION, MIC, CAMERA, CLIPBOARD;

        /**
         * Decides membership for getResults; NEEDS_ATTENTION takes any app with at least one
         * counted permission.
         */
        boolean matches(AppScanResult r) {
            switch (this) {
                case NEEDS_ATTENTION: return r.countPermissions() > 0;
                case THIRD_PARTY: return r.accessibilityEnabled && r.countPermissions() > 0;
                case LOCATION: return r.hasPermissionIn(PermCategory.LOCATION);
                case MIC: return r.hasPermissionIn(PermCategory.MIC);
                case CAMERA: return r.hasPermissionIn(PermCategory.CAMERA);
                case CLIPBOARD: return r.hasPermissionIn(PermCategory.CLIPBOARD);
                default: return false;
            }
        }
    }

    public interface Listener {
        /**
         * riskApps is a running sum of sensitive category counts, not a number of apps; for
         * example, apps with 2 and 0 categories report (1, 2) and then (2, 2).
         */
        void onProgress(int scanned, int riskApps);
        void onFinished();
    }

    /**
     * Consulted only for the first manufacturer group in isSystemPackage and matched as prefixes,
     * which is why each ends with a dot.
     */
    private static final String[] systemPackagePrefixes = {
        "com.coloros.", "com.finshell.", "com.heytap.", "com.oplus.",
        "com.nearme.", "com.oppo.", "com.dualapps.",
    };

    private List<AppScanResult> scanInstalledApps(Context context) {
        List<AppScanResult> found = new ArrayList<>();
        final PackageManager pm = context.getPackageManager();
        final String ownPkg = context.getPackageName();

        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities;
        // If the query throws, the scan ends with an empty list and no progress callbacks, and
        // startScan still marks it done.
        try { activities = pm.queryIntentActivities(launcher, 0); } catch (Throwable t) { return found; }

        int total = 0;
        int riskApps = 0;
        Set<String> scanned = new HashSet<>();
        for (ResolveInfo ai : activities) {
            if (ai == null || ai.activityInfo == null) continue;
            String pkg = ai.activityInfo.packageName;
            if (pkg == null || pkg.equals(ownPkg)) continue;
            // An app with several launcher activities appears several times in the query; the set
            // keeps only its first entry.
            if (!scanned.add(pkg)) continue;

            ApplicationInfo appInfo = ai.activityInfo.applicationInfo;
            if (appInfo == null) continue;
            // Skips preinstalled apps by their system flag, then vendor apps by package name.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            if (isSystemPackage(pkg)) continue;

            PackageInfo pi;
            try {
                // GET_SERVICES is needed for the accessibility check in collectPermissions; a
                // package removed since the query throws here and is skipped.
                pi = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS | PackageManager.GET_SERVICES);
            } catch (Throwable t) { continue; }
            if (pi == null) continue;

            AppScanResult result = new AppScanResult();
            result.packageName = pi.packageName;
            // Falls back to the package name when loadLabel returns null.
            result.appName = appInfo.loadLabel(pm) != null ? appInfo.loadLabel(pm).toString() : pi.packageName;
            result.scanTime = pi.lastUpdateTime;
            // Stores the result of isSideloaded, so it is true whenever the installer is anything
            // other than one fixed package name.
            result.accessibilityEnabled = isSideloaded(pm, pi.packageName);

            collectPermissions(pm, pi, result);

            found.add(result);
            total++;
            final int t = total;
            // Because riskApps sums category counts across apps, it can exceed total.
            int risk = result.countSensitiveCategories();
            riskApps += risk;
            final int r = riskApps;
            // Paces the scan at 80 ms per app; an interrupt restores the thread's interrupt flag
            // and stops the loop, returning the apps found so far.
            try { Thread.sleep(80); } catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
            // Copied into finals for the anonymous Runnable, which must capture this iteration's
            // values.
            final int currentTotal = t;
            final int currentRisk = r;
            postToMain(new Runnable() {
                @Override public void run() {
                    Listener current = listener;
                    if (current != null) current.onProgress(currentTotal, currentRisk);
                }
            });
        }
        return found;
    }

    private boolean isSideloaded(PackageManager pm, String packageName) {
        String installer = null;
        try {
            // getInstallSourceInfo is used from API 30; older releases use
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo isi = pm.getInstallSourceInfo(packageName);
                if (isi != null) installer = isi.getInstallingPackageName();
            } else {
                installer = pm.getInstallerPackageName(packageName);
            }
        } catch (Throwable ignored) {}
        // A failed lookup or missing installer leaves installer null, which counts as sideloaded.
        return !"com.android.vending".equals(installer);
    }

    private static boolean isSystemPackage(String pkg) {
        // Only the first matching manufacturer group is checked, and an unrecognised manufacturer
        // means no package is treated as a vendor app.
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase() : "";
        boolean isOppo = manufacturer.contains("oppo") || manufacturer.contains("oneplus") || manufacturer.contains("realme");
        // For this group, a package that matches no prefix falls through to return false.
        if (isOppo) {
            if ("com.android.email".equals(pkg)) return true;
            for (String prefix : systemPackagePrefixes) {
                if (pkg.startsWith(prefix)) return true;
            }
        } else if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return pkg.startsWith("com.huawei.") || pkg.startsWith("com.hihonor.");
        } else if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi")) {
            return pkg.startsWith("com.miui.") || pkg.startsWith("com.xiaomi.") ||
                   pkg.startsWith("com.duokan.") || "com.android.calendar".equals(pkg) ||
                   "com.android.deskclock".equals(pkg) || "com.android.email".equals(pkg) ||
                   "com.android.providers.downloads.ui".equals(pkg) || "com.android.soundrecorder".equals(pkg);
        } else if (manufacturer.contains("samsung")) {
            return pkg.startsWith("com.samsung.") || pkg.startsWith("com.sec.android.");
        } else if (manufacturer.contains("vivo") || manufacturer.contains("iqoo")) {
            return pkg.startsWith("com.vivo.") || pkg.startsWith("com.iqoo.") ||
                   pkg.startsWith("com.bbk.") || "com.android.BBKClock".equals(pkg) ||
                   "com.android.bcalendar".equals(pkg) || "com.android.bbkmusic".equals(pkg);
        }
        return false;
    }

    private void postToMain(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Reads the clipboard app-op for the given uid and package; the allowed and foreground-only
     * modes count as access.
     */
    private boolean hasClipboardAccess(int uid, String pkg) {
        try {
            AppOpsManager appOpsManager = (AppOpsManager) AssistantApp.getApp()
                    .getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) return false;
            int mode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // unsafeCheckOpNoThrow takes the op's string name and is available from API 29;
                // older releases use checkOpNoThrow.
                mode = appOpsManager.unsafeCheckOpNoThrow("android:read_clipboard", uid, pkg);
            } else {
                mode = appOpsManager.checkOpNoThrow("android:read_clipboard", uid, pkg);
            }
            if (mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_FOREGROUND) return true;
            // An ignored mode still counts as access when the manufacturer string contains one
            // specific name; on other devices it does not.
            if (mode == AppOpsManager.MODE_IGNORED) {
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer != null && manufacturer.toLowerCase().contains("xiaomi")) return true;
            }
            // Reached for the remaining modes; an exception anywhere above instead returns true.
            return false;
        } catch (Throwable t) { return true; }
    }

    /**
     * A label recorded under the clipboard category; it is only stored in results and never passed
     * to checkPermission.
     */
    private static final String READ_CLIPBOARD = "com.android.ops.permission.READ_CLIPBOARD";

    private static PermCategory categoryOf(String permission) {
        // Empty and unknown permissions map to null, so callers skip them.
        if (TextUtils.isEmpty(permission)) return null;
        switch (permission) {
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                return PermCategory.CONTACTS;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return PermCategory.CALENDAR;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return PermCategory.LOCATION;
            case Manifest.permission.CAMERA:
                return PermCategory.CAMERA;
            case Manifest.permission.RECORD_AUDIO:
                return PermCategory.MIC;
            // Phone and SMS permissions both map to the same PHONE_SMS category.
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_PHONE_NUMBERS:
            case Manifest.permission.CALL_PHONE:
                return PermCategory.PHONE_SMS;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.RECEIVE_MMS:
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
                return PermCategory.PHONE_SMS;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_AUDIO:
            case Manifest.permission.READ_MEDIA_VIDEO:
                return PermCategory.STORAGE;
            default:
                return null;
        }
    }

    private void collectPermissions(PackageManager pm, PackageInfo pi, AppScanResult result) {
        String[] requested = pi.requestedPermissions;
        if (requested != null) {
            for (String perm : requested) {
                if (perm == null) continue;
                PermCategory cat = categoryOf(perm);
                if (cat == null) continue;
                // checkPermission reports whether the permission is granted now, whereas
                // requestedPermissions also includes denied ones.
                boolean enabled = pm.checkPermission(perm, pi.packageName) == PackageManager.PERMISSION_GRANTED;
                // Every requested permission in a known category goes to addExtraPermission, but
                // only granted ones go to addPermission; for example, a requested but denied
                // CAMERA goes only to the first.
                result.addExtraPermission(cat, perm);
                if (enabled) result.addPermission(cat, perm);
            }
        }

        if (pi.applicationInfo != null) {
            // Clipboard access comes from the app-op check rather than the manifest and is
            // recorded in both lists when detected.
            boolean hasClipboard = hasClipboardAccess(pi.applicationInfo.uid, pi.packageName);
            if (hasClipboard) {
                result.addExtraPermission(PermCategory.CLIPBOARD, READ_CLIPBOARD);
                result.addPermission(PermCategory.CLIPBOARD, READ_CLIPBOARD);
            }
        }

        if (pi.services != null) {
            for (ServiceInfo svc : pi.services) {
                // The first service protected by BIND_ACCESSIBILITY_SERVICE adds ACCESSIBILITY
                // once, only through addExtraPermission, and ends the search.
                if (svc != null && svc.permission != null &&
                    Manifest.permission.BIND_ACCESSIBILITY_SERVICE.equals(svc.permission)) {
                    result.addExtraPermission(PermCategory.ACCESSIBILITY,
                            Manifest.permission.BIND_ACCESSIBILITY_SERVICE);
                    break;
                }
            }
        }
    }
}
