/*
 * Satisfies ViewBinding by returning the ConstraintLayout kept in rootView from getRoot; no other
 * child views are held.
 */
package com.tordabex.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListVideoItemNormalBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
