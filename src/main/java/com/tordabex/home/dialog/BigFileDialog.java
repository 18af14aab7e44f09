/*
 * Shows a centred dialog with confirm and cancel buttons, using the DialogBigFileBinding layout.
 * The constructor inflates the layout and sets it as content, then initView sizes the window and
 * wires both buttons. Confirm calls CallBack.onConfirm when a callback was given and then
 * dismisses. Cancel only dismisses, so the caller gets no signal for it.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogBigFileBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class BigFileDialog extends BaseDialog {

    private DialogBigFileBinding binding;
    /**
     * May be null; then confirm only dismisses, the same as cancel.
     */
    private CallBack callBack;

    public BigFileDialog(@NonNull Activity context, CallBack callBack) {
        super(context);
        binding = DialogBigFileBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        this.callBack = callBack;

        // Runs after the binding exists, because initView attaches listeners to the binding's
        // buttons.
        initView();
    }

    private void initView() {
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Width is ScreenUtils.getScreenWidth() less 90 dp. If the screen is 1080 px and 90 dp
            // comes to 270 px, the dialog is 810 px wide.
            params.width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getContext(), 90);
            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        // 绑定按钮点击事件
        binding.confirmText.setOnClickListener(this::onConfirmClick);
        binding.cancelText.setOnClickListener(this::onCancelClick);
    }

    // 确认按钮点击
    private void onConfirmClick(View v) {
        if (callBack != null) {
            callBack.onConfirm();
        }
        // The callback runs first and dismissal second, so the dialog is still showing while
        // onConfirm runs.
        dismiss();
    }

    // 取消按钮点击
    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * 回调接口
     */
    public interface CallBack {
        void onConfirm();
    }
}
