/*
 * Binds HideAppBean items into selectable rows, each showing the app label and icon looked up by
 * package name through NewGlideUtils. Tapping a row flips the bean's select flag, updates the
 * check icon and tells the optional listener that the selection changed. The selection lives in
 * the beans, so it survives view recycling.
 */
package com.tordabex.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tordabex.glide.NewGlideUtils;
import com.tordabex.home.bean.HideAppBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class ManageAppsAdapter extends BaseQuickAdapter<HideAppBean, BaseViewHolder> {

    private Context context;

    /**
     * May stay null; clicks still toggle selection, and there is simply no notification.
     */
    public OnItemSelectChanged selectChangedListener;

    protected ManageAppsAdapter() {
        super(R.layout.item_hide_app_delete_list_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HideAppBean bean) {
        ImageView appIcon = holder.getView(R.id.app_icon);
        ImageView need = holder.getView(R.id.ico_app_checked);
        // Taken from the bound view each time, since this adapter receives no context through its
        // constructor.
        context = holder.itemView.getContext();
        String appName = NewGlideUtils.getAppLabel(context, bean.getPackageName());
        NewGlideUtils.loadAppIcon(context, bean.getPackageName(), appIcon, android.R.drawable.sym_def_app_icon);
        holder.setText(R.id.tv_app_name, appName);
        // The click handler is replaced on every bind and captures the current bean, so a recycled
        // view always toggles the item it now shows.
        holder.itemView.setOnClickListener(v -> {
            bean.setSelect(!bean.isSelect());
            need.setSelected(bean.isSelect());

            if (selectChangedListener != null) {
                selectChangedListener.onSelectionChanged();
            }
        });
        // Resets the check icon from the bean on every bind, so a recycled view does not keep the
        // previous item's state.
        need.setSelected(bean.isSelect());
    }

    public interface OnItemSelectChanged {
        void onSelectionChanged();
    }
}
