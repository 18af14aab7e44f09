/*
 * Gives typed access to the views of dialog_set_up_rename_layout: an EditText for the new name, a
 * clear icon, and three TextViews for cancel, title and save. inflate creates the tree, and bind
 * resolves each child under the LinearLayout root in a fixed order, so a constructed binding never
 * carries a null view. The class itself attaches no listeners and reads no text; it only stores
 * the references for the code that creates it.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class DialogSetUpRenameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText renameInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView saveText;

  private DialogSetUpRenameLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText renameInput, @NonNull ImageView clearIcon, @NonNull TextView cancelText,
      @NonNull TextView titleText, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.renameInput = renameInput;
    this.clearIcon = clearIcon;
    this.cancelText = cancelText;
    this.titleText = titleText;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetUpRenameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetUpRenameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the view is added
    // by hand, so a null parent then throws in addView.
    View root = inflater.inflate(R.layout.dialog_set_up_rename_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetUpRenameLayoutBinding bind(@NonNull View rootView) {
    // Every required view must be present; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order, et_rename first and tv_save last; if, say, iv_clear and tv_save
    // were both missing, id would still hold iv_clear when the break fires, so only that ID is
    // reported.
    missingId: {
      id = R.id.et_rename;
      EditText renameInput = ViewBindings.findChildViewById(rootView, id);
      if (renameInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_rename_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast still throws ClassCastException for
      // a root that is not a LinearLayout.
      return new DialogSetUpRenameLayoutBinding((LinearLayout) rootView, renameInput, clearIcon,
          cancelText, titleText, saveText);
    }
    // The numeric ID becomes a readable package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
