/*
 * Binds the activity_blur_media_preview layout: inflate loads it, optionally attaches it to a
 * parent and passes the root to bind. bind finds ten required children by id, casts the root to
 * RelativeLayout and stores all of them in final fields. The lookups run in a fixed order and stop
 * at the first missing child, whose resource name goes into the thrown exception, so a caller
 * never gets a partly filled binding.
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

public final class ActivityBlurMediaPreviewBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout flPreviewContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBlurPreview;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * Held as an ImageView, so the view found under tv_become_vip is assigned to that type, and bind
   * fails with ClassCastException if it is not an ImageView.
   */
  @NonNull
  public final ImageView tvBecomeVip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget with id v_mask satisfies the lookup.
   */
  @NonNull
  public final View vMask;

  private ActivityBlurMediaPreviewBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout flPreviewContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivBlurPreview, @NonNull ImageView ivLock, @NonNull ImageView ivPlayIcon,
      @NonNull RelativeLayout rlToolbar, @NonNull RelativeLayout rootView,
      @NonNull ImageView tvBecomeVip, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View vMask) {
    this.root = root;
    this.flPreviewContainer = flPreviewContainer;
    this.ivBack = ivBack;
    this.ivBlurPreview = ivBlurPreview;
    this.ivLock = ivLock;
    this.ivPlayIcon = ivPlayIcon;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.tvBecomeVip = tvBecomeVip;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params from the XML are not
   * applied to any container.
   */
  @NonNull
  public static ActivityBlurMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlurMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blur_media_preview, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check;
    // the inflate call above never attaches, so the view is added only once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlurMediaPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first one that is missing.
    int id;
    // Lookups stop at the first null: if iv_lock and v_mask are both absent, only iv_lock is
    // reported, because it is checked fourth and v_mask tenth.
    missingId: {
      id = R.id.fl_preview_container;
      RelativeLayout flPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_blur_preview;
      ImageView ivBlurPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurPreview == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout, but only once the six
      // lookups before it have succeeded.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_become_vip;
      ImageView tvBecomeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBecomeVip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      return new ActivityBlurMediaPreviewBinding((RelativeLayout) rootView, flPreviewContainer,
          ivBack, ivBlurPreview, ivLock, ivPlayIcon, rlToolbar, rootView_, tvBecomeVip, tvTip,
          tvTitle, vMask);
    }
    // getResourceName expands the numeric id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
