/*
 * Shows a non-cancelable dialog with a single button. That button notifies
 * OnFreeTrialEndDialogListener.onBeVip, when a listener was given, and then dismisses. Back
 * presses cannot close it, so the button is the only way out.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tordabex.base.BaseDialog;
import com.location.appyincang64.R;

public class FreeTrialEndDialog extends BaseDialog {

    public interface OnFreeTrialEndDialogListener {

        void onBeVip();
    }

    private OnFreeTrialEndDialogListener listener;

    public FreeTrialEndDialog(Activity context, OnFreeTrialEndDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCancelable(false);
        setContentView(R.layout.dialog_free_trial_end);
        findViewById(R.id.tv_be_vip).setOnClickListener(this::onBeVipClick);
    }

    private void onBeVipClick(View v) {
        if (listener != null) {
            listener.onBeVip();
        }
        dismiss();
    }
}
