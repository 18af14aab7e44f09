/*
 * Shows a centred two-button dialog with a title, message and button labels supplied by the
 * caller, built from DialogCommonBinding in the constructor. initView sizes the window, fills in
 * the text and wires the buttons. Each button calls the matching CallBack method, if a callback
 * was given, and then dismisses. A null button label falls back to 取消 or 确定.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogCommonBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class CommonDialog extends BaseDialog {

    private DialogCommonBinding binding;
    private String title;
    private String message;
    private String cancelText;
    private String confirmText;
    /**
     * May be null; then both buttons only dismiss.
     */
    private CallBack callBack;

    public CommonDialog(@NonNull Activity context, String title, String message, String cancelText, String confirmText, CallBack callBack) {
        super(context);
        binding = DialogCommonBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.callBack = callBack;

        // The fields must be assigned before this call, because initView reads them to fill the
        // views.
        initView();
    }

    private void initView() {
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Width is ScreenUtils.getScreenWidth() less 90 dp, e.g. 810 px when the screen is
            // 1080 px and 90 dp comes to 270 px.
            params.width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getContext(), 90);
            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        // 绑定数据
        binding.titleText.setText(title);
        // Title and message are set exactly as given; unlike the button labels, they have no
        // fallback for null.
        binding.contentText.setText(message);
        binding.cancelText.setText(cancelText!=null ? cancelText : "取消");
        binding.confirmText.setText(confirmText!=null ? confirmText : "确定");

        // 绑定按钮点击事件
        binding.cancelText.setOnClickListener(this::onCancelClick);
        binding.confirmText.setOnClickListener(this::onConfirmClick);
    }

    // 取消按钮点击
    private void onCancelClick(View v) {
        if (callBack != null) {
            callBack.onCancel();
        }
        // The callback runs first and dismissal second, so onCancel runs while the dialog is still
        // showing.
        dismiss();
    }

    // 确认按钮点击
    private void onConfirmClick(View v) {
        if (callBack != null) {
            callBack.onConfirm();
        }
        dismiss();
    }

    /**
     * 回调接口
     */
    public interface CallBack {
        void onConfirm();
        void onCancel();
    }
}
