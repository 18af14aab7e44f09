/*
 * Shows a DialogLayer with a title and one of ten icons, which cannot be dismissed from outside;
 * its confirm button unlocks after a three-second countdown. onAttach reports a show event, picks
 * the icon from iconIds by iconIndex, and starts a 1 s Timer. The Timer's Task posts the count to
 * countdownHandler, which relabels the button and sets canConfirm. A tap acts only once canConfirm
 * is true: it reports an event, calls the listener and dismisses. onDetach cancels the timer.
 */
package com.tordabex.home.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordabex.home.Utils.AnalysisReportUtil;
import com.location.appyincang64.R;

import java.util.Timer;
import java.util.TimerTask;

import per.goweii.anylayer.DialogLayer;

public class ConfirmIconDialog extends DialogLayer {

    private Context context;
    String title;
    ClickListener listener;
    private Timer countdownTimer;
    private Handler countdownHandler;
    private int countdown;
    private int iconIndex;
    /**
     * Set only by countdownHandler on the main thread and read by onConfirmClick, so taps made
     * before the count reaches zero are ignored.
     */
    private boolean canConfirm = false;
    /**
     * Holds ten entries, so iconIndex must be 0 to 9 or onAttach throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] iconIds = new int[]{R.drawable.first_icon, R.drawable.confirm_second_icon,R.drawable.confirm_third_icon,R.drawable.confirm_forth_icon,R.drawable.confirm_fifth_icon,R.drawable.confirm_sixth_icon,R.drawable.confirm_seventh_icon,R.drawable.confirm_eighth_icon,R.drawable.confirm_ninth_icon,R.drawable.confirm_tenth_icon};

    public ConfirmIconDialog(Context context, String title, int iconIndex) {
        super(context);
        this.title = title;
        this.context = context;
        this.iconIndex = iconIndex;
        contentView(R.layout.confirm_icon_dialog_layout);
    }

    public interface ClickListener {
        void onConfirm();
    }

    private void onConfirmClick(View v) {
        if(canConfirm){
            AnalysisReportUtil.reportEvent(context,"1001013","用户成功设置密码后弹窗展示图标点击好的");
            // listener is called directly, so setListener must run before the countdown finishes.
            listener.onConfirm();
            dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Outside taps and the back key are disabled, so the unlocked confirm button is the only
        // way to close the dialog.
        cancelableOnTouchOutside(false);
        cancelableOnClickKeyBack(false);
        outsideTouchedToDismiss(false);
        AnalysisReportUtil.reportEvent(context,"1001012","用户成功设置密码后弹窗展示图标");
        TextView titleView = getView(R.id.title_text);
        TextView yesView = getView(R.id.yes);
        ImageView iconView = getView(R.id.confirm_icon_view);
        iconView.setImageResource(iconIds[iconIndex]);
        titleView.setText(title);
        countdown = 3; //倒计时3s
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Trace: the handler receives 3, 2, 1 and 0 one second apart. The values 3
                        // to 1 show 好的(n) and keep the button locked; 0 shows 好的 and unlocks it.
                        if (msg.arg1 > 0) {
                            yesView.setText(String.format("好的(%d)",msg.arg1));
                            canConfirm = false;
                        } else {
                            yesView.setText(String.format(("好的")));
                            canConfirm = true;
                        }
                        break;
                }
            }
        };
        countdownTimer = new Timer();
        // A delay of 0 shows 好的(3) at once; the button unlocks about three seconds later.
        countdownTimer.schedule(new Task(), 0, 1000);
        getView(R.id.yes).setOnClickListener(this::onConfirmClick);

    }

    class Task extends TimerTask {
        @Override
        public void run() {
            countdownHandler.obtainMessage(1, countdown, 0).sendToTarget();
            // After posting 0, the task cancels itself, so four messages are sent in all.
            if (countdown > 0) {
                countdown--;
            } else {
                cancel();
            }
        }
    }

}
