/*
 * A two-button prompt: confirm calls CallBack.onConfirm and then dismisses, while cancel only
 * dismisses. onCreate sets the window narrower than the screen with a transparent background, then
 * binds the two text views to the private handlers. The null check in onConfirmClick means confirm
 * just closes the dialog when no callback is held.
 */
package com.tordabex.home.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordabex.base.BaseDialog;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class PermissionAppListDialog extends BaseDialog {
    private CallBack callBack;

    public interface CallBack {
        void onConfirm();
    }

    /**
     * The callback runs before dismiss(), so it runs while the dialog is still showing.
     */
    private void onConfirmClick(View view) {
        if (this.callBack != null) {
            this.callBack.onConfirm();
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_app_list);
        if (!(getWindow() == null || getWindow().getAttributes() == null)) {
            // If dip2px(90) returns 315, a screen 1440 px wide gives a dialog 1125 px wide.
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        TextView confirmView = (TextView) findViewById(R.id.tv_confirm);
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
    }

    protected PermissionAppListDialog() {
        super(null);
    }
}
