/*
 * Binds the activity_new_clone_app layout to typed view references. inflate builds the tree, and
 * bind resolves five required descendants by id, reuses the RelativeLayout root as rootContainer,
 * and constructs the binding. A missing id ends bind with a NullPointerException naming that
 * resource. On success, callers use the public final fields directly.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class ActivityNewCloneAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * The same object that getRoot returns; it is never looked up by id.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final TextView tvAdd;

  /**
   * Only bind calls this, once every lookup has succeeded, so no field is ever null.
   */
  private ActivityNewCloneAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlTop,
      @NonNull RelativeLayout rootContainer, @NonNull RecyclerView rvAppList,
      @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.rlTop = rlTop;
    this.rootContainer = rootContainer;
    this.rvAppList = rvAppList;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCloneAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCloneAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null, it only supplies layout params here; attachment is left to the
    // addView below.
    View root = inflater.inflate(R.layout.activity_new_clone_app, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order iv_back, progress_bar, rl_top, rv_app_list, tv_add. If rl_top and
   * tv_add are both missing, the third lookup fails first, so only rl_top is reported.
   */
  @NonNull
  public static ActivityNewCloneAppBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only after the first three ids are found. A missing earlier id is
      // reported before the cast is reached.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.rv_app_list;
      RecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppList == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      return new ActivityNewCloneAppBinding((RelativeLayout) rootView, ivBack, progressBar, rlTop,
          rootContainer, rvAppList, tvAdd);
    }
    // Resolves the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
