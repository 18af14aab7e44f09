package com.tordabex.home.dialog;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.location.appyincang64.R;

/**
 * Countdown that drives ExplainDialog's button label and enables the button at the end.
 */
class ExplainDialog$1 extends CountDownTimer {
    ExplainDialog dialog;

    protected ExplainDialog$1() {
        super(0L, 0L);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adding one keeps the label from reading 0 while ticking, e.g. 2400 ms left shows 3s.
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
