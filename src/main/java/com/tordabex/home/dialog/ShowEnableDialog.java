package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.View;

import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class ShowEnableDialog extends DialogLayer {
    ClickListener clickListener;

    public interface ClickListener {
        void onStop();

        void onReverse();
    }

    protected ShowEnableDialog() {
        super((Activity) null);

    }

    @Override
    public void x() {
        super.x();
        // 关闭按钮
        l(R.id.close_icon).setOnClickListener(this::onCloseClick);
        l(R.id.stop_btn).setOnClickListener(this::onStopClick);
        l(R.id.reverse_btn).setOnClickListener(this::onReverseClick);
        // 取消按钮
        l(R.id.cancel_btn).setOnClickListener(this::onCancelClick);
    }

    private void onCloseClick(View v) {
        g();
    }

    /**
     * Stop and reverse notify clickListener before g(). It has no setter here and is called
     * unchecked, so it must be assigned first. Close and cancel only call g().
     */
    private void onStopClick(View v) {
        clickListener.onStop();
        g();
    }

    private void onReverseClick(View v) {
        clickListener.onReverse();
        g();
    }

    private void onCancelClick(View v) {
        g();
    }
}
