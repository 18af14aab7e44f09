/*
 * Satisfies ViewBinding by returning the CardView kept in rootView from getRoot; no child views
 * are held.
 */
package com.tordabex.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutItemImportMediaErrorBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
