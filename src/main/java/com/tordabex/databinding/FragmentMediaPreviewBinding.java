/*
 * Holds typed references to the views in the fragment_media_preview layout. The inflate methods
 * build that layout and pass its root to bind. bind looks up each of the five required children by
 * id, then either builds a binding or throws naming the first id it could not find. Every field is
 * final and set once by the private constructor, so a returned binding carries no null views.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class FragmentMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final SurfaceView svPlayer;

  private FragmentMediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconPlay, @NonNull ImageView ivCheck, @NonNull ImageView ivPic,
      @NonNull SeekBar progress, @NonNull SurfaceView svPlayer) {
    this.rootView = rootView;
    this.iconPlay = iconPlay;
    this.ivCheck = ivCheck;
    this.ivPic = ivPic;
    this.progress = progress;
    this.svPlayer = svPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout's own root rather
    // than parent, and bind searches the right tree; parent still supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_media_preview, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaPreviewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.icon_play;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sv_player;
      SurfaceView svPlayer = ViewBindings.findChildViewById(rootView, id);
      if (svPlayer == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new FragmentMediaPreviewBinding((ConstraintLayout) rootView, iconPlay, ivCheck, ivPic,
          progress, svPlayer);
    }
    // id still holds the last id tried. If icon_play is found but iv_check is not, the message
    // names iv_check and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
