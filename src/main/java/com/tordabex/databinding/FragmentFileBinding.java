/*
 * Gives typed access to the fragment_file layout: camera and import ImageViews, a permission-tip
 * LinearLayout, the RecyclerView rv_file and a tip TextView under a RelativeLayout root. Both
 * inflate overloads inflate that layout and pass the result to bind. bind finds each child by ID
 * and builds the binding through the private constructor, so a returned binding never holds a null
 * field. It uses the same IDs as the album screen except for its list, rv_file.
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

public final class FragmentFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraEntranceIcon;

  @NonNull
  public final ImageView importIcon;

  @NonNull
  public final LinearLayout permissionTipLayout;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final TextView tipText;

  private FragmentFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraEntranceIcon, @NonNull ImageView importIcon,
      @NonNull LinearLayout permissionTipLayout, @NonNull RecyclerView fileList,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.cameraEntranceIcon = cameraEntranceIcon;
    this.importIcon = importIcon;
    this.permissionTipLayout = permissionTipLayout;
    this.fileList = fileList;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without the inflater attaching the view; attachToParent adds
    // it afterwards with addView, which throws if the parent is null.
    View root = inflater.inflate(R.layout.fragment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileBinding bind(@NonNull View rootView) {
    // Every required view must be present; the first missing one is reported by its ID.
    int id;
    // The lookups run in a fixed order; whichever fails first breaks here with id naming it, so
    // with iv_import and rv_file both missing, the message names iv_import.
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

      // Lookup covers all descendants of the root, not only direct children, but excludes the root
      // view itself.
      id = R.id.ll_permission_tip_left;
      LinearLayout permissionTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionTipLayout == null) {
        break missingId;
      }

      id = R.id.rv_file;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // Only reachable when every lookup succeeded; the cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentFileBinding((RelativeLayout) rootView, cameraEntranceIcon, importIcon,
          permissionTipLayout, fileList, tipText);
    }
    // The ID number becomes its readable package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
