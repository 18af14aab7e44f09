/*
 * Shows a non-cancelable success message with a single confirm view that notifies CallBack and
 * then dismisses. The binding is inflated as a field initialiser, the constructor stores the
 * callback, and initView sizes the window and binds confirm.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogRecoverSuccessBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class RecoverSuccessDialog extends BaseDialog {
    private CallBack callBack;
    private DialogRecoverSuccessBinding binding = DialogRecoverSuccessBinding.inflate(LayoutInflater.from(getContext()));

    private void onConfirmClick(View view) {
        CallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onConfirm();
        }
        dismiss();
    }

    public RecoverSuccessDialog(@NonNull Activity activity, CallBack callBack) {
        super(activity);
        setContentView(this.binding.getRoot());
        // Back presses and outside taps do nothing, so confirm is the only way to close it.
        setCancelable(false);
        // A null callback leaves the field null, which onConfirmClick tolerates, so confirm then
        // only closes the dialog.
        if (callBack != null) {
            this.callBack = callBack;
        }
        initView();
    }

    private void initView() {
        if (!(getWindow() == null || getWindow().getAttributes() == null)) {
            // If dip2px(90) returns 240, a screen 1200 px wide gives a dialog 960 px wide.
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        this.binding.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }
        });
    }

    public interface CallBack {
        void onConfirm();
    }
}
