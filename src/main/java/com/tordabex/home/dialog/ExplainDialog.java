/*
 * Shows an explanation whose acknowledge button stays greyed and unclickable while a countdown
 * runs, then switches to an active style. show() sets the inactive look and starts the timer.
 * ButtonCountdown rewrites the label with the seconds left on each tick and restores the button
 * when it finishes. dismiss() stops the timer so it no longer writes to the views.
 */
package com.tordabex.home.dialog;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogExplainBinding;
import com.location.appyincang64.R;

public class ExplainDialog extends BaseDialog {

    private CountDownTimer countDownTimer;
    private DialogExplainBinding binding;

    protected ExplainDialog() {
        super(null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void show() {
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

    static class ButtonCountdown extends CountDownTimer {
        /**
         * This must point at the shown dialog before the first tick, since every callback reads
         * that dialog's binding.
         */
        ExplainDialog dialog;

        protected ButtonCountdown() {
            super(0L, 0L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds the remaining time up to whole seconds: 2500 ms gives 2 + 1 = 3, so the label
            // never shows 0 while time is left.
            final long countdown = (millisUntilFinished / 1_000L) + 1L;
            ExplainDialog.getBinding(dialog).explainText.setText("我知道了（" + countdown + "s）");
        }

        @Override
        public void onFinish() {
            ExplainDialog.getBinding(dialog).explainText.setBackgroundResource(R.drawable.bg_circle_22_ff5c80ff);
            ExplainDialog.getBinding(dialog).explainText.setTextColor(Color.parseColor("#FEFEFE"));
            ExplainDialog.getBinding(dialog).explainText.setText("我知道了");
            ExplainDialog.getBinding(dialog).explainText.setClickable(true);
            cancel();
        }
    }
}
