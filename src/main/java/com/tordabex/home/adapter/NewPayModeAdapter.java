/*
 * Lists payment methods, each with an icon picked by name, a label and a check mark. Only the row
 * whose adapter position equals selectedPosition is checked. setSelectedPosition stores the new
 * index and redraws every row.
 */
package com.tordabex.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.PayModeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class NewPayModeAdapter extends BaseQuickAdapter<PayModeBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as checked until a caller sets another index.
     */
    private int selectedPosition;

    public NewPayModeAdapter(){
        super(R.layout.layout_item_pay_mode,null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayModeBean item) {
        int p = helper.getAdapterPosition();
        ImageView payModeIcon = helper.getView(R.id.pay_mode_icon);
        TextView  payModeText = helper.getView(R.id.pay_mode_text);
        ImageView checkIcon = helper.getView(R.id.check_icon);
        // The test is whether the fixed label contains the payment name, so any substring of it
        // matches. Names that match neither label leave the icon as the layout or the reused
        // holder had it.
        if ("支付宝".contains(item.getPaymentName())) {
            payModeIcon.setImageResource(R.drawable.ali_pay);
        }
        else if ("微信".contains(item.getPaymentName())) {
            payModeIcon.setImageResource(R.drawable.wx_pay);
        }
        payModeText.setText(item.getPaymentName());
        checkIcon.setSelected(selectedPosition == p);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * notifyDataSetChanged rebinds all rows so the old check mark is cleared as the new one is
     * drawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
