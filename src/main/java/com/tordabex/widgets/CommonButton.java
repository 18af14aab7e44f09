/*
 * A clickable, centered text view whose background is a rounded GradientDrawable, built once
 * during construction from styled attributes. Those attributes give a shared corner radius,
 * optional per-corner radii, stroke width and color, fill color, and a shape mode: fill, outline
 * plus fill, or stroke only. While the press-animation flag is on, touching dims the view to half
 * opacity on down and restores it on up or cancel. The two color setters rebuild the drawable from
 * the stored radii, so they keep the corners but carry no stroke.
 */
package com.tordabex.widgets;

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
    private int shapeType;
    private int cornerRadius;
    /**
     * These three are the shapeType values tested by the switch in initAttributes; any other value
     * leaves the drawable with neither a stroke nor a fill set.
     */
    private final int modeDefault = 0;
    private final int modeFill = 1;
    private final int modeOutline = 2;
    private int strokeColor;
    private int fillColor;
    private int strokeWidth;
    private GradientDrawable backgroundDrawable;

    private int radiusTopLeft;
    private int radiusTopRight;
    private int radiusBottomRight;
    private int radiusBottomLeft;

    /**
     * Marks a radius as unset; because it is 0, a per-corner radius set to exactly 0 is treated as
     * unset and replaced by cornerRadius.
     */
    private int defaultSize = 0;

    private boolean showPressAnim = true;

    public boolean isShowPressAnim() {
        return showPressAnim;
    }

    public void setShowPressAnim(boolean showPressAnim) {
        this.showPressAnim = showPressAnim;
    }

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by raw index into this styleable array, so each index must match the
        // array's attribute order.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.P);
        cornerRadius = a.getDimensionPixelOffset(1, defaultSize);
        // Stroke width falls back to 2dp converted to pixels, and stroke color falls back to the
        // colorPrimary resource.
        strokeWidth = a.getDimensionPixelOffset(8,  DensityUtil.dpToPxInt(getContext(), 2));
        strokeColor = a.getColor(7, getResources().getColor(com.location.appyincang64.R.color.colorPrimary));
        fillColor = a.getColor(0, 0x00000000); // 默认无填充色
        // A missing shape attribute means 1, the fill mode.
        shapeType = a.getInt(2, 1); // 默认为填充模式

        radiusTopLeft = a.getDimensionPixelOffset(4, defaultSize);
        radiusTopRight = a.getDimensionPixelOffset(6, defaultSize);
        radiusBottomRight = a.getDimensionPixelOffset(5, defaultSize);
        radiusBottomLeft = a.getDimensionPixelOffset(3, defaultSize);

        // 未单独设置的圆角使用统一圆角
        if(defaultSize == radiusTopLeft) {
            // Example: cornerRadius 8px with only the bottom-left corner set to 4px gives radii of
            // 8, 8, 8 and 4.
            radiusTopLeft = cornerRadius;
        }
        if(defaultSize == radiusTopRight) {
            radiusTopRight = cornerRadius;
        }
        if(defaultSize == radiusBottomRight) {
            radiusBottomRight = cornerRadius;
        }
        if(defaultSize == radiusBottomLeft) {
            radiusBottomLeft = cornerRadius;
        }

        a.recycle();

        backgroundDrawable = new GradientDrawable();
        // GradientDrawable takes eight values, an x and a y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left; repeating each value gives circular
        // corners.
        backgroundDrawable.setCornerRadii(new float[] {radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
                radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft});
        switch (shapeType) {
            case modeFill:
                backgroundDrawable.setColor(fillColor);
                break;
            case modeOutline:
                backgroundDrawable.setStroke(strokeWidth, strokeColor);
                backgroundDrawable.setColor(fillColor);
                break;
            // Stroke only: setColor is never called, so fillColor is ignored and the interior
            // keeps the drawable's default.
            case modeDefault:
                backgroundDrawable.setStroke(strokeWidth, strokeColor);
            default:
                break;
        }

        setGravity(Gravity.CENTER);
        setBackground(backgroundDrawable);
        // Being clickable makes the superclass consume ACTION_DOWN, so the later UP or CANCEL is
        // delivered and the alpha gets restored.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isShowPressAnim()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setAlpha(1f);
                    break;
                case MotionEvent.ACTION_DOWN:
                    setAlpha(0.5f);
                    break;
                default:
                    break;
            }
        }
        // The alpha change only adds feedback; click handling still goes through the superclass.
        return super.onTouchEvent(event);
    }

    /**
     * Takes a color resource id, not a color value; the new drawable has the stored radii and this
     * fill, with no stroke.
     */
    public void setBackGroundColor(@ColorRes int color) {
        this.backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadii(new float[] {radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
                radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft});
        backgroundDrawable.setColor(getResources().getColor(color));
        setBackground(backgroundDrawable);
    }

    public void setBackGroundColorStr(String color) {
        this.backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadii(new float[] {radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
                radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft});
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for strings it cannot parse.
        backgroundDrawable.setColor(Color.parseColor(color));
        setBackground(backgroundDrawable);
    }
}
