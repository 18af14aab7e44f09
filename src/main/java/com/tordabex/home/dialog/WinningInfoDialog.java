package com.tordabex.home.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class WinningInfoDialog extends DialogLayer {
    public ItemClick itemClick;
    // Time of the last accepted yes click, used for debouncing
    private long lastClickTime;

    public WinningInfoDialog(Activity activity) {
        super(activity);
        contentView(R.layout.winning_info_dialog);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        TextView noTv = (TextView) getView(R.id.no);
        getView(R.id.yes).setOnClickListener(this::onYesClick);
        getView(R.id.no).setOnClickListener(this::onNoClick);
        // 添加下划线
        noTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelableOnTouchOutside(false);
    }

    /**
     * lastClickTime starts at 0, so the first click always passes. After an accepted click, taps
     * within 2000 ms are dropped: accepted at t, ignored at t+1500, accepted at t+2000. The dialog
     * stays open; only no calls dismiss().
     */
    private void onYesClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 2000) {  // 2s debounce
            lastClickTime = currentTime;
            itemClick.onYes();
        }
    }

    private void onNoClick(View v) {
        itemClick.onNo();
        dismiss();
    }

    public interface ItemClick {
        void onYes();

        void onNo();
    }
}
