/*
 * Shows a non-cancelable message with one confirm button. Confirm calls CallBack.onConfirm, when a
 * callback was given, and then dismisses. The constructor stores content before initViews so the
 * text view is filled from it, and no setter exists to change it later.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogHideSuccessBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class HideSuccessDialog extends BaseDialog {

    private DialogHideSuccessBinding binding;
    private CallBack callback;
    private String content;

    public HideSuccessDialog(@NonNull Activity context, CallBack callback, String content) {
        super(context);
        binding = DialogHideSuccessBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        // Back presses do not close it, so confirm is the only exit.
        setCancelable(false);
        this.callback = callback;
        this.content = content;
        initViews();
    }

    private void initViews() {
        if (getWindow() != null && getWindow().getAttributes() != null) {
            // The width is the screen width less DensityUtil.dp2px of 90, and the default window
            // background is replaced by a transparent colour.
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        binding.contentText.setText(content);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);

    }

    private void onConfirmClick(View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    public interface CallBack {
        void onConfirm();
    }
}
