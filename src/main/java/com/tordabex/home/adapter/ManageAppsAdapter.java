/*
 * Lists hidden apps for bulk choice. Tapping a row flips the bean's select flag, updates that
 * row's check mark and tells OnItemSelectChanged, for example so the owner can recount the
 * selection. Every bind restores the mark from the flag on the bean, so the choice survives
 * scrolling. The app name and icon come from NewGlideUtils by package name.
 */
package com.tordabex.home.adapter;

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

    public OnItemSelectChanged selectListener;
    private Context context;

    public ManageAppsAdapter(Context context) {
        super(R.layout.item_hide_app_delete_list_layout);
        this.context = context;
    }

    private void onItemClick(HideAppBean item, ImageView imageView, View v) {
        // The bean and the mark are flipped together, so the mark is right at once without a
        // rebind.
        item.setSelect(!item.isSelect());
        imageView.setSelected(item.isSelect());
        // The listener is optional; without one, the selection still toggles.
        if (selectListener != null) {
            selectListener.onSelectChanged();
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HideAppBean item) {
        ImageView appIcon = helper.getView(R.id.app_icon);
        ImageView appChecked = helper.getView(R.id.ico_app_checked);
        String applicationName=NewGlideUtils.getAppName(context,item.getPackageName());
        NewGlideUtils.loadAppIcon(context, item.getPackageName(), appIcon, android.R.drawable.sym_def_app_icon);
        helper.setText(R.id.tv_app_name,applicationName);
        helper.itemView.setOnClickListener(v -> onItemClick(item, appChecked, v));
        // Restores the mark from the bean's flag, so a reused row shows this app's choice rather
        // than the previous one's.
        appChecked.setSelected(item.isSelect());
    }

    public void setOnItemSelectChanged(OnItemSelectChanged onItemSelectChanged) {
        this.selectListener = onItemSelectChanged;
    }

    public interface OnItemSelectChanged {
        void onSelectChanged();
    }
}
