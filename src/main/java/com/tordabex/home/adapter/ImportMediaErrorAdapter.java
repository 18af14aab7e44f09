/*
 * Shows a grid of media items that failed to import, decoded in RGB_565 by Glide, with a play mark
 * on some of them.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.MediaFileItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class ImportMediaErrorAdapter extends BaseQuickAdapter<MediaFileItem, BaseViewHolder> {
    public ImportMediaErrorAdapter() {
        super(R.layout.layout_item_import_media_error, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MediaFileItem item) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        ImageView ivPlay = holder.getView(R.id.iv_play);
        // Type 1 items load from their thumbnail path and show the play mark. Any other type loads
        // the file at its absolute path and hides the mark. The visibility is set in both branches
        // because cells are reused.
        if (item.getType() == 1) {
            Glide.with(mContext).load(item.getThumbPath())
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(ivPic);
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(item.getAbsolutePath())
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(ivPic);
            ivPlay.setVisibility(View.GONE);
        }
    }
}
