/*
 * Shows a non-cancelable dialog with confirm and cancel buttons. Each button calls its matching
 * CallBack method, when a callback was given, and then dismisses, so the caller learns which one
 * closed it. The constructor inflates and installs the binding before initViews, which sizes the
 * window and wires both buttons.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogImportSuccessBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class ImportSuccessDialog extends BaseDialog {

    private DialogImportSuccessBinding binding;
    private CallBack callback;

    public ImportSuccessDialog(@NonNull Activity context, CallBack callback) {
        super(context);
        binding = DialogImportSuccessBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        // With back presses disabled, every close the user makes goes through onConfirm or
        // onCancel.
        setCancelable(false);
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        if (getWindow() != null && getWindow().getAttributes() != null) {
            // The width is the screen width less DensityUtil.dp2px of 90, and the default window
            // background is replaced by a transparent colour.
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();
    }

    public interface CallBack {
        void onConfirm();

        void onCancel();
    }
}
