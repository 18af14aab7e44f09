/*
 * A floating action button that the user drags within its parent and that slides to the nearest
 * side edge on release. ACTION_DOWN records the starting raw position and the parent size. Each
 * MOVE beyond the paging touch slop shifts the button by the distance moved, clamped inside the
 * parent. ACTION_UP animates it to the left or right edge over 500 ms. While dragging, events are
 * kept from the superclass, so a drag never counts as a click.
 */
package com.tordabex.home.View;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewConfigurationCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DragButton extends FloatingActionButton {
    /**
     * These hold the raw screen position where the button was last moved, and the parent size
     * captured on the latest DOWN.
     */
    private int lastRawX, lastRawY;
    private int touchSlop;
    private int parentWidth, parentHeight;

    private boolean dragging;

    public DragButton(Context context) {
        this(context, null);
    }

    public DragButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
    }

    private boolean isDragging() {
        return dragging;
    }

    /**
     * This compares floats exactly, so it is true only when x is exactly 0.
     */
    private boolean isAtLeftEdge() {
        return getX() == 0;
    }

    private boolean isAtRightEdge() {
        return getX() == parentWidth - getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        // Masking removes the pointer index bits, so events from multitouch gestures still match
        // these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                setPressed(true);
                dragging = false;
                // This stops a scrolling parent from taking over the gesture while the button is
                // being moved.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                if (getParent() != null) {
                    View parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // With no parent size measured on DOWN, no clamping bounds exist, so the button
                // does not move.
                if (parentHeight <= 0 || parentWidth <= 0) {
                    dragging = false;
                    break;
                }

                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                // Distance is measured from the last applied position, so small steps add up until
                // one exceeds touchSlop. With slop 8, dx 6 and dy 8 give 10, and the button moves.
                // Once a MOVE exceeds the slop, dragging stays set until the next DOWN, so a click
                // goes through only when no MOVE exceeded it.
                int moveDelta = (int) Math.sqrt(dx * dx + dy * dy);

                if (moveDelta != 0 && moveDelta > touchSlop) {
                    dragging = true;

                    // In a 1000px parent with a 100px-wide button at x 880, dx 50 gives 930, which
                    // is clamped to 900.
                    float newX = getX() + dx;
                    if (newX < 0) {
                        newX = 0;
                    } else {
                        if (newX > parentWidth - getWidth()) {
                            newX = parentWidth - getWidth();
                        }
                    }

                    float newY = getY() + dy;
                    if (newY < 0) {
                        newY = 0;
                    } else if (newY + getHeight() > parentHeight) {
                        newY = parentHeight - getHeight();
                    }
                    setX(newX);
                    setY(newY);

                    lastRawX = rawX;
                    lastRawY = rawY;
                }

                break;
            }

            // While dragging, press state is cleared here because super never sees this UP.
            // Otherwise super clears it and handles the click.
            case MotionEvent.ACTION_UP: {
                if (isDragging()) {
                    setPressed(false);
                }
                settleToEdge(rawX);
                break;
            }
        }
        // Returning true while dragging hides the event from FloatingActionButton, so no click
        // fires. Without a drag, super decides the result.
        return isDragging() || super.onTouchEvent(event);
    }

    /**
     * This runs on every UP, taps included. The condition is false only when the button is at both
     * edges at once, meaning it is as wide as its parent. Raw X is a screen coordinate compared
     * against half the parent width, so the split is in the right place when the parent starts at
     * the screen's left edge. With a 1000px parent, rawX 600 slides the button right, and rawX 400
     * slides it to 0.
     */
    private void settleToEdge(int rawX) {

        if (!isAtLeftEdge() || !isAtRightEdge()) {
            if (rawX >= parentWidth / 2) {
                animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                    .xBy(parentWidth - getWidth() - getX()).start();
            } else {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.setDuration(500);
                objectAnimator.start();
            }
        }
    }
}
