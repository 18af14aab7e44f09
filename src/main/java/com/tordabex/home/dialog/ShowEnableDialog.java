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
    public void onAttach() {
        super.onAttach();
        // 关闭按钮
        getView(R.id.close_icon).setOnClickListener(this::onCloseClick);
        getView(R.id.stop_btn).setOnClickListener(this::onStopClick);
        getView(R.id.reverse_btn).setOnClickListener(this::onReverseClick);
        // 取消按钮
        getView(R.id.cancel_btn).setOnClickListener(this::onCancelClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Stop and reverse notify clickListener before dismiss(). It has no setter here and is called
     * unchecked, so it must be assigned first. Close and cancel only call dismiss().
     */
    private void onStopClick(View v) {
        clickListener.onStop();
        dismiss();
    }

    private void onReverseClick(View v) {
        clickListener.onReverse();
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }
}
