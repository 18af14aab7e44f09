/*
 * Keeps at most one progress dialog app-wide in a static field, shared by every activity that
 * calls it.
 */
package com.tordabex.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One shared spinner dialog: show replaces the one showing, dismiss closes it.
 */
public class DialogUtils {

    private static ProgressDialog dialog;

    public static void show(Activity activity, String message) {
        // The old dialog is closed first, so a refused show (null or finishing activity) still
        // leaves nothing on screen.
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a dialog the user cancelled is dropped as well.
        dialog = null;
    }
}
