/*
 * Implements ViewBinding for a layout that is one TextView, returned directly as the root by
 * getRoot.
 */
package com.tordabex.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectSdcardBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
