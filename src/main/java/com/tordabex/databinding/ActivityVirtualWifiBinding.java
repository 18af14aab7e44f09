/*
 * Implements ViewBinding around a single LinearLayout-free RelativeLayout root, which getRoot
 * returns as stored, without any lookups.
 */
package com.tordabex.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityVirtualWifiBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

}
