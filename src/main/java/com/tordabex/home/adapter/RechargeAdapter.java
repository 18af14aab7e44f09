/*
 * Binds recharge-plan cards showing a name, a discount remark, a currency symbol and cost, a
 * struck-through remark and an optional corner label. Each item's isSelect flag chooses between
 * two complete style sets, so whoever handles a tap must update the flags and refresh the list.
 * Taps are reported as adapter positions through the public itemClick field. This class has no
 * setter for that field, so it must be assigned directly before any tap.
 */
package com.tordabex.home.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.RechargeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class RechargeAdapter extends BaseQuickAdapter<RechargeItemBean, BaseViewHolder> {

    public ItemClick itemClick;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RechargeItemBean item) {
        View payView = helper.getView(R.id.pay_view);
        TextView leftTopView = helper.getView(R.id.left_top_view);
        TextView rechargeNameView = helper.getView(R.id.recharge_name);
        TextView rechargeDiscRemarkView = helper.getView(R.id.recharge_discRemark);
        View rechargeCostBgView = helper.getView(R.id.recharge_cost_bg);
        TextView costSymbolView = helper.getView(R.id.cost_symbol);
        TextView costTextView = helper.getView(R.id.cost_text);
        TextView remarkTextView = helper.getView(R.id.remark_text);

        rechargeNameView.setText(item.getName());
        rechargeDiscRemarkView.setText(item.getDiscRemark());
        costSymbolView.setText(item.getSymbol());
        costTextView.setText(item.getCostShow());
        remarkTextView.setText(item.getRemark());
        // Draws the remark text with a line through it.
        remarkTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The corner label appears only when imageSrc is non-empty, and its text is that string
        // itself. GONE removes the label from layout, so it takes no space.
        if (!TextUtils.isEmpty(item.getImageSrc())){
            leftTopView.setVisibility(View.VISIBLE);
            leftTopView.setText(item.getImageSrc());
        }else {
            leftTopView.setVisibility(View.GONE);
        }
        // Both branches set every styled view, so a recycled card never keeps the other state's
        // backgrounds or colors. The remark color is the same in either state.
        if (item.isSelect) {
            rechargeCostBgView.setBackgroundResource(R.drawable.corner_bg_f1ccb1_20);
            payView.setBackgroundResource(R.drawable.recharge_select_bg);
            rechargeNameView.setTextColor(Color.parseColor("#FFE1CB"));
            rechargeDiscRemarkView.setTextColor(Color.parseColor("#E2BB9E"));
            costSymbolView.setTextColor(Color.parseColor("#262426"));
            costTextView.setTextColor(Color.parseColor("#262426"));
            remarkTextView.setTextColor(Color.parseColor("#A48B76"));
        } else {
            rechargeCostBgView.setBackgroundResource(R.drawable.corner_bg_fff7ec_20);
            payView.setBackgroundResource(R.drawable.recharge_no_select_bg);
            rechargeNameView.setTextColor(Color.parseColor("#282629"));
            rechargeDiscRemarkView.setTextColor(Color.parseColor("#4D4949"));
            costSymbolView.setTextColor(Color.parseColor("#7A4C13"));
            costTextView.setTextColor(Color.parseColor("#7A4C13"));
            remarkTextView.setTextColor(Color.parseColor("#A48B76"));
        }
        helper.itemView.setOnClickListener(view -> onRechargeClicked(helper, view));
    }

    private void onRechargeClicked(BaseViewHolder helper, View view) {

        // getAdapterPosition is read at tap time rather than bind time, so it reflects any
        // insertions or removals since the row was bound.
        itemClick.onRechargeSelected(helper.getAdapterPosition());
    }

    protected RechargeAdapter() {
        super(0);
    }

    public interface ItemClick {
        void onRechargeSelected(int position);
    }
}
