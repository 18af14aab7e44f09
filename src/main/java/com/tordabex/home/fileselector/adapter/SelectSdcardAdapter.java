/*
 * Lists storage volume names as plain strings in item_select_sdcard rows; it adds no click
 * handling beyond what BaseQuickAdapter provides.
 */
package com.tordabex.home.fileselector.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import java.util.List;

/**
 * Names of the storage volumes in the volume switch popup.
 */
public class SelectSdcardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectSdcardAdapter(@Nullable List<String> data) {
        super(R.layout.item_select_sdcard, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Each name is shown exactly as given.
        helper.setText(R.id.tv_item_select_sdcard, item);
    }
}
