/*
 * Satisfies ViewBinding by returning the LynxView kept in rootView from getRoot; it holds nothing
 * else.
 */
package com.tordabex.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tordabex.widgets.log.LynxView;

public final class LynxActivityBinding implements ViewBinding {
  @NonNull
  private LynxView rootView;

  @Override
  @NonNull
  public LynxView getRoot() {
    return rootView;
  }
}
