/*
 * Shows a tip dialog from dialog_confirm_tip; onCreate sets its texts and buttons, with the dialog
 * as the only click listener. style picks the button layout: 1 shows a single btn_done and hides
 * the rl_actions row, and any other value uses the cancel and done pair. The done buttons call
 * onConfirm, while the close icon and cancel call onCancel, and every click dismisses.
 */
package com.tordabex.home.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.base.BaseDialog;
import com.location.appyincang64.R;

public class ConfirmTipDialog extends BaseDialog implements View.OnClickListener {

    protected String message;
    protected String title;
    /**
     * Only the value 1 is handled specially; 0 or any other value gives the two-button layout.
     */
    private int style;
    private ConfirmTipDialog.OnConfirmDialogListener listener;

    protected ConfirmTipDialog() {
        super(null);
    }

    public interface OnConfirmDialogListener {
        void onConfirm();
        void onCancel();
    }

    @Override
    public void onClick(View v) {
        // With no listener, a click only dismisses the dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        int viewId = v.getId();
        // Both done ids count as confirm, so one handler serves either style; the close icon falls
        // into the else branch as a cancel.
        if (viewId == R.id.btn_dialog_done || viewId == R.id.btn_done) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Back cannot cancel, so only a click dismisses.
        setCancelable(false);
        setContentView(R.layout.dialog_confirm_tip);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        ImageButton closeIb = findViewById(R.id.ib_close);
        // The close icon is wired in both styles, so there is always a way out.
        closeIb.setOnClickListener(this);
        if (style == 1) {
            Button doneBtn = findViewById(R.id.btn_done);
            doneBtn.setVisibility(View.VISIBLE);
            doneBtn.setOnClickListener(this);
            ((RelativeLayout) findViewById(R.id.rl_actions)).setVisibility(View.GONE);
        } else {
            Button cancelBtn = findViewById(R.id.btn_dialog_cancel);
            cancelBtn.setOnClickListener(this);
            Button doneBtn = findViewById(R.id.btn_dialog_done);
            doneBtn.setOnClickListener(this);
        }
    }
}
