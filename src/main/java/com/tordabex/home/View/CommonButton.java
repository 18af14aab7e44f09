/*
 * Turns a TextView into a centred, clickable button whose background is a GradientDrawable built
 * from XML attributes. These set a corner radius with optional per-corner overrides, plus a
 * stroke, a fill, and a mode choosing stroke, fill or both. Touches dim the view to half alpha
 * while pressed, unless the press animation is turned off. The two setBackGroundColor methods
 * replace the background with a fill-only drawable that keeps the same corner radii.
 */
package com.tordabex.home.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.location.appyincang64.R;
import com.tordabex.home.Utils.DensityUtil;

public class CommonButton extends AppCompatTextView {
    //圆角 默认0
    private int cornerRadius;
    /**
     * A per-corner value equal to defaultDimension (0) falls back to cornerRadius. Because of
     * this, a corner set to 0 in XML still gets the shared radius: cornerRadius 8 and
     * topLeftRadius 0 give a top-left of 8.
     */
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int bottomLeftRadius;

    private int strokeWidth;//边框宽度
    private int strokeColor;//边框颜色

    private int fillColor;//填充颜色
    private GradientDrawable background;


    /**
     * These match the integer values of the fillMode attribute. A value outside 0 to 2 matches no
     * case, leaving a background with radii but no stroke or color.
     */
    private final int styleStroke = 0;  //边框
    private final int styleFill = 1;     //填充
    private final int styleStrokeFill = 2;  //边框 + 填充
    private int fillMode;
    private int defaultDimension = 0;
    private boolean showPressAnim = true;

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    //读取设置属性
    private void readAttributes(AttributeSet attrs) {

        // The numeric indexes are positions in the CommonButton styleable array, so they must
        // follow that array's order.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.CommonButton);

        cornerRadius = attributes.getDimensionPixelOffset(
                1, defaultDimension);
        // The stroke width defaults to 2dp converted to pixels, and the stroke color defaults to
        // the app's colorPrimary.
        strokeWidth = attributes.getDimensionPixelOffset(
                8, DensityUtil.dp2pxInt(getContext(), 2));
        strokeColor = attributes.getColor(7,
                getResources().getColor(com.location.appyincang64.R.color.colorPrimary));
        fillColor = attributes.getColor(0,
                Color.TRANSPARENT);
        // Without a fillMode attribute the button is fill-only, and the default fill is
        // transparent.
        fillMode = attributes.getInt(2, styleFill);

        topLeftRadius = attributes.getDimensionPixelOffset(
                4, defaultDimension);
        topRightRadius = attributes.getDimensionPixelOffset(
                6, defaultDimension);
        bottomRightRadius = attributes.getDimensionPixelOffset(
                5, defaultDimension);
        bottomLeftRadius = attributes.getDimensionPixelOffset(
                3, defaultDimension);

        if (defaultDimension == topLeftRadius) {
            topLeftRadius = cornerRadius;
        }
        if (defaultDimension == topRightRadius) {
            topRightRadius = cornerRadius;
        }
        if (defaultDimension == bottomRightRadius) {
            bottomRightRadius = cornerRadius;
        }
        if (defaultDimension == bottomLeftRadius) {
            bottomLeftRadius = cornerRadius;
        }

        attributes.recycle();

        background = new GradientDrawable();

        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so each radius appears twice to give circular corners.
        background.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius,
                topRightRadius, bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius});

        switch (fillMode) {
            case styleStroke:
                background.setStroke(strokeWidth, strokeColor);
                break;
            case styleFill:
                background.setColor(fillColor);
                break;
            case styleStrokeFill:
                background.setStroke(strokeWidth, strokeColor);
                background.setColor(fillColor);
                break;
        }

        setGravity(Gravity.CENTER);
        setBackground(background);
        // Making the view clickable lets the TextView default onTouchEvent consume the whole
        // gesture, so UP and CANCEL reach the alpha reset in onTouchEvent.
        setClickable(true);
    }


    public boolean isShowPressAnim() {
        return showPressAnim;
    }

    public void setShowPressAnim(boolean showPressAnim) {
        this.showPressAnim = showPressAnim;
    }

    /**
     * Pressing sets alpha to 0.5, and only UP or CANCEL restores it to 1.0. The event is always
     * passed to super, so click listeners still fire.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowPressAnim()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    setAlpha(1.0f);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The new drawable has only a fill color, so any stroke from the XML mode is dropped. colorRes
     * is a resource id, not a color value.
     */
    public void setBackGroundColor(@ColorRes int colorRes) {
        background = new GradientDrawable();

        background.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius,
                topRightRadius, bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius});
        background.setColor(getResources().getColor(colorRes));
        setBackground(background);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a hex
     * value of the wrong length.
     */
    public void setBackGroundColorStr(String maincolor) {
        background = new GradientDrawable();

        background.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius,
                topRightRadius, bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius});
        background.setColor(Color.parseColor(maincolor));
        setBackground(background);
    }
}
