/*
 * List of apps from which one is picked. Packages returned by SpUtils.getInstallInHomePkgs show as
 * checked and cannot change. That list is read once in the constructor, and selectedPackage holds
 * at most one pick among the other rows. convert draws each row from those two values. A tap goes
 * to onItemClick, which toggles the pick and rebinds every row.
 */
package com.tordabex.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tordabex.glide.NewGlideUtils;
import com.tordabex.home.Utils.SpUtils;
import com.tordabex.home.models.AppInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

public class AddAppAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    /**
     * Null means nothing is picked; getSelectedPackage returns it as is.
     */
    private String selectedPackage = null; // 只允许选中一个
    private List<String> installedApps;
    private Context context;

    public AddAppAdapter(Context context) {
        super(R.layout.item_hide_app_add_list_layout);
        this.context = context;
        List<String> stringList = SpUtils.getInstallInHomePkgs();
        installedApps = stringList;
        // An empty list keeps the contains check in convert working when nothing is stored.
        if (installedApps == null) {
            installedApps = new ArrayList<>();
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AppInfo item) {
        ImageView appIcon = helper.getView(R.id.app_icon);
        ImageView checkedIcon = helper.getView(R.id.ico_app_checked);

        // 设置APP图标和名称
        String appName = NewGlideUtils.getAppName(context, item.packageName);
        NewGlideUtils.loadAppIcon(context, item.packageName, appIcon, android.R.drawable.sym_def_app_icon);

        helper.setText(R.id.tv_app_name, appName);

        // 处理选中状态
        boolean isInstalled = installedApps.contains(item.packageName);
        if (isInstalled) {
            // 已安装的应用显示选中状态，但无法更改
            checkedIcon.setImageResource(R.drawable.add_check_selected);
            checkedIcon.setSelected(true);
            helper.itemView.setClickable(false);
            helper.itemView.setAlpha(1.0f);
            checkedIcon.setVisibility(View.VISIBLE);
        } else {
            checkedIcon.setImageResource(R.drawable.selector_check_icon);
            // The comparison is null-safe. A row with a null package never shows as selected.
            boolean isSelected = item.packageName != null && item.packageName.equals(selectedPackage);
            item.isSystemApp = !isSelected;
            checkedIcon.setSelected(isSelected);
            helper.itemView.setClickable(true);
            helper.itemView.setAlpha(1.0f);
            checkedIcon.setVisibility(View.VISIBLE);
        }

        // 设置点击事件
        View.OnClickListener clickListener = v -> onItemClick(isInstalled, item, v);
        helper.itemView.setOnClickListener(clickListener);
        checkedIcon.setOnClickListener(clickListener);
    }

    private void onItemClick(boolean isInstalled, AppInfo item, View view) {
        // A tap on an already recorded app leaves the pick unchanged.
        if (isInstalled) return; // 已安装的应用不能更改

        if (item.packageName == null) return;

        // 切换选中状态
        if (item.packageName.equals(selectedPackage)) {
            // 如果点击的是当前选中的，则取消选中
            selectedPackage = null;
        } else {
            // 否则选中新的
            selectedPackage = item.packageName;
        }

        // Every row is rebound, so the previously picked row loses its check when a new one is
        // picked.
        notifyDataSetChanged();
    }

    public String getSelectedPackage() {
        return selectedPackage;
    }
}
