/*
 * Keeps a stored list of package names for the home screen, shows it in two lists, and installs
 * and launches those apps inside VirtualCore. Package names saved through SpUtils are turned into
 * beans by loadHideAppBeans, which refreshHideAppList pushes into the main adapter.
 * MainViewModel's LiveData fills hideAppList and the management adapter used in delete mode. A
 * one-time automatic import, gated on the installed-apps permission, seeds the stored list with up
 * to ten recently installed non-system apps. Launches pass a VIP check, and an app found only on
 * the device is installed on a background thread behind a progress dialog, with follow-up work
 * posted back to the activity's UI thread.
 */
package com.tordabex.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.app.lib.client.core.VirtualCore;
import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.base.NewBaseActivity;
import com.tordabex.base.NewBaseVmFragment;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.databinding.FragmentNewHomeBinding;
import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.SpUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.adapter.HomeHideAppAdapter;
import com.tordabex.home.bean.HideAppBean;
import com.tordabex.home.bean.PostInstallAppBean;
import com.tordabex.home.dialog.PermissionDialog;
import com.tordabex.home.event.AddAppEvent;
import com.tordabex.home.parser.ui.activity.AppInfoActivity;
import com.tordabex.home.viewmodel.MainViewModel;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.location.appyincang64.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen fragment with two panels, the app list and delete mode, swapped by toggling the
 * visibility of the two included layouts.
 */
public class NewHomeFragment extends NewBaseVmFragment<FragmentNewHomeBinding, MainViewModel> implements View.OnClickListener{

    /**
     * Filled only by refreshHideAppList from stored package names, never from the view model.
     */
    private HomeHideAppAdapter hideAppAdapter;
    /**
     * Holds the list last delivered by the view model; isAllSelected, selectAllApps and
     * deleteSelectedApps read the select flags on these beans, and the same list object is passed
     * to manageAppsAdapter.
     */
    private List<HideAppBean> hideAppList = new ArrayList<>();
    private com.tordabex.home.adapter.ManageAppsAdapter manageAppsAdapter;
    /**
     * Static, so it lasts for the whole process across fragment instances; only
     * checkPermissionAndImport sets it, so the automatic prompt appears at most once per process
     * even after a denial.
     */
    private static boolean permissionPromptShown = false;

    /**
     * openAddApp decides whether a successful grant continues to the add-app screen as well as
     * running the import.
     */
    private void showPermissionDialog(final boolean openAddApp) {
        String[] permissions = new String[]{"com.android.permission.GET_INSTALLED_APPS"};
        PermissionDialog permissionDialog = new PermissionDialog(getActivity(), new PermissionDialog.CallBack() {
            @Override
            public void onConfirm(String... p0) {
                // The system permission request only starts after the user confirms the
                // explanatory dialog.
                XXPermissions.with(getContext())
                        .permission("com.android.permission.GET_INSTALLED_APPS")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // With a single permission requested, all is true only when that
                                // permission is granted; a denial does nothing, so the add buttons
                                // can prompt again later.
                                if (all) {
                                    // Still guarded by the stored flag, so granting again after an
                                    // earlier import does not import twice.
                                    if (!SpUtils.isAutoImportDone()) {
                                        autoImportInstalledApps();
                                    }
                                    if (openAddApp) {
                                        onAddAppClicked();
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                            }
                        });
            }
        });
        permissionDialog.setTitle(getString(R.string.perm_request));
        permissionDialog.setContent(getString(R.string.permission_setting_content));
        permissionDialog.showPermissions(permissions);
    }

    /**
     * Runs when the fragment is shown again. Order matters: a finished import stops everything, a
     * granted permission imports at once, and otherwise the dialog is offered only if this process
     * has not shown it yet.
     */
    private void checkPermissionAndImport() {
        if (getContext() == null) {
            return;
        }
        if (SpUtils.isAutoImportDone()) {
            return;
        }
        if (XXPermissions.isGranted(getContext(), "com.android.permission.GET_INSTALLED_APPS")) {
            autoImportInstalledApps();
        } else if (!permissionPromptShown) {
            permissionPromptShown = true;
            showPermissionDialog(false);
        }
    }

    /**
     * Hides the add/delete controls when the list is empty, leaving only the adapter's empty view
     * and its own add button.
     */
    private void updateEmptyView(HomeHideAppAdapter adapter) {
        boolean empty = adapter.getData() == null || adapter.getData().isEmpty();
        binding.includeHideAppView.addAndDeleteView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Updates only the icon; refreshSelectAllButton also updates the label text.
     */
    private void refreshSelectAllState() {
        boolean selectAll = isAllSelected();
        binding.includeDeleteAppView.selectAllIcon.setSelected(selectAll);
    }

    /**
     * Builds a set from the stored list for fast duplicate checks, collects qualifying device
     * packages, sorts them newest first and appends at most ten. For example, if fifteen user apps
     * qualify, the ten with the largest firstInstallTime are added after the existing entries.
     */
    private void autoImportInstalledApps() {
        if (getContext() == null) {
            return;
        }
        if (SpUtils.isAutoImportDone()) {
            return;
        }
        List<String> existingPkgs = SpUtils.getInstallInHomePkgs();
        if (existingPkgs == null) {
            existingPkgs = new ArrayList<>();
        }
        Set<String> existingSet = new HashSet<>(existingPkgs);

        PackageManager pm = getContext().getPackageManager();
        List<PackageInfo> installedPkgs = new ArrayList<>();
        // If the query throws, the packages collected so far are still used and the import is
        // still recorded as done, so it is not retried.
        try {
            List<PackageInfo> allPackages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            String selfPkg = getContext().getPackageName();
            for (PackageInfo pi : allPackages) {
                if (pi == null || pi.applicationInfo == null) {
                    continue;
                }
                // Skips this app's own package and anything already in the stored list.
                if (TextUtils.isEmpty(pi.packageName) || pi.packageName.equals(selfPkg)) {
                    continue;
                }
                if (existingSet.contains(pi.packageName)) {
                    continue;
                }
                if (isSystemApp(pi)) {
                    continue;
                }
                installedPkgs.add(pi);
            }
        } catch (Exception e) {
            Log.e("NewHomeFragment", "auto import query installed packages failed: " + e.getMessage());
        }

        // Comparing b before a gives descending order: install times 300, 100, 200 become 300,
        // 200, 100.
        Collections.sort(installedPkgs, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo a, PackageInfo b) {
                return Long.compare(b.firstInstallTime, a.firstInstallTime);
            }
        });

        int added = 0;
        for (PackageInfo pi : installedPkgs) {
            // Caps the import at ten new entries.
            if (added >= 10) {
                break;
            }
            String pkg = pi.packageName;
            // existingSet grows inside this loop, so a package that appears twice is added only
            // once.
            if (TextUtils.isEmpty(pkg) || existingSet.contains(pkg)) {
                continue;
            }
            existingPkgs.add(pkg);
            existingSet.add(pkg);
            // Records that the entry came from the import; loadHideAppBeans reads this to set
            // autoImported.
            SpUtils.addAutoImportedPkg(pkg);
            added++;
        }
        // The saved order is the earlier entries first, then the imported ones, newest first.
        SpUtils.saveInstallInHomePkgs(existingPkgs);
        // Both flags are set even when nothing was added, so the import and its automatic prompt
        // never run again.
        SpUtils.setAutoImportDone(true);
        SpUtils.setAutoPermissionPromptShown(true);
        // Both lists need updating: the main adapter reads storage directly, and delete mode reads
        // the view model.
        refreshHideAppList();
        reloadHiddenApps();
    }

    /**
     * True only for a non-empty list in which every bean is selected.
     */
    private boolean isAllSelected() {
        if (hideAppList == null || hideAppList.isEmpty()) {
            return false;
        }
        boolean hasAny = false;
        for (HideAppBean bean : hideAppList) {
            hasAny = true;
            if (!bean.isSelect()) {
                return false;
            }
        }
        return hasAny;
    }

    /**
     * Returns at most one bean, and an empty list for an empty name; if the lookup fails, the bean
     * gets placeholder name and version strings instead.
     */
    private List<PostInstallAppBean> buildInstallAppBeans(String packageName) {
        List<PostInstallAppBean> beans = new ArrayList<>();
        if (TextUtils.isEmpty(packageName)) {
            return beans;
        }
        // Uses the application's PackageManager, so the lookup does not depend on the fragment
        // being attached while it runs on the install thread.
        PackageManager pm = AssistantApp.getApp().getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            String appName = pm.getApplicationLabel(applicationInfo).toString();
            String appVersion = pm.getPackageInfo(packageName, 0).versionName;
            beans.add(new PostInstallAppBean(packageName, appName, appVersion));
        } catch (Exception e) {
            beans.add(new PostInstallAppBean(packageName, "未知应用", "未知版本"));
        }
        return beans;
    }

    /**
     * The result arrives later through the LiveData watched in observeHideAppList.
     */
    private void reloadHiddenApps() {
        viewModel.loadHideApps();
    }

    /**
     * Keeps the stored order. A package no longer on the device, or every package when the
     * fragment is detached and pm is null, is marked hidden. That flag is also written back to
     * SpUtils on every call, so loading the list also updates storage.
     */
    private List<HideAppBean> loadHideAppBeans() {
        List<HideAppBean> result = new ArrayList<>();
        List<String> installInAppPkgs = SpUtils.getInstallInHomePkgs();
        if (installInAppPkgs == null || installInAppPkgs.isEmpty()) {
            return result;
        }
        PackageManager pm = getContext() != null ? getContext().getPackageManager() : null;
        for (String pkg : installInAppPkgs) {
            HideAppBean bean = new HideAppBean(pkg);
            boolean installed = isPackageInstalled(pm, pkg);
            bean.setHidden(!installed);
            bean.setAutoImported(SpUtils.isAutoImportedPkg(pkg));
            SpUtils.setHiddenHomeAppPkg(pkg, !installed);
            result.add(bean);
        }
        return result;
    }

    /**
     * Removes only the selected package names from the stored list; nothing in this method
     * uninstalls them from VirtualCore.
     */
    private void deleteSelectedApps() {
        if (hideAppList == null || hideAppList.isEmpty()) {
            ToastUtils.showShort(R.string.no_app_selected);
            return;
        }
        List<String> selectedPkgs = new ArrayList<>();
        for (HideAppBean bean : hideAppList) {
            if (bean == null || !bean.isSelect() || bean.getPackageName() == null) {
                continue;
            }
            selectedPkgs.add(bean.getPackageName());
        }
        if (selectedPkgs.isEmpty()) {
            ToastUtils.showShort(R.string.no_app_selected);
            return;
        }
        for (String pkg : selectedPkgs) {
            SpUtils.removeInstallInHomePkg(pkg);
        }
        // Refreshes both lists, then returns to the normal panel and resets select-all to
        // unselected for the next visit to delete mode.
        refreshHideAppList();
        reloadHiddenApps();
        binding.includeHideAppView.getRoot().setVisibility(View.VISIBLE);
        binding.includeDeleteAppView.getRoot().setVisibility(View.GONE);
        binding.includeDeleteAppView.selectAllIcon.setSelected(false);
        binding.includeDeleteAppView.selectAllText.setText(R.string.Select_All);
        ToastUtils.showShort(R.string.Deletion_successful);
    }

    /**
     * Sets up the main list; its empty view carries an add button that checks the permission
     * before opening the add screen.
     */
    private void initHideAppAdapter() {
        View emptyView = View.inflate(getContext(), R.layout.hide_app_list_empty_layout, null);
        emptyView.findViewById(R.id.btn_add_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!XXPermissions.isGranted(getContext(), "com.android.permission.GET_INSTALLED_APPS")) {
                    showPermissionDialog(false);
                } else {
                    onAddAppClicked();
                }
            }
        });
        binding.includeHideAppView.rvHideAppList.setLayoutManager(new LinearLayoutManager(getContext()));
        hideAppAdapter = new HomeHideAppAdapter(getContext());
        hideAppAdapter.setEmptyView(emptyView);
        binding.includeHideAppView.rvHideAppList.setAdapter(hideAppAdapter);
        hideAppAdapter.setOnItemActionListener(new HomeHideAppAdapter.OnItemActionListener() {
            @Override
            public void onLaunch(int position, HideAppBean bean) {
                if (bean == null || bean.getPackageName() == null) {
                    return;
                }
                String packageName = bean.getPackageName();
                // When isAppInstalled reports false, install first and launch from the callback,
                // which runs on the UI thread after installing.
                if (!VirtualCore.get().isAppInstalled(packageName)) {
                    installVirtualAppWithCallback(bean, () -> launchHideApp(bean));
                    return;
                }
                onAppLaunchClicked(bean);
            }

            @Override
            public void onSecurity(int position, HideAppBean bean) {
                // Opens the detail screen for the package.
                openAppInfo(bean.getPackageName());
            }

            @Override
            public void onIcon(int position, HideAppBean bean) {
                // An icon tap only installs into VirtualCore, with no launch afterwards.
                if (!VirtualCore.get().isAppInstalled(bean.getPackageName())) {
                    installVirtualApp(bean);
                }
            }

            // Used as the post-install callback, so a launch after install goes through the same
            // VIP check as a direct launch.
            private void launchHideApp(HideAppBean bean) {
                onAppLaunchClicked(bean);
            }
        });
    }

    /**
     * Every button routes to onClick; passing this or this::onClick registers the same handler.
     */
    private void setClickListeners() {
        binding.userGuideTv.setOnClickListener(this::onClick);
        binding.includeHideAppView.btnHideSwitch.setOnClickListener(this::onClick);
        binding.includeHideAppView.deleteEnterBtn.setOnClickListener(this);
        binding.includeDeleteAppView.cancelBtn.setOnClickListener(this);
        binding.includeDeleteAppView.selectAllText.setOnClickListener(this);
        binding.includeDeleteAppView.deleteBtn.setOnClickListener(this::onClick);
        binding.includeHideAppView.addAppEnterBtn.setOnClickListener(this);
        binding.ivMineEntry.setOnClickListener(this);
    }

    /**
     * Each selection change in the management list re-evaluates the select-all icon and label.
     */
    private void initManageAppsAdapter() {
        manageAppsAdapter = new com.tordabex.home.adapter.ManageAppsAdapter(getContext());
        binding.includeDeleteAppView.rvHideDeleteList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.includeDeleteAppView.rvHideDeleteList.setAdapter(manageAppsAdapter);
        manageAppsAdapter.setOnItemSelectChanged(this::onSelectionChanged);
    }

    /**
     * Installs with no follow-up action.
     */
    private void installVirtualApp(HideAppBean bean) {
        installVirtualAppWithCallback(bean, null);
    }

    /**
     * When isAppInstalled already reports true this does nothing, and onSuccess is not run either.
     */
    private void installVirtualAppWithCallback(HideAppBean bean, Runnable onSuccess) {
        if (bean == null || bean.getPackageName() == null) {
            return;
        }
        String pkgName = bean.getPackageName();
        boolean appInstalled = VirtualCore.get().isAppInstalled(pkgName);
        // Both isAppInstalled and isOutsideInstalled reporting false means there is nothing to
        // install from, so only a toast is shown.
        if (!appInstalled && !VirtualCore.get().isOutsideInstalled(pkgName)) {
            Toast.makeText(getContext(), R.string.open_app_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!appInstalled) {
            Log.e(className, "installPackage: " + bean.getAppName());
            // Indeterminate dialog shown for the whole background install.
            ProgressDialog progressDialog = ProgressDialog.show(getContext(), "", getContext().getString(R.string.open_app_install_tip), true);
            Window window = progressDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                // Width is 90% of the screen, e.g. 1080 px wide gives 972 px.
                layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
            // The install runs off the UI thread; installInBackground dismisses the dialog and
            // runs onSuccess from there.
            new Thread(() -> installInBackground(pkgName, progressDialog, onSuccess)).start();
        }
    }

    /**
     * Checks the real device, not VirtualCore; NameNotFoundException means not installed, and a
     * null pm or empty name also gives false.
     */
    private boolean isPackageInstalled(PackageManager pm, String pkg) {
        if (pm == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            pm.getApplicationInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Tests the FLAG_SYSTEM bit of the application flags.
     */
    private boolean isSystemApp(PackageInfo pi) {
        if (pi == null || pi.applicationInfo == null) {
            return false;
        }
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private void onSelectionChanged() {
        refreshSelectAllButton();
    }

    /**
     * Label reads Selected when every bean is selected, otherwise Select_All.
     */
    private void refreshSelectAllButton() {
        boolean allSelected = isAllSelected();
        binding.includeDeleteAppView.selectAllIcon.setSelected(allSelected);
        binding.includeDeleteAppView.selectAllText.setText(allSelected ? R.string.Selected : R.string.Select_All);
    }

    /**
     * Runs on the UI thread after an install: closes the dialog, refreshes the main list, shows a
     * success toast, then runs the optional follow-up, such as the launch from onLaunch.
     */
    private void onInstallFinished(ProgressDialog progressDialog, Runnable onSuccess) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        refreshHideAppList();
        ToastUtils.showShort(R.string.open_app_install_success);
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    /**
     * Background-thread half of installVirtualAppWithCallback. It reads the device's
     * ApplicationInfo, reports the app to the server, then installs into VirtualCore. Reporting
     * errors are swallowed so they cannot stop the install.
     */
    private void installInBackground(String pkgName, ProgressDialog progressDialog, Runnable onSuccess) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = VirtualCore.get().getHostPackageManager().getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        try {
            reportInstalledApp(pkgName);
        } catch (Throwable ignored) {
        }
        // Without device info there is nothing to install from, so only the dialog is closed; no
        // toast is shown and onSuccess is not run.
        if (applicationInfo == null) {
            dismissProgressOnUiThread(progressDialog);
            return;
        }
        String apkPath = applicationInfo.sourceDir;
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        // For split APKs the containing directory is passed rather than base.apk; e.g. a sourceDir
        // of /data/app/x/base.apk with splits gives /data/app/x.
        String path = splitSourceDirs != null && splitSourceDirs.length > 0 ? new File(applicationInfo.sourceDir).getParent() : apkPath;
        VirtualCore.get().installPackage(path, 4);
        // 回到主线程
        Activity activity = getActivity();
        // If the fragment has detached, the dialog is closed and onSuccess is skipped.
        if (activity == null) {
            dismissProgressOnUiThread(progressDialog);
            return;
        }
        activity.runOnUiThread(() -> onInstallFinished(progressDialog, onSuccess));
    }

    /**
     * Posts the dismiss through the dialog's owner activity; if there is none, or it is finishing
     * or destroyed, the dialog is left as is.
     */
    private void dismissProgressOnUiThread(ProgressDialog progressDialog) {
        Activity owner = progressDialog != null ? progressDialog.getOwnerActivity() : null;
        if (owner != null && !owner.isFinishing() && !owner.isDestroyed()) {
            owner.runOnUiThread(() -> {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * UI-thread step after installAndLaunchInBackground: closes the dialog, refreshes the list,
     * then starts the app the same way launchApp does for an installed app.
     */
    private void launchAfterInstall(ProgressDialog progressDialog, String pkgName) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        refreshHideAppList();
        AssistantApp.setSkipCalculatorOnce();
        AppLoadingActivity.start(getContext(), pkgName);
    }

    /**
     * Same steps as installInBackground, but on success it launches the app instead of running a
     * callback.
     */
    private void installAndLaunchInBackground(String pkgName, ProgressDialog progressDialog) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = VirtualCore.get().getHostPackageManager().getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        try
        {
            reportInstalledApp(pkgName);
        }catch (Throwable t){}
        String apkPath = applicationInfo.sourceDir;
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        String path;
        if (splitSourceDirs != null && splitSourceDirs.length > 0) {
            path = new File(applicationInfo.sourceDir).getParent();
        } else {
            path = apkPath;
        }
        VirtualCore.get().installPackage(path, 4);
        Activity activity = getActivity();
        if (activity == null) {
            dismissProgressOnUiThread(progressDialog);
            return;
        }
        activity.runOnUiThread(() -> launchAfterInstall(progressDialog, pkgName));
    }

    /**
     * Three cases: already in VirtualCore, so launch at once; only on the device, so install in
     * the background and then launch; in neither place, so only a toast is shown.
     */
    private void launchApp(HideAppBean bean) {
        if (bean == null || bean.getPackageName() == null) {
            return;
        }
        String packageName = bean.getPackageName();
        boolean appInstalled = VirtualCore.get().isAppInstalled(packageName);
        if (!appInstalled && !VirtualCore.get().isOutsideInstalled(packageName)) {
            Toast.makeText(getContext(), R.string.open_app_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!appInstalled) {
            ProgressDialog progressDialog = ProgressDialog.show(getContext(), "",
                    getContext().getString(R.string.open_app_install_tip), true);
            Window window = progressDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
            new Thread(() -> installAndLaunchInBackground(packageName, progressDialog)).start();
        } else {
            // Sets the one-time AssistantApp flag before starting AppLoadingActivity, the same
            // order used in launchAfterInstall.
            AssistantApp.setSkipCalculatorOnce();
            AppLoadingActivity.start(getContext(), packageName);
        }
    }

    /**
     * Passes the package under the extra key mPackageName; an empty name opens nothing.
     */
    private void openAppInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(getContext(), AppInfoActivity.class);
        intent.putExtra("mPackageName", packageName);
        startActivity(intent);
    }

    /**
     * Observed with the fragment as lifecycle owner. Null or empty data is replaced by a new empty
     * list, so hideAppList is never null after a delivery.
     */
    private void observeHideAppList() {
        viewModel.getHideAppLiveData().observe(this, new Observer<List<HideAppBean>>() {
            @Override
            public void onChanged(List<HideAppBean> hideAppBeans) {
                hideAppList = new ArrayList<>();
                if (hideAppBeans != null && hideAppBeans.size() > 0) {
                    hideAppList = hideAppBeans;
                }
                if (manageAppsAdapter != null) {
                    manageAppsAdapter.setNewData(hideAppList);
                }
                refreshSelectAllButton();
            }
        });
    }

    /**
     * When the permission is missing, the dialog is opened with openAddApp true, and its grant
     * callback calls this method again.
     */
    private void onAddAppClicked() {
        if (!XXPermissions.isGranted(getContext(), "com.android.permission.GET_INSTALLED_APPS")) {
            showPermissionDialog(true);
            return;
        }
        NewBaseActivity.launch(getContext(), AddAppActivity.class);
        AnalyticsUtils.trackMemberActionEvent("101002", "添加应用", "用户点击添加应用");
    }

    /**
     * Does nothing before initHideAppAdapter has run. An empty stored list also clears the
     * fixed-shortcut flag.
     */
    private void refreshHideAppList() {
        if (hideAppAdapter == null) {
            return;
        }
        List<HideAppBean> result = loadHideAppBeans();
        hideAppAdapter.setNewData(result);
        updateEmptyView(hideAppAdapter);
        if (result == null || result.size() <= 0) {
            SpUtils.setFixedShortcutCreated(false);
        }
    }

    /**
     * VIP status 1 launches directly. Otherwise a missing config or appLaunchPayRoute other than 1
     * opens the VIP center, and a route of 1 shows the launch splash for the package.
     */
    private void onAppLaunchClicked(HideAppBean bean) {
        if (UserUtils.getVipStatus() != 1) {
            if (AppConfig.getConfig() == null
                    || AppConfig.getConfig().getAppLaunchPayRoute() != 1) {
                VipCenterActivity.start4(getContext());
            } else {
                AppLaunchSplashActivity.start(getContext(), bean.getPackageName());
            }
        } else {
            launchApp(bean);
            AnalyticsUtils.trackMemberActionEvent("101006","用户启动应用","用户启动应用");
        }
    }

    /**
     * Sets the flag on every bean, then tells the management adapter to redraw and syncs the icon.
     */
    private void selectAllApps(boolean selected) {
        if (hideAppList == null || hideAppList.isEmpty()) {
            return;
        }
        boolean changed = false;
        for (HideAppBean bean : hideAppList) {
            bean.setSelect(selected);
            changed = true;
        }
        if (changed && manageAppsAdapter != null) {
            manageAppsAdapter.notifyDataSetChanged();
        }
        refreshSelectAllState();
    }

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    protected FragmentNewHomeBinding createBinding() {
        return FragmentNewHomeBinding.inflate(getLayoutInflater());
    }

    /**
     * Delivered on the main thread. Only the last name in the event is checked for being
     * non-empty; the list itself is rebuilt from storage, not from the event's names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAppEvent(AddAppEvent event) {
        if (event == null || event
                .getPackageNames() == null || event.getPackageNames().isEmpty()) {
            return;
        }
        String packageName = event.getPackageNames().get(event.getPackageNames().size() - 1);
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        refreshHideAppList();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.add_app_enter_btn:
                onAddAppClicked();
                break;
            case R.id.btn_hide_switch:
                // When the config sets funcGuideJump to 1, non-VIP users are sent to the VIP
                // center instead of the hide screen.
                if (AppConfig.getConfig() != null
                        && AppConfig.getConfig().getFuncGuideJump() == 1
                        && UserUtils.getVipStatus() != 1) {
                    VipCenterActivity.start4(getContext());
                    return;
                }
                NewBaseActivity.launch(getContext(), UninstallHideAppActivity.class);
                AnalyticsUtils.trackMemberActionEvent("101008", "用户点击我的应用的隐藏/取消隐藏按钮", "用户点击隐藏/取消隐藏按钮");
                break;
            case R.id.cancel_btn:
                binding.includeHideAppView.getRoot().setVisibility(View.VISIBLE);
                binding.includeDeleteAppView.getRoot().setVisibility(View.GONE);
                break;
            case R.id.delete_enter_btn:
                // Reloads the view model first so delete mode shows what is in storage now.
                reloadHiddenApps();
                binding.includeHideAppView.getRoot().setVisibility(View.GONE);
                binding.includeDeleteAppView.getRoot().setVisibility(View.VISIBLE);
                break;
            case R.id.select_all_text:
                // The new state is the opposite of the icon's current state, so each tap toggles
                // all items.
                boolean selectAll = !binding.includeDeleteAppView.selectAllIcon.isSelected();
                binding.includeDeleteAppView.selectAllIcon.setSelected(selectAll);
                selectAllApps(selectAll);
                binding.includeDeleteAppView.selectAllText.setText(selectAll ? R.string.Selected : R.string.Select_All);
                break;
            case R.id.delete_btn:
                deleteSelectedApps();
                AnalyticsUtils.trackMemberActionEvent("101007", "用户点击我的应用删除应用", "用户点击我的应用删除应用按钮");
                break;
            case R.id.iv_mine_entry:
                AnalyticsUtils.trackMemberEvent("104001","我的页面","用户进入我的页面");
                MineActivity.start(getActivity());
                break;
            case R.id.user_guide_tv:
            {

                // The guide opens only when a non-empty tutorial URL is configured, but the tap is
                // tracked either way.
                String userDoc = AppConfig.getConfig() != null ? AppConfig.getConfig().getAppTutorialUrl() : null;
                if (userDoc != null && !userDoc.isEmpty()) {
                    WebActivity.start(getActivity(), getContext().getString(R.string.user_guide), userDoc);
                }
                AnalyticsUtils.trackMemberActionEvent("101005", "用户点击 User Guide", "点击 User Guide");
                break;
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment is shown again, the import and permission check is retried.
            checkPermissionAndImport();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list from storage on every resume, so installs or removals made elsewhere
        // show up here.
        refreshHideAppList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Adapters must exist before refreshHideAppList, which skips its work while hideAppAdapter
        // is null.
        setClickListeners();
        initHideAppAdapter();
        initManageAppsAdapter();
        refreshHideAppList();
        reloadHiddenApps();
        observeHideAppList();
        // Registers only once, so the fragment gets AddAppEvent until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Log.d("SDK_CHECK", "当前手机SDK_INT = " + Build.VERSION.SDK_INT);
    }

    /**
     * Posts the package name, app label and version as JSON to the install-report endpoint. Both
     * callbacks are empty, so the result is ignored, and it is called from the install threads.
     */
    public void reportInstalledApp(String packageName) {
        List<PostInstallAppBean> postInstallAppBeanList = buildInstallAppBeans(packageName);
        if ((postInstallAppBeanList == null) || (postInstallAppBeanList.size() == 0)) {return;}
        PostInstallAppBean bean = postInstallAppBeanList.get(0);
        Map map = new HashMap();
        map.put("packageName",bean.getPackageName());
        map.put("appName",bean.getAppName());
        map.put("appVersion",bean.getAppVersion());
        OkHttpHelp.postJson(UrlHelper.POST_INSTALL_APP, JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean data) {
            }

            @Override
            public void onError(int code, String errStr) {
            }
        }));

    }

}
