/*
 * Shows images grouped under folder headers: type -99 rows show a folder name and type -100 rows
 * load the entity's file with Glide.
 */
package com.tordabex.home.parser.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordabex.home.parser.entity.ImageEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class ImageListAdapter extends BaseMultiItemQuickAdapter {

    public ImageListAdapter() {
        super(null);
        addItemType(-99, R.layout.item_image_header);
        addItemType(-100, R.layout.item_image);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, @Nullable Object o) {
        ImageEntity model = (ImageEntity) o;
        // The decision uses the holder's view type, so every item that is not -99 is treated as an
        // image row.
        if (baseViewHolder.getItemViewType() == -99) {
            baseViewHolder.setText(R.id.item_image_header_text, model.folderName);
        } else {
            Glide.with(mContext).load(model.file).into((ImageView) baseViewHolder.getView(R.id.item_image_image));
        }
    }

    @Override
    public boolean isFixedViewType(int type) {
        // Marking -99 as fixed makes a grid layout give header rows the full row width, as the
        // library does for its own fixed types.
        return super.isFixedViewType(type) || type == -99;
    }
}
