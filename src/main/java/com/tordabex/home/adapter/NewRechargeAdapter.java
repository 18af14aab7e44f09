/*
 * Renders recharge packages with a highlight for the selected one. A row whose discount has not
 * expired gets a live countdown. All countdowns share one java.util.Timer, and each is a TimerTask
 * kept in a SparseArray under its adapter position. Every bind cancels that position's old task
 * before it may schedule a new one. Each tick posts its UI work to the row's view, so it runs on
 * the main thread. releaseTimers cancels all tasks and the Timer itself, and no countdown can be
 * scheduled after that.
 */
package com.tordabex.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.RechargeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public class NewRechargeAdapter extends BaseQuickAdapter<RechargeItemBean, BaseViewHolder> {
    /**
     * Holds at most one live task per adapter position, because convert cancels and removes the
     * old entry before putting a new one.
     */
    private final SparseArray<TimerTask> countdownTasks = new SparseArray<>();
    /**
     * One background thread serves every row; its tasks only post work back to the views.
     */
    private final Timer timer = new Timer();
    /**
     * -1 means no package is selected, so no row gets the highlight at first.
     */
    private int selectedPosition = -1;

    public NewRechargeAdapter() {
        super(R.layout.layout_item_new_recharge);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RechargeItemBean item) {
        int p = helper.getAdapterPosition();
        boolean isSelected = p == this.selectedPosition;
        RelativeLayout llRecharge = helper.getView(R.id.ll_recharge);
        TextView tip = helper.getView(R.id.tv_tip);
        TextView name = helper.getView(R.id.recharge_name);
        TextView remark = helper.getView(R.id.remark_text);
        TextView discRemark = helper.getView(R.id.recharge_discRemark);
        final View showCountdownRl = helper.getView(R.id.show_countdown_ll);
        final TextView countdown = helper.getView(R.id.countdown_tv);
        llRecharge.setSelected(isSelected);
        if (!TextUtils.isEmpty(item.getImageSrc())) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(item.getImageSrc());
        } else {
            tip.setVisibility(View.INVISIBLE);
        }
        name.setText(item.getName());
        // The discount price is shown when present; otherwise the normal cost is shown.
        remark.setText(TextUtils.isEmpty(item.getDiscountPrice()) ? item.getCost() : item.getDiscountPrice());
        // Selected rows get a stronger color and a 20sp price instead of 16sp.
        remark.setTextColor(Color.parseColor(isSelected ? "#fff96115" : "#ff9b580c"));
        remark.setTextSize(isSelected ? 20.0f : 16.0f);
        final int position = helper.getAdapterPosition();
        // Cancelled before the discount check, so a rebound row or a reused holder never runs two
        // countdowns at once.
        cancelCountdown(position);
        // A countdown needs three things: a non-empty discount price, a positive expire time, and
        // an expire time, in epoch milliseconds, still ahead of currentTimeMillis.
        boolean hasDiscount = (TextUtils.isEmpty(item.getDiscountPrice()) || item.getDiscountExpireTime() <= 0 || isDiscountExpired(item)) ? false : true;
        if (hasDiscount) {
            showCountdownRl.setVisibility(View.VISIBLE);
            // Taken once from the clock, then reduced by 1000 on each tick. For example, 90,500 ms
            // shows 00:01:30 first; at the 91st tick about 500 ms remain and it shows 00:00:00,
            // and the next tick hides it.
            final AtomicLong remaining = new AtomicLong(item.getDiscountExpireTime() - System.currentTimeMillis());
            final View view = helper.itemView;
            // 每秒在主线程刷新一次倒计时
            TimerTask timerTask = new TimerTask() {
                private void updateCountdown(AtomicLong remaining2, View showCountdownRl2, int position2, TextView countdown2) {
                    long remainingTime = remaining2.get();
                    if (remainingTime <= 0) {
                        showCountdownRl2.setVisibility(View.GONE);
                        NewRechargeAdapter.this.cancelCountdown(position2);
                        return;
                    }
                    countdown2.setText(NewRechargeAdapter.this.formatCountdown(remainingTime));
                    remaining2.addAndGet(-1000L);
                }

                @Override
                public void run() {
                    // run() executes on the Timer thread, so the view update is posted to the main
                    // thread.
                    view.post(() -> updateCountdown(remaining, showCountdownRl, position, countdown));
                }
            };
            this.countdownTasks.put(position, timerTask);
            // A delay of 0 posts the first tick at once, then one each second until cancelled.
            this.timer.schedule(timerTask, 0L, 1000L);
        } else {
            showCountdownRl.setVisibility(View.GONE);
        }
        // getDiscRemark() must not return null here, since isEmpty is called on it directly.
        if (!item.getDiscRemark().isEmpty()) {
            discRemark.setVisibility(View.VISIBLE);
            discRemark.setText(item.getDiscRemark());
            discRemark.setTextColor(Color.parseColor(isSelected ? "#ffb97222" : "#ffb2a18d"));
            discRemark.setTextSize(isSelected ? 12.0f : 11.0f);
            // Returning here skips the INVISIBLE line below.
            return;
        }
        // INVISIBLE rather than GONE keeps the row's layout space for the missing remark.
        discRemark.setVisibility(View.INVISIBLE);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Once this runs, the Timer is cancelled for good. A later bind that schedules a countdown
     * would then make Timer.schedule throw IllegalStateException, so call it only when the list is
     * finished.
     */
    public void releaseTimers() {
        for (int i = 0; i < this.countdownTasks.size(); i++) {
            TimerTask task = this.countdownTasks.valueAt(i);
            if (task != null) {
                task.cancel();
            }
        }
        this.countdownTasks.clear();
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }
    }

    /**
     * Cancelling stops future runs, but a tick that was already posted to the view may still run
     * once.
     */
    private void cancelCountdown(int position) {
        TimerTask task = this.countdownTasks.get(position);
        if (task != null) {
            task.cancel();
            this.countdownTasks.remove(position);
        }
    }

    private boolean isDiscountExpired(RechargeItemBean item) {
        long currentTime = System.currentTimeMillis();
        long expireTime = item.getDiscountExpireTime();
        return currentTime >= expireTime;
    }

    /**
     * Clamps negatives to zero and does not cap hours. For example, 3,725,000 ms is 3725 s, which
     * gives 01:02:05; 360,000,000 ms gives 100:00:00.
     */
    private String formatCountdown(long millis) {
        long totalSeconds = Math.max(millis / 1000, 0L);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds));
    }
}
