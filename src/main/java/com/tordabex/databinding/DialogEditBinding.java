/*
 * Implements ViewBinding for the dialog_edit layout, handing callers the ScrollView stored in
 * rootView as the binding's root.
 */
package com.tordabex.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The binding class for the dialog_edit.
 */
public final class DialogEditBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
