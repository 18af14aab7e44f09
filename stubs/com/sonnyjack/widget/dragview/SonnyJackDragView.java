// Stand-in for DragView (com.sonnyjack.widget.dragview.SonnyJackDragView), which no registry
// serves: puts a view over the activity's content at a given spot, lets the user drag it around,
// and, if asked, moves it to the nearer side edge when it is let go.
package com.sonnyjack.widget.dragview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SonnyJackDragView implements View.OnTouchListener {

    private final Builder builder;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    private SonnyJackDragView(Builder builder) {
        this.builder = builder;
        this.touchSlop = ViewConfiguration.get(builder.activity).getScaledTouchSlop();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(builder.size, builder.size);
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (builder.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) builder.view.getParent()).removeView(builder.view);
        }
        content.addView(builder.view, params);
        builder.view.setX(builder.defaultLeft);
        builder.view.setY(builder.defaultTop);
        builder.view.setOnTouchListener(this);
    }

    public View getDragView() {
        return builder.view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = v.getX();
                downY = v.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    View parent = (View) v.getParent();
                    v.setX(clamp(downX + dx, parent.getWidth() - v.getWidth()));
                    v.setY(clamp(downY + dy, parent.getHeight() - v.getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    v.performClick();
                } else if (builder.needNearEdge) {
                    View parent = (View) v.getParent();
                    boolean toLeft = v.getX() + v.getWidth() / 2f < parent.getWidth() / 2f;
                    v.animate().x(toLeft ? 0 : parent.getWidth() - v.getWidth()).setDuration(200).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }

    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    public static class Builder {
        private Activity activity;
        private int defaultLeft;
        private int defaultTop;
        private boolean needNearEdge;
        private int size = FrameLayout.LayoutParams.WRAP_CONTENT;
        private View view;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setDefaultLeft(int left) {
            this.defaultLeft = left;
            return this;
        }

        public Builder setDefaultTop(int top) {
            this.defaultTop = top;
            return this;
        }

        public Builder setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return this;
        }

        /** Width and height of the view, in pixels. */
        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public SonnyJackDragView build() {
            if (activity == null) {
                throw new NullPointerException("the activity is null");
            }
            if (view == null) {
                throw new NullPointerException("the view is null");
            }
            return new SonnyJackDragView(this);
        }
    }
}
