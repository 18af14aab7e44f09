/*
 * Shows a delete prompt with confirm and cancel buttons, a message chosen by a type code, and an
 * option row that can be toggled. The constructor inflates and installs the view binding, wires
 * the clicks and then picks the message, so the binding exists before any listener or text uses
 * it. Tapping the option row flips the check icon's selected state. That state is the only value
 * passed to CallBack.onConfirm when confirm is tapped, and cancel dismisses without calling back.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogDeleteBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class DeleteDialog extends BaseDialog {

    private DialogDeleteBinding binding;
    private CallBack callback;

    public DeleteDialog(@NonNull Activity context, CallBack callback) {
        // Type 0 falls through to the default message in setContentType.
        this(context, 0, callback);
    }

    public DeleteDialog(@NonNull Activity context, int type, CallBack callback) {
        super(context);
        binding = DialogDeleteBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        this.callback = callback;
        initViews();
        setContentType(type);
    }

    private void initViews() {
        if (getWindow() != null && getWindow().getAttributes() != null) {
            // The width is the screen width less DensityUtil.dp2px of 90, so the dialog never
            // spans the full screen. The window's default background is replaced by a transparent
            // colour.
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        binding.noTipAgainLayout.setOnClickListener(this::toggleSelected);
        binding.confirmText.setOnClickListener(this::onConfirmClick);
        binding.cancelText.setOnClickListener(this::onCancelClick);
    }

    private void toggleSelected(View view) {
        binding.checkIcon.setSelected(!binding.checkIcon.isSelected());
    }

    private void onConfirmClick(View view) {
        if (callback != null) {
            callback.onConfirm(binding.checkIcon.isSelected());
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Type 1 picks the photo message and type 2 the video message; every other value, including 0
     * and negatives, uses the general one. This method is public, so the message can be changed
     * after construction.
     */
    public void setContentType(int type) {
        switch (type) {
            case 1:
                binding.contentText.setText(R.string.dialog_delete_photo_content);
                break;
            case 2:
                binding.contentText.setText(R.string.dialog_delete_video_content);
                break;
            default:
                binding.contentText.setText(R.string.dialog_delete_content);
                break;
        }
    }

    public interface CallBack {

        void onConfirm(boolean selected);
    }
}
