/*
 * Implements ViewBinding for a layout made of one AppCompatImageView, returned as the root through
 * getRoot.
 */
package com.tordabex.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ItemImagePreviewBinding implements ViewBinding {
  @NonNull
  private AppCompatImageView rootView;

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }
}
