/*
 * Satisfies the ViewBinding contract with a LinearLayout root: getRoot hands back whatever the
 * rootView field currently holds.
 */
package com.tordabex.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityInviteSuccessBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
