/*
 * Gives typed access to a RelativeLayout view tree with an add-and-delete bar, a hide switch
 * button, a title and a RecyclerView list. bind looks up each child by id under the root, casts
 * the root to RelativeLayout and passes the references to the private constructor. The first
 * absent child aborts binding with a NullPointerException carrying its resource name.
 * rootContainer and the private rootView hold the same root instance.
 */
package com.tordabex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class IncludeHideAppLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addAndDeleteView;

  @NonNull
  public final TextView addAppEnterBtn;

  @NonNull
  public final Button btnHideSwitch;

  @NonNull
  public final TextView deleteEnterBtn;

  /**
   * Set from the root itself rather than by an id lookup, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvHideAppList;

  @NonNull
  public final TextView tvMyAppTitle;

  /**
   * Only bind calls this, once all six lookups have returned non-null views.
   */
  private IncludeHideAppLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addAndDeleteView, @NonNull TextView addAppEnterBtn,
      @NonNull Button btnHideSwitch, @NonNull TextView deleteEnterBtn,
      @NonNull RelativeLayout rootContainer, @NonNull RecyclerView rvHideAppList,
      @NonNull TextView tvMyAppTitle) {
    this.rootView = rootView;
    this.addAndDeleteView = addAndDeleteView;
    this.addAppEnterBtn = addAppEnterBtn;
    this.btnHideSwitch = btnHideSwitch;
    this.deleteEnterBtn = deleteEnterBtn;
    this.rootContainer = rootContainer;
    this.rvHideAppList = rvHideAppList;
    this.tvMyAppTitle = tvMyAppTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a RelativeLayout and must contain all six ids below it; otherwise this throws
   * ClassCastException or NullPointerException.
   */
  @NonNull
  public static IncludeHideAppLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_and_delete_view;
      LinearLayout addAndDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (addAndDeleteView == null) {
        break missingId;
      }

      id = R.id.add_app_enter_btn;
      TextView addAppEnterBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAppEnterBtn == null) {
        break missingId;
      }

      id = R.id.btn_hide_switch;
      Button btnHideSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnHideSwitch == null) {
        break missingId;
      }

      id = R.id.delete_enter_btn;
      TextView deleteEnterBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteEnterBtn == null) {
        break missingId;
      }

      // Done after four lookups, so a missing earlier child is reported before any cast failure.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.rv_hide_app_list;
      RecyclerView rvHideAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvHideAppList == null) {
        break missingId;
      }

      id = R.id.tv_my_app_title;
      TextView tvMyAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAppTitle == null) {
        break missingId;
      }

      return new IncludeHideAppLayoutBinding((RelativeLayout) rootView, addAndDeleteView,
          addAppEnterBtn, btnHideSwitch, deleteEnterBtn, rootContainer, rvHideAppList, tvMyAppTitle);
    }
    // Here id is the one whose lookup failed, for example R.id.btn_hide_switch when that button is
    // absent, and it is resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
