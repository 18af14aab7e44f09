/*
 * Binds EssFile items to rows: folders get a folder icon and a child count line, files a size and
 * modified time line, and every row gets its check state. While a folder's counts are null the
 * line stays blank and the adapter asks the listener for them on each bind, so the listener should
 * store them with setChildCounts and refresh that row. Check-area taps reach the owner through the
 * item child click listener.
 */
package com.tordabex.home.fileselector.adapter;

import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordabex.home.fileselector.bean.EssFile;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import java.util.List;

/**
 * Rows of the file selector: icon, name, a detail line and a check box. A folder row asks
 * onLoadFileCountListener for its child counts the first time it is shown; a tap on the check box
 * area goes to the item child click listener.
 */
public class FileListAdapter extends BaseQuickAdapter<EssFile, BaseViewHolder> {

    private onLoadFileCountListener loadFileCountListener;

    public interface onLoadFileCountListener {
        void onLoadFileCount(int position);
    }

    public FileListAdapter(@Nullable List<EssFile> data) {
        super(R.layout.item_file_list, data);
    }

    public void setLoadFileCountListener(onLoadFileCountListener loadFileCountListener) {
        this.loadFileCountListener = loadFileCountListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EssFile item) {
        helper.setText(R.id.tv_item_file_name, item.getName());
        if (item.isDirectory()) {
            helper.setImageResource(R.id.iv_item_file_icon, R.drawable.new_ic_grid_folder);
            // Null means not counted yet; an empty string is shown meanwhile so a recycled row
            // does not keep another folder's counts.
            if (item.getChildFileCount() == null) {
                helper.setText(R.id.tv_item_file_info, "");
                if (loadFileCountListener != null) {
                    loadFileCountListener.onLoadFileCount(helper.getAdapterPosition());
                }
            } else {
                // The format string takes the file count first, then the folder count.
                helper.setText(R.id.tv_item_file_info, mContext.getString(R.string.file_selector_child_counts,
                        item.getChildFileCount(), item.getChildFolderCount()));
            }
        } else {
            helper.setImageResource(R.id.iv_item_file_icon, R.drawable.icon_file);
            // Reads length and last-modified time from disk on each bind; the size is in readable
            // units and the time uses a 24-hour pattern to the minute.
            helper.setText(R.id.tv_item_file_info, Formatter.formatFileSize(mContext, item.getFile().length())
                    + "  " + DateFormat.format("yyyy-MM-dd HH:mm", item.getFile().lastModified()));
        }
        CheckBox checkBox = helper.getView(R.id.cb_item_file);
        // Set on every bind because rows are recycled; without it a reused row would show the
        // previous item's state.
        checkBox.setChecked(item.isChecked());
        View checkArea = helper.getView(R.id.fl_checkbox_area);
        checkArea.setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                // The position is read at tap time, and the handler gets the check area view, not
                // the check box.
                getOnItemChildClickListener().onItemChildClick(this, v, helper.getAdapterPosition());
            }
        });
    }
}
