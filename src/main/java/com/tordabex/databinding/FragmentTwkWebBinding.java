/*
 * Implements ViewBinding by returning the FrameLayout held in its single private field as the
 * layout's root view.
 */
package com.tordabex.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTwkWebBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }


}
