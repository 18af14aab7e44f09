/*
 * Shows a timed upgrade offer in a DialogLayer: the constructor sets the layout and onAttach wires
 * the views. onAttach computes the seconds left until endTime and starts two java.util.Timers. A 1
 * s countdown posts to countdownHandler, which shows hours, minutes and seconds and dismisses when
 * time runs out. A 10 ms ticker cycles hundredthsView through 1 to 99. The timer threads touch
 * views only through their handlers, and onDetach cancels both timers.
 */
package com.tordabex.home.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.UserUtils;
import com.location.appyincang64.R;

import java.util.Timer;
import java.util.TimerTask;

import per.goweii.anylayer.DialogLayer;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BuyVipDialog extends DialogLayer {

    private Context context;
    private ClickListener buyListener;
    private ClickListener vipListener;
    /**
     * Compared with System.currentTimeMillis() / 1000, so it holds seconds since the epoch.
     */
    private long endTime;   //结束时间
    private Timer countdownTimer;
    private Handler countdownHandler;
    /**
     * Task reads and decrements this on the timer thread; the handler only sees the copy carried
     * in arg1.
     */
    private long remainingSeconds;
    private Timer hundredthsTimer;
    private Handler hundredthsHandler;
    /**
     * HundredthsTask steps this from 1 up to 99; message 2 resets it to 1 before a new timer
     * starts.
     */
    private long hundredths = 1;
    private TextView hundredthsView;

    public BuyVipDialog(Context context, long endTime) {
        super(context);
        contentView(R.layout.buy_vip_dialog_layout);
        this.context = context;
        this.endTime = endTime;
    }

    private void onBuyClick(View v) {
        AnalysisReportUtil.reportEvent(getActivity(), "200011", "会员用户点击折扣弹窗的“马上升级”");
        // buyListener is called directly, so setBuyListener must run before the buy button can be
        // tapped.
        buyListener.onConfirm();
        dismiss();
    }

    private void onCloseClick(View v) {
        AnalysisReportUtil.reportEvent(getActivity(), "200012", "会员用户点击折扣弹窗的“关闭”");
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each Timer runs on its own thread and keeps firing after detach unless it is cancelled
        // here.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (hundredthsTimer != null) {
            hundredthsTimer.cancel();
            hundredthsTimer = null;
        }
    }

    public void setBuyListener(ClickListener buyListener) {
        this.buyListener = buyListener;
    }

    public void setVipListener(ClickListener vipListener) {
        this.vipListener = vipListener;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        ImageView buyBtn = getView(R.id.buy_vip_dialog_btn);
        ImageView closeBtn = getView(R.id.buy_vip_dialog_close);
        GifImageView gifImageView = getView(R.id.buy_vip_dialog_gif);

        TextView hourView = getView(R.id.hour_view);
        TextView minView = getView(R.id.min_view);
        TextView secView = getView(R.id.sec_view);
        TextView getFreeVip = getView(R.id.tv_get_vip);
        hundredthsView = getView(R.id.hmiao_view);

        GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
        //循环次数
        gifDrawable.setLoopCount(0);

        long currentSeconds = System.currentTimeMillis() / 1000;
        // If endTime has already passed, this is zero or negative. The first Task run still posts
        // that value, then sends message 2, so the dialog shows it once and then dismisses.
        remainingSeconds = endTime - currentSeconds;
        // Message 1 renders hours, minutes and seconds from the remainingSeconds value the timer
        // task puts in it. Message 2 is sent once the countdown runs out.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // For 3725 s left: 3725 / 3600 = 1 hour; 3725 % 3600 = 125, so 125 / 60 =
                        // 2 minutes and 125 % 60 = 5 seconds. Numbers are not zero-padded.
                        hourView.setText(msg.arg1 / 3600 + "");
                        minView.setText(msg.arg1 % 3600 / 60 + "");
                        secView.setText(msg.arg1 % 3600 % 60 + "");
                        break;
                    case 2:
                        dismiss();
                        break;
                }
            }
        };
        countdownTimer = new Timer();
        // A delay of 0 posts the starting value at once; after that, one tick follows every 1000
        // ms.
        countdownTimer.schedule(new Task(), 0, 1000);

        buyBtn.setOnClickListener(this::onBuyClick);
        closeBtn.setOnClickListener(this::onCloseClick);
        // The free-vip link shows only when UserUtils.getFreeTime2() is positive, but its click
        // listener is attached either way.
        if (UserUtils.getFreeTime2() > 0) {
            getFreeVip.setVisibility(View.VISIBLE);
        } else {
            getFreeVip.setVisibility(View.GONE);
        }
        getFreeVip.setOnClickListener(this::onVipClick);


        //初始化10毫秒计时器
        initHundredthsTimer();

    }

    private void onVipClick(View view) {
        if (vipListener != null) {
            vipListener.onConfirm();
        }
        dismiss();
    }

    class Task extends TimerTask {
        @Override
        public void run() {
            countdownHandler.obtainMessage(1, (int) remainingSeconds, 0).sendToTarget();
            // Trace with remainingSeconds = 2: the first run posts 2 and decrements to 1. The next
            // run posts 1, sends message 2 and cancels, so 1 is the last value shown before the
            // dialog dismisses.
            if (remainingSeconds > 1) {
                remainingSeconds--;
            } else {
                countdownHandler.sendEmptyMessage(2);
                // TimerTask.cancel stops this task only; the Timer itself stays until onDetach
                // cancels it.
                cancel();
            }
        }
    }


    //初始化10毫秒计时器
    private void initHundredthsTimer() {

        // A new Handler is made on every cycle and binds to the Looper of the calling thread. That
        // is the main thread when onAttach makes the first call, and the handler's own thread when
        // message 2 restarts the cycle.
        hundredthsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        hundredthsView.setText(msg.arg1 + "");
                        break;
                    case 2:
                        hundredths = 1;
                        // Restarting replaces hundredthsTimer with a new Timer, so onDetach
                        // cancels the one currently running.
                        initHundredthsTimer();
                        break;
                }
            }
        };
        hundredthsTimer = new Timer();
        // A 10 ms period gives about 100 ticks a second, so the value roughly tracks hundredths of
        // a second.
        hundredthsTimer.schedule(new HundredthsTask(), 0, 10);
    }

    class HundredthsTask extends TimerTask {
        @Override
        public void run() {
            hundredthsHandler.obtainMessage(1, (int) hundredths, 0).sendToTarget();
            // Posts 1 through 99. At 99 it sends message 2 and cancels; the handler resets the
            // value to 1 and starts a new timer, so the 1 to 99 cycle repeats.
            if (99 > hundredths) {
                hundredths++;
            } else {
                hundredthsHandler.sendEmptyMessage(2);
                cancel();
            }
        }
    }

    public interface ClickListener {
        void onConfirm();
    }

}
