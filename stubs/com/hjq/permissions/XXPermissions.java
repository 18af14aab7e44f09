// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), which no registry serves: checks
// permissions with Android's own calls and asks for the missing ones through a headless
// PermissionFragment on the caller's activity, reporting granted and denied lists.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (mContext == null) {
            return;
        }
        // Unlike the library, which in debug mode throws when a requested permission is not
        // declared in the manifest, this stub checks no manifest before asking.
        if (isGranted(mContext, mPermissions)) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null) {
            throw new IllegalArgumentException("The context must be an Activity to request permissions");
        }
        PermissionFragment.launch(activity, new ArrayList<>(mPermissions), callback);
    }

    public static boolean isGranted(@NonNull Context context, @NonNull String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(@NonNull Context context, @NonNull List<String> permissions) {
        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's settings page where the given permissions can be switched on by hand. */
    public static void startPermissionActivity(@NonNull Context context, @NonNull List<String> permissions) {
        Intent intent = PermissionUtils.getSettingsIntent(context,
                permissions.size() == 1 ? permissions.get(0) : null);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
