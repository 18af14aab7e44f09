/*
 * Base for custom views driven by one float animator running from 0 to 1 over 1250 ms with linear
 * timing. Subclasses choose the repeat count and mode, and onPrepareAnimation runs just before
 * each start. Every frame goes to onAnimationUpdate2 and every repeat to onAnimationRepeat2. start
 * stops any earlier animator before building a new one and storing it in the public field.
 */
package com.tordabex.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public abstract class BaseView extends View {

    public ValueAnimator animator;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs here, before any subclass field initializers, so it must not rely on
        // fields the subclass initializes in their declarations.
        initView();
    }

    protected abstract void onPrepareAnimation();

    protected abstract void initView();

    protected abstract void onAnimationUpdate2(ValueAnimator animation);

    protected abstract void onAnimationRepeat2(Animator animation);

    protected abstract int getRepeatCount();

    protected abstract int getRepeatMode();

    protected abstract int getEndCount();

    private ValueAnimator createAnimator(float start, float end,long duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(getRepeatCount());
        // Only RESTART and REVERSE are applied; any other value leaves the animator's own default
        // mode.
        if (ValueAnimator.RESTART == getRepeatMode()) {
            animator.setRepeatMode(ValueAnimator.RESTART);
        } else if (ValueAnimator.REVERSE == getRepeatMode()) {
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onAnimationUpdate2(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                onAnimationRepeat2(animation);
            }
        });
        if (!animator.isRunning()) {
            onPrepareAnimation();
            animator.start();
        }
        return animator;
    }

    public void start(){
        stop();
        // With REVERSE each pass still takes 1250 ms, so a full out-and-back cycle takes 2500 ms.
        createAnimator(0f, 1.0f,1250 );
    }

    public void stop(){
        if (null != animator) {
            // clearAnimation clears any View Animation set on this view; the ValueAnimator is
            // stopped separately and stays in the field.
            clearAnimation();

            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
            if (getEndCount() == 0) {
                animator.setRepeatCount(0);
                animator.cancel();
                animator.end();
            }
        }
    }
}
