/*
 * Satisfies the ViewBinding contract with a ScrollView root: getRoot hands back whatever the
 * rootView field currently holds.
 */
package com.tordabex.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityInviteFriendBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
