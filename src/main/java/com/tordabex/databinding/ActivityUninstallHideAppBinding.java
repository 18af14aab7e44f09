/*
 * Binds the views of the activity_uninstall_hide_app layout to typed fields. An inflate overload
 * creates the root and hands it to bind, or callers pass an existing root to bind directly. bind
 * finds iv_back, rl_top, rv_app_list and tv_hide under the root in that order and treats the root
 * itself as contentRoot. It throws a NullPointerException naming the first id it cannot find, so a
 * binding is built only when all four views exist.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class ActivityUninstallHideAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final TextView tvHide;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private ActivityUninstallHideAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout contentRoot,
      @NonNull RecyclerView rvAppList, @NonNull TextView tvHide) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlTop = rlTop;
    this.contentRoot = contentRoot;
    this.rvAppList = rvAppList;
    this.tvHide = tvHide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallHideAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallHideAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_uninstall_hide_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUninstallHideAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast, so a root that is not a RelativeLayout throws
      // ClassCastException, but only after iv_back and rl_top have been found.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = R.id.rv_app_list;
      RecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppList == null) {
        break missingId;
      }

      id = R.id.tv_hide;
      TextView tvHide = ViewBindings.findChildViewById(rootView, id);
      if (tvHide == null) {
        break missingId;
      }

      return new ActivityUninstallHideAppBinding((RelativeLayout) rootView, ivBack, rlTop,
          contentRoot, rvAppList, tvHide);
    }
    // id names the lookup that failed, for example R.id.rv_app_list when only the list is missing,
    // and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
