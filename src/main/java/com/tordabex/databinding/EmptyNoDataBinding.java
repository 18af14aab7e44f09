/*
 * Implements ViewBinding; getRoot returns the rootView field typed as a TextView rather than a
 * layout group.
 */
package com.tordabex.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptyNoDataBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
