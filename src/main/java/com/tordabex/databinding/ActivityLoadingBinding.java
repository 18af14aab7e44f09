/*
 * Satisfies the ViewBinding contract with a FrameLayout root: getRoot returns whatever the
 * rootView field currently holds.
 */
package com.tordabex.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLoadingBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
