/*
 * The constructor inflates the view binding, makes the dialog non-cancelable so back presses and
 * outside taps do not close it, and fills in the optional message. show() builds and starts a new
 * ValueAnimator that drives the binding's progress bar. dismiss() stops that animator. Closing is
 * left to the caller, either from onLoadingFinished or at any earlier point.
 */
package com.tordabex.home.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogLoadingBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

/**
 * Fills a progress bar over a fixed time and then calls callBack.onLoadingFinished. It does not dismiss
 * itself when the bar is full.
 */
public class LoadingDialog extends BaseDialog {
    private final int DURATION = 3000;
    private final int MAX_PROGRESS = 100;
    /**
     * Null until the first show(), and each show() replaces it with a new instance, which is why
     * dismiss() checks it before use.
     */
    private ValueAnimator animator;
    private DialogLoadingBinding binding;
    private CallBack callBack;
    private String message;

    public LoadingDialog(@NonNull Activity activity, String message, CallBack callBack) {
        super(activity);
        this.binding = DialogLoadingBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(this.binding.getRoot());
        setCancelable(false);
        this.message = message;
        this.callBack = callBack;
        // initView runs here in the constructor, so the message must be supplied now; it is not
        // read again later.
        initView();
    }

    private void initView() {
        // Width and background are changed only when both the window and its attributes exist;
        // otherwise the dialog keeps its default size and background.
        if (!(getWindow() == null || getWindow().getAttributes() == null)) {
            // The width is ScreenUtils.getScreenWidth() minus dip2px(90). For example, 1080 minus 270 gives
            // 810.
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        // TextUtils.isEmpty is true for a null or zero-length message, and in that case the text
        // view is removed from layout rather than shown blank.
        if (TextUtils.isEmpty(this.message)) {
            this.binding.contentText.setVisibility(View.GONE);
            return;
        }
        this.binding.contentText.setVisibility(View.VISIBLE);
        this.binding.contentText.setText(this.message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            // Listeners are removed before cancel() because cancelling still delivers
            // onAnimationEnd. Without this, an early dismiss would still fire onLoadingFinished.
            valueAnimator.removeAllListeners();
            this.animator.cancel();
        }
    }

    @Override
    public void show() {
        // Each call runs super.show() and then starts a new progress run.
        super.show();
        startProgress();
    }

    public interface CallBack {
        void onLoadingFinished();
    }

    private void startProgress() {
        // Runs up to an int of 100 over 3000 ms and plays once, since the repeat count is 0.
        this.animator = ValueAnimator.ofInt(100);
        this.animator.setDuration(3000);
        this.animator.setRepeatCount(0);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For ofInt the animated value is a boxed Integer, which is unboxed and pushed to
                // the bar on every frame.
                binding.progressBar.setProgress(((Integer) animation.getAnimatedValue()).intValue());
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Fires when the run completes. With a null callBack the bar stays full and the
                // dialog stays open, because nothing here dismisses it.
                if (callBack != null) {
                    callBack.onLoadingFinished();
                }
            }
        });
        this.animator.start();
    }
}
