// Stand-in for NewbieGuide (com.app.hubert.guide.listener.OnHighlightDrewListener), which no
// registry serves: draws extra decoration around a highlighted area after the mask is drawn.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
