/*
 * Lists installed apps whose FLAG_SYSTEM bit is clear, the complement of the system list, and
 * opens AppInfoActivity with the package name of a tapped row. refreshList runs on every resume
 * and on the refresh button. It loads the list only when GET_INSTALLED_APPS is granted, and
 * otherwise shows emptyView with a button that requests it. The apps field keeps the loaded list
 * that item clicks index into.
 */
package com.tordabex.home.parser.ui.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.AssistantApp;
import com.tordabex.home.parser.entity.AppEntity;
import com.tordabex.home.parser.ui.activity.AppInfoActivity;
import com.tordabex.home.parser.ui.adapter.AppCommonAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.permissions.XXPermissions;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *    desc   : 安装用户APPS
 * </pre>
 */
public class UserFragment extends Fragment {

    /**
     * Lives as long as the fragment, so every recreated view binds this same adapter in initViews.
     */
    public final AppCommonAdapter adapter = new AppCommonAdapter(4);

    /**
     * Placeholder used by refreshList for both a missing permission and an empty result. Its
     * button triggers requestPermission.
     */
    public View emptyView;

    /**
     * Holds the latest loadApps result, which openAppInfo reads by adapter position.
     */
    private List<AppEntity> apps = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_user, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes in installed apps or in the permission show up when
        // the user returns.
        refreshList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(@NonNull View view) {
        ((FloatingActionButton) view.findViewById(R.id.refresh_btn)).setOnClickListener(this::onRefreshClick);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // Shows the loading layout until refreshList first swaps in data or emptyView.
        adapter.setEmptyView(R.layout.recycler_loading);
        adapter.setOnItemClickListener(this::openAppInfo);
        // Inflated with no parent because the adapter attaches it later as the empty view.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data2, null);
        ((TextView) emptyView.findViewById(R.id.empty_no_data_info)).setText(R.string.please_open_installation_perm);
        {
            Button actionButton = emptyView.findViewById(R.id.empty_no_data_action);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this::requestPermission);
        }
    }

    /**
     * Starts an XXPermissions request for the installed-apps permission. The callback hands the
     * outcome to onPermissionResult.
     */
    private void requestPermission(View view) {
        XXPermissions.with(getContext())
                .permission("com.android.permission.GET_INSTALLED_APPS")
                .request((list, aBoolean) -> UserFragment.this.onPermissionResult(list, aBoolean));
    }

    /**
     * all is true only when every permission asked for was granted. Otherwise nothing reloads.
     */
    private void onPermissionResult(List permissions, boolean all) {
        if (all)
            refreshList();
    }

    /**
     * Any Throwable from the check, the package query or the adapter calls is swallowed, leaving
     * the current rows or empty view unchanged.
     */
    private void refreshList() {
        try {
            // When the permission is not granted, the package query is skipped and emptyView is
            // shown.
            if (XXPermissions.isGranted(getContext(), "com.android.permission.GET_INSTALLED_APPS")) {
                apps = loadApps();
                // No user packages also means emptyView, with its permission prompt.
                if (apps.isEmpty()) {
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.setNewData(apps);
                }
            } else {
                adapter.setEmptyView(emptyView);
            }
        } catch (Throwable ignored) {

        }
    }

    private void onRefreshClick(View view) {
        refreshList();
    }

    /**
     * Creates an AppEntity for each package without the system flag, reading icon and label
     * through the PackageManager from AssistantApp.
     */
    private List<AppEntity> loadApps() {
        List<AppEntity> list = new ArrayList<>();
        PackageManager pm = AssistantApp.getApp().getPackageManager();
        List<PackageInfo> packages;
        // From API 33 the PackageInfoFlags overload is used, and before that the int overload.
        // Both pass zero flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packages = pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(0));
        } else {
            //noinspection deprecation
            packages = pm.getInstalledPackages(0);
        }
        for (PackageInfo packageInfo : packages) {
            // Keeps packages whose FLAG_SYSTEM bit is clear. With FLAG_SYSTEM = 1, flags 0x82 & 1
            // = 0, which differs from 1, so the package is kept, while 0x83 gives 1 and is
            // dropped.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                AppEntity entity = new AppEntity();
                entity.icon = packageInfo.applicationInfo.loadIcon(pm);
                entity.name = packageInfo.applicationInfo.loadLabel(pm).toString();
                // The package name goes into apkPath, which openAppInfo passes on as mPackageName.
                entity.apkPath = packageInfo.packageName;
                list.add(entity);
            }
        }
        return list;
    }

    private void openAppInfo(BaseQuickAdapter adapter, View view, int position) {
        // Relies on the apps field matching the list the adapter shows at the clicked position.
        AppEntity entity = apps.get(position);
        Intent intent = new Intent(getContext(), AppInfoActivity.class);
        intent.putExtra("mPackageName", entity.apkPath);
        startActivity(intent);
    }

}
