/*
 * Lists payment method names with a check image on the row at selectedPosition. A divider appears
 * between rows. setSelectedPosition stores the index and redraws every row.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.PayModeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class PayGuideModeAdapter extends BaseQuickAdapter<PayModeBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row shows as checked until it is set.
     */
    private int selectedPosition;

    public PayGuideModeAdapter(){
        super(R.layout.layout_item_pay_guide_mode,null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayModeBean item) {
        int p = helper.getAdapterPosition();
        TextView mode = helper.getView(R.id.tv_pay_mode);
        ImageView imageView = helper.getView(R.id.checkbox);
        View divider =helper.getView(R.id.divider);
        mode.setText(item.getPaymentName());
        imageView.setSelected(selectedPosition == p);
        // The first row has no divider, so lines appear only between rows, never above the list.
        divider.setVisibility(p == 0 ? View.GONE : View.VISIBLE);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind clears the old check image and draws the new one.
        notifyDataSetChanged();
    }
}
