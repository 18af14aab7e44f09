/*
 * Gives typed access to a RelativeLayout view tree holding a cancel-and-delete bar, select-all
 * controls, a title and a RecyclerView list. The static bind method finds each child by id under
 * the given root, casts the root to RelativeLayout and passes every reference to the private
 * constructor. The first child that is absent stops binding with a NullPointerException naming its
 * resource, so a caller gets either a filled binding or an exception. The root is held twice: as
 * the private rootView behind getRoot, and as the public rootContainer field.
 */
package com.tordabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class IncludeHideAppDeleteLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same instance in rootContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cancelAndDeleteView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView deleteBtn;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvHideDeleteList;

  @NonNull
  public final ImageView selectAllIcon;

  @NonNull
  public final LinearLayout selectAllLayout;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final TextView tvMyAppDeleteTitle;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded; no
   * field receives null.
   */
  private IncludeHideAppDeleteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cancelAndDeleteView, @NonNull TextView cancelBtn,
      @NonNull TextView deleteBtn, @NonNull RelativeLayout rootContainer,
      @NonNull RecyclerView rvHideDeleteList, @NonNull ImageView selectAllIcon,
      @NonNull LinearLayout selectAllLayout, @NonNull TextView selectAllText,
      @NonNull TextView tvMyAppDeleteTitle) {
    this.rootView = rootView;
    this.cancelAndDeleteView = cancelAndDeleteView;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.rootContainer = rootContainer;
    this.rvHideDeleteList = rvHideDeleteList;
    this.selectAllIcon = selectAllIcon;
    this.selectAllLayout = selectAllLayout;
    this.selectAllText = selectAllText;
    this.tvMyAppDeleteTitle = tvMyAppDeleteTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a RelativeLayout, or the cast throws ClassCastException, and requires
   * each of the eight ids to exist among its descendants.
   */
  @NonNull
  public static IncludeHideAppDeleteLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cancel_and_delete_view;
      LinearLayout cancelAndDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (cancelAndDeleteView == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      // The cast runs after three lookups, so if the root has the wrong type and an earlier child
      // is missing, the missing id is reported instead of a ClassCastException.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.rv_hide_delete_list;
      RecyclerView rvHideDeleteList = ViewBindings.findChildViewById(rootView, id);
      if (rvHideDeleteList == null) {
        break missingId;
      }

      id = R.id.select_all_icon;
      ImageView selectAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectAllIcon == null) {
        break missingId;
      }

      id = R.id.select_all_layout;
      LinearLayout selectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLayout == null) {
        break missingId;
      }

      id = R.id.select_all_text;
      TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      id = R.id.tv_my_app_delete_title;
      TextView tvMyAppDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAppDeleteTitle == null) {
        break missingId;
      }

      return new IncludeHideAppDeleteLayoutBinding((RelativeLayout) rootView, cancelAndDeleteView,
          cancelBtn, deleteBtn, rootContainer, rvHideDeleteList, selectAllIcon, selectAllLayout,
          selectAllText, tvMyAppDeleteTitle);
    }
    // Reached only through a break, when id still holds the id that failed; if select_all_icon
    // were absent, the message would end with that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
