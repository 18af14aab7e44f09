/*
 * Builds a two-button tip dialog from the dialog_app_parser_tip layout. Its title, message and
 * button labels come from public fields, and its cancel and confirm clicks go to caller-supplied
 * listeners. The fields are read only in onCreate, so they must be set before the dialog is first
 * shown. A null field leaves the layout's own text in place.
 */
package com.tordabex.home.parser.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.location.appyincang64.R;

public final class CustomDialog extends AlertDialog implements View.OnClickListener {

    public String title;

    public String infoText;

    public String confirmText;

    public View.OnClickListener confirmListener;

    public String cancelText;

    public View.OnClickListener cancelListener;

    public CustomDialog(Context context) {
        // The customDialog style is applied as the dialog theme.
        super(context, R.style.customDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_parser_tip);
        TextView titleView = findViewById(R.id.tip_title);
        if (title != null && titleView != null) {
            titleView.setText(title);
        }

        TextView infoView = findViewById(R.id.tip_info);
        if (infoText != null && infoView != null) {
            infoView.setText(infoText);
        }

        Button cancelBtn = findViewById(R.id.tip_cancel);
        if (cancelText != null && cancelBtn != null) {
            cancelBtn.setText(cancelText);
        }

        Button confirmBtn = findViewById(R.id.tip_confirm);
        if (confirmText != null && confirmBtn != null) {
            confirmBtn.setText(confirmText);
        }

        // Both buttons share this dialog as their listener, and onClick tells them apart by view
        // id.
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(this);
        }
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(this);
        }
    }

    /**
     * Neither branch dismisses the dialog, so closing it is up to the listener. A button whose
     * listener is null does nothing when clicked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tip_cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        } else if (v.getId() == R.id.tip_confirm) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
    }
}
