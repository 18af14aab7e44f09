/*
 * Implements ViewBinding for a CardView-rooted layout; getRoot returns the card, and no children
 * are held.
 */
package com.tordabex.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemFavoriteBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
