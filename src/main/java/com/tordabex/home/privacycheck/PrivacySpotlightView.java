/*
 * Draws a dimming layer over the whole view that can leave one circular hole uncovered. Until
 * setSpotlight is called, the whole view is filled. After that, onDraw builds one path from the
 * view rectangle plus the circle and fills it with the even-odd rule. Because the view is
 * clickable, it consumes taps over its whole area, including the hole.
 */
package com.tordabex.home.privacycheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PrivacySpotlightView extends View {

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused and reset on each frame rather than allocated per draw.
     */
    private final Path holePath = new Path();

    private float spotlightX;
    private float spotlightY;
    private float spotlightRadius;
    private boolean hasSpotlight;

    public PrivacySpotlightView(Context context) {
        this(context, null);
    }

    public PrivacySpotlightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivacySpotlightView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(Color.parseColor("#B3000000"));
        dimPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
    }

    /**
     * Coordinates are in this view's pixel space; the circle stays in place until the next call.
     */
    public void setSpotlight(float x, float y, float radius) {
        this.spotlightX = x;
        this.spotlightY = y;
        this.spotlightRadius = radius;
        this.hasSpotlight = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        // Nothing is drawn before layout gives the view a size.
        if (width == 0 || height == 0) return;
        if (!hasSpotlight) {
            canvas.drawRect(0, 0, width, height, dimPaint);
            return;
        }
        holePath.reset();
        // Under EVEN_ODD, points covered by both the rectangle and the circle count as outside,
        // which leaves the circle unfilled.
        holePath.setFillType(Path.FillType.EVEN_ODD);
        holePath.addRect(0, 0, width, height, Path.Direction.CW);
        holePath.addCircle(spotlightX, spotlightY, spotlightRadius, Path.Direction.CW);
        canvas.drawPath(holePath, dimPaint);
    }
}
