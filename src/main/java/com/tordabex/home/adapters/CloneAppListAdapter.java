/*
 * Binds AppInfo entries to a drag-selectable RecyclerView grid. setAllApps stores the full list
 * that searchApps filters by a case-insensitive label match, while setDisplayedApps sets the list
 * actually shown and refreshes the whole grid. Icons come from the installed package, or from a
 * file path held in versionName when a clone directory was given. Clicks and selectability go to
 * an ItemEventListener, which has to be set before items are clicked or selection is checked.
 */
package com.tordabex.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tordabex.home.Utils.DensityUtil;
import com.tordabex.glide.GlideUtils;
import com.tordabex.home.View.CircleImageView;
import com.tordabex.home.models.AppInfo;
import com.tordabex.widgets.DragSelectRecyclerViewAdapter;
import com.location.appyincang64.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * app列表适配器
 */
public class CloneAppListAdapter extends DragSelectRecyclerViewAdapter<CloneAppListAdapter.ViewHolder> {

    private Context context;
    private File cloneDir;
    private LayoutInflater inflater;
    /**
     * displayedApps drives what is bound, while allApps is read only by the search filter, so
     * setAllApps has to run before searchApps is used.
     */
    private List<AppInfo> displayedApps, allApps;
    private ItemEventListener itemEventListener;
    /**
     * A full-span view 60dp tall, built once. ViewHolder skips its child lookups when it is handed
     * this view.
     */
    private final View placeholderView;

    public CloneAppListAdapter(Context context, @Nullable File cloneDir) {
        this.context = context;
        this.cloneDir = cloneDir;

        inflater = LayoutInflater.from(context);

        placeholderView = new View(context);
        // -1 is MATCH_PARENT for the width, and setFullSpan makes the view stretch across every
        // column of the staggered grid.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(-1, DensityUtil.dpToPx(context, 60));
        params.setFullSpan(true);
        placeholderView.setLayoutParams(params);
    }

    /**
     * Lower-cases both the key and each label before matching. For key "Ma", apps labelled "Maps"
     * and "Gmail" both match, and an empty key matches every app.
     */
    private List<AppInfo> filterApps(final String key) {
        List<AppInfo> searchList = new ArrayList<>();

        String lowerCaseKey = key.toLowerCase();

        for (AppInfo appInfo : allApps)
            if (appInfo.label.toString().toLowerCase().contains(lowerCaseKey))
                searchList.add(appInfo);

        return searchList;
    }

    private void onItemClick(AppInfo appInfo, int position, View view) {
        itemEventListener.onItemClick(appInfo, position);
    }

    @Override
    public int getItemCount() {
        // Reports one item while no list has been set, and onBindViewHolder returns early for that
        // single slot.
        return displayedApps == null ? 1 : displayedApps.size();
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    @Override
    protected boolean canSelect(int i) {
        return itemEventListener.isSelectable(i);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public List<AppInfo> searchApps(final String key) {
        return filterApps(key);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);

        // Covers the single slot that getItemCount reports while the list is null, as well as an
        // empty list.
        if (displayedApps == null || displayedApps.isEmpty()) return;

        if (displayedApps.size() >= i) {
            final AppInfo appInfo = displayedApps.get(i);

            // With no clone directory, the icon is looked up by package name. Otherwise
            // versionName is passed as the file to load the icon from. Either way, the system
            // default app icon is the fallback.
            if (cloneDir == null) {
                GlideUtils.loadInstalledIcon(context, appInfo.packageName, holder.icon, android.R.drawable.sym_def_app_icon);
            } else {
                GlideUtils.loadFileIcon(context, appInfo.versionName, holder.icon, android.R.drawable.sym_def_app_icon);
            }

            holder.nameView.setText(appInfo.label);

            // The lambda captures this bind's position i, so the listener receives the position
            // the item had when it was bound.
            holder.itemView.setOnClickListener((v) -> onItemClick(appInfo, i, v));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflated with no parent, so the layout_* attributes on the item layout's root are not
        // applied.
        return new ViewHolder(inflater.inflate(R.layout.item_clone_app, null));
    }

    public void setAllApps(List<AppInfo> appList) {
        this.allApps = appList;
    }

    public void setDisplayedApps(List<AppInfo> appList) {
        this.displayedApps = appList;
        notifyDataSetChanged();
    }

    public void setItemEventListener(ItemEventListener itemEventListener) {
        this.itemEventListener = itemEventListener;
    }

    /**
     * Callbacks from the host: onItemClick receives the bound app and its position, and
     * isSelectable decides for each position whether drag selection may include it.
     */
    public interface ItemEventListener {
        void onItemClick(AppInfo appInfo, int index);

        boolean isSelectable(int index);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView icon;
        private TextView nameView;
        private ImageView checkedView;

        ViewHolder(View view) {
            super(view);
            // The placeholder view has no child views, so the lookups are skipped for it and icon,
            // nameView and checkedView stay null.
            if (view != placeholderView) {
                icon = view.findViewById(R.id.item_app_icon);
                nameView = view.findViewById(R.id.item_app_name);
                checkedView = view.findViewById(R.id.item_app_checked);
            }
        }
    }
}
