/*
 * Builds its view in code, a list filling the frame with a centered spinner on top, then reads the
 * optional folder path from its arguments. That folder goes to both the adapter and a
 * ListAppPresenterImpl that loads the apps and answers through showLoading and showApps. A tap
 * turns the chosen app into a one-item AppInfoLite list and starts InstallerActivity with it.
 */
package com.tordabex.home;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tordabex.abs.ui.BaseFragment;
import com.tordabex.home.adapters.CloneAppListAdapter;
import com.tordabex.home.models.AppInfo;
import com.tordabex.home.models.AppInfoLite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of apps to put into the engine: every user app on the device, or the APKs in one
 * folder. Tapping an app hands it to InstallerActivity.
 */
public class ListAppFragment extends BaseFragment<ListAppContract.ListAppPresenter> implements ListAppContract.ListAppView {

    /**
     * Left out of the arguments when no folder is given, which onViewCreated reads as "list the
     * device's apps".
     */
    private static final String KEY_SELECT_FROM = "key_select_from";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private CloneAppListAdapter adapter;
    private File selectFrom;

    /** A null folder lists the device's apps. */
    public static ListAppFragment newInstance(File selectFrom) {
        Bundle args = new Bundle();
        if (selectFrom != null) {
            args.putString(KEY_SELECT_FROM, selectFrom.getPath());
        }
        ListAppFragment fragment = new ListAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the list fills the frame and the spinner
        // keeps its own size, centered.
        root.addView(recyclerView, new FrameLayout.LayoutParams(-1, -1));
        progressBar = new ProgressBar(inflater.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The folder is rebuilt from the arguments rather than kept in a field, since arguments
        // survive the fragment being re-created.
        String path = getArguments() == null ? null : getArguments().getString(KEY_SELECT_FROM);
        selectFrom = path == null ? null : new File(path);
        // Three columns in a vertical staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CloneAppListAdapter(getActivity(), selectFrom);
        adapter.setItemEventListener(new CloneAppListAdapter.ItemEventListener() {
            @Override
            public void onItemClick(AppInfo appInfo, int index) {
                installApp(appInfo);
            }

            @Override
            public boolean isSelectable(int index) {
                // Every item can be tapped.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is set, because showApps writes into it.
        new ListAppPresenterImpl(getActivity(), this, selectFrom).loadApps();
    }

    /** Device apps are installed from their own APK (or split folder), folder apps from their file. */
    private void installApp(AppInfo appInfo) {
        // Folder items use their versionName field as the APK path; device apps replace it below.
        String apkPath = appInfo.versionName;
        if (selectFrom == null) {
            try {
                ApplicationInfo ai = getActivity().getPackageManager().getApplicationInfo(appInfo.packageName, 0);
                // A split app passes its install folder so the base APK and its splits go
                // together; sourceDir /data/app/pkg/base.apk with splits gives /data/app/pkg.
                apkPath = ai.splitSourceDirs != null && ai.splitSourceDirs.length > 0
                        ? new File(ai.sourceDir).getParent() : ai.sourceDir;
            } catch (PackageManager.NameNotFoundException e) {
                // An app removed since the list loaded is skipped without any message.
                return;
            }
        }
        ArrayList<AppInfoLite> list = new ArrayList<>();
        list.add(new AppInfoLite(appInfo.packageName, apkPath, false));
        Intent intent = new Intent(getActivity(), InstallerActivity.class);
        intent.putParcelableArrayListExtra("extra.app_info_list", list);
        startActivity(intent);
    }

    @Override
    public void setPresenter(ListAppContract.ListAppPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showApps(List<AppInfo> apps) {
        // The same list becomes both the full and the shown set, so nothing is filtered at first.
        progressBar.setVisibility(View.GONE);
        adapter.setAllApps(apps);
        adapter.setDisplayedApps(apps);
    }
}
