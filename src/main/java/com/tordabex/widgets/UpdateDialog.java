/*
 * Builds the prompt from an UpdateBean in the constructor and decides only in show whether to
 * appear at all, by comparing the offered version with the installed versionName. Each button ends
 * by dismissing. The skip value joins AppDataInstance's AppPackageName and the version with an
 * underscore.
 */
package com.tordabex.widgets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.location.appyincang64.R;
import com.tordabex.base.BaseDialog;
import com.tordabex.bean.UpdateBean;
import com.tordabex.utils.AppDataInstance;

/**
 * Offers the update the server answered, but only when its version is newer than the installed
 * one. Update opens the download (or store) address; skip stores "package_version" under
 * "skip_this_version", which the update check then leaves alone; later only closes.
 */
public class UpdateDialog extends BaseDialog {

    /**
     * Kept for show and the click handlers, which read the version and addresses after
     * construction.
     */
    private final UpdateBean update;

    /**
     * @param showSkip whether the "skip this version" button is offered
     */
    public UpdateDialog(Activity context, UpdateBean update, boolean showSkip) {
        super(context);
        this.update = update;
        setContentView(R.layout.dialog_update);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView title = findViewById(R.id.update_title);
        TextView message = findViewById(R.id.update_message);
        // An empty server title falls back to the update_title string formatted with the version.
        title.setText(TextUtils.isEmpty(update.getTitle())
                ? context.getString(R.string.update_title, update.getVersion()) : update.getTitle());
        message.setText(update.getMessage());
        findViewById(R.id.update_now).setOnClickListener(this::onUpdateClick);
        findViewById(R.id.update_later).setOnClickListener(v -> dismiss());
        View skip = findViewById(R.id.update_skip);
        // The skip listener is set either way, but a GONE view cannot be clicked.
        skip.setVisibility(showSkip ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(this::onSkipClick);
    }

    @Override
    public void show() {
        // A version that is not newer, or that cannot be read, makes show do nothing, so callers
        // can call it without checking first.
        if (isNewerThanInstalled(update.getVersion())) {
            super.show();
        }
    }

    private void onUpdateClick(View v) {
        // The direct download address wins; the store address is used only when download is empty.
        // With both empty, nothing opens but the dialog still closes.
        String url = TextUtils.isEmpty(update.getDownload()) ? update.getStoreUrl() : update.getDownload();
        if (!TextUtils.isEmpty(url)) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    private void onSkipClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putString("skip_this_version", AppDataInstance.getInstance().AppPackageName + "_" + update.getVersion())
                .apply();
        dismiss();
    }

    /**
     * Compares dotted versions number by number, so "1.10" is newer than "1.9". An unreadable or
     * missing version is not newer.
     */
    private boolean isNewerThanInstalled(String version) {
        String installed;
        try {
            installed = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to look up this app's own package is treated as not newer.
            return false;
        }
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String[] remote = version.split("\\.");
        // A null versionName counts as all zeros, so any nonzero remote part is newer.
        String[] local = installed == null ? new String[0] : installed.split("\\.");
        try {
            // The shorter side is padded with zeros. "2.1" against "2.1.0" is equal and gives
            // false; "2.1.1" against "2.1" compares 1 > 0 in the third place and gives true.
            for (int i = 0; i < Math.max(remote.length, local.length); i++) {
                int r = i < remote.length ? Integer.parseInt(remote[i].trim()) : 0;
                int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
                if (r != l) {
                    return r > l;
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric part on either side, such as "1.2-beta", makes the result false.
            return false;
        }
        // All parts are equal, so the version is the same and not newer.
        return false;
    }
}
