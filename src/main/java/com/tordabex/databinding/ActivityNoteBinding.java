/*
 * Binds the activity_note layout to typed view references. inflate builds the tree, and bind
 * resolves nine required descendants by id, reuses the RelativeLayout root as rootContainer, and
 * hands everything to the private constructor. Callers then work through the public final fields,
 * which include two EditTexts and one field typed only as View. A missing id makes bind throw a
 * NullPointerException naming that resource.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class ActivityNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * etContent and etTitle are EditTexts, so their text is user-editable and callers read it back
   * through getText.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llVipMask;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Same object as the root returned by getRoot; bind casts it instead of looking it up.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView tvBecomeVip;

  @NonNull
  public final TextView tvSave;

  /**
   * Typed as plain View, so bind accepts any view type under view_gradient_mask without a cast
   * failure.
   */
  @NonNull
  public final View viewGradientMask;

  /**
   * Only bind calls this, after all nine lookups succeed, so every stored reference is non-null.
   */
  private ActivityNoteBinding(@NonNull RelativeLayout rootView, @NonNull EditText etContent,
      @NonNull EditText etTitle, @NonNull FrameLayout flContentContainer, @NonNull ImageView ivBack,
      @NonNull LinearLayout llVipMask, @NonNull RelativeLayout rlTop,
      @NonNull RelativeLayout rootContainer, @NonNull TextView tvBecomeVip,
      @NonNull TextView tvSave, @NonNull View viewGradientMask) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.flContentContainer = flContentContainer;
    this.ivBack = ivBack;
    this.llVipMask = llVipMask;
    this.rlTop = rlTop;
    this.rootContainer = rootContainer;
    this.tvBecomeVip = tvBecomeVip;
    this.tvSave = tvSave;
    this.viewGradientMask = viewGradientMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes layout params here; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, and the first missing id ends the search. If only
   * view_gradient_mask is absent, eight lookups succeed and the last one breaks out, so the
   * message names view_gradient_mask.
   */
  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each break leaves this labelled block with id set to the failed lookup, skipping the
    // constructor call.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.fl_content_container;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_vip_mask;
      LinearLayout llVipMask = ViewBindings.findChildViewById(rootView, id);
      if (llVipMask == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, but only after the
      // first six lookups succeed.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.tv_become_vip;
      TextView tvBecomeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBecomeVip == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view_gradient_mask;
      View viewGradientMask = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientMask == null) {
        break missingId;
      }

      return new ActivityNoteBinding((RelativeLayout) rootView, etContent, etTitle,
          flContentContainer, ivBack, llVipMask, rlTop, rootContainer, tvBecomeVip, tvSave,
          viewGradientMask);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
