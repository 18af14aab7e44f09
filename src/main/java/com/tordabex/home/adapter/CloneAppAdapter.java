/*
 * Lists installed apps with a check mark each and lets the user toggle them. The bean's
 * isSystemApp flag serves as an inverted check state: the mark is selected while the flag is
 * false. Taps flip the flag in place on the bean. getUncheckedPaths collects the package names of
 * items whose flag is false, and setCheckedPaths flips the flag for the named packages and then
 * redraws every row.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tordabex.glide.GlideUtils;
import com.tordabex.home.models.AppInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CloneAppAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public CloneAppAdapter() {
        super(R.layout.layout_item_clone_app);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AppInfo appInfo) {
        ImageView appIcon = holder.getView(R.id.item_app_icon);
        ImageView appChecked = holder.getView(R.id.item_app_checked);
        GlideUtils.loadAppIcon(mContext, appInfo.packageName, appIcon, android.R.drawable.sym_def_app_icon);

        holder.setText(R.id.item_app_name, appInfo.label);
        // The mark is shown as selected exactly when isSystemApp is false, matching the test in
        // getUncheckedPaths.
        appChecked.setSelected(!appInfo.isSystemApp);
        // Tapping either the row or the mark flips the flag on the bound bean and redraws only
        // this mark, with no full refresh.
        holder.itemView.setOnClickListener(v -> {
            appInfo.isSystemApp = !appInfo.isSystemApp;
            appChecked.setSelected(!appInfo.isSystemApp);
        });
        appChecked.setOnClickListener(v -> {
            appInfo.isSystemApp = !appInfo.isSystemApp;
            appChecked.setSelected(!appInfo.isSystemApp);
        });
    }

    /**
     * 获取选中的应用包名列表
     * @return 选中应用的包名列表
     */
    public List<String> getUncheckedPaths() {
        List<String> uncheckedPaths = new ArrayList<>();
        List<AppInfo> data = getData();
        // With no data the result is an empty list, never null.
        if (data == null || data.isEmpty()) {
            return uncheckedPaths;
        }

        for (AppInfo appInfo : data) {
            // isSystemApp为false时视为选中（与convert方法中的逻辑一致）
            if (!appInfo.isSystemApp) {
                uncheckedPaths.add(appInfo.packageName);
            }
        }
        return uncheckedPaths;
    }

   public void setCheckedPaths(List<String> checkedPackageNames) {
    List<AppInfo> data = getData();
    // If either list is null or empty, nothing is changed and no refresh happens.
    if (data == null || data.isEmpty() || checkedPackageNames == null || checkedPackageNames.isEmpty()) {
        return;
    }
    
    // 创建已选中包名的集合，用于快速查找
    Set<String> checkedSet = new HashSet<>();
    for (String packageName : checkedPackageNames) {
        checkedSet.add(packageName);
    }

        // 根据传入的包名列表，更新选中状态
        for (AppInfo appInfo : data) {
            // 如果包名在集合中，则切换选中状态
            if (checkedSet.contains(appInfo.packageName)) {
                // This flips the flag rather than setting it, so passing the same names twice
                // restores the earlier state. A name repeated in the input counts once because of
                // the set, while every item sharing a matched package name is flipped.
                appInfo.isSystemApp = !appInfo.isSystemApp;
            }
        }

    // 刷新数据，更新UI显示
    notifyDataSetChanged();
}
}
