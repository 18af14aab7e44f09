/*
 * A frameless dialog showing a progress bar, a message line and, when enabled, a "( progress/max
 * )" counter. Setters called before creation only store their values. onCreate inflates the layout
 * and replays the stored max, progress, drawables and message onto the views. Counter text is set
 * through a Handler, which exists only if showProgress was true when onCreate ran. setProgress
 * refreshes the counter only between onStart and onStop, as tracked by started. The static factory
 * configures and shows a dialog in one call.
 */
package com.tordabex.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.location.appyincang64.R;

public class CustomProgressDialog extends Dialog {
    private boolean showProgress;
    private int max;
    private ProgressBar progressBar;
    private TextView progressMessageView;
    private String progressFormat;
    private CharSequence message;
    private TextView messageView;
    private int progress;
    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;
    private int progressVisibility = View.VISIBLE;
    private Handler handler;

    private boolean started;

    public CustomProgressDialog(Context context) {
        this(context, R.style.Theme_Dialog_Noframe);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Depends on handler existing, which holds only if showProgress was already true when onCreate
     * ran.
     */
    private void updateProgressText() {
        if(showProgress) {
            handler.sendEmptyMessage(0);
        }
    }

    public static CustomProgressDialog showDialog(Context context, CharSequence title, CharSequence message,
                                                  boolean indeerminate) {
        // Shows a dialog with no cancel listener and with the counter turned off.
        return createDialog(context, title, message, indeerminate, null, false);
    }

    public static CustomProgressDialog createDialog(Context context, CharSequence title,
                                                    CharSequence message, boolean indeterminate, DialogInterface.OnCancelListener cancelListener,
                                                    boolean showProgress) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        // Any exception from configuring or showing is printed, and the dialog is returned anyway.
        try {
            dialog.setTitle(title);
            dialog.setMessage(message);
            // The indeterminate argument is what decides whether the dialog can be cancelled.
            dialog.setCancelable(indeterminate);
            dialog.setOnCancelListener(cancelListener);
            dialog.setShowProgress(showProgress);
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Before onCreate the views do not exist, so the drawable is kept and applied once the layout
     * is inflated.
     */
    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            indeterminateDrawable = d;
        }
    }

    public void setMax(int max) {
        this.max = max;
        if (progressBar != null) {
            updateProgressText();
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // A null message hides the text view entirely rather than showing empty text.
            if(message == null) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setProgress(int value) {
        this.progress = value;
        if (started) {
            updateProgressText();
        }
    }

    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            progressDrawable = d;
        }
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view;
        if(showProgress) {
            // A no-argument Handler is bound to the looper of the thread creating the dialog, so
            // the counter text is always set on that thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int progress = getProgress();
                    int max = getMax();
                    String format = progressFormat;
                    // Progress and max are read when the message is handled, so quick successive
                    // updates show the latest values; progress 3 with max 10 shows "( 3/10 )".
                    progressMessageView.setText(String.format(format, progress, max));
                    progressMessageView.setVisibility(View.VISIBLE);
                }
            };
        }
        view = inflater.inflate(R.layout.custom_progress_dialog, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setVisibility(progressVisibility);
        progressMessageView = (TextView) view.findViewById(R.id.txt_progress_message);
        // Two %d slots, filled with progress and then max.
        progressFormat = "( %d/%d )";
        messageView = (TextView) view.findViewById(R.id.txt_message);
        setContentView(view);

        // These steps replay values stored before the views existed; the zero and null checks skip
        // values never set.
        if (max > 0) {
            setMax(max);
        }
        if (progress > 0) {
            // started is still false here because onStart runs after onCreate, so this call only
            // stores the value; the explicit update below displays it.
            setProgress(progress);
        }
        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }
        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }
        if (message != null) {
            setMessage(message);
        }
        // Shows the counter at once when enabled, even when progress and max are both still 0.
        updateProgressText();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // From here until onStop, setProgress refreshes the counter text.
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }
}
