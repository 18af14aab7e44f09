/*
 * Lists hidden apps, resolving each one's name and icon from its package name, and lets the user
 * select at most one row at a time. A tap toggles that row, clears every other row's flag, caches
 * the chosen index and notifies the optional listener. getSelectedApp then reads the choice back.
 * The isSelect flags on the beans are the source of truth, and the cached index is only a
 * shortcut.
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

public class UninstallHideAppAdapter extends BaseQuickAdapter<HideAppBean, BaseViewHolder> {

    private Context context;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public interface  OnItemSelectChanged{
        void onSelectChanged();
    }
    public OnItemSelectChanged itemSelectListener;

    public UninstallHideAppAdapter(Context context) {
        super(R.layout.item_hide_app_delete_list_layout);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HideAppBean item) {
        ImageView imgApp = helper.getView(R.id.app_icon);
        ImageView imgSelected  = helper.getView(R.id.ico_app_checked);
        String name = NewGlideUtils.getAppName(context,item.getPackageName());
        NewGlideUtils.loadAppIcon(context,item.getPackageName(),imgApp,android.R.drawable.sym_def_app_icon);
        helper.setText(R.id.tv_app_name, name);
        helper.itemView.setOnClickListener(v -> onAppItemClicked(helper, item, v));
        // On each bind, the check icon's selected state mirrors the bean's isSelect flag.
        imgSelected.setSelected(item.isSelect());
    }

    private void onAppItemClicked(BaseViewHolder helper, HideAppBean item, View v) {
        int position = helper.getAdapterPosition();
        // A negative position means the holder no longer maps to a row, for example when the row
        // was removed before the tap ran, so the tap is ignored.
        if (position < 0) {
            return;
        }
        // Example: with row 2 selected, tapping row 2 gives currentSelect false, every flag false
        // and an index of -1. Tapping row 1 instead leaves only row 1 true and sets the index to
        // 1.
        boolean currentSelect = !item.isSelect();
        for (int i=0;i<getData().size(); i++) {
            getData().get(i).setSelect(i==position && currentSelect);
        }
        selectedPosition = currentSelect ? position : -1;
        // A full refresh is needed because the previously selected row, wherever it sits, must
        // redraw its check icon too.
        notifyDataSetChanged();
        if (itemSelectListener != null) {
            itemSelectListener.onSelectChanged();
        }
    }

    /**
     * Uses the cached index when it is within range and its item is still selected. Otherwise it
     * scans the flags and returns null if none is set.
     */
    public HideAppBean getSelectedApp() {
        if (selectedPosition >= 0 && selectedPosition < getData().size()
                && getData().get(selectedPosition) != null && getData().get(selectedPosition).isSelect()) {
            return getData().get(selectedPosition);
        }
        for (HideAppBean bean : getData()) {
            if (bean != null && bean.isSelect()) {
                return bean;
            }
        }
        return null;
    }
}
