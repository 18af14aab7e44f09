// Stand-in for ShadowLayout (com.lihang.ShadowLayout), which no registry serves: a container that
// holds its children like a FrameLayout; its shadow is left to the system's elevation.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
