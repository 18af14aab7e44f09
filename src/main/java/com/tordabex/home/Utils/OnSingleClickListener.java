package com.tordabex.home.Utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to the wrapped listener unless the previous passed click was less than the
 * interval ago.
 */
public class OnSingleClickListener implements View.OnClickListener {

    private final long interval;

    private final View.OnClickListener listener;

    private long lastClickTime;

    public OnSingleClickListener(long interval, View.OnClickListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    public void handleClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }
}
