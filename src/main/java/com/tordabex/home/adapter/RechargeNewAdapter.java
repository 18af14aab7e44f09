/*
 * Binds recharge-plan cards like RechargeAdapter, but also shows an optional tip badge and draws
 * unselected cards smaller. Each item's isSelect flag picks the card background, the cost color
 * and the scale. Taps report the adapter position to the ItemClick set through setItemClick. The
 * tap handler must update the flags and refresh the list for the new style to show.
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

public class RechargeNewAdapter extends BaseQuickAdapter<RechargeItemBean, BaseViewHolder> {

    public ItemClick itemClick;

    public RechargeNewAdapter(int layoutResId) {
        super(layoutResId);
    }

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
        TextView tip4View = helper.getView(R.id.item_tip4);

        rechargeNameView.setText(item.getName());

        // getDiscRemark must not return null, because isEmpty is called on it directly. An empty
        // remark hides the view with INVISIBLE, which keeps its space in the layout.
        if (!item.getDiscRemark().isEmpty()){
            rechargeDiscRemarkView.setText(item.getDiscRemark());
        }else {
            rechargeDiscRemarkView.setVisibility(View.INVISIBLE);
        }

        rechargeDiscRemarkView.setText(item.getDiscRemark());

        if (item.getDiscRemark().isEmpty()){
            rechargeDiscRemarkView.setVisibility(View.INVISIBLE);
        }

        costSymbolView.setText(item.getSymbol());
        costTextView.setText(item.getCostShow());
        remarkTextView.setText(item.getRemark());
        remarkTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Here an absent corner label uses INVISIBLE rather than GONE, so the card keeps the same
        // layout either way.
        if (!TextUtils.isEmpty(item.getImageSrc())) {
            leftTopView.setVisibility(View.VISIBLE);
            leftTopView.setText(item.getImageSrc());
        } else {
            leftTopView.setVisibility(View.INVISIBLE);
        }

        // The tip view is shown only for a non-empty tip4 and is removed from layout otherwise.
        // Its text and background are set in the branches below.
        if (!TextUtils.isEmpty(item.getTip4())){
            tip4View.setVisibility(View.VISIBLE);
        }else {
            tip4View.setVisibility(View.GONE);
        }

        // A selected card is drawn at full size and an unselected one at 94 percent. For example,
        // a 200 px wide card renders about 188 px wide when not selected. Scaling happens around
        // the view's pivot, which is the center by default, so neighboring cards do not move.
        if (item.isSelect) {
            payView.setScaleX(1f);
            payView.setScaleY(1f);
            payView.setBackgroundResource(R.drawable.bg_fc7470_8);
            costSymbolView.setTextColor(Color.parseColor("#F93939"));
            costTextView.setTextColor(Color.parseColor("#F93939"));
            tip4View.setBackgroundResource(R.drawable.add_yellow_icon);
            tip4View.setText(item.getTip4());
        } else {
            payView.setScaleX(0.94f);
            payView.setScaleY(0.94f);
            payView.setBackgroundResource(R.drawable.bg_5e4412_8);
            costSymbolView.setTextColor(Color.parseColor("#DF9C51"));
            costTextView.setTextColor(Color.parseColor("#DF9C51"));
            tip4View.setBackgroundResource(R.drawable.add_yellow_icon);
            tip4View.setText(item.getTip4());
        }
        helper.itemView.setOnClickListener(view -> onRechargeClicked(helper, view));
    }

    private void onRechargeClicked(BaseViewHolder helper, View view) {

        // The position is read at tap time, so it stays correct after the list changes.
        itemClick.onRechargeSelected(helper.getAdapterPosition());
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void onRechargeSelected(int position);
    }
}
