// Stand-in for EasyFloat (com.lzf.easyfloat.anim.DefaultAnimator), which no registry serves: the
// window slides in from the nearer side edge of the screen and slides out the same way.
package com.lzf.easyfloat.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;

public class DefaultAnimator implements OnFloatAnimator {

    @Override
    public Animator enterAnim(View view, WindowManager.LayoutParams params, WindowManager windowManager,
                              SidePattern sidePattern) {
        // sidePattern is ignored in this stub, which always slides from the nearer side edge; the
        // library's animator picks the edge from the side pattern.
        return slide(view, params, windowManager, offScreenX(view, params), params.x);
    }

    @Override
    public Animator exitAnim(View view, WindowManager.LayoutParams params, WindowManager windowManager,
                             SidePattern sidePattern) {
        return slide(view, params, windowManager, params.x, offScreenX(view, params));
    }

    private static int offScreenX(View view, WindowManager.LayoutParams params) {
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        boolean nearerLeft = params.x + view.getWidth() / 2 < screenWidth / 2;
        return nearerLeft ? -view.getWidth() : screenWidth;
    }

    private static Animator slide(final View view, final WindowManager.LayoutParams params,
                                  final WindowManager windowManager, int fromX, int toX) {
        ValueAnimator animator = ValueAnimator.ofInt(fromX, toX);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            if (view.isAttachedToWindow()) {
                params.x = (int) animation.getAnimatedValue();
                windowManager.updateViewLayout(view, params);
            }
        });
        return animator;
    }
}
