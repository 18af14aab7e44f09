package com.tordabex.home.dialog;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogExplainBinding;
import com.location.appyincang64.R;

/**
 * The button starts grey and not clickable, and the countdown timer restyles and enables it when
 * it finishes.
 */
public class ExplainDialog extends BaseDialog {

    private CountDownTimer countDownTimer;
    private DialogExplainBinding binding;

    protected ExplainDialog() {
        super(null);
    }

    @Override
    public void dismiss() {
        // Cancelling on dismiss stops later ticks from writing into the closed dialog's views.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void show() {
        // Every show resets the button to its grey, disabled look and restarts the countdown.
        super.show();
        countDownTimer.start();
        binding.explainText.setBackgroundResource(R.drawable.bg_circle_22_fff2f2f6);
        binding.explainText.setTextColor(Color.parseColor("#91919E"));
        binding.explainText.setClickable(false);
    }

    // Gives the countdown timer access to the dialog's views.
    static DialogExplainBinding getBinding(ExplainDialog dialog) {
        return dialog.binding;
    }
}
