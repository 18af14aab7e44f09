/*
 * Shows a completion dialog whose done button, when the checkbox is ticked, stores true under
 * "key_dnad" through DataHelper, then notifies an optional OnDismissListener and closes.
 * Cancelling the dialog notifies the same listener and closes, without touching the stored flag.
 * The listener field is read only when a click or cancel happens, so it only has to be set before
 * then.
 */
package com.tordabex.home.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tordabex.base.BaseDialog;
import com.tordabex.home.Utils.DataHelper;
import com.location.appyincang64.R;

public class InstallSuccessDialog extends BaseDialog {
    CheckBox cbNoMore;
    OnDismissListener dismissListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_install_success);
        ((TextView) findViewById(R.id.tv_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cbNoMore is assigned at the end of onCreate, and this handler runs only on a
                // later click, so the field is set by then.
                if (cbNoMore.isChecked()) {
                    // The flag is only ever written as true, and only when the box is checked; an
                    // unchecked box leaves any earlier stored value as it was.
                    DataHelper.putBoolean(getContext(), "key_dnad", true);
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            }
        });
        cbNoMore = (CheckBox) findViewById(R.id.cb_no_more);
    }

    protected InstallSuccessDialog() {
        super(null);
    }

    /**
     * One callback shared by the done button and the cancel path, and each of them calls it before
     * dismiss().
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
