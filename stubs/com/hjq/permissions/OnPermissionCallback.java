// Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback), which no registry serves:
// the result of a permission request, granted and denied permissions reported apart.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; allGranted: whether every requested one was granted. */
    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    /** permissions: those denied; doNotAskAgain: whether one of them can no longer be asked for. */
    default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}
