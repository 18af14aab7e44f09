/*
 * Consumes every touch that reaches the overlay. While a scroll target is set, vertical finger
 * movement becomes scrollBy calls on that target. The target stays set until clearScrollTarget or
 * a new setScrollTarget.
 */
package com.tordabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An overlay that keeps touches from the views beneath it. Its own children still get their
 * clicks; a vertical drag on the overlay itself scrolls the scroll target instead.
 */
public class InterceptTouchFrameLayout extends FrameLayout {

    private View scrollTarget;

    /**
     * Y of the previous event in the gesture. Each move scrolls by the distance since that event,
     * not since the down.
     */
    private float lastY;

    public InterceptTouchFrameLayout(Context context) {
        super(context);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollTarget(View target) {
        scrollTarget = target;
    }

    public boolean hasScrollTarget() {
        return scrollTarget != null;
    }

    public void clearScrollTarget() {
        scrollTarget = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scrollTarget != null) {
            // Finger moving up gives a positive dy, which scrolls the content forward. For
            // example, last 200 and now 170 give dy 30 and scrollBy(0, 30). The cast drops the
            // fractional part at each step.
            int dy = (int) (lastY - event.getY());
            lastY = event.getY();
            // Checks the direction about to be scrolled, so the target is not pushed past either
            // end.
            if (dy > 0 ? scrollTarget.canScrollVertically(1) : scrollTarget.canScrollVertically(-1)) {
                scrollTarget.scrollBy(0, dy);
            }
        }
        // Returning true for every action, with or without a target, is what keeps touches from
        // reaching the views below.
        return true;
    }
}
