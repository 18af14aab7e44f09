// Stand-in for XXPermissions' headless fragment (com.hjq.permissions.PermissionFragment), which no
// registry serves: added to the activity without a view, it opens the settings page of each
// missing special permission, then asks Android for the runtime ones, reports to the callback and
// removes itself.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1025;

    private List<String> mPermissions;
    private OnPermissionCallback mCallback;
    private int mSpecialIndex = 0;

    static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString())
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback == null) {
            // Re-created by the system without its request: nothing to answer.
            detach();
            return;
        }
        requestNextSpecial();
    }

    /** Opens the settings page of the next special permission still missing, else asks for the rest. */
    private void requestNextSpecial() {
        while (mSpecialIndex < mPermissions.size()) {
            String permission = mPermissions.get(mSpecialIndex++);
            if (PermissionUtils.isSpecial(permission) && !PermissionUtils.isGranted(getActivity(), permission)) {
                startActivityForResult(PermissionUtils.getSettingsIntent(getActivity(), permission), REQUEST_CODE);
                return;
            }
        }
        List<String> runtime = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!PermissionUtils.isSpecial(permission) && !PermissionUtils.isGranted(getActivity(), permission)) {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            dispatchResult();
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            requestNextSpecial();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            dispatchResult();
        }
    }

    private void dispatchResult() {
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : mPermissions) {
            if (PermissionUtils.isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!PermissionUtils.isSpecial(permission)
                        && !activity.shouldShowRequestPermissionRationale(permission)) {
                    doNotAskAgain = true;
                }
            }
        }
        OnPermissionCallback callback = mCallback;
        detach();
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        callback.onDenied(denied, doNotAskAgain);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    private void detach() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
