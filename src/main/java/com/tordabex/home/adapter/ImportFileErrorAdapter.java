/*
 * Lists files that failed to import, one row per EssFile, showing only the file's name. The
 * adapter is created with null as its initial data.
 */
package com.tordabex.home.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.fileselector.bean.EssFile;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class ImportFileErrorAdapter extends BaseQuickAdapter<EssFile, BaseViewHolder> {
    public ImportFileErrorAdapter() {
        super(R.layout.layout_item_import_file_error, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, EssFile file) {
        TextView tvFileName = holder.getView(R.id.tv_file_name);
        tvFileName.setText(file.getName());
    }
}
