/*
 * Binds the guide version of the calculator type picker. Each cell shows an icon and a name, with
 * a background and a check mark chosen by the item's isSelect flag. A tap only passes the holder's
 * layout position to the registered ItemClick. Because isSelect is not changed here, the check
 * mark moves only after items are updated and rebound.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.CalculatorTypeItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class CalculatorTypeGuideAdapter extends BaseQuickAdapter<CalculatorTypeItem, BaseViewHolder> {
    private ItemClick itemClick;

    public CalculatorTypeGuideAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CalculatorTypeItem calculatorTypeItem) {

        ImageView icon = baseViewHolder.getView(R.id.type_icon);
        LinearLayout top_background = baseViewHolder.getView(R.id.top_background);
        ImageView selectCalculatorIv = baseViewHolder.getView(R.id.select_calculator_iv);
        icon.setImageResource(calculatorTypeItem.getIconId());
        baseViewHolder.setText(R.id.type_text, calculatorTypeItem.getName());
        baseViewHolder.itemView.setOnClickListener(v -> onItemClick(baseViewHolder, v));
        // Selected cells get the highlighted background and a visible check mark.
        if (calculatorTypeItem.isSelect) {
            //选中
            top_background.setBackgroundResource(R.drawable.bg_a6c5ff_10);
            selectCalculatorIv.setVisibility(View.VISIBLE);
        } else {
            top_background.setBackgroundResource(R.drawable.bg_e8e9eb_10);
            // INVISIBLE keeps the check mark's space, so cell layout does not shift between
            // states.
            selectCalculatorIv.setVisibility(View.INVISIBLE);
        }

    }

    private void onItemClick(BaseViewHolder baseViewHolder, View v) {
        if (itemClick != null) {
            // The position is taken at tap time. Taps are ignored while no ItemClick is set.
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
