/*
 * Shows a two-button confirm dialog from the dialog_save_note layout and reports the choice
 * through CallBack. onCreate sizes the window and wires both text views to this class's onClick,
 * which tells the callback which button was hit and then dismisses. The callback is optional; when
 * it is null, either button just closes the dialog.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

/**
 * Confirm dialog for saving a note
 */
public class SaveNoteDialog extends BaseDialog implements View.OnClickListener {
    private CallBack callback;


    /**
     * callback may be null; every use of it is null-checked.
     */
    public SaveNoteDialog(@NonNull Activity context, CallBack callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Branches on the view id. In both branches the callback runs before dismiss(), and any
        // other id does nothing.
        if (v.getId() == R.id.tv_cancel) {
            if (callback != null) callback.onCancel();
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (callback != null) callback.onConfirm();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_note);
        if (getWindow() != null && getWindow().getAttributes() != null) {
            // The width is ScreenUtils.getScreenWidth() minus 90 dp, as converted by dp2px. The transparent
            // window background leaves only the layout's own background visible.
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    public interface CallBack {
        void onCancel();

        void onConfirm();
    }

}
