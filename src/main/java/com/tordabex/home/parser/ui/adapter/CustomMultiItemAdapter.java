/*
 * Builds a multi-type list adapter in one of two layout sets chosen by the mode given at
 * construction; each item's own type then picks the layout within that set.
 */
package com.tordabex.home.parser.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordabex.home.parser.entity.BaseInfoEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public final class CustomMultiItemAdapter extends BaseMultiItemQuickAdapter {
    public final int mode;

    public CustomMultiItemAdapter(int m) {
        super(null);
        mode = m;
        // Mode 1 maps types 0 and 1 to the text and market layouts; every other mode, including 0,
        // maps them to the base and sign layouts.
        if (mode == 1) {
            addItemType(0, R.layout.item_single_text);
            addItemType(1, R.layout.item_app_market);
        } else {
            addItemType(0, R.layout.item_app_base);
            addItemType(1, R.layout.item_app_sign);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, @Nullable Object o) {
        // Only mode 0 fills views; rows in any other mode keep their inflated layouts. Items must
        // be BaseInfoEntity, and a type other than 0 or 1 is left unfilled.
        if (mode == 0) {
            BaseInfoEntity entity = (BaseInfoEntity) o;
            if (entity.type == 0) {
                holder.setText(R.id.app_base_name, entity.name);
                holder.setText(R.id.app_base_info, entity.info);
            } else if (entity.type == 1) {
                holder.setText(R.id.app_sign_name, entity.name);
                holder.setText(R.id.app_sign_info, entity.info);
            }
        }
    }
}
