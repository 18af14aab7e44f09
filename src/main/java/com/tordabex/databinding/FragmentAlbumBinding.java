/*
 * Binds the fragment_album layout: two ImageViews, a LinearLayout for the permission tip, the
 * RecyclerView rv_album and a tip TextView, all under a RelativeLayout root. Either inflate
 * overload produces the view tree and hands it to bind. bind resolves the five children and only
 * then calls the private constructor, so every public field is non-null once a binding exists.
 * getRoot returns the root view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraEntranceIcon;

  @NonNull
  public final ImageView importIcon;

  @NonNull
  public final LinearLayout permissionTipLayout;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final TextView tipText;

  private FragmentAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraEntranceIcon, @NonNull ImageView importIcon,
      @NonNull LinearLayout permissionTipLayout, @NonNull RecyclerView albumList,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.cameraEntranceIcon = cameraEntranceIcon;
    this.importIcon = importIcon;
    this.permissionTipLayout = permissionTipLayout;
    this.albumList = albumList;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the view take layout params from the
    // parent; the manual addView that follows needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // Every required view must be present; the first missing one is reported by its ID.
    int id;
    // Lookups follow field order, from camera_entrance_iv to tv_tip; if both rv_album and tv_tip
    // were missing, the break after rv_album leaves id at rv_album, and that is the name reported.
    missingId: {
      id = R.id.camera_entrance_iv;
      ImageView cameraEntranceIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraEntranceIcon == null) {
        break missingId;
      }

      id = R.id.iv_import;
      ImageView importIcon = ViewBindings.findChildViewById(rootView, id);
      if (importIcon == null) {
        break missingId;
      }

      // findChildViewById searches the descendants of the root but never the root itself, so the
      // tip layout may sit inside nested groups.
      id = R.id.ll_permission_tip_left;
      LinearLayout permissionTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionTipLayout == null) {
        break missingId;
      }

      id = R.id.rv_album;
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // Runs only when all five views were found; a root that is not a RelativeLayout still throws
      // ClassCastException here.
      return new FragmentAlbumBinding((RelativeLayout) rootView, cameraEntranceIcon, importIcon,
          permissionTipLayout, albumList, tipText);
    }
    // getResourceName converts the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
