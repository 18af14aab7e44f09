/*
 * Walks the user through permission steps and hands the checks to a PermissionTutorialAction.
 * onCreate(Bundle) sizes the window, looks up the views and binds both buttons to this class. It
 * then calls the private no-argument onCreate, which runs checkPermission, and on API 29 or higher
 * also checkInstallPermission. Below 29 that method swaps the background and hides the install
 * section instead. Confirm calls onConfirm and then dismisses, while cancel only dismisses.
 */
package com.tordabex.home.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordabex.base.BaseDialog;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class PermissionTutorialDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Called without null checks in onCreate and onClick, so it must be set before the dialog is
     * shown.
     */
    PermissionTutorialAction tutorialAction;
    TextView tvConfirm;
    TextView tvCancel;
    LinearLayout llDialog;
    LinearLayout llPermissionInstall;

    public interface PermissionTutorialAction {
        boolean checkInstallPermission();

        void onConfirm();

        boolean checkPermission();
    }

    /**
     * Must run after the view lookups in onCreate(Bundle), because the branch below API 29 uses
     * llDialog and llPermissionInstall.
     */
    private void onCreate() {
        this.tutorialAction.checkPermission();
        if (Build.VERSION.SDK_INT >= 29) {
            this.tutorialAction.checkInstallPermission();
        } else {
            this.llDialog.setBackgroundResource(R.drawable.dialog_299_bg);
            this.llPermissionInstall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Branches on view id. The cancel id only dismisses, tv_confirm notifies and then
        // dismisses, and any other id does nothing.
        if (id != R.id.tv_agreement_cancel) {
            if (id == R.id.tv_confirm) {
                this.tutorialAction.onConfirm();
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_tutorial);
        if (!(getWindow() == null || getWindow().getAttributes() == null)) {
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        this.llDialog = (LinearLayout) findViewById(R.id.ll_dialog);
        this.llPermissionInstall = (LinearLayout) findViewById(R.id.ll_permission_install);
        this.tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        this.tvCancel = (TextView) findViewById(R.id.tv_agreement_cancel);
        this.tvConfirm.setOnClickListener(this);
        this.tvCancel.setOnClickListener(this);
        onCreate();
    }

    protected PermissionTutorialDialog() {
        super(null);
    }
}
