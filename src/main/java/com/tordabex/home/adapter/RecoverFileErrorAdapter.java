/*
 * Lists File objects by name, one row each, in a layout fixed by the no-argument constructor. Only
 * getName is used, so binding reads nothing from disk.
 */
package com.tordabex.home.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import java.io.File;

/**
 * 导入失败文件列表
 *
 */
public class RecoverFileErrorAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public RecoverFileErrorAdapter() {
        super(R.layout.layout_item_import_file_error, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, File item) {

        // 文件名称
        TextView tv_file_name = helper.getView(R.id.tv_file_name);
        tv_file_name.setText(item.getName());
    }
}
