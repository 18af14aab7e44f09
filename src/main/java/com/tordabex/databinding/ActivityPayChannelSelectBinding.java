/*
 * Presents a LinearLayout as the ViewBinding root; getRoot simply returns the privately held
 * rootView field.
 */
package com.tordabex.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPayChannelSelectBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
