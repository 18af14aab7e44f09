// Stand-in for NewbieGuide (com.app.hubert.guide.model.HighlightView), which no registry serves:
// a highlight around one view, grown by padding.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * Measures the held view against the target from their window positions, so a view at (100, 200)
 * in a target at (0, 50) with padding 8 gives the area from (92, 142).
 */
public class HighlightView implements HighLight {

    private final View mHole;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    public HighlightView(View mHole, Shape shape, int round, int padding, HighlightOptions options) {
        this.mHole = mHole;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public RectF getRectF(View target) {
        int[] holeLocation = new int[2];
        int[] targetLocation = new int[2];
        mHole.getLocationInWindow(holeLocation);
        target.getLocationInWindow(targetLocation);
        float left = holeLocation[0] - targetLocation[0];
        float top = holeLocation[1] - targetLocation[1];
        return new RectF(left - padding, top - padding,
                left + mHole.getWidth() + padding, top + mHole.getHeight() + padding);
    }

    @Override
    public float getRadius() {
        return Math.max(mHole.getWidth() / 2f, mHole.getHeight() / 2f) + padding;
    }

    @Override
    public int getRound() {
        return round;
    }

    @Override
    public HighlightOptions getOptions() {
        return options;
    }
}
