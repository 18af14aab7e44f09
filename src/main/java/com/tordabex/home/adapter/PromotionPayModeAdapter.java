/*
 * Binds payment-mode rows. Each row shows a label derived from the item's payment name and a check
 * icon that reflects its isSelect flag. Tapping a row hands that row's PayModeBean to the
 * ItemClick callback. The adapter itself never changes the selection, so the callback owner must
 * update the flags and refresh the list. setItemClick must be called before any row is tapped.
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

public class PromotionPayModeAdapter extends BaseQuickAdapter<PayModeBean, BaseViewHolder> {

    public ItemClick itemClick;

    public PromotionPayModeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayModeBean item) {
        TextView payModeText = helper.getView(R.id.pay_mode_text);
        ImageView imgCheck = helper.getView(R.id.check_icon);
        // Only the two known payment names get a label; for any other name this method leaves the
        // text view as it was.
        switch (item.getPaymentName()) {
            case "支付宝":
                payModeText.setText("支付宝支付");
                break;
            case "微信":
                payModeText.setText("微信支付");
        }
        if (item.isSelect){
            imgCheck.setImageResource(R.drawable.icon_check_blue);
        }else {
            imgCheck.setImageResource(R.drawable.icon_check_normal2);
        }
        // Each bind creates a new listener that captures this item rather than the position, so a
        // tap reports the bean even after positions shift.
        helper.itemView.setOnClickListener(new PayModeClickListener(item));
    }

    private class PayModeClickListener implements View.OnClickListener {

        private PayModeBean item;

        public PayModeClickListener(PayModeBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            itemClick.onPayModeSelected(this.item);
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void onPayModeSelected(PayModeBean item);
    }
}
