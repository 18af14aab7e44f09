/*
 * Holds typed references to the fragment_new_home layout, where two included sub-layouts are
 * exposed as their own binding objects instead of plain views. bind finds each child by id in
 * order, wraps each included root by calling the bind method of its matching binding class, and
 * throws naming the first id missing. inflate builds the layout and routes its root through bind.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class FragmentNewHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView homeTopBanner;

  /**
   * A nested binding; callers reach the included layout's views through this object rather than
   * through plain view fields here.
   */
  @NonNull
  public final IncludeHideAppDeleteLayoutBinding includeDeleteAppView;

  @NonNull
  public final IncludeHideAppLayoutBinding includeHideAppView;

  @NonNull
  public final ImageView ivMineEntry;

  @NonNull
  public final RelativeLayout llHomeTab;

  @NonNull
  public final LinearLayout userGuideTv;

  private FragmentNewHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView homeTopBanner,
      @NonNull IncludeHideAppDeleteLayoutBinding includeDeleteAppView,
      @NonNull IncludeHideAppLayoutBinding includeHideAppView, @NonNull ImageView ivMineEntry,
      @NonNull RelativeLayout llHomeTab, @NonNull LinearLayout userGuideTv) {
    this.rootView = rootView;
    this.homeTopBanner = homeTopBanner;
    this.includeDeleteAppView = includeDeleteAppView;
    this.includeHideAppView = includeHideAppView;
    this.ivMineEntry = ivMineEntry;
    this.llHomeTab = llHomeTab;
    this.userGuideTv = userGuideTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own root, which bind needs; parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.home_top_banner;
      ImageView homeTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeTopBanner == null) {
        break missingId;
      }

      id = R.id.include_delete_app_view;
      View includeDeleteAppView = ViewBindings.findChildViewById(rootView, id);
      if (includeDeleteAppView == null) {
        break missingId;
      }
      // The include's root view is handed to the nested bind, so that class's own lookups run
      // before the remaining ids here. Any exception it throws propagates out of this method
      // unchanged.
      IncludeHideAppDeleteLayoutBinding binding_includeDeleteAppView = IncludeHideAppDeleteLayoutBinding.bind(includeDeleteAppView);

      id = R.id.include_hide_app_view;
      View includeHideAppView = ViewBindings.findChildViewById(rootView, id);
      if (includeHideAppView == null) {
        break missingId;
      }
      // This nested bind runs before iv_mine_entry, ll_home_tab and user_guide_tv are checked, so
      // it runs even if one of them later turns out to be missing.
      IncludeHideAppLayoutBinding binding_includeHideAppView = IncludeHideAppLayoutBinding.bind(includeHideAppView);

      id = R.id.iv_mine_entry;
      ImageView ivMineEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivMineEntry == null) {
        break missingId;
      }

      id = R.id.ll_home_tab;
      RelativeLayout llHomeTab = ViewBindings.findChildViewById(rootView, id);
      if (llHomeTab == null) {
        break missingId;
      }

      id = R.id.user_guide_tv;
      LinearLayout userGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (userGuideTv == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentNewHomeBinding((RelativeLayout) rootView, homeTopBanner,
          binding_includeDeleteAppView, binding_includeHideAppView, ivMineEntry, llHomeTab,
          userGuideTv);
    }
    // If both include views are found but ll_home_tab is missing, id is R.id.ll_home_tab, the
    // message names it, and the two nested bindings just built are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
