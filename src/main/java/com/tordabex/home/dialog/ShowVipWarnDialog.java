/*
 * Shows the show_vip_warn_dialog layout with close, enter-vip and free-time actions, and forwards
 * each tap to ItemClick. A touch outside the dialog does not cancel it.
 */
package com.tordabex.home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tordabex.home.Utils.UserUtils;
import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class ShowVipWarnDialog extends DialogLayer {
    public ItemClick itemClick;

    public ShowVipWarnDialog(Context context) {
        super(context);
        contentView(R.layout.show_vip_warn_dialog);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Close and enter-vip call itemClick before dismissing, so itemClick must be set first.
        getView(R.id.close_btn).setOnClickListener(v -> {
            itemClick.onClose();
            dismiss();
        });
        getView(R.id.enter_vip_btn).setOnClickListener(v -> {
            itemClick.onEnterVip();
            dismiss();
        });
        ImageView freeTimeTv = (ImageView) getView(R.id.get_free_time);
        // The free-time image shows only while UserUtils.getFreeTime2() returns more than 0.
        if (UserUtils.getFreeTime2() > 0) {
            freeTimeTv.setVisibility(View.VISIBLE);
        } else {
            freeTimeTv.setVisibility(View.GONE);
        }
        // Unlike the other two actions, this tap leaves the dialog open.
        freeTimeTv.setOnClickListener(v -> {
            itemClick.onFreeTime();
        });
        cancelableOnTouchOutside(false);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void onEnterVip();

        void onClose();

        void onFreeTime();
    }
}
