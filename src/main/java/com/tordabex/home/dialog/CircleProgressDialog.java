/*
 * Shows a fixed 150 x 150 dp progress dialog that back and outside touches cannot cancel. Callers
 * push values through updateProgress and must dismiss the dialog themselves. The bar's maximum is
 * 100, and the label starts at 0%.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogCircleProgressBinding;
import com.tordabex.home.Utils.DensityUtil;

public class CircleProgressDialog extends BaseDialog {

    private DialogCircleProgressBinding binding;

    public CircleProgressDialog(@NonNull Activity context) {
        super(context);
        binding = DialogCircleProgressBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        binding.progressBar.setMax(100);
        binding.progressText.setText("0%");

        if (getWindow() != null) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.dp2px(getContext(), 150);
            params.height = DensityUtil.dp2px(getContext(), 150);
            // dp2px converts 150 dp to pixels for the current density, and setAttributes applies
            // the resized params to the window.
            window.setAttributes(params);
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 更新进度
     * @param progress 当前进度百分比（0-100）
     */
    public void updateProgress(int progress) {
        // Values above 100 are ignored, so the last shown value stays. Values below zero are not
        // filtered and reach setProgress and the label unchanged. For example, 42 sets the bar to
        // 42 and the label to 42%.
        if(progress>binding.progressBar.getMax()){
            return;
        }
        binding.progressBar.setProgress(progress);
        binding.progressText.setText(progress + "%");
    }
}
