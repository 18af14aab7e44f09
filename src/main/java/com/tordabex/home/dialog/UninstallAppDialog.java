/*
 * Shows a yes/no dialog with a title, a message and button labels, and reports the choice through
 * CallBack. The constructor inflates the binding and fills the views at once, so all texts are
 * fixed when the dialog is created. Either button tells the callback first, if one is set, and
 * then dismisses.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.UninstallHideAppDialogBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class UninstallAppDialog extends BaseDialog {
    private UninstallHideAppDialogBinding binding;
    private String title;
    private String content;
    private String noText;
    private String yesText;
    private CallBack callBack;

    public UninstallAppDialog(@NonNull Activity context, String title, String content, CallBack callBack) {
        // Passes null for both labels, so the default strings are shown.
        this(context, title, content, null, null, callBack);
    }

    public UninstallAppDialog(@NonNull Activity context, String title, String content, String noText, String yesText, CallBack callBack) {
        super(context);
        binding = UninstallHideAppDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        this.title = title;
        this.content = content;
        this.noText = noText;
        this.yesText = yesText;
        this.callBack = callBack;
        // initViews runs after the fields are assigned because it reads them straight away.
        initViews();
    }

    private void initViews() {
        if (getWindow() != null && getWindow().getAttributes() != null) {
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        binding.titleText.setText(title);
        binding.contentText.setText(content);
        // Only null selects the default string; an empty string is shown as an empty label.
        binding.cancelText.setText(noText == null ? getContext().getString(R.string.recharge_error_no) : noText);
        binding.confirmText.setText(yesText == null ? getContext().getString(R.string.yes) : yesText);

        binding.cancelText.setOnClickListener(this::onCancelClick);
        binding.confirmText.setOnClickListener(this::onConfirmClick);
    }

    /**
     * callBack may be null; the dialog still closes.
     */
    private void onCancelClick(View v) {
        if (callBack != null) callBack.onCancel();
        dismiss();
    }

    private void onConfirmClick(View v) {
        if (callBack != null) callBack.onConfirm();
        dismiss();
    }

    public interface CallBack {
        void onCancel();

        void onConfirm();
    }
}
