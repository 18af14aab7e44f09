/*
 * Satisfies ViewBinding by returning the TextView kept in rootView from getRoot; no views are
 * held.
 */
package com.tordabex.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TraceRowBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
