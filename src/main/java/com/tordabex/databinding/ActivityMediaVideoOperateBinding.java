/*
 * Binds the activity_media_video_operate layout to typed view references. inflate builds the tree
 * and passes its root to bind. bind looks up twenty-six required descendants by id, reuses the
 * root itself as rootFrame, and passes all of them to the private constructor. Callers afterwards
 * read the public final fields, and nothing is resolved again. A required id missing from the tree
 * stops bind with a NullPointerException naming that resource, so the layout and this class must
 * keep the same set of ids.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.location.appyincang64.R;

public final class ActivityMediaVideoOperateBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is also published as rootFrame.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlaySmall;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llInfoPanel;

  @NonNull
  public final LinearLayout llProgressBar;

  /**
   * progress is a SeekBar, so it takes user drags as well as programmatic position updates; any
   * listeners are attached by callers, not in this class.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * rootFrame is never looked up by id: bind assigns it the root view itself, so rootFrame and
   * getRoot() are the same object in every instance.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * The generic lookup result is cast to ShadowLayout when assigned, so any other view type under
   * sl_info_panel throws ClassCastException inside bind.
   */
  @NonNull
  public final ShadowLayout slInfoPanel;

  /**
   * svPlayer is a SurfaceView, whose drawing surface is created asynchronously after the view is
   * attached. Code that renders into it must wait for its SurfaceHolder callbacks rather than draw
   * right after bind.
   */
  @NonNull
  public final SurfaceView svPlayer;

  @NonNull
  public final TextView tvCurrentTime;

  /**
   * tvDelete, tvInfo, tvRecover and tvSetUp are typed as ImageView despite their prefix, so only
   * ImageView and View methods apply to them.
   */
  @NonNull
  public final ImageView tvDelete;

  @NonNull
  public final ImageView tvInfo;

  /**
   * Each of the seven TextViews from tvInfoDuration to tvInfoTime is a separate required lookup,
   * so removing any one of their ids from the layout makes bind fail for the whole screen.
   */
  @NonNull
  public final TextView tvInfoDuration;

  @NonNull
  public final TextView tvInfoFps;

  @NonNull
  public final TextView tvInfoLocation;

  @NonNull
  public final TextView tvInfoName;

  @NonNull
  public final TextView tvInfoResolution;

  @NonNull
  public final TextView tvInfoSource;

  @NonNull
  public final TextView tvInfoTime;

  @NonNull
  public final ImageView tvRecover;

  @NonNull
  public final ImageView tvSetUp;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Receives the root twice, as rootView and as rootFrame, and stores every argument as given.
   * Only bind calls it, after all lookups succeed.
   */
  private ActivityMediaVideoOperateBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flVideoContainer, @NonNull ImageView iconPlay, @NonNull ImageView ivBack,
      @NonNull ImageView ivCopy, @NonNull ImageView ivPic, @NonNull ImageView ivPlaySmall,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llInfoPanel,
      @NonNull LinearLayout llProgressBar, @NonNull SeekBar progress,
      @NonNull RelativeLayout rlToolbar, @NonNull FrameLayout rootFrame,
      @NonNull ShadowLayout slInfoPanel, @NonNull SurfaceView svPlayer,
      @NonNull TextView tvCurrentTime, @NonNull ImageView tvDelete, @NonNull ImageView tvInfo,
      @NonNull TextView tvInfoDuration, @NonNull TextView tvInfoFps,
      @NonNull TextView tvInfoLocation, @NonNull TextView tvInfoName,
      @NonNull TextView tvInfoResolution, @NonNull TextView tvInfoSource,
      @NonNull TextView tvInfoTime, @NonNull ImageView tvRecover, @NonNull ImageView tvSetUp,
      @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.flVideoContainer = flVideoContainer;
    this.iconPlay = iconPlay;
    this.ivBack = ivBack;
    this.ivCopy = ivCopy;
    this.ivPic = ivPic;
    this.ivPlaySmall = ivPlaySmall;
    this.llBottom = llBottom;
    this.llInfoPanel = llInfoPanel;
    this.llProgressBar = llProgressBar;
    this.progress = progress;
    this.rlToolbar = rlToolbar;
    this.rootFrame = rootFrame;
    this.slInfoPanel = slInfoPanel;
    this.svPlayer = svPlayer;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDelete = tvDelete;
    this.tvInfo = tvInfo;
    this.tvInfoDuration = tvInfoDuration;
    this.tvInfoFps = tvInfoFps;
    this.tvInfoLocation = tvInfoLocation;
    this.tvInfoName = tvInfoName;
    this.tvInfoResolution = tvInfoResolution;
    this.tvInfoSource = tvInfoSource;
    this.tvInfoTime = tvInfoTime;
    this.tvRecover = tvRecover;
    this.tvSetUp = tvSetUp;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaVideoOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaVideoOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params; attachment happens through addView
    // below.
    View root = inflater.inflate(R.layout.activity_media_video_operate, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first failure decides the message. If both iv_pic and
   * tv_info are absent, bind stops at iv_pic after four successful lookups, and only iv_pic is
   * reported.
   */
  @NonNull
  public static ActivityMediaVideoOperateBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Every failed check breaks out of this labelled block, skipping the return and reaching the
    // error path with id still set.
    missingId: {
      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.icon_play;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_play_small;
      ImageView ivPlaySmall = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySmall == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_info_panel;
      LinearLayout llInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (llInfoPanel == null) {
        break missingId;
      }

      id = R.id.ll_progress_bar;
      LinearLayout llProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBar == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      // rootFrame is the root itself, so it is cast rather than searched for, since
      // findChildViewById never matches the root. A root of another type throws ClassCastException
      // here, before the remaining fifteen lookups run.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.sl_info_panel;
      ShadowLayout slInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (slInfoPanel == null) {
        break missingId;
      }

      id = R.id.sv_player;
      SurfaceView svPlayer = ViewBindings.findChildViewById(rootView, id);
      if (svPlayer == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      ImageView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_info;
      ImageView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_info_duration;
      TextView tvInfoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDuration == null) {
        break missingId;
      }

      id = R.id.tv_info_fps;
      TextView tvInfoFps = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoFps == null) {
        break missingId;
      }

      id = R.id.tv_info_location;
      TextView tvInfoLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoLocation == null) {
        break missingId;
      }

      id = R.id.tv_info_name;
      TextView tvInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoName == null) {
        break missingId;
      }

      id = R.id.tv_info_resolution;
      TextView tvInfoResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoResolution == null) {
        break missingId;
      }

      id = R.id.tv_info_source;
      TextView tvInfoSource = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSource == null) {
        break missingId;
      }

      id = R.id.tv_info_time;
      TextView tvInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTime == null) {
        break missingId;
      }

      id = R.id.tv_recover;
      ImageView tvRecover = ViewBindings.findChildViewById(rootView, id);
      if (tvRecover == null) {
        break missingId;
      }

      id = R.id.tv_set_up;
      ImageView tvSetUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSetUp == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The first argument casts rootView again, giving the same object that was passed as
      // rootFrame.
      return new ActivityMediaVideoOperateBinding((FrameLayout) rootView, flVideoContainer,
          iconPlay, ivBack, ivCopy, ivPic, ivPlaySmall, llBottom, llInfoPanel, llProgressBar,
          progress, rlToolbar, rootFrame, slInfoPanel, svPlayer, tvCurrentTime, tvDelete, tvInfo,
          tvInfoDuration, tvInfoFps, tvInfoLocation, tvInfoName, tvInfoResolution, tvInfoSource,
          tvInfoTime, tvRecover, tvSetUp, tvTotalTime);
    }
    // Converts the id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding; a caller that catches this
    // exception gets no references at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
