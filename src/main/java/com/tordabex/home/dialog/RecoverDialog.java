/*
 * Confirm dialog for a recovery action with a title and content supplied by the caller. The
 * binding is inflated at field initialisation. The constructor stores the callback, title and
 * content and then calls initView, which sizes the window, sets both texts and binds the buttons.
 * Confirm notifies CallBack before dismissing, while cancel only dismisses.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogRecoverBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class RecoverDialog extends BaseDialog {
    private DialogRecoverBinding binding = DialogRecoverBinding.inflate(LayoutInflater.from(getContext()));
    private CallBack callBack;
    private String title;
    private String content;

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

    /**
     * The callback comes first, then title and content; both texts are applied once, in initView.
     */
    public RecoverDialog(@NonNull Activity activity, CallBack callBack, String title, String content) {
        super(activity);
        setContentView(this.binding.getRoot());
        this.callBack = callBack;
        this.title = title;
        this.content = content;
        initView();
    }

    private void initView() {
        if (!(getWindow() == null || getWindow().getAttributes() == null)) {
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        // Both texts are set with no null check; TextView.setText(null) shows empty text, so a
        // null title or content clears the layout's text.
        this.binding.titleText.setText(this.title);
        this.binding.contentText.setText(this.content);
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
