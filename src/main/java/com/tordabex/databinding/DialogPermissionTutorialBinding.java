/*
 * Implements ViewBinding for the dialog_permission_tutorial layout; getRoot returns the
 * RelativeLayout kept in the private rootView field.
 */
package com.tordabex.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The binding class for the dialog_permission_tutorial.
 */
public final class DialogPermissionTutorialBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
