/*
 * Binds a caller-owned list of AppInfo to rows inflated from a layout the caller passes in. That
 * layout must contain the fb_item_iv_icon and fb_item_tv_name views. Each bind sets the icon and
 * name and installs a click handler that reports to whatever listener is set at click time, so
 * setItemClickListener may be called before or after binding.
 */
package com.tordabex.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.models.AppInfo;
import com.location.appyincang64.R;

import java.util.List;

/**
 * The feedback screen's app picker: one row per app with its icon and name. A tap hands the row's
 * position and app to the item click listener.
 */
public class FeedbackAppListAdapter extends RecyclerView.Adapter<FeedbackAppListAdapter.ViewHolder> {

    private final int layoutResId;

    /**
     * Held by reference, not copied: when the caller changes the list, it must notify the adapter
     * itself.
     */
    private final List<AppInfo> apps;

    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener itemClickListener;

    public FeedbackAppListAdapter(int layoutResId, List<AppInfo> apps) {
        this.layoutResId = layoutResId;
        this.apps = apps;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppInfo appInfo = apps.get(position);
        holder.iconView.setImageDrawable(appInfo.getIcon());
        holder.nameView.setText(appInfo.getName());
        // The position is read from the holder at tap time, so it reflects moves since binding,
        // while appInfo is the item captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition(), appInfo);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AppInfo appInfo);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;

        TextView nameView;

        public ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.fb_item_iv_icon);
            nameView = view.findViewById(R.id.fb_item_tv_name);
        }
    }
}
