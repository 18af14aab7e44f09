package com.tordabex.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding that exposes only a LinearLayout root and binds no child views.
 */
public final class DialogBottomSignInfoBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

}
