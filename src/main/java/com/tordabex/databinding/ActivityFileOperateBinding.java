/*
 * Binds the activity_file_operate layout: inflate loads it and passes the root to bind. bind finds
 * six required children by id, including a bottom LinearLayout and three text views, casts the
 * root to RelativeLayout and stores all of them in final fields. The first child not found stops
 * the lookups and is named in a thrown exception.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class ActivityFileOperateBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * Same object as root; bind passes the one cast root view into both fields.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvRecover;

  private ActivityFileOperateBinding(@NonNull RelativeLayout root, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBottom, @NonNull RelativeLayout rlToolbar,
      @NonNull RelativeLayout rootView, @NonNull TextView tvDelete, @NonNull TextView tvFileName,
      @NonNull TextView tvRecover) {
    this.root = root;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvFileName = tvFileName;
    this.tvRecover = tvRecover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFileOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view is neither attached nor given params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root for bind, and any attaching
    // is done below, so the same root is still returned.
    View root = inflater.inflate(R.layout.activity_file_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileOperateBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first one that is missing.
    int id;
    // Lookups run in a fixed order: with ll_bottom and tv_recover both missing, only ll_bottom is
    // named, since break leaves the block at the first null.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after iv_back,
      // ll_bottom and rl_toolbar have been found.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_recover;
      TextView tvRecover = ViewBindings.findChildViewById(rootView, id);
      if (tvRecover == null) {
        break missingId;
      }

      return new ActivityFileOperateBinding((RelativeLayout) rootView, ivBack, llBottom, rlToolbar,
          rootView_, tvDelete, tvFileName, tvRecover);
    }
    // id still holds the failed lookup's id when control reaches this line, since every break
    // happens right after id is set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
