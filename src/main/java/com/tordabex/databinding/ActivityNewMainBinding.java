/*
 * Presents a RelativeLayout as the ViewBinding root; getRoot simply returns the privately held
 * rootView field.
 */
package com.tordabex.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityNewMainBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
