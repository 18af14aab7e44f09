/*
 * Implements ViewBinding with one method, getRoot, which returns the rootView field typed as a
 * NestedScrollView.
 */
package com.tordabex.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAppBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
