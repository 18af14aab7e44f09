/*
 * Runs an install screen that adds APK packages into the VirtualCore environment. An intent
 * carrying an AppInfoLite list under "extra.app_info_list" is installed directly through Installd,
 * and a progress listener reports back. An intent without that list is read as a data Uri to a
 * single APK. For that case the screen asks for install, cover, upgrade or downgrade confirmation,
 * then installs on a background deferred task. pendingCount is shared between installAppList and
 * the Installd listener. The view fields are bound in onCreate before handleIntent runs, because
 * every path writes to them.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.lib.client.core.VirtualCore;
import com.app.lib.helper.utils.EncodeUtils;
import com.app.lib.helper.utils.FileUtils;
import com.app.lib.remote.InstallResult;
import com.app.lib.remote.InstalledAppInfo;
import com.tordabex.abs.ui.gDmUtils;
import com.tordabex.home.models.AppData;
import com.tordabex.home.models.AppInfoLite;
import com.tordabex.sys.Installd;
import com.blankj.utilcode.util.ToastUtils;
import com.location.appyincang64.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InstallerActivity extends AppCompatActivity {
    /**
     * Number of list installs still expected to report as finished. installAppList sets it to the
     * list size, and the Installd listener counts it down and clamps it at zero.
     */
    private int pendingCount = 0;
    private ProgressBar loadingBar;
    private TextView installText;
    private TextView progressText;
    private Button leftButton;
    private Button rightButton;

    /**
     * Starts one Installd install for the entry. Progress updates are posted to the UI thread
     * through runOnUiThread. A failure writes the reason into progressText and, 500 ms later,
     * swaps the spinner for a close button.
     */
    private void startInstall(AppInfoLite appInfoLite) {
        Installd.install(appInfoLite, new Installd.UpdateListener() {
            @Override
            public void update(AppData data) {
                runOnUiThread(() -> showInstallProgress(data));
            }

            @Override
            public void onInstallFailed(String reason) {
                // A null reason is shown as "Unknown" inside the install_fail message.
                String error = (reason == null) ? "Unknown" : reason;
                progressText.setVisibility(View.VISIBLE);
                String text = getResources().getString(R.string.install_fail, error);
                progressText.setText(text);
                // The short delay leaves the failure text on screen while the spinner is replaced
                // by an "install complete" button that closes the activity.
                progressText.postDelayed(() -> showInstallComplete(), 500);
            }

            // Locked and frozen states both mean the app is still being processed: the spinner and
            // the large-app tips stay visible. Any other state counts as one finished app. For
            // example, with a list of 3, the third such update brings pendingCount to 0, and the
            // activity finishes with a success toast.
            private void showInstallProgress(AppData data) {
                if (data.isLocked()) {
                    progressText.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.VISIBLE);
                    String text = getResources().getString(R.string.large_app_install_tips);
                    progressText.setText(text);
                } else if (data.isFrozen()) {
                    progressText.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.VISIBLE);
                    String text = getResources().getString(R.string.large_app_install_tips);
                    progressText.setText(text);
                } else {
                    pendingCount--;
                    // Updates arriving after the count already hit zero land here too; the reset
                    // keeps the counter from going negative.
                    if (pendingCount <= 0) {
                        pendingCount = 0;
                        finish();
                        ToastUtils.showShort(R.string.large_app_install_success);
                    }
                }
            }

            private void showInstallComplete() {
                loadingBar.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(R.string.install_complete);
                rightButton.setOnClickListener(v -> onCloseClick(v));
            }

            private void onCloseClick(View v) {
                InstallerActivity.this.finish();
            }
        });
    }

    /**
     * Takes over only for a single-entry list whose entry is not yet enabled and whose package
     * VirtualCore already has installed. It compares versions, marks the entry enabled and starts
     * its install, then returns true so the caller skips its own loop. Every other case, including
     * any exception while reading versions, returns false and the normal loop installs the list.
     */
    private boolean handleExistingApp(List<AppInfoLite> appInfoLiteList) {
        if (appInfoLiteList == null || appInfoLiteList.size() != 1) {
            return false;
        }
        AppInfoLite appInfoLite = appInfoLiteList.get(0);
        if (appInfoLite == null) {
            return false;
        }
        // Packages that trigger the self-install notice
        List<String> eggs = Arrays.asList(EncodeUtils.decode(""), EncodeUtils.decode(""), EncodeUtils.decode(""), EncodeUtils.decode(""), EncodeUtils.decode(""));
        // A match only shows a toast; the flow continues to the checks below.
        if (eggs.contains(appInfoLite.packageName)) {
            Toast.makeText(VirtualCore.get().getContext(), R.string.install_self_eggs, Toast.LENGTH_SHORT).show();
        }
        // Entries already marked enabled are left for the caller's loop.
        if (appInfoLite.isEnabled) {
            return false;
        }
        InstalledAppInfo installedAppInfo = VirtualCore.get().getInstalledAppInfo(appInfoLite.packageName, 0);
        if (installedAppInfo == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        if (pm == null) {
            return false;
        }
        try {
            // The installed copy's version is compared against the archive at appInfoLite.name,
            // which is used as the APK path. A null archive info throws here and ends in the
            // catch, returning false.
            PackageInfo newInfo = installedAppInfo.getPackageInfo(0);
            String oldVer = newInfo.versionName;
            int oldVerCode = newInfo.versionCode;
            PackageInfo newPkgInfo = pm.getPackageArchiveInfo(appInfoLite.name, 0);
            String newVer = newPkgInfo.versionName;
            int newVerCode = newPkgInfo.versionCode;
            // Equal version codes pick "cover", a lower installed code picks "upgrade", and a
            // higher one picks "downgrade". For example, installed 12 and archive 15 gives
            // upgrade.
            int confirmText = (oldVerCode == newVerCode) ? R.string.multi_version_cover : ((oldVerCode < newVerCode) ? R.string.multi_version_upgrade : R.string.multi_version_downgrade);
            String label = getResources().getString(confirmText);
            // Marking the same object enabled makes any later call with it stop at the isEnabled
            // check.
            appInfoLite.isEnabled = true;
            startInstall(appInfoLite);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * A null intent closes the screen. Without the list extra, the intent is treated as an APK
     * Uri.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        ArrayList<AppInfoLite> appInfoLiteList = intent.getParcelableArrayListExtra("extra.app_info_list");
        if (appInfoLiteList == null) {
            installFromArchive(intent);
        } else {
            installAppList(appInfoLiteList);
        }
    }

    /**
     * pendingCount is set before handleExistingApp, so the single-app takeover also ends the
     * activity on its first finished update. Each entry's name is treated as a file path.
     */
    private void installAppList(ArrayList<AppInfoLite> appInfoLiteList) {
        if (appInfoLiteList == null) {
            return;
        }
        int size = appInfoLiteList.size();
        pendingCount = size;
        if (handleExistingApp(appInfoLiteList)) {
            return;
        }
        for (int i = 0; i < size; i++) {
            AppInfoLite appInfoLite = appInfoLiteList.get(i);
            File f = new File(appInfoLite.name);
            long fileSize = f.length();
            startInstall(appInfoLite);
        }
    }

    /**
     * Resolves the data Uri to a file path, reads the archive's package info and fills the
     * confirmation texts and buttons. If resolving the Uri throws, the method returns without
     * changing the screen.
     */
    private void installFromArchive(Intent intent) {
        Context context = VirtualCore.get().getContext();
        String path = null;
        try {
            Uri uri = intent.getData();
            path = FileUtils.getPathFromUri(context, uri);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        PackageInfo info = null;
        try {
            // Pointing sourceDir and publicSourceDir at the archive lets label and resource
            // loading work from the APK file. Any exception, including a null info, is swallowed
            // and caught by the null check below.
            info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
        } catch (Exception ignored) {
        }

        if (info == null) {
            finish();
            return;
        }

        // Records whether the archive declares the "xposedmodule" meta-data key.
        boolean isXposedInstall = false;
        Bundle mate = info.applicationInfo.metaData;
        if (mate != null) {
            isXposedInstall = mate.containsKey("xposedmodule");
        }
        InstalledAppInfo installedAppInfo = VirtualCore.get().getInstalledAppInfo(info.packageName, 0);
        String cancel = getResources().getString(android.R.string.cancel);
        PackageManager pm = getPackageManager();
        if (pm == null) {
            finish();
            return;
        }
        String packageName = info.packageName;
        String newVer = info.versionName;
        int newVerCode = info.versionCode;

        String title = null;
        String confirm = null;
        // A package not yet in VirtualCore gets fresh-install wording with its package name. An
        // installed one gets an old-to-new version tip and the same cover/upgrade/downgrade choice
        // as handleExistingApp.
        if (installedAppInfo == null) {
            title = getResources().getString(R.string.install_package, packageName);
            confirm = getResources().getString(R.string.install);
        } else {
            PackageInfo oldInfo = installedAppInfo.getPackageInfo(0);
            if (oldInfo == null) {
                finish();
                return;
            }
            String oldVer = oldInfo.versionName;
            int oldVerCode = oldInfo.versionCode;
            CharSequence name = oldInfo.applicationInfo.loadLabel(pm);
            int confirmText = (oldVerCode == newVerCode) ? R.string.multi_version_cover : ((oldVerCode < newVerCode) ? R.string.multi_version_upgrade : R.string.multi_version_downgrade);
            confirm = getResources().getString(confirmText);
            title = getResources().getString(R.string.install_package_version_tips, oldVer, newVer);
        }

        // path is assigned twice above, so the lambda needs this single-assignment copy.
        String installResult = path;

        installText.setText(title);
        leftButton.setText(cancel);
        rightButton.setText(confirm);
        leftButton.setOnClickListener(v -> onCancelClick(v));
        rightButton.setOnClickListener(v -> onInstallClick(installResult, v));
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Shows the background install's exception message, or "Unknown", then turns the disabled
     * right button back on as an OK button that closes the screen.
     */
    private void showInstallError(Throwable throwable) {
        String error = throwable.getMessage();
        if (error == null) {
            error = "Unknown";
        }
        progressText.setVisibility(View.VISIBLE);
        String text = getResources().getString(R.string.install_fail, error);
        progressText.setText(text);
        rightButton.setEnabled(true);
        loadingBar.setVisibility(View.GONE);
        rightButton.setText(android.R.string.ok);
        rightButton.setOnClickListener(v -> onOkClick(v));
    }

    /**
     * Runs for every returned result. The left button's text carries success, or failure with
     * result.error, and both buttons close the activity.
     */
    private void showInstallResult(InstallResult result) {
        installText.setVisibility(View.GONE);
        progressText.setVisibility(View.VISIBLE);
        String text = getResources().getString(R.string.add_app_loading_complete);
        progressText.setText(text);
        loadingBar.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setEnabled(true);
        rightButton.setText(R.string.install_complete_and_open);
        rightButton.setOnClickListener(v -> onOpenClick(v));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setEnabled(true);
        String left;
        if (result.isSuccess) {
            left = getResources().getString(R.string.install_complete);
        } else {
            left = getResources().getString(R.string.install_fail, result.error);
        }
        leftButton.setText(left);
        leftButton.setOnClickListener(v -> onDoneClick(v));
    }

    /**
     * Hides the prompt and cancel button and disables the right button so a second tap cannot
     * start another install. It then runs installPackage through the deferred manager, routing the
     * result to showInstallResult and any thrown exception to showInstallError.
     */
    private void onInstallClick(String path, View v) {
        loadingBar.setVisibility(View.VISIBLE);
        installText.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rightButton.setEnabled(false);
        gDmUtils.getDeferredManager().when(() -> {
            return installPackage(path);
        }).done(this::showInstallResult).fail(this::showInstallError);
    }

    /**
     * Static wrapper around VirtualCore.installPackage; anything it throws reaches
     * showInstallError through the fail callback.
     */
    private static InstallResult installPackage(String path) throws Exception {
        return VirtualCore.get().installPackage(path, 4);
    }

    private void onOkClick(View v) {
        finish();
    }

    private void onOpenClick(View v) {
        finish();
    }

    private void onDoneClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);
        installText = findViewById(R.id.installer_text);
        leftButton = findViewById(R.id.installer_left_button);
        rightButton = findViewById(R.id.installer_right_button);
        loadingBar = findViewById(R.id.installer_loading);
        progressText = findViewById(R.id.installer_progress_text);
        // Sets the "show_app_add_list" preference to true each time this screen is created, before
        // any install starts.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("show_app_add_list", true).apply();
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A new intent delivered to a live instance runs the whole flow again; a new list overwrites
     * pendingCount.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
