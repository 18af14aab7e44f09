// Stand-in for EasyFloat (com.lzf.easyfloat.EasyFloat), which no registry serves: floating windows
// added to the WindowManager as system overlays, each kept under a tag, draggable, and removed with
// dismiss(tag). Without the overlay permission the window is not created and the settings page for
// it is opened from the current activity.
package com.lzf.easyfloat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {

    private static final String DEFAULT_TAG = "default";
    private static final Map<String, FloatWindow> WINDOWS = new HashMap<>();
    private static Activity sTopActivity;

    private EasyFloat() {
    }

    /** Follows the app's resumed activity, from which the overlay permission page is opened. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                sTopActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (sTopActivity == activity) {
                    sTopActivity = null;
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Removes the floating window shown under tag, if any. */
    public static void dismiss(@Nullable String tag) {
        FloatWindow window = WINDOWS.remove(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.remove();
        }
    }

    public static final class Builder {
        private final Context context;
        private ShowPattern showPattern = ShowPattern.ALL_TIME;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private int gravity = Gravity.START | Gravity.TOP;
        private int offsetX;
        private int offsetY;
        private int layoutId;
        private String tag;
        private boolean dragEnable = true;
        private boolean widthMatch;
        private boolean heightMatch;
        private OnFloatAnimator animator;
        private OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * The pattern is stored but never read, so every window is a system overlay that stays up
         * at all times and needs the overlay permission. EasyFloat shows it by pattern: for
         * CURRENT_ACTIVITY only inside the current activity and without that permission, for
         * FOREGROUND only while the app is in front.
         */
        public Builder setShowPattern(@NonNull ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        /**
         * The pattern is only handed to the animator, so a released window stays where it was
         * dropped. EasyFloat moves it to the screen side the pattern names, such as the nearer
         * left or right edge for RESULT_HORIZONTAL.
         */
        public Builder setSidePattern(@NonNull SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setLayout(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTag(@Nullable String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        public Builder setAnimator(@Nullable OnFloatAnimator animator) {
            this.animator = animator;
            return this;
        }

        public Builder registerCallbacks(@NonNull OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            String key = tag == null ? DEFAULT_TAG : tag;
            if (layoutId == 0) {
                createdResult(false, "No layout exception. You need to set up the layout file.", null);
                return;
            }
            if (WINDOWS.containsKey(key)) {
                createdResult(false, "Tag exception. You need to set different EasyFloat tag.", null);
                return;
            }
            // EasyFloat requests the permission itself and creates the window once it is granted.
            // Here the request fails at once, and show() has to be called again after the user
            // grants the permission in the settings page. Without a resumed activity, as when init
            // was never called, the settings page does not open either.
            if (!Settings.canDrawOverlays(context)) {
                createdResult(false, "No permission exception. You need to turn on overlay permissions.", null);
                if (sTopActivity != null) {
                    sTopActivity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + context.getPackageName())));
                }
                return;
            }
            FloatWindow window = new FloatWindow(this);
            WINDOWS.put(key, window);
            window.add();
            createdResult(true, null, window.frame);
            if (callbacks != null) {
                callbacks.show(window.frame);
            }
        }

        private void createdResult(boolean created, String msg, View view) {
            if (callbacks != null) {
                callbacks.createdResult(created, msg, view);
            }
        }
    }

    /** One floating window: its frame in the WindowManager and its drag handling. */
    private static final class FloatWindow {
        private final Builder config;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private final DragFrame frame;

        FloatWindow(Builder config) {
            this.config = config;
            Context context = config.context.getApplicationContext() != null
                    ? config.context.getApplicationContext() : config.context;
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.frame = new DragFrame(context, this);
            LayoutInflater.from(context).inflate(config.layoutId, frame, true);
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            params.format = PixelFormat.RGBA_8888;
            params.gravity = Gravity.START | Gravity.TOP;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.width = config.widthMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = config.heightMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        void add() {
            windowManager.addView(frame, params);
            frame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    frame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    placeByGravity();
                    if (config.animator != null) {
                        Animator animator = config.animator.enterAnim(frame, params, windowManager, config.sidePattern);
                        if (animator != null) {
                            animator.start();
                        }
                    }
                }
            });
        }

        /** Turns the builder's gravity and offsets into a top-left position on the screen. */
        private void placeByGravity() {
            DisplayMetrics metrics = frame.getResources().getDisplayMetrics();
            int horizontal = Gravity.getAbsoluteGravity(config.gravity, frame.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = config.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x = 0;
            int y = 0;
            if (horizontal == Gravity.RIGHT) {
                x = metrics.widthPixels - frame.getWidth();
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                x = (metrics.widthPixels - frame.getWidth()) / 2;
            }
            if (vertical == Gravity.BOTTOM) {
                y = metrics.heightPixels - frame.getHeight();
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                y = (metrics.heightPixels - frame.getHeight()) / 2;
            }
            params.x = x + config.offsetX;
            params.y = y + config.offsetY;
            windowManager.updateViewLayout(frame, params);
        }

        void remove() {
            Animator animator = config.animator == null || !frame.isAttachedToWindow() ? null
                    : config.animator.exitAnim(frame, params, windowManager, config.sidePattern);
            if (animator == null) {
                removeNow();
                return;
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeNow();
                }
            });
            animator.start();
        }

        private void removeNow() {
            if (frame.isAttachedToWindow()) {
                windowManager.removeViewImmediate(frame);
            }
            if (config.callbacks != null) {
                config.callbacks.dismiss();
            }
        }
    }

    /** The window's root: hands touches to the callbacks and moves the window while dragged. */
    @SuppressLint("ViewConstructor")
    private static final class DragFrame extends FrameLayout {
        private final FloatWindow window;
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private int downX;
        private int downY;
        private boolean dragging;

        DragFrame(Context context, FloatWindow window) {
            super(context);
            this.window = window;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            boolean wasDragging = dragging;
            if (handle(event)) {
                if (!wasDragging) {
                    // The children lose the gesture once it turns into a drag.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            }
            super.dispatchTouchEvent(event);
            return true;
        }

        /** Returns whether the window is being dragged, so the children stop getting the gesture. */
        private boolean handle(MotionEvent event) {
            OnFloatCallbacks callbacks = window.config.callbacks;
            if (callbacks != null) {
                callbacks.touchEvent(this, event);
            }
            if (!window.config.dragEnable) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = window.params.x;
                    downY = window.params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        window.params.x = downX + (int) dx;
                        window.params.y = downY + (int) dy;
                        window.windowManager.updateViewLayout(this, window.params);
                        if (callbacks != null) {
                            callbacks.drag(this, event);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && callbacks != null) {
                        callbacks.dragEnd(this);
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }
    }
}
