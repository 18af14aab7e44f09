/*
 * Backs a grid of installed apps, each with an icon, a label and a check box, for choosing apps to
 * hide. setApps keeps the caller's list of AppInfo by reference, and each entry's isSystemApp flag
 * doubles as its selection state: false means checked. Taps on the cell or on the box flip that
 * flag in place. getUnselectedPackages later collects every entry whose flag is false, so the
 * caller that built the list sees the same edits.
 */
package com.tordabex.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.glide.GlideUtils;
import com.tordabex.home.models.AppInfo;
import com.tordabex.widgets.LabelView;
import com.tordabex.widgets.LauncherIconView;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

public class SetHiddenAppAdapter extends RecyclerView.Adapter<SetHiddenAppAdapter.ViewHolder> {
    /**
     * Null until setApps runs; getItemCount reports 0 meanwhile.
     */
    private List<AppInfo> apps;
    private Context context;
    private LayoutInflater inflater;

    public SetHiddenAppAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.apps == null ? 0 : this.apps.size();
    }

    /**
     * 获取勾选的应用包名
     */
    public List<String> getUnselectedPackages() {
        // An empty list, not null, comes back when nothing is checked or no list was set.
        List<String> names = new ArrayList<>();
        if (this.apps != null && !this.apps.isEmpty()) {
            for (AppInfo app : this.apps) {
                // Selection is read back from isSystemApp, so an entry with the flag false is
                // counted as checked.
                if (!app.isSystemApp) {
                    names.add(app.packageName);
                }
            }
        }

        return names;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(!this.apps.isEmpty() && this.apps.size() >= position) {
            AppInfo app = this.apps.get(position);
            // The icon is loaded by package name, with the platform's default app icon as the
            // placeholder.
            GlideUtils.loadAppIcon(this.context, app.packageName, holder.icon, android.R.drawable.sym_def_app_icon);
            holder.name.setText(app.label);
            holder.itemView.setBackgroundColor(holder.backgroundColor);

            // Tapping anywhere on the cell toggles the same flag as tapping the box, then syncs
            // the box to it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppInfo appInfo = SetHiddenAppAdapter.this.apps.get(position);
                    //暂用 isSystemApp 标记为未选中
                    appInfo.isSystemApp = !appInfo.isSystemApp;
                    holder.selectedBox.setChecked(!appInfo.isSystemApp);
                }
            });

            holder.spaceLabel.setVisibility(View.INVISIBLE);
            holder.icon.setProgress(100, false);
            //显示勾选控件
            holder.selectedBox.setVisibility(View.VISIBLE);
            // The box shows the inverse of isSystemApp; an entry whose flag is false renders
            // checked.
            holder.selectedBox.setChecked(!app.isSystemApp);
            holder.selectedBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppInfo appInfo = SetHiddenAppAdapter.this.apps.get(position);
                    //暂用 isSystemApp 标记为未选中
                    appInfo.isSystemApp = !appInfo.isSystemApp;
                    holder.selectedBox.setChecked(!appInfo.isSystemApp);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout attributes from XML are not
        // resolved against the grid.
        return new ViewHolder(inflater.inflate(R.layout.item_launcher_app, null));
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
        // Full refresh: every visible cell rebinds from the new list.
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LauncherIconView icon;
        ImageView cotIcon;
        TextView name;
        LabelView spaceLabel;
        CheckBox selectedBox;
        public int backgroundColor;
        View firstOpenDot;

        ViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.item_app_icon);
            this.name = view.findViewById(R.id.item_app_name);
            this.spaceLabel = view.findViewById(R.id.item_app_space_idx);
            this.firstOpenDot = view.findViewById(R.id.item_first_open_dot);
            this.cotIcon = view.findViewById(R.id.cot_app_icon);
            this.selectedBox = view.findViewById(R.id.item_app_selected_status);
        }
    }
}
