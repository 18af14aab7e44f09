/*
 * Shows the get_free_trial string with part of it recoloured, plus a button that only dismisses
 * the dialog; tapping outside also closes it.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tordabex.base.BaseDialog;
import com.location.appyincang64.R;

public class FreeTrialDialog extends BaseDialog {

    public FreeTrialDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_free_trial);
        TextView textView = findViewById(R.id.tv_free_trial_content);
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.get_free_trial));
        // Colours the characters at indexes 6 through 11 of the loaded string. The string must be
        // at least 12 characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(
                Color.parseColor("#B26A3C")), 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        final View tryNowView = findViewById(R.id.tv_try_now);
        tryNowView.setOnClickListener(this::onTryNowClick);
    }

    private void onTryNowClick(View v) {
        dismiss();
    }

}
