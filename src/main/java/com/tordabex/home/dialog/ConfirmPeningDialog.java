/*
 * Shows a DialogLayer from confirm_pening_dialog that cannot be dismissed from outside. It has an
 * agree-to-pay button, a close icon and two links that open the service agreement and privacy
 * pages in WebActivity. onAttach wires all four. Agreeing calls the listener and then dismisses;
 * closing only dismisses.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.View;

import com.tordabex.home.WebActivity;
import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class ConfirmPeningDialog extends DialogLayer {
    ClickListener listener;

    public ConfirmPeningDialog(Activity activity) {
        super(activity);
        // Kept for the link handlers, which need an Activity to start WebActivity and to read the
        // title strings.
        this.activity=activity;
        contentView(R.layout.confirm_pening_dialog);
    }

    Activity activity;

    public interface ClickListener {
        void onConfirm();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        cancelableOnTouchOutside(false);
        cancelableOnClickKeyBack(false);
        // Outside taps and the back key are disabled, so the user must either agree or use the
        // close icon.
        outsideTouchedToDismiss(false);
        getView(R.id.agree_to_pay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is called directly, so setListener must run before the agree button can
                // be tapped.
                listener.onConfirm();
                ConfirmPeningDialog.this.dismiss();
            }
        });
        getView(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmPeningDialog.this.dismiss();
            }
        });
        // Unlike the pay and close buttons, the agreement and privacy links do not call dismiss().
        getView(R.id.service_agreement_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link passes its title string resource and a fixed page address to
                // WebActivity.start.
                WebActivity.start(activity, activity.getString(R.string.app_protocol_title),
                        "https://docs.example/UserProtocol.html");
            }
        });
        getView(R.id.privacy_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(activity, activity.getString(R.string.people_protocol_title),
                        "https://docs.example/yinsi.html");
            }
        });
    }
}
