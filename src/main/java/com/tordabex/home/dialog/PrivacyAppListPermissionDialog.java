/*
 * Shows a permission prompt in an AnyLayer DialogLayer, with cancel and grant views bound in
 * onAttach. dismiss() is overridden to notify an optional dismiss listener after the layer closes,
 * so closing by cancel or by grant both report onDismiss. Grant also calls onGrant. Both listeners
 * are optional and set through their own setters.
 */
package com.tordabex.home.dialog;

import android.content.Context;
import android.view.View;

import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class PrivacyAppListPermissionDialog extends DialogLayer {
    private OnDialogDismissListener dismissListener;
    private OnGrantClickListener grantClickListener;

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    public interface OnGrantClickListener {
        void onGrant();
    }

    public PrivacyAppListPermissionDialog(Context context) {
        super(context);
        contentView(R.layout.dialog_privacy_app_list_permission);
    }

    public void setDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.dismissListener = onDialogDismissListener;
    }

    public void setGrantListener(OnGrantClickListener onGrantListener) {
        this.grantClickListener = onGrantListener;
    }

    @Override
    public void dismiss() {
        // The listener is notified after super.dismiss(), and any call to this override reaches
        // it, not only the cancel view.
        super.dismiss();
        OnDialogDismissListener onDialogDismissListener = this.dismissListener;
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss();
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getView(R.id.tv_grant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() comes first, so onDismiss fires before onGrant.
                dismiss();
                if (grantClickListener != null) {
                    grantClickListener.onGrant();
                }
            }
        });
    }
}
