/*
 * Frame layout whose height is always derived from the width it is given, at 4 high to 3 wide. The
 * height it is offered is ignored.
 */
package com.tordabex.home.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带宽高比例的布局
 */

public class RatioFrameLayout extends FrameLayout {
    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //设置为4:3
        float ratio = (float) 4 / 3;
        // A width of 300 gives 400. Math.round handles widths not divisible by 3, e.g. 100 gives
        // 133.
        int height = Math.round(width * ratio);

        // Both specs are EXACTLY, so the frame and its children are measured against this fixed
        // size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
