/*
 * Shows each BreadModel's name in a bread_item row and reports taps by position to one optional
 * listener, which decides what the tap does.
 */
package com.tordabex.home.fileselector.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordabex.home.fileselector.bean.BreadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import java.util.List;

/**
 * Breadcrumb bar of the file selector; a tap on a crumb hands its position to the listener.
 */
public class BreadAdapter extends BaseQuickAdapter<BreadModel, BaseViewHolder> {

    private OnBreadClickListener onBreadClickListener;

    public interface OnBreadClickListener {
        void onBreadClick(int position);
    }

    public BreadAdapter(@Nullable List<BreadModel> data) {
        super(R.layout.bread_item, data);
    }

    public void setOnBreadClickListener(OnBreadClickListener onBreadClickListener) {
        this.onBreadClickListener = onBreadClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BreadModel item) {
        helper.setText(R.id.tv_bread_name, item.getCurName());
        // The click listener is set again on every bind, replacing the one from the row's previous
        // item.
        helper.itemView.setOnClickListener(v -> {
            if (onBreadClickListener != null) {
                // The position is read when the tap happens rather than at bind time, so it stays
                // right after crumbs are added or removed; RecyclerView gives -1 for a row being
                // removed.
                onBreadClickListener.onBreadClick(helper.getAdapterPosition());
            }
        });
    }
}
