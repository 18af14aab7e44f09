// Stand-in for EasyFloat (com.lzf.easyfloat.interfaces.OnFloatAnimator), which no registry serves:
// the animations a floating window comes in and goes out with.
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.SidePattern;

public interface OnFloatAnimator {

    Animator enterAnim(View view, WindowManager.LayoutParams params, WindowManager windowManager,
                       SidePattern sidePattern);

    Animator exitAnim(View view, WindowManager.LayoutParams params, WindowManager windowManager,
                      SidePattern sidePattern);
}
