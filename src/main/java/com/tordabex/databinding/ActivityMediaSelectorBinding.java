/*
 * Binds the activity_media_selector layout to typed view references. inflate builds the view tree
 * and passes its root to bind. bind looks up eleven required descendants by id, casts the root to
 * ConstraintLayout, and passes everything to the private constructor. After that, callers read the
 * public final fields directly, and nothing is looked up again. If any required id is absent, bind
 * throws a NullPointerException naming that id, so the layout and this class must keep the same
 * set of ids.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordabex.home.View.CustomTab;
import com.tordabex.widgets.CommonButton;
import com.location.appyincang64.R;

public final class ActivityMediaSelectorBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private so callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView barTitleTv;

  @NonNull
  public final CommonButton btnImport;

  /**
   * ctAll, ctPic and ctVideo share the CustomTab type, so swapping their ids in the layout would
   * still pass every cast in bind.
   */
  @NonNull
  public final CustomTab ctAll;

  @NonNull
  public final CustomTab ctPic;

  @NonNull
  public final CustomTab ctVideo;

  @NonNull
  public final ImageView icoBack;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvDemo;

  @NonNull
  public final RecyclerView rvGallery;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null for
   * the object's whole life.
   */
  private ActivityMediaSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView barTitleTv, @NonNull CommonButton btnImport, @NonNull CustomTab ctAll,
      @NonNull CustomTab ctPic, @NonNull CustomTab ctVideo, @NonNull ImageView icoBack,
      @NonNull LinearLayout llTab, @NonNull ProgressBar loading, @NonNull RelativeLayout rlToolbar,
      @NonNull RecyclerView rvDemo, @NonNull RecyclerView rvGallery) {
    this.rootView = rootView;
    this.barTitleTv = barTitleTv;
    this.btnImport = btnImport;
    this.ctAll = ctAll;
    this.ctPic = ctPic;
    this.ctVideo = ctVideo;
    this.icoBack = icoBack;
    this.llTab = llTab;
    this.loading = loading;
    this.rlToolbar = rlToolbar;
    this.rvDemo = rvDemo;
    this.rvGallery = rvGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ActivityMediaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent, while
    // attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_media_selector, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order and stops at the first missing one. For example, if only rv_demo is
   * absent, the first nine lookups succeed, id is left at R.id.rv_demo, and that name goes into
   * the exception.
   */
  @NonNull
  public static ActivityMediaSelectorBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A break out of this labelled block skips the constructor call and falls through to the error
    // path, with id still holding the failed lookup.
    missingId: {
      id = R.id.bar_title_tv;
      // findChildViewById searches only the root's descendants, so the root's own id cannot
      // satisfy any of these lookups.
      TextView barTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (barTitleTv == null) {
        break missingId;
      }

      id = R.id.btn_import;
      CommonButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.ct_all;
      CustomTab ctAll = ViewBindings.findChildViewById(rootView, id);
      if (ctAll == null) {
        break missingId;
      }

      id = R.id.ct_pic;
      CustomTab ctPic = ViewBindings.findChildViewById(rootView, id);
      if (ctPic == null) {
        break missingId;
      }

      id = R.id.ct_video;
      CustomTab ctVideo = ViewBindings.findChildViewById(rootView, id);
      if (ctVideo == null) {
        break missingId;
      }

      id = R.id.ico_back;
      ImageView icoBack = ViewBindings.findChildViewById(rootView, id);
      if (icoBack == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rv_demo;
      RecyclerView rvDemo = ViewBindings.findChildViewById(rootView, id);
      if (rvDemo == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMediaSelectorBinding((ConstraintLayout) rootView, barTitleTv, btnImport,
          ctAll, ctPic, ctVideo, icoBack, llTab, loading, rlToolbar, rvDemo, rvGallery);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
