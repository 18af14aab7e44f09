/*
 * Shows the apps that a privacy scan placed in one category, chosen by an enum name passed as an
 * intent extra. start() writes that extra from the enum's name, and initView() reads it back
 * through parseListType, so both must use the same key. initView() picks the title, asks the
 * PrivacyScanEngine singleton for that category's results and hands them to AppListAdapter,
 * showing an empty-state view instead when there are none. Each row shows the installed app icon
 * or a colored first-letter avatar, and tapping a row opens AppPermDetailActivity for that
 * package.
 */
package com.tordabex.home.privacycheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.base.NewBaseActivity;
import com.tordabex.databinding.ActivityPcAppListBinding;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PrivacyAppListActivity - Generic list of apps for a given ListType.
 * PrivacyAppListActivity - 指定 ListType 的通用应用列表。
 */
public class PrivacyAppListActivity extends NewBaseActivity<ActivityPcAppListBinding> {

    /**
     * Set once in initView from the intent, and falls back to NEEDS_ATTENTION when the extra is
     * absent or not a known constant.
     */
    private PrivacyScanEngine.ListType listType;
    private AppListAdapter adapter;

    // Letter avatar colors / 字母头像颜色集合
    private static final int[] LETTER_COLORS = {
            -218154148, -294145431, 0xFF8A4EE4, 0xFF60CDFF,
            0xFF608AFF, 0xFFFF60E4, 0xFFFFC560
    };

    @Override
    protected ActivityPcAppListBinding createBinding() {
        return ActivityPcAppListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The bar listener passes the navigation bar height as the bottom inset, which applyInsets
        // turns into bottom padding on the root layout.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> applyInsets(0, bar.getNavigationBarHeight(), 0, bar.getStatusBarHeight()))
                .init();

        // Read list type from intent / 从 Intent 读取列表类型
        String typeName = getIntent() != null ? getIntent().getStringExtra("extra_pc_list_type") : null;
        // getIntent() is null-checked, so typeName may be null, a case parseListType handles.
        listType = parseListType(typeName);

        // Set title / 设置标题
        binding.pcListTitle.setText(getTitleResId(listType));

        // Back button / 返回按钮
        binding.pcListBack.setOnClickListener(this::onCloseClicked);

        // Load data / 加载数据
        List<AppScanResult> items = PrivacyScanEngine.getInstance().getResults(listType);

        // The adapter copies the engine's rows into its own list, so changes the engine makes to
        // its list afterwards do not appear here.
        adapter = new AppListAdapter(items);
        binding.pcListRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.pcListRecycler.setAdapter(adapter);

        // Toggle empty vs list / 切换空数据和列表视图
        binding.pcListEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Exactly one of the empty view and the recycler is visible at a time.
        binding.pcListRecycler.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Only bottom is applied: root_layout gets that bottom padding with zero on the other sides,
     * and nothing happens if the view is not found.
     */
    private void applyInsets(int left, int bottom, int right, int top) {
        View root = findViewById(R.id.root_layout);
        if (root != null) root.setPadding(0, 0, 0, bottom);
    }

    /**
     * valueOf matches constant names exactly and throws for anything else, so "camera" falls back
     * to NEEDS_ATTENTION while "CAMERA" maps to CAMERA.
     */
    private PrivacyScanEngine.ListType parseListType(String name) {
        if (name == null) return PrivacyScanEngine.ListType.NEEDS_ATTENTION;
        try {
            return PrivacyScanEngine.ListType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return PrivacyScanEngine.ListType.NEEDS_ATTENTION;
        }
    }

    /**
     * Constants not listed here fall to default and get the needs-attention title.
     */
    private int getTitleResId(PrivacyScanEngine.ListType type) {
        switch (type) {
            case NEEDS_ATTENTION: return R.string.pc_list_needs_attention;
            case THIRD_PARTY:    return R.string.pc_list_third_party;
            case CAMERA:         return R.string.pc_list_camera;
            case MIC:            return R.string.pc_list_mic;
            case LOCATION:       return R.string.pc_list_location;
            case CLIPBOARD:      return R.string.pc_list_clipboard;
            default:             return R.string.pc_list_needs_attention;
        }
    }

    /**
     * Launch PrivacyAppListActivity for the given list type.
     * 进入指定类型的应用列表页。
     */
    public static void start(Context context, PrivacyScanEngine.ListType type) {
        Intent intent = new Intent(context, PrivacyAppListActivity.class);
        // Stores the enum name so that parseListType can restore it with valueOf.
        intent.putExtra("extra_pc_list_type", type.name());
        context.startActivity(intent);
    }

    // ── Adapter ──────────────────────────────────────────────────────

    private class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {

        /**
         * Filled only in the constructor, so getItemCount stays fixed for the adapter's lifetime.
         */
        private final List<AppScanResult> results = new ArrayList<>();

        AppListAdapter(List<AppScanResult> items) {
            results.addAll(items);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pc_app_list, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AppScanResult item = results.get(position);
            holder.itemName.setText(item.appName);
            holder.itemDesc.setText(getString(R.string.pc_perms_granted, item.countPermissions()));

            PackageManager pm = getPackageManager();
            try {
                // getApplicationIcon throws NameNotFoundException when the package is not
                // installed, and the catch switches to the letter avatar. Both branches set both
                // views' visibility because recycled holders may still carry the other state.
                holder.itemIcon.setImageDrawable(pm.getApplicationIcon(item.packageName));
                holder.itemIcon.setVisibility(View.VISIBLE);
                holder.itemIconLetter.setVisibility(View.GONE);
            } catch (PackageManager.NameNotFoundException e) {
                holder.itemIcon.setVisibility(View.GONE);
                holder.itemIconLetter.setVisibility(View.VISIBLE);
                // Colors cycle by row position: with seven colors, position 9 uses index 9 % 7 =
                // 2.
                int color = LETTER_COLORS[position % LETTER_COLORS.length];
                // A null or empty app name shows "?", and otherwise the first character is used,
                // so "Maps" gives "M".
                String name = item.appName != null && !item.appName.isEmpty()
                        ? item.appName.substring(0, 1) : "?";
                holder.itemIconLetter.setText(name);
                holder.itemIconLetter.setBackgroundColor(color);
            }

            // The listener captures this row's item and is replaced on every bind, so a recycled
            // holder opens the package it currently shows.
            holder.itemView.setOnClickListener(v -> {
                AppPermDetailActivity.start(holder.itemView.getContext(), item.packageName);
            });
        }

        @Override
        public int getItemCount() { return results.size(); }

        /**
         * Looks up the four row views once per inflated item so that binding does not repeat
         * findViewById.
         */
        class Holder extends RecyclerView.ViewHolder {
            final ImageView itemIcon;
            final TextView itemIconLetter;
            final TextView itemName;
            final TextView itemDesc;

            Holder(@NonNull View v) {
                super(v);
                itemIcon = v.findViewById(R.id.pc_item_icon);
                itemIconLetter = v.findViewById(R.id.pc_item_icon_letter);
                itemName = v.findViewById(R.id.pc_item_name);
                itemDesc = v.findViewById(R.id.pc_item_desc);
            }
        }
    }
}
