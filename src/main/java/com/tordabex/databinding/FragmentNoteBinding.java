/*
 * Holds typed references to the eight required views of the fragment_note layout, among them a
 * RecyclerView and a FrameLayout container. inflate builds the layout and passes its root to bind.
 * bind finds each child by id in a fixed order and throws naming the first one absent; only when
 * all eight are found does the private constructor store them in final fields.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivMineEntry;

  @NonNull
  public final LinearLayout llAddNote;

  @NonNull
  public final RelativeLayout llHomeTab;

  @NonNull
  public final ImageView noteTopBanner;

  /**
   * Only the reference is held; this binding sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView rvNote;

  /**
   * Four ImageView parameters (ivAdd, ivEye, ivMineEntry and noteTopBanner) share a type. Swapping
   * any two still compiles, so bind must pass them in exactly this order.
   */
  private FragmentNoteBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView ivAdd, @NonNull ImageView ivEye, @NonNull ImageView ivMineEntry,
      @NonNull LinearLayout llAddNote, @NonNull RelativeLayout llHomeTab,
      @NonNull ImageView noteTopBanner, @NonNull RecyclerView rvNote) {
    this.rootView = rootView;
    this.container = container;
    this.ivAdd = ivAdd;
    this.ivEye = ivEye;
    this.ivMineEntry = ivMineEntry;
    this.llAddNote = llAddNote;
    this.llHomeTab = llHomeTab;
    this.noteTopBanner = noteTopBanner;
    this.rvNote = rvNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root, not parent; attaching, if
    // asked, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    // Requires a non-null parent whenever attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById looks only below rootView, so the root itself never matches. The result
      // is cast to FrameLayout on assignment.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_mine_entry;
      ImageView ivMineEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivMineEntry == null) {
        break missingId;
      }

      id = R.id.ll_add_note;
      LinearLayout llAddNote = ViewBindings.findChildViewById(rootView, id);
      if (llAddNote == null) {
        break missingId;
      }

      id = R.id.ll_home_tab;
      RelativeLayout llHomeTab = ViewBindings.findChildViewById(rootView, id);
      if (llHomeTab == null) {
        break missingId;
      }

      id = R.id.note_top_banner;
      ImageView noteTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (noteTopBanner == null) {
        break missingId;
      }

      id = R.id.rv_note;
      RecyclerView rvNote = ViewBindings.findChildViewById(rootView, id);
      if (rvNote == null) {
        break missingId;
      }

      // Needs the layout's root to be a RelativeLayout; another root class throws
      // ClassCastException here.
      return new FragmentNoteBinding((RelativeLayout) rootView, container, ivAdd, ivEye,
          ivMineEntry, llAddNote, llHomeTab, noteTopBanner, rvNote);
    }
    // If container through ll_add_note are found but ll_home_tab is not, id is R.id.ll_home_tab.
    // The message names it, and note_top_banner and rv_note are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
