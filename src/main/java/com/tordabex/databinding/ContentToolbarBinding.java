/*
 * Implements ViewBinding with a Material AppBarLayout as its root field, returned directly by
 * getRoot with no child lookups.
 */
package com.tordabex.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ContentToolbarBinding implements ViewBinding {
    @NonNull
    private AppBarLayout root;

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return root;
    }

}
