/*
 * Binds the dialog_edit_favorite_custom layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up the two EditText inputs, the cancel and save TextViews
 * and the title TextView by id. It then hands them, with the root, to the private constructor.
 * bind is the only caller of the constructor, so each field is set once, to a view that was found.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

/**
 * The binding class for the dialog_edit_favorite_custom.
 */
public final class DialogEditFavoriteCustomBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the inflated root to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final EditText urlInput;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView titleText;

  private DialogEditFavoriteCustomBinding(@NonNull LinearLayout rootView,
      @NonNull EditText titleInput, @NonNull EditText urlInput, @NonNull TextView cancelButton,
      @NonNull TextView saveButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleInput = titleInput;
    this.urlInput = urlInput;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the caller must add the returned root to
   * a container itself.
   */
  @NonNull
  public static DialogEditFavoriteCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditFavoriteCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, so it returns this layout's own root
    // rather than the parent, which is what bind needs; any parent given only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_edit_favorite_custom, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditFavoriteCustomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it still names the first view that was
    // not found. For example, if et_title is found but et_url is not, the message names et_url and
    // tv_cancel, tv_save and tv_title are never searched.
    missingId: {
      id = R.id.et_title;
      EditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText urlInput = ViewBindings.findChildViewById(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogEditFavoriteCustomBinding((LinearLayout) rootView, titleInput, urlInput,
          cancelButton, saveButton, titleText);
    }
    // Converts the numeric id into its resource name so the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
