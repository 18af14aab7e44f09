/*
 * Wraps the activity_mine_container layout, whose root is a FrameLayout with no required child
 * lookups. inflate builds the tree, and bind casts the root once, exposing it both through getRoot
 * and as rootContainer.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.location.appyincang64.R;

public final class ActivityMineContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  private ActivityMineContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine_container, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineContainerBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the id lookups other bindings run, so a null root fails
    // with the message rootView rather than inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootContainer and rootView end up as the same object; a root of any other type throws
    // ClassCastException.
    FrameLayout rootContainer = (FrameLayout) rootView;

    return new ActivityMineContainerBinding((FrameLayout) rootView, rootContainer);
  }
}
