/*
 * Lists the packages recorded as installed in the home screen that are not yet marked hidden, and
 * lets a VIP user hide the selected one. Hiding means removing the real app from the device. While
 * the package is still installed, a confirmation dialog starts the system uninstall screen, and
 * the package is recorded through SpUtils.setHiddenHomeAppPkg only when the result callback finds
 * it gone. A field carries the package under uninstall from startUninstall to onUninstallResult.
 * An empty list offers a shortcut to the add-app screen, and an AddAppEvent with a package name
 * closes this screen.
 */
package com.tordabex.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tordabex.base.NewBaseActivity;
import com.tordabex.base.NewBaseVmActivity;
import com.tordabex.databinding.ActivityUninstallHideAppBinding;
import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.SpUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.adapter.UninstallHideAppAdapter;
import com.tordabex.home.bean.HideAppBean;
import com.tordabex.home.dialog.UninstallAppDialog;
import com.tordabex.home.event.AddAppEvent;
import com.tordabex.home.viewmodel.MainViewModel;
import com.blankj.utilcode.util.ToastUtils;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UninstallHideAppActivity extends NewBaseVmActivity<ActivityUninstallHideAppBinding, MainViewModel> {

    private UninstallHideAppAdapter hiddenAppAdapter;
    /**
     * Package handed to the system uninstaller and awaiting its result. It is null when nothing is
     * pending, so a stray result callback does nothing.
     */
    private String pendingUninstallPackage;
    /**
     * Registered in a field initializer so that registration happens before the activity is
     * started, as the Activity Result API requires. The result code is ignored, because
     * onUninstallResult checks the package state itself.
     */
    private final ActivityResultLauncher<Intent> uninstallLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onUninstallResult(result));

    private void hideSelectedApp() {
        // Non-VIP users are sent to the VIP center instead of hiding anything.
        if (UserUtils.getVipStatus() != 1) {
            VipCenterActivity.start4(this);
            return;
        }
        HideAppBean selectedApp = hiddenAppAdapter.getSelectedApp();
        if (selectedApp == null || selectedApp.getPackageName() == null) {
            ToastUtils.showShort(R.string.no_app_selected);
            return;
        }
        final String packageName = selectedApp.getPackageName();
        // A package already absent from the device needs no uninstall, so it is marked hidden at
        // once and the screen closes.
        if (!isPackageInstalled(packageName)) {
            SpUtils.setHiddenHomeAppPkg(packageName, true);
            ToastUtils.showShort(R.string.file_main_operate_result_success);
            finish();
            return;
        }
        UninstallAppDialog dialog = new UninstallAppDialog(this, getString(R.string.hide_app_action_hide), getString(R.string.uninstall_app_tip), new UninstallAppDialog.CallBack() {
            @Override
            public void onConfirm() {
                startUninstall(packageName);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void setupRecyclerView() {
        // The adapter shows this view when the list is empty, and its button leads to adding an
        // app.
        View emptyView = View.inflate(getContext(), R.layout.app_empty_imported_layout, null);
        emptyView.findViewById(R.id.btn_add_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UninstallHideAppActivity.this.openAddApp();
            }
        });
        hiddenAppAdapter = new UninstallHideAppAdapter(this);
        hiddenAppAdapter.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvAppList.setLayoutManager(layoutManager);
        binding.rvAppList.setAdapter(hiddenAppAdapter);
    }

    private void bindClickListeners() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UninstallHideAppActivity.this.onBackClicked(v);
            }
        });
        binding.tvHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UninstallHideAppActivity.this.onHideButtonClicked(v);
            }
        });
    }

    private boolean isPackageInstalled(String packageName) {
        // Null or empty names count as not installed and never reach the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // Flag 0 asks for no extra data. The call serves only as an existence check, throwing
            // NameNotFoundException for an absent package.
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onHideButtonClicked(View v) {
        hideSelectedApp();
    }

    // The app counts as hidden only once the system uninstall has removed it.
    private void onUninstallResult(ActivityResult result) {
        if (pendingUninstallPackage == null) {
            return;
        }
        String packageName = pendingUninstallPackage;
        // The field is cleared before the check so that a second callback for the same launch does
        // nothing. If the user cancels the system dialog, the package is still installed and the
        // failure toast shows.
        pendingUninstallPackage = null;
        if (!isPackageInstalled(packageName)) {
            SpUtils.setHiddenHomeAppPkg(packageName, true);
            ToastUtils.showShort(R.string.file_main_operate_result_success);
            finish();
        } else {
            ToastUtils.showShort(R.string.file_main_operate_result_fail);
        }
    }

    private void loadHiddenApps() {
        List<HideAppBean> appList = new ArrayList<>();
        List<String> allInstalledApps = SpUtils.getInstallInHomePkgs();
        List<String> visibleApps = SpUtils.getHiddenHomeAppPkgs();
        if (allInstalledApps != null) {
            for (String packageName : allInstalledApps) {
                // Example: an installed list [a, b, c] with a hidden list [b] yields rows for a
                // and c. A null hidden list lets every installed package through.
                if (visibleApps == null || !visibleApps.contains(packageName)) {
                    appList.add(new HideAppBean(packageName));
                }
            }
        }
        hiddenAppAdapter.setNewData(appList);
        // The hide button is offered only when there is at least one row to choose from.
        if (appList.size() > 0) {
            binding.tvHide.setVisibility(View.VISIBLE);
        } else {
            binding.tvHide.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // The adapter must exist before loadHiddenApps fills it, so the list setup runs first.
        // Registration is guarded because EventBus throws when an already registered subscriber
        // registers again.
        bindClickListeners();
        setupRecyclerView();
        loadHiddenApps();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void openAddApp() {
        NewBaseActivity.launch(getContext(), AddAppActivity.class);
        AnalyticsUtils.trackMemberActionEvent("101002", "添加应用", "用户点击添加应用");
    }

    private void startUninstall(String packageName) {
        try {
            // Set before launching so the result callback can find it. It is reset if launching
            // throws, so that a later callback is ignored.
            pendingUninstallPackage = packageName;
            Intent intent = new Intent("android.intent.action.DELETE");
            intent.setData(Uri.parse("package:" + packageName));
            uninstallLauncher.launch(intent);
        } catch (Exception e) {
            pendingUninstallPackage = null;
            ToastUtils.showShort(R.string.file_main_operate_result_fail);
        }
    }

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    protected ActivityUninstallHideAppBinding createBinding() {
        return ActivityUninstallHideAppBinding.inflate(getLayoutInflater());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAppEvent(AddAppEvent event) {
        // Any AddAppEvent carrying a non-empty package name closes this screen; events without one
        // are ignored.
        if (event != null && event.getPackageName() != null && !event.getPackageName().isEmpty()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
