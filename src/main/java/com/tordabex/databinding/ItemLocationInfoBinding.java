/*
 * Implements ViewBinding whose getRoot returns a LinearLayout root; the binding keeps no child
 * view references at all.
 */
package com.tordabex.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLocationInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
