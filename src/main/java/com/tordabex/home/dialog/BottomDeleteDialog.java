/*
 * Shows a full-width delete sheet anchored to the bottom of the screen, built from
 * dialog_bottom_delete in onCreate. The dialog itself is the click listener for both actions.
 * Delete calls CallBack.onConfirm, if setCallBack supplied one, and then dismisses; cancel only
 * dismisses. The views are looked up in onCreate, so they exist only once the dialog is first
 * shown.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class BottomDeleteDialog extends BaseDialog implements View.OnClickListener {
    private BottomDeleteDialog.CallBack callBack;

    public BottomDeleteDialog(@NonNull Activity context) {
        super(context);
    }

    /**
     * Can be called before or after the dialog is shown, because onClick reads callBack at click
     * time.
     */
    public void setCallBack(BottomDeleteDialog.CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Any id other than tv_cancel or tv_delete falls through both branches, and the dialog
        // stays open.
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            dismiss();
        } else if (viewId == R.id.tv_delete) {
            if (callBack != null) {
                callBack.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_delete);

        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Width takes ScreenUtils.getScreenWidth() as is, with no margin taken off as in the centred
            // dialogs.
            params.width = ScreenUtils.getScreenWidth();
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            // Gravity.BOTTOM pins the window to the lower edge of the screen; with full width,
            // this makes a bottom sheet.
            getWindow().setGravity(Gravity.BOTTOM);
        }

        TextView deleteText = findViewById(R.id.tv_delete);
        TextView cancelText = findViewById(R.id.tv_cancel);

        deleteText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    public interface CallBack {
        void onConfirm();
    }

}
