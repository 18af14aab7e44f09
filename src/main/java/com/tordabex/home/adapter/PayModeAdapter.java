/*
 * Binds payment methods in one of two layouts, chosen by whether a recharge item was given.
 * Without one, a row shows icon, label and a select image, and a tap anywhere on it reports that
 * method. With one, rows use radio buttons. A WeChat row shows a single check. An Alipay row
 * follows displayMode: 1 shows a single check, 2 adds an append section, and 3 offers a subscribe
 * button or a one-off purchase button. Every choice goes to itemClickListener.onPayModeSelected
 * with a flag that is true only for subscription.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.PayModeBean;
import com.tordabex.home.bean.RechargeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class PayModeAdapter extends BaseQuickAdapter<PayModeBean, BaseViewHolder> {

    /**
     * Must be set before any tap, since every handler calls it without a null check.
     */
    public ItemClick itemClickListener;

    /**
     * Replaces the listener for all rows, including rows already bound.
     */
    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //支付方式，是否为订阅按钮
    public interface ItemClick {
        /**
         * isSubButton is true only from the subscribe button and the append_part_2 section in mode
         * 3.
         */
        void onPayModeSelected(PayModeBean payMode,boolean isSubButton);
    }

    /**
     * null selects the simple branch of convert; non-null selects the radio-button branch. The
     * layout passed in must hold the views that branch looks up.
     */
    public RechargeItemBean rechargeItem = null;
    public int payMode = 0;

    /**
     * Only 1, 2 and 3 change the Alipay row; any other value leaves its views as the layout or
     * reused holder had them.
     */
    public int displayMode;

    /**
     * Without a recharge item this adapter always uses the simple layout branch.
     */
    public PayModeAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * code becomes displayMode, which picks how the Alipay row is shown.
     */
    public PayModeAdapter(int layoutResId, RechargeItemBean bean, int code) {
        super(layoutResId);
        rechargeItem = bean;
        displayMode = code;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayModeBean item) {
        ImageView payModeIcon = helper.getView(R.id.pay_mode_icon);
        TextView payModeText = helper.getView(R.id.pay_mode_text);

        // check_icon is read as an ImageView here but as a RadioButton in the other branch, so
        // each layout must match its branch.
        if (rechargeItem == null) {//无充值项
            ImageView checkIcon = helper.getView(R.id.check_icon);
            helper.getView(R.id.item_divider);
            // Names other than the two handled leave the icon and label unchanged. A null
            // paymentName makes a String switch throw.
            switch (item.paymentName) {
                case "支付宝":
                    payModeIcon.setImageResource(R.drawable.ali_pay);
                    payModeText.setText("支付宝支付");
                    break;
                case "微信":
                    payModeIcon.setImageResource(R.drawable.wx_pay);
                    payModeText.setText("微信支付");
                    break;
            }
            // The image follows item.isSelect, so the owner must update that flag and rebind for
            // the change to show.
            if (item.isSelect)
                checkIcon.setImageResource(R.drawable.pay_way_select);
            else
                checkIcon.setImageResource(R.drawable.pay_mode_no_select);

            helper.itemView.setOnClickListener((view -> {
                onPayModeClick(item, view);
            }));
        } else {//有充值项
            RadioButton checkIcon = helper.getView(R.id.check_icon);
            RadioButton appendBtn = helper.getView(R.id.sub_btn);
            RadioButton chooseBtn = helper.getView(R.id.consume_btn);

            TextView appendDesc = helper.getView(R.id.sub_description);
            TextView actionDesc = helper.getView(R.id.sub_description_2);
            TextView chooseDesc = helper.getView(R.id.consume_description);

            // The same tip2 text fills both subscription descriptions.
            appendDesc.setText(rechargeItem.getTip2());
            actionDesc.setText(rechargeItem.getTip2());
            // For example, name "Month", symbol "¥" and cost "30" give "Month  ¥30", with two
            // spaces before the symbol.
            chooseDesc.setText(rechargeItem.getName() + "  " + rechargeItem.getSymbol() + rechargeItem.getCost());

            LinearLayout appendPart = helper.getView(R.id.append_part);
            RelativeLayout mixedPart = helper.getView(R.id.pay_mix);

            RelativeLayout appendPart2 = helper.getView(R.id.append_part_2);
            RelativeLayout appendPart3 = helper.getView(R.id.append_part_3);
            RelativeLayout choosePart = helper.getView(R.id.choose_part);

            // equals needs an exact name here, unlike the contains test in NewPayModeAdapter.
            if (item.paymentName.equals("微信")) {
                payModeIcon.setImageResource(R.drawable.weixin_pay_icon);
                payModeText.setText("微信");
                checkIcon.setVisibility(View.VISIBLE);
                appendPart.setVisibility(View.GONE);
                mixedPart.setVisibility(View.GONE);
                checkIcon.setChecked(item.isSelect);
            }
            if (item.paymentName.equals("支付宝")) {
                // Mode 1 shows just the check, mode 2 adds the append section, and mode 3 swaps in
                // the two-button mixed panel.
                switch (displayMode) {
                    case 1:
                        checkIcon.setVisibility(View.VISIBLE);
                        checkIcon.setChecked(item.isSelect);
                        appendPart.setVisibility(View.GONE);
                        mixedPart.setVisibility(View.GONE);
                        break;
                    case 2:
                        checkIcon.setVisibility(View.VISIBLE);
                        appendPart.setVisibility(View.VISIBLE);
                        mixedPart.setVisibility(View.GONE);
                        checkIcon.setChecked(item.isSelect);
                        break;
                    case 3:
                        checkIcon.setVisibility(View.GONE);
                        appendPart.setVisibility(View.GONE);
                        mixedPart.setVisibility(View.VISIBLE);
                        // In mode 3 a selected item checks subscribe or one-off purchase according
                        // to isSub. An unselected item clears both buttons.
                        if (item.isSelect) {
                            appendBtn.setChecked(item.isSub);
                            chooseBtn.setChecked(!item.isSub);
                        } else {
                            appendBtn.setChecked(false);
                            chooseBtn.setChecked(false);
                        }
                        break;
                }
            }

            // A reused holder keeps its old listener, so the setChecked calls above fire it. The
            // isPressed guard ignores those programmatic changes and reports only real taps.
            checkIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!compoundButton.isPressed()) {
                        return;
                    }
                    // Only becoming checked is reported; unchecking sends nothing.
                    if (b) {
                        itemClickListener.onPayModeSelected(item, false);
                    }
                }
            });

            appendBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!compoundButton.isPressed()) {
                        return;
                    }
                    if (b) {
                        // The subscribe button is the only radio button that reports isSubButton
                        // as true.
                        itemClickListener.onPayModeSelected(item, true);
                    }
                }
            });

            chooseBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!compoundButton.isPressed()) {
                        return;
                    }
                    if (b) {
                        itemClickListener.onPayModeSelected(item, false);
                    }
                }
            });

            // WeChat always reports; Alipay reports only when displayMode is below 3, because mode
            // 3 chooses through its own two sections.
            choosePart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getPaymentName().equals("微信")) {
                        itemClickListener.onPayModeSelected(item, false);
                    } else if (displayMode < 3) {
                        itemClickListener.onPayModeSelected(item, false);
                    }
                }
            });

            // Reports only in mode 2, when this section is visible as the append option.
            appendPart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (displayMode == 2) {
                        itemClickListener.onPayModeSelected(item, false);
                    }
                }
            });

            // In mode 3 this section stands for subscription, so it reports true.
            appendPart2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (displayMode == 3) {
                        itemClickListener.onPayModeSelected(item, true);
                    }
                }
            });

            // In mode 3 this section stands for one-off purchase, so it reports false.
            appendPart3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (displayMode == 3) {
                        itemClickListener.onPayModeSelected(item, false);
                    }
                }
            });
        }

    }

    /**
     * Used only by the simple layout, which has no subscription choice, so the flag is always
     * false.
     */
    private void onPayModeClick(PayModeBean item, View view) {
        itemClickListener.onPayModeSelected(item,false);
    }
}
