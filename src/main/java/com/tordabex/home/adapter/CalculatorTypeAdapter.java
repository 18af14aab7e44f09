/*
 * Binds calculator type cells with an icon, a name and a highlight driven by each item's isSelect
 * flag. A tap only reports the holder's layout position to the registered ItemClick. The adapter
 * never changes isSelect, so the highlight moves only when items are updated and rebound.
 */
package com.tordabex.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.CalculatorTypeItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class CalculatorTypeAdapter extends BaseQuickAdapter<CalculatorTypeItem, BaseViewHolder> {
    private ItemClick itemClick;

    public CalculatorTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CalculatorTypeItem calculatorTypeItem) {

        ImageView icon = baseViewHolder.getView(R.id.type_icon);
        View top_background = baseViewHolder.getView(R.id.top_background);
        icon.setImageResource(calculatorTypeItem.getIconId());
        baseViewHolder.setText(R.id.type_text, calculatorTypeItem.getName());
        // The listener reads the position at tap time, not at bind time.
        baseViewHolder.itemView.setOnClickListener(v -> onItemClick(baseViewHolder, v));
        if (calculatorTypeItem.isSelect) {
            //选中
            top_background.setBackgroundResource(R.drawable.change_icon_select_bg);
        } else {
            // A fully transparent colour removes any highlight left from a recycled selected cell.
            top_background.setBackgroundColor(Color.parseColor("#00000000"));
        }

    }

    private void onItemClick(BaseViewHolder baseViewHolder, View v) {
        if (itemClick != null) {
            // getLayoutPosition can differ from the adapter position while updates are still
            // pending layout. Taps are dropped when no ItemClick is set.
            itemClick.onItemClick(baseViewHolder.getLayoutPosition());
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void onItemClick(int pos);
    }
}
