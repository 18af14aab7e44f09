// Stand-in for NewbieGuide (com.app.hubert.guide.model.HighLight), which no registry serves: an
// area of the screen left uncovered by the guide's mask.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    Shape getShape();

    /** The area in the coordinates of the given view (the guide layout). */
    RectF getRectF(View target);

    float getRadius();

    int getRound();

    HighlightOptions getOptions();
}
