/*
 * Shows a layout with cancel and pay-again views in an AnyLayer DialogLayer. Click handlers are
 * bound in onAttach, once the layer's views exist, so getView can find them. Cancel only
 * dismisses, while pay-again calls the ItemClick callback and then dismisses.
 */
package com.tordabex.home.dialog;

import android.content.Context;
import android.view.View;

import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class PayAgainDialog extends DialogLayer {
    /**
     * Public, and also set through setItemClick; it is read only when pay-again is clicked.
     */
    public ItemClick itemClick;

    public interface ItemClick {
        void onPayAgain();
    }

    public PayAgainDialog(Context context) {
        super(context);
        contentView(R.layout.pay_again_dialog_layout);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getView(R.id.pay_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClick has no null check, so setItemClick must be called before this view is
                // clicked. The callback runs before dismiss().
                itemClick.onPayAgain();
                dismiss();
            }
        });
    }
}
