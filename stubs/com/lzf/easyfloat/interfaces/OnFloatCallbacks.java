// Stand-in for EasyFloat (com.lzf.easyfloat.interfaces.OnFloatCallbacks), which no registry
// serves: what happens to a floating window.
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnFloatCallbacks {

    /** Whether the window was created; msg tells why not. */
    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    void dismiss();

    /** Every touch event on the window. */
    void touchEvent(View view, MotionEvent event);

    /** Each move while the window is dragged. */
    void drag(View view, MotionEvent event);

    void dragEnd(View view);
}
