// Stand-in for the virtual app engine's VirtualCore (com.app.lib.client.core.VirtualCore), which
// no registry serves. It rebuilds no engine: it keeps the list of packages "installed into the
// engine" (package name -> APK path) in the app's SharedPreferences, answers the lookups the app
// makes, and starts a package through Android's own launch intent (see VActivityManager).
package com.app.lib.client.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.app.lib.client.hook.delegate.ComponentDelegate;
import com.app.lib.client.hook.delegate.PhoneInfoDelegate;
import com.app.lib.client.hook.delegate.TaskDescriptionDelegate;
import com.app.lib.remote.InstallResult;
import com.app.lib.remote.InstalledAppInfo;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VirtualCore {

    /** Install flag: replace a package that is already installed. */
    public static final int FLAG_UPDATE_IF_EXISTS = 4;

    private static final VirtualCore INSTANCE = new VirtualCore();
    private static final String PREFS = "virtual_core_installed";

    private Context context;
    private final Map<String, UiCallback> uiCallbacks = new HashMap<>();
    private final Set<String> started = new HashSet<>();

    private VirtualCore() {
    }

    public static VirtualCore get() {
        return INSTANCE;
    }

    /** Binds the engine to the host; called from Application.attachBaseContext. */
    public void startup(Context base) throws Throwable {
        if (base == null) {
            throw new IllegalArgumentException("context == null");
        }
        this.context = base;
    }

    /** The stand-in has a single process, so the initializer's main-process step runs at once. */
    public void initialize(VirtualInitializer initializer) {
        if (initializer != null) {
            initializer.onMainProcess();
        }
    }

    public Context getContext() {
        return context;
    }

    /** The host's own PackageManager (the device's installed apps). */
    public PackageManager getHostPackageManager() {
        return context.getPackageManager();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Installs the APK at path (or the folder holding a split APK set) into the engine's list. The
     * package is read from the archive; when the path is no parsable archive it is matched against
     * the device's installed packages by their source path.
     */
    public InstallResult installPackage(String path, int flags) {
        InstallResult result = new InstallResult();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            result.error = "APK not found: " + path;
            return result;
        }
        String packageName = findPackageName(path);
        if (packageName == null) {
            result.error = "Unable to parse package: " + path;
            return result;
        }
        result.packageName = packageName;
        if (isAppInstalled(packageName) && (flags & FLAG_UPDATE_IF_EXISTS) == 0) {
            result.error = "Package already installed: " + packageName;
            return result;
        }
        prefs().edit().putString(packageName, path).commit();
        result.isSuccess = true;
        return result;
    }

    private String findPackageName(String path) {
        PackageManager pm = getHostPackageManager();
        File file = new File(path);
        PackageInfo archive = readArchive(pm, file.isFile() ? file : new File(file, "base.apk"));
        if (archive != null) {
            return archive.packageName;
        }
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if (path.equals(app.sourceDir)) {
                return app.packageName;
            }
        }
        // A split APK set is given as the folder holding the base APK.
        for (ApplicationInfo app : apps) {
            if (app.splitSourceDirs != null && app.sourceDir != null && path.equals(new File(app.sourceDir).getParent())) {
                return app.packageName;
            }
        }
        return null;
    }

    /** The archive's package, or null when the file is missing or no parsable APK. */
    public static PackageInfo readArchive(PackageManager pm, File apk) {
        if (!apk.isFile()) {
            return null;
        }
        try {
            return pm.getPackageArchiveInfo(apk.getPath(), 0);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether the package is in the engine's list. */
    public boolean isAppInstalled(String packageName) {
        return !TextUtils.isEmpty(packageName) && prefs().contains(packageName);
    }

    /** Whether the package is installed on the device itself. */
    public boolean isOutsideInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            getHostPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public InstalledAppInfo getInstalledAppInfo(String packageName, int flags) {
        if (!isAppInstalled(packageName)) {
            return null;
        }
        return new InstalledAppInfo(packageName, prefs().getString(packageName, null));
    }

    /** The package's launch intent, or null when it is not in the engine or has no launcher entry. */
    public Intent getLaunchIntent(String packageName, int userId) {
        if (!isAppInstalled(packageName)) {
            return null;
        }
        return getHostPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** Whether the package has been started through the engine in this process. */
    public boolean isAppRunning(String packageName, int userId) {
        synchronized (started) {
            return started.contains(packageName + "/" + userId);
        }
    }

    /** Registers the callback told whether the start of this intent's package succeeds. */
    public void setUiCallback(Intent intent, UiCallback callback) {
        String packageName = packageOf(intent);
        if (packageName == null) {
            return;
        }
        synchronized (uiCallbacks) {
            uiCallbacks.put(packageName, callback);
        }
    }

    /** Called by VActivityManager after starting (or failing to start) a package. */
    public void onActivityStartResult(Intent intent, int userId, boolean opened) {
        String packageName = packageOf(intent);
        UiCallback callback;
        synchronized (uiCallbacks) {
            callback = uiCallbacks.remove(packageName);
        }
        if (opened) {
            synchronized (started) {
                started.add(packageName + "/" + userId);
            }
        }
        if (callback == null) {
            return;
        }
        try {
            if (opened) {
                callback.onAppOpened(packageName, userId);
            } else {
                callback.onOpenFailed(packageName, userId);
            }
        } catch (RemoteException ignored) {
        }
    }

    private static String packageOf(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() != null) {
            return intent.getComponent().getPackageName();
        }
        return intent.getPackage();
    }

    // The stand-in hooks nothing in the apps it starts, so the delegates and the crash handler
    // handed in at set-up are not kept.
    public void setComponentDelegate(ComponentDelegate delegate) {
    }

    public void setPhoneInfoDelegate(PhoneInfoDelegate delegate) {
    }

    public void setTaskDescriptionDelegate(TaskDescriptionDelegate delegate) {
    }

    public void setCrashHandler(CrashHandler handler) {
    }

    /** Told whether a package started through the engine opened. */
    public abstract static class UiCallback {
        public abstract void onAppOpened(String packageName, int userId) throws RemoteException;

        public abstract void onOpenFailed(String packageName, int userId) throws RemoteException;
    }

    /** Set-up hook handed to initialize(). */
    public abstract static class VirtualInitializer {
        public void onMainProcess() {
        }
    }
}
