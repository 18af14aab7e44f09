/*
 * A two-step help overlay: the first tap on the image swaps in the second picture, and every later
 * tap calls itemClickListener. Outside touches, back presses and outside-tap dismissal are all
 * disabled, so only the listener can move on from it. When the navigation bar is visible, bottom
 * padding of its height keeps the content above it.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class HelpTipFirstDialog extends DialogLayer {


    private int step;//0：初始 1：第二步
    public ItemClick itemClickListener;

    protected HelpTipFirstDialog() {
        super((Activity) null);
    }

    public interface ItemClick {
        void onItemClick();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        cancelableOnTouchOutside(false);
        cancelableOnClickKeyBack(false);
        outsideTouchedToDismiss(false);
        backgroundColorRes(R.color.black_20_transparent);
        if (BarUtils.isNavBarVisible(getActivity())) {
            getViewHolder().getChild().setPadding(0, 0, 0, BarUtils.getNavBarHeight());
        }
        ImageView helpPhoto = getView(R.id.help_photo);
        helpPhoto.setOnClickListener(v -> {
            if (step == 0) {
                step++;
                helpPhoto.setImageResource(R.drawable.help_tip_2);
            }else{
                // itemClickListener is read without a null check, so it must be assigned before
                // the second tap.
                itemClickListener.onItemClick();
            }
        });

    }
}
