/*
 * Shows a non-cancelable prompt in one of two modes fixed at construction. In tip mode an image is
 * shown and confirm stays disabled during a countdown. A Timer task on a background thread posts
 * each count to a Handler, which relabels the button and enables confirm at 0. In the other mode
 * confirm is enabled at once, and an action row plus the setContent text are shown. dismiss()
 * cancels any running timer.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.location.appyincang64.R;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class FloatPermissionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * This is read only in onCreate, so the mode cannot change once the dialog is created.
     */
    private boolean tipMode;
    private int imageRes;
    private Activity activity;

    private Handler handler;
    /**
     * Counted down from 3 to 0 by the Timer task, which passes each value to the handler in the
     * message that relabels the button.
     */
    private int countdown;
    private boolean confirmEnabled = false;
    private Timer timer;
    private String content;
    ClickListener clickListener;

    public FloatPermissionDialog(@NonNull Activity context, boolean tipMode, int imageRes) {
        super(context);
        activity = context;
        this.tipMode = tipMode;
        this.imageRes = imageRes;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setClickListener(ClickListener clickListener){
        this.clickListener=clickListener;
    }

    /**
     * The text is read in onCreate, so this must be called before the first show for it to appear.
     */
    public void setContent(String content){
        this.content=content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_action_done:
            case R.id.btn_dialog_done:
                if (confirmEnabled) {
                    // clickListener is called without a null check, so it has to be set before
                    // confirm is tapped.
                    clickListener.onConfirm();
                    dismiss();
                }
                break;
            default:
                // The close icon and the action-row cancel button end up here and dismiss without
                // notifying the listener.
                dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(R.layout.dialog_freeze_float_switch_tip);
        GifImageView imageView = findViewById(R.id.iv_gif);
        TextView textView = findViewById(R.id.tv_content);
        ImageButton imageButton = findViewById(R.id.ib_close);
        imageButton.setOnClickListener(this);
        Button confirmButton = findViewById(R.id.btn_dialog_done);
        confirmButton.setOnClickListener(this);
        if (tipMode) {
            TextView titleText = findViewById(R.id.tv_title);
            titleText.setText("操作提示");
            imageButton.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageRes);
            countdown = 3;
            // The Handler is created on the thread running onCreate, so button updates happen
            // there; the Timer thread only sends messages.
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        if (msg.arg1 > 0) {
                            confirmButton.setText(String.format("我知道了 (%d)", msg.arg1));
                            confirmEnabled = false;
                        } else {
                            confirmButton.setText(String.format("我知道了"));
                            confirmEnabled = true;
                        }
                    }
                }
            };
            timer = new Timer();
            // The task runs at once and then every second, so counts 3, 2, 1 and 0 arrive at about
            // 0, 1, 2 and 3 seconds.
            timer.schedule(new Task(), 0, 1000);

        } else {
            confirmEnabled = true;
            imageView.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            imageButton.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);

            RelativeLayout actionLayout = findViewById(R.id.rl_actions);
            actionLayout.setVisibility(View.VISIBLE);
            Button actionDoneBtn = findViewById(R.id.btn_action_done);
            actionDoneBtn.setOnClickListener(this);
            Button actionCancelBtn = findViewById(R.id.btn_action_cancel);
            actionCancelBtn.setOnClickListener(this);

            textView.setText(content);
        }
    }

    class Task extends TimerTask {

        @Override
        public void run() {
            // The message carries the count before the decrement. After sending 0 the task cancels
            // itself, which makes the enabling message the last one.
            handler.obtainMessage(1, countdown, 0).sendToTarget();
            if (countdown > 0) {
                countdown--;
            } else {
                this.cancel();
            }
        }
    }


    public interface ClickListener{
        void onConfirm();
    }
}
