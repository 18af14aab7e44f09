/*
 * Implements ViewBinding for the dialog_feedback_add_app layout; getRoot returns the FrameLayout
 * kept in the private rootView field.
 */
package com.tordabex.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The binding class for the dialog_feedback_add_app.
 */
public final class DialogFeedbackAddAppBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
