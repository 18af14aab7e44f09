/*
 * Ends a LuckPan spin. When the animator finishes, it passes the pan's item at the current
 * luckNumber to the pan's end callback, if one is set.
 */
package com.tordabex.home.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LuckPanAnimListener extends AnimatorListenerAdapter {
    LuckPan pan;
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (pan.getLuckPanAnimEndCallBack() != null)
            pan.getLuckPanAnimEndCallBack().onAnimationEnd(
                    pan.getItems()[pan.getLuckNumber()]);

    }
}
