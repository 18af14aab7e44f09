/*
 * Binds home grid cells that are either special entries (tutorial or add) or file entries. Special
 * entries show their own image and description, on a blue background for the add entry and a white
 * one for the tutorial entry. File entries get a gray background, a folder or file icon and the
 * file's name. The eye icon is hidden in both branches.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.HomeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class FileAdapter extends BaseQuickAdapter<HomeItemBean, BaseViewHolder> {
    public FileAdapter() {
        super(R.layout.layout_item_file);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeItemBean item) {
        ImageView ivEye = holder.getView(R.id.iv_eye);
        if (item.isTutorial() || item.isAdd()) {//教程项或添加照片相册项
            holder.setBackgroundRes(R.id.fl_file_item,
                    item.isAdd() ? R.drawable.app_item_blue_bg : R.drawable.app_item_white_bg);
            holder.setImageResource(R.id.iv_icon,item.getImg());
            ivEye.setVisibility(View.GONE);
            holder.setText(R.id.tv_desc,item.getDesc());
        } else {
            holder.setBackgroundRes(R.id.fl_file_item, R.drawable.file_item_gray_bg);
            // An entry with no file falls through to the plain file icon and gets an empty name
            // below.
            if (item.getFile() != null && item.getFile().isDirectory()) {//文件夹项
                holder.setImageResource(R.id.iv_icon,R.drawable.new_ic_grid_folder);
            } else {//文件项
                holder.setImageResource(R.id.iv_icon,R.drawable.icon_file);
            }
            ivEye.setVisibility(View.GONE);
            holder.setText(R.id.tv_desc, item.getFile() != null ? item.getFile().getName() : "");
        }
    }
}
