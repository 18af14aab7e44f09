package com.tordabex.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tordabex.home.Utils.FileUtils;
import com.tordabex.home.shelter.services.IShelterService;
import com.tordabex.home.shelter.util.ApplicationInfoWrapper;
import com.tordabex.home.shelter.util.LocalStorageManager;
import com.tordabex.home.shelter.util.ProfileUtils;
import com.tordabex.home.shelter.util.ShelterHelper;
import com.blankj.utilcode.util.FileIOUtils;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The page NewMainActivity shows in fl_fragment: the state of the work profile, the apps chosen for
 * hiding there, and the actions NewMainActivity's receivers carry out (create the profile, allow
 * installing in it). "Choose apps" opens SetHiddenAppActivity under request code 60001, whose answer
 * NewMainActivity hands back through updateList.
 */
public class HomeFragment extends Fragment {

    /**
     * Shared by every instance, because NewMainActivity hands the list to a new instance each time.
     * Null until set; then the list saved by SetHiddenAppFragment is read.
     */
    private static List<String> packages;

    private IShelterService service;

    private TextView stateView;
    private View createProfileView;
    private View installPermissionView;
    private ListView appListView;
    private TextView emptyView;

    /**
     * service is the main user's IShelterService (null until it is bound); isRemote tells a work
     * profile's one, which this page is never given.
     */
    public static HomeFragment newInstance(IShelterService service, boolean isRemote) {
        HomeFragment fragment = new HomeFragment();
        fragment.service = service;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        stateView = view.findViewById(R.id.shelter_state);
        createProfileView = view.findViewById(R.id.shelter_create_profile);
        installPermissionView = view.findViewById(R.id.shelter_install_permission);
        appListView = view.findViewById(R.id.shelter_app_list);
        emptyView = view.findViewById(R.id.shelter_app_empty);
        appListView.setEmptyView(emptyView);
        createProfileView.setOnClickListener(v -> sendAppBroadcast("com.tordabex.broadcast.BROADCAST_CREATE_WORK_PROFILE"));
        installPermissionView.setOnClickListener(v -> sendAppBroadcast("com.tordabex.broadcast.BROADCAST_REQUEST_WORK_PROFILE_INSTALL"));
        view.findViewById(R.id.shelter_choose_apps).setOnClickListener(v -> SetHiddenAppActivity.start(requireActivity(), false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Shows the current state again. Does nothing while this instance has no view.
     */
    public void refresh() {
        if (getView() == null) {
            return;
        }
        boolean ready = service != null && LocalStorageManager.getInstance().getBoolean("has_setup", false);
        stateView.setText(ready ? R.string.shelter_state_ready : R.string.shelter_state_not_ready);
        createProfileView.setVisibility(ProfileUtils.isProfileSetup(requireContext()) ? View.GONE : View.VISIBLE);
        installPermissionView.setVisibility(ready ? View.VISIBLE : View.GONE);

        List<String> labels = new ArrayList<>();
        for (ApplicationInfoWrapper app : ShelterHelper.getInstance().getApps(requireContext(), loadPackages())) {
            labels.add(app.getName());
        }
        appListView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels));
    }

    /**
     * The new list of package names to hide, from SetHiddenAppActivity.
     */
    public void updateList(List<String> list) {
        packages = list;
        ShelterHelper.getInstance().reset();
        refresh();
    }

    private List<String> loadPackages() {
        if (packages == null && FileUtils.isFileExists(SetHiddenAppFragment.getSelectAppPath())) {
            packages = JSON.parseArray(FileIOUtils.readFile2String(SetHiddenAppFragment.getSelectAppPath()), String.class);
        }
        return packages == null ? new ArrayList<>() : packages;
    }

    /** Only this app's receivers get it (NewMainActivity registers them not exported). */
    private void sendAppBroadcast(String action) {
        requireContext().sendBroadcast(new Intent(action).setPackage(requireContext().getPackageName()));
    }
}
