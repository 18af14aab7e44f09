/*
 * Implements ViewBinding for the dialog_explain layout: getRoot returns the RelativeLayout in
 * rootView, and explainText is a public, non-final TextView field that callers read directly.
 */
package com.tordabex.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The binding class for the dialog_explain.
 */
public final class DialogExplainBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView explainText;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
