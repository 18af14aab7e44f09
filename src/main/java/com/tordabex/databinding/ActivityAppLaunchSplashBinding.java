/*
 * Binds the activity_app_launch_splash layout: inflate loads it and passes the root to bind. bind
 * finds the app_icon_iv image and the app_name_tv and version_tv text views by id, casts the root
 * to RelativeLayout and keeps them in final fields. The first child not found ends the lookups and
 * raises an exception naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class ActivityAppLaunchSplashBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView appIconIv;

  @NonNull
  public final TextView appNameTv;

  /**
   * Holds the same RelativeLayout as root, from one cast of the bound view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView versionTv;

  private ActivityAppLaunchSplashBinding(@NonNull RelativeLayout root, @NonNull ImageView appIconIv,
      @NonNull TextView appNameTv, @NonNull RelativeLayout rootView, @NonNull TextView versionTv) {
    this.root = root;
    this.appIconIv = appIconIv;
    this.appNameTv = appNameTv;
    this.rootView = rootView;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAppLaunchSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLaunchSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind expects; parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_app_launch_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLaunchSplashBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.app_icon_iv;
      ImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
      if (appIconIv == null) {
        break missingId;
      }

      id = R.id.app_name_tv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the icon and
      // name lookups have passed but before version_tv is checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      return new ActivityAppLaunchSplashBinding((RelativeLayout) rootView, appIconIv, appNameTv,
          rootView_, versionTv);
    }
    // For example, a missing version_tv yields a message ending in id/version_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
