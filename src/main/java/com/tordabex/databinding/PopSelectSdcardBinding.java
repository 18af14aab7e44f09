/*
 * Satisfies ViewBinding by returning the RecyclerView kept in rootView from getRoot; no child
 * views are held.
 */
package com.tordabex.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class PopSelectSdcardBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
