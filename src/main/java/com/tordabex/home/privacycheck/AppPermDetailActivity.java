/*
 * Shows the permissions of one scanned app as risk-badged rows, with a back button and a shortcut
 * to that app's system settings page. start puts the package name into the "extra_pc_pkg" extra,
 * and initView reads it back. initView then fetches the stored AppScanResult from
 * PrivacyScanEngine and either shows an empty state or gives PermRowAdapter the rows from
 * buildPermRows. packageName is kept in a field because the settings button needs it later. Rows
 * follow the same grouping rules as AppScanResult.countPermissions, so the row count equals that
 * method's result.
 */
package com.tordabex.home.privacycheck;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.icu.text.ListFormatter;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.base.NewBaseActivity;
import com.tordabex.databinding.ActivityPcAppDetailBinding;
import com.tordabex.utils.ToastHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppPermDetailActivity extends NewBaseActivity<ActivityPcAppDetailBinding> {

    private String packageName;

    /**
     * One list row: the category supplies the icon, label is the text shown, and a riskLevel of 1
     * renders as moderate while any other value renders as high.
     */
    private static class PermRow {
        final PermCategory category;
        final String label;
        final int riskLevel;

        PermRow(PermCategory category, String label, int riskLevel) {
            this.category = category;
            this.label = label;
            this.riskLevel = riskLevel;
        }
    }

    /**
     * The entry point for opening the screen. The package name travels in the intent extra that
     * initView reads.
     */
    public static void start(Context context, String packageName) {
        Intent intent = new Intent(context, AppPermDetailActivity.class);
        intent.putExtra("extra_pc_pkg", packageName);
        context.startActivity(intent);
    }

    /**
     * Sets up the system bars first, then resolves the package name; a missing intent or extra
     * leaves it null. A null scan result hides the list and the settings button and shows the
     * empty view. The click listeners are attached in both cases.
     */
    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar ->
                        onInsetsChanged(0, bar.getNavigationBarHeight(), 0, bar.getStatusBarHeight()))
                .init();
        packageName = getIntent() != null ? getIntent().getStringExtra("extra_pc_pkg") : null;
        AppScanResult result = PrivacyScanEngine.getInstance().findResult(packageName);
        if (result == null) {
            binding.pcDetailTitle.setText("");
            binding.pcDetailRecycler.setVisibility(View.GONE);
            binding.pcDetailEmpty.setVisibility(View.VISIBLE);
            binding.pcDetailOpenSettings.setVisibility(View.GONE);
        } else {
            binding.pcDetailTitle.setText(result.appName);
            binding.pcDetailRecycler.setVisibility(View.VISIBLE);
            binding.pcDetailEmpty.setVisibility(View.GONE);
            binding.pcDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
            binding.pcDetailRecycler.setAdapter(new PermRowAdapter(buildPermRows(result)));
        }
        binding.pcDetailBack.setOnClickListener(this::onBackClicked);
        binding.pcDetailOpenSettings.setOnClickListener(this::onSettingsClicked);
    }

    /**
     * The listener in initView passes the navigation bar height as topPadding and the status bar
     * height as bottomPadding. Only topPadding is used, and it becomes the root's bottom padding,
     * so a 48 px navigation bar gives 48 px of bottom padding; the other sides are set to 0.
     */
    private void onInsetsChanged(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        View rootLayout = findViewById(R.id.pc_detail_root);
        if (rootLayout != null) {
            rootLayout.setPadding(0, 0, 0, topPadding);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSettingsClicked(View view) {
        openAppSettings();
    }

    @Override
    protected ActivityPcAppDetailBinding createBinding() {
        return ActivityPcAppDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * Walks categories in insertion order. READ_MEDIA_IMAGES, VIDEO and AUDIO collapse into one
     * summary row, filed under the category where the first of them is met; RECEIVE_SMS,
     * RECEIVE_MMS and RECEIVE_WAP_PUSH collapse the same way. Every other permission gets its own
     * row: level 1 in CALENDAR, 2 elsewhere. Example: STORAGE [READ_MEDIA_IMAGES,
     * READ_MEDIA_VIDEO] plus PHONE_SMS [RECEIVE_SMS, RECEIVE_MMS, READ_SMS] gives three rows. The
     * accessibility row is appended last.
     */
    private List<PermRow> buildPermRows(AppScanResult result) {
        List<PermRow> rows = new ArrayList<>();
        boolean mediaAdded = false;
        boolean smsReceiveAdded = false;
        for (Map.Entry<PermCategory, List<String>> entry : result.permissionsByCategory.entrySet()) {
            for (String perm : entry.getValue()) {
                // The continue also runs after the summary row exists, so later media permissions
                // add nothing.
                if (AppScanResult.isMediaPermission(perm)) {
                    if (!mediaAdded) {
                        mediaAdded = true;
                        rows.add(new PermRow(entry.getKey(), buildMediaSummary(result), 2));
                    }
                    continue;
                }
                if (AppScanResult.isSmsReceivePermission(perm)) {
                    if (!smsReceiveAdded) {
                        smsReceiveAdded = true;
                        rows.add(new PermRow(entry.getKey(), getString(R.string.pc_perm_receive_sms), 2));
                    }
                    continue;
                }
                rows.add(new PermRow(entry.getKey(), permissionLabel(perm),
                        entry.getKey() == PermCategory.CALENDAR ? 1 : 2));
            }
        }
        if (result.hasAccessibilityPermission()) {
            rows.add(new PermRow(PermCategory.ACCESSIBILITY, getString(R.string.pc_perm_accessibility), 2));
        }
        return rows;
    }

    /**
     * Reads only the STORAGE list, in the fixed order photos, video, audio. When none is found
     * there, for example because a media permission was filed under another category, the summary
     * falls back to photos alone. ListFormatter joins the parts using the locale's list pattern,
     * so two parts become a single "X and Y" style phrase.
     */
    private String buildMediaSummary(AppScanResult result) {
        List<String> parts = new ArrayList<>();
        List<String> perms = result.permissionsByCategory.get(PermCategory.STORAGE);
        if (perms != null) {
            if (perms.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
                parts.add(getString(R.string.pc_media_photos));
            }
            if (perms.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
                parts.add(getString(R.string.pc_media_video));
            }
            if (perms.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
                parts.add(getString(R.string.pc_media_audio));
            }
        }
        if (parts.isEmpty()) {
            parts.add(getString(R.string.pc_media_photos));
        }
        return ListFormatter.getInstance().format(parts);
    }

    /**
     * Any permission string not matched here is shown raw as its own label.
     */
    private String permissionLabel(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return getString(R.string.pc_perm_coarse_location);
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return getString(R.string.pc_perm_fine_location);
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return getString(R.string.pc_perm_background_location);
            case Manifest.permission.RECORD_AUDIO:
                return getString(R.string.pc_perm_record_audio);
            case Manifest.permission.CAMERA:
                return getString(R.string.pc_perm_camera_full);
            case "com.android.ops.permission.READ_CLIPBOARD":
                return getString(R.string.pc_perm_read_clipboard);
            case Manifest.permission.READ_CONTACTS:
                return getString(R.string.pc_perm_contacts_full);
            case Manifest.permission.WRITE_CONTACTS:
                return getString(R.string.pc_perm_write_contacts);
            case Manifest.permission.READ_SMS:
                return getString(R.string.pc_perm_read_sms);
            case Manifest.permission.RECEIVE_SMS:
                return getString(R.string.pc_perm_receive_sms);
            case Manifest.permission.READ_PHONE_NUMBERS:
                return getString(R.string.pc_perm_phone_numbers);
            case Manifest.permission.READ_PHONE_STATE:
                return getString(R.string.pc_perm_phone_state);
            case Manifest.permission.CALL_PHONE:
                return getString(R.string.pc_perm_call_phone);
            case Manifest.permission.SEND_SMS:
                return getString(R.string.pc_perm_send_sms);
            case Manifest.permission.READ_CALENDAR:
                return getString(R.string.pc_perm_calendar);
            case Manifest.permission.WRITE_CALENDAR:
                return getString(R.string.pc_perm_write_calendar);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return getString(R.string.pc_perm_storage);
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return getString(R.string.pc_perm_write_storage);
            case "android.permission.BIND_ACCESSIBILITY_SERVICE":
                return getString(R.string.pc_perm_accessibility);
            default:
                return permission;
        }
    }

    /**
     * Does nothing without a package name. getPackageInfo serves only as an existence check: if
     * the app is gone, a toast says so and no intent is sent. The launch is wrapped in a catch of
     * Throwable, so a failure to open the details page shows a toast instead of crashing.
     */
    private void openAppSettings() {
        if (packageName == null) {
            return;
        }
        try {
            getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastHelper.showResource(R.string.pc_app_uninstalled);
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null));
            startActivity(intent);
        } catch (Throwable t) {
            ToastHelper.showResource(R.string.pc_open_settings_failed);
        }
    }

    /**
     * Binds PermRow entries in list order; the list is built once in initView and never changes
     * afterwards.
     */
    private class PermRowAdapter extends RecyclerView.Adapter<PermRowAdapter.Holder> {

        private final List<PermRow> rows;

        PermRowAdapter(List<PermRow> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pc_perm_row, parent, false);
            return new Holder(view);
        }

        /**
         * The risk level picks badge text, badge colour and icon background together, so a row is
         * entirely moderate or entirely high. The icon comes from the category, so a collapsed
         * media or SMS row shows the icon of the category it was built under.
         */
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PermRow row = rows.get(position);
            holder.nameText.setText(row.label);
            boolean moderate = row.riskLevel == 1;
            holder.badgeText.setText(moderate ? R.string.pc_moderate_risk_badge : R.string.pc_high_risk_badge);
            holder.badgeText.setTextColor(Color.parseColor(moderate ? "#f2FFC560" : "#FF4564"));
            holder.iconBox.setBackgroundResource(moderate ? R.drawable.bg_pc_perm_moderate_icon : R.drawable.bg_pc_perm_high_icon);
            holder.icon.setImageResource(row.category.iconRes);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        /**
         * Looks up the four child views once per inflated row, so binding does not search the
         * layout each time.
         */
        class Holder extends RecyclerView.ViewHolder {

            final FrameLayout iconBox;
            final ImageView icon;
            final TextView nameText;
            final TextView badgeText;

            Holder(@NonNull View itemView) {
                super(itemView);
                iconBox = itemView.findViewById(R.id.pc_perm_row_icon_box);
                icon = itemView.findViewById(R.id.pc_perm_row_icon);
                nameText = itemView.findViewById(R.id.pc_perm_row_name);
                badgeText = itemView.findViewById(R.id.pc_perm_row_badge);
            }
        }
    }
}
