/*
 * Implements ViewBinding for the dialog_freeze_float_switch_tip layout; getRoot returns the
 * LinearLayout kept in the private rootView field.
 */
package com.tordabex.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The binding class for the dialog_freeze_float_switch_tip.
 */
public final class DialogFreezeFloatSwitchTipBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
