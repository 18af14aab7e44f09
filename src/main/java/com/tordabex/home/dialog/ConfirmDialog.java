/*
 * Shows a dialog from dialog_confirm that the back key cannot cancel. The texts are passed to the
 * constructor and applied in onCreate. The dialog is its own click listener:
 * tv_dialog_favorite_done calls onConfirm, any other registered view calls onCancel, and then the
 * dialog dismisses.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.location.appyincang64.R;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    protected String title;
    protected String message;
    protected String confirmText;
    protected String cancelText;
    private OnConfirmDialogListener listener;

    public ConfirmDialog(
            @NonNull Activity context,
            String title,
            String message,
            String confirmText,
            String cancelText,
            OnConfirmDialogListener listener
    ) {
        super(context);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a click returns before dismiss, so the buttons leave the dialog open.
        if (listener == null) return;
        int viewId = v.getId();
        if (viewId == R.id.tv_dialog_favorite_done) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs when the dialog is first shown, so the constructor values are already in
        // place by then.
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TextView confirmView = findViewById(R.id.tv_dialog_favorite_done);
        // A null label falls back to 确定 here and to 取消 for cancel; the title and message have no
        // fallback.
        confirmView.setText(confirmText != null ? confirmText : "确定");
        confirmView.setOnClickListener(this);
        TextView cancelView = findViewById(R.id.tv_dialog_favorite_cancel);
        cancelView.setText(cancelText != null ? cancelText : "取消");
        cancelView.setOnClickListener(this);
    }

    public interface OnConfirmDialogListener {
        void onConfirm();
        void onCancel();
    }

}
