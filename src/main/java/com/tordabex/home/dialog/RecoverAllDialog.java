/*
 * Asks the user to confirm a recover-all action and can show a custom message. The constructor
 * stores the message and callback and calls initView. initView sizes the window, sets the message
 * text if one was given, and binds the confirm and cancel buttons. Confirm notifies CallBack
 * before dismissing, while cancel only dismisses.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogRecoverAllBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class RecoverAllDialog extends BaseDialog {
    private CallBack callBack;
    /**
     * Java runs this initialiser after super(activity) returns and before the rest of the
     * constructor body, so the binding already exists when setContentView is called.
     */
    private DialogRecoverAllBinding binding = DialogRecoverAllBinding.inflate(LayoutInflater.from(getContext()));
    private String message;

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        CallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onConfirm();
        }
        dismiss();
    }

    public RecoverAllDialog(@NonNull Activity activity, CallBack callBack) {
        // This form passes a null message, so the content text keeps its layout default.
        this(activity, null, callBack);
    }

    public RecoverAllDialog(@NonNull Activity activity, String message, CallBack callBack) {
        super(activity);
        setContentView(this.binding.getRoot());
        // A null message leaves the field null, and initView reads that as keeping the default
        // text.
        if (message != null) {
            this.message = message;
        }
        this.callBack = callBack;
        initView();
    }

    private void initView() {
        if (!(getWindow() == null || getWindow().getAttributes() == null)) {
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        String str = this.message;
        if (str != null) {
            this.binding.contentText.setText(str);
        }
        this.binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }
        });
        this.binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
    }

    public interface CallBack {
        void onConfirm();
    }
}
