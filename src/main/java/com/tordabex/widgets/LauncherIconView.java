package com.tordabex.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An app icon that shows an install progress: the part not yet done (from the top) is covered by
 * a dark veil. At 100 the icon shows plain.
 */
public class LauncherIconView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int progress = 100;

    private ValueAnimator animator;

    public LauncherIconView(Context context) {
        this(context, null);
    }

    public LauncherIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(0x99000000);
    }

    /**
     * Sets the progress (0 to 100, clamped), moving to it over 300 ms when animate is true.
     */
    public void setProgress(int value, boolean animate) {
        int target = Math.max(0, Math.min(100, value));
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofInt(progress, target);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, maskPaint);
        }
    }
}
